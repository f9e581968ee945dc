package unnamed;

/**
 * Posted to the main thread when a VOD category fetch gives nothing usable: kind 0 for an empty
 * response, kind 1 for a response that did not parse. Both reach the listener as an error.
 */
public final class VodEmptyRunnable implements Runnable {
    public final VodCategoryLoader.ErrorListener listener;
    public final int kind;

    public VodEmptyRunnable(VodCategoryLoader.ErrorListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        listener.onError(new Exception(kind == 0 ? "Empty response" : "Failed to parse categories"));
    }
}
