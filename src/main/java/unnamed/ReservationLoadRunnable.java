package unnamed;

/** At the live TV screen's start: marks the reminders that ended before the given time expired. */
public final class ReservationLoadRunnable implements Runnable {
    public final ReservationManager manager;
    public final long time;
    public final int type;

    public ReservationLoadRunnable(ReservationManager manager, long time, int type) {
        this.manager = manager;
        this.time = time;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            manager.loader.countPending(time);
        } catch (Exception ignored) {
        }
    }
}
