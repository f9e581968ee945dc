package unnamed;

/**
 * On its own thread: whether a reminder exists for a channel's programme starting at the given
 * time; the answer goes to the row's callback on the manager's (main) handler.
 */
public final class ReservationLookupTask implements Runnable {
    public final ReservationManager manager;
    public final String channelId;
    public final long startTime;
    public final ProgramCallback callback;

    public ReservationLookupTask(ReservationManager manager, String channelId, long startTime, ProgramCallback callback) {
        this.manager = manager;
        this.channelId = channelId;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean reserved;
        try {
            reserved = manager.loader.exists(channelId, startTime);
        } catch (Exception e) {
            reserved = false;
        }
        final boolean result = reserved;
        manager.handler.post(() -> callback.onResult(result));
    }
}
