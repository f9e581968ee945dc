/*
 * Reports a series-list parse failure to a StreamListLoader callback. Both kinds send the same
 * message, and each run creates a new Exception.
 */
package unnamed;

public final class SeriesParseErrorTask implements Runnable {
    public final int kind;
    public final StreamListLoader.Callback2 callback;
    public SeriesParseErrorTask(StreamListLoader.Callback2 callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch(this.kind){
            case 0:
                Exception parseError = new Exception("Failed to parse series list");
                this.callback.onError(parseError);
                return;

                default:
                        Exception error = new Exception("Failed to parse series list");
                        this.callback.onError(error);
        }
    }

}
