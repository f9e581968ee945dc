package unnamed;

/** Reports an empty VOD streams response to the callback; both kinds behave the same. */
public final class VodEmptyResultTask implements Runnable {
    public final VodStreamRepository.VodStreamCallback callback;
    public final int kind;

    public VodEmptyResultTask(VodStreamRepository.VodStreamCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onError(new Exception("Empty response from native API"));
    }
}
