package unnamed;

import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.Reservation;

/**
 * Kind 4, on its own thread: stores a reminder for a future EPG programme unless one exists for
 * the same channel and start, then marks the row's icon as reserved; a failure leaves it unmarked.
 */
public final class BackgroundTask implements Runnable {
    public final ReservationManager manager;
    public final EpgEvent event;
    public final ReservationIconBinder binder;
    public final String channelName;
    public final int kind;

    public BackgroundTask(ReservationManager manager, EpgEvent event, ReservationIconBinder binder, String channelName, int kind) {
        this.manager = manager;
        this.event = event;
        this.binder = binder;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            long startTime = EpgUtils.parseEpgTimeMillis(event.start);
            if (!manager.loader.exists(event.channel, startTime)) {
                Reservation reservation = new Reservation();
                reservation.setChannelId(event.channel);
                reservation.setChannelName(channelName);
                reservation.setStartTime(startTime);
                reservation.setEndTime(event.stop != null ? EpgUtils.parseEpgTimeMillis(event.stop) : startTime);
                reservation.setProgramTitle(event.title);
                reservation.setProgramDescription(event.desc);
                reservation.setProgramDate(event.start);
                reservation.setCreatedAt(System.currentTimeMillis());
                manager.loader.insert(reservation);
            }
            manager.handler.post(new DeferredCallback(25, binder));
        } catch (Exception e) {
            manager.handler.post(new CallbackTask(binder));
        }
    }
}
