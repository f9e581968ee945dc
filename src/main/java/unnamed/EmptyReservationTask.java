package unnamed;

/** A guide row whose programme cannot be looked up shows no reminder. */
public final class EmptyReservationTask implements Runnable {
    public final ProgramCallback callback;

    public EmptyReservationTask(ProgramCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(false);
    }
}
