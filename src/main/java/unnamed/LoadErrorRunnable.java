package unnamed;

/** Delivers a failed series page load to its callback (the callers pass kind 1). */
public final class LoadErrorRunnable implements Runnable {
    public final StreamListLoader.Callback2 callback;
    public final Exception error;
    public final int kind;

    public LoadErrorRunnable(StreamListLoader.Callback2 callback, Exception error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onError(error);
    }
}
