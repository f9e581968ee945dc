package unnamed;

/** With the repository's executor shut down, the lookup is skipped and the first page is asked for. */
public final class ChannelOffsetFallback implements Runnable {
    public final StreamRepository.ChannelOffsetCallback callback;

    public ChannelOffsetFallback(StreamRepository.ChannelOffsetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.requestPage(0);
    }
}
