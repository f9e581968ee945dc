package unnamed;

/** Reports a VOD streams response that parsed to nothing; both kinds behave the same. */
public final class EmptyVodTask implements Runnable {
    public final VodStreamRepository.VodStreamCallback callback;
    public final int kind;

    public EmptyVodTask(VodStreamRepository.VodStreamCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onError(new Exception("Failed to parse VOD streams list"));
    }
}
