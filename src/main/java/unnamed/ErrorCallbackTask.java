package unnamed;

/**
 * Hands a failed series-info request to its callback on the thread it is posted to. kind tells a
 * parse failure (0) from a request failure (1).
 */
public final class ErrorCallbackTask implements Runnable {
    public final SeriesInfoLoader.SeriesInfoCallback callback;
    public final Exception error;
    public final int kind;

    public ErrorCallbackTask(SeriesInfoLoader.SeriesInfoCallback callback, Exception error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onError(error);
    }
}
