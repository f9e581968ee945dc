package unnamed;

import java.util.ArrayList;

/**
 * On its own thread: the reminders that start after the given time, handed to the callback on the
 * manager's (main) handler; a failed query hands over an empty list.
 */
public final class ReservationSearchRunnable implements Runnable {
    public final ReservationManager manager;
    public final long fromTime;
    public final ReservationManager.ReservationCallback callback;

    public ReservationSearchRunnable(ReservationManager manager, long fromTime, ReservationManager.ReservationCallback callback) {
        this.manager = manager;
        this.fromTime = fromTime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            ArrayList reservations = manager.loader.findByUser(fromTime);
            manager.handler.post(new TaskDispatcher(callback, 8, reservations));
        } catch (Exception e) {
            manager.handler.post(new DeferredCallback(24, callback));
        }
    }
}
