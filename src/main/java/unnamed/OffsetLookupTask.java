package unnamed;

/**
 * On the repository's executor: the offset of a channel in the whole non-adult list (its count of
 * channels numbered up to it, less one), told to the callback on the main thread; 0 when unknown.
 */
public final class OffsetLookupTask implements Runnable {
    public final StreamRepository repository;
    public final int streamId;
    public final StreamRepository.ChannelOffsetCallback callback;
    public final int type;

    public OffsetLookupTask(StreamRepository repository, int streamId, StreamRepository.ChannelOffsetCallback callback, int type) {
        this.repository = repository;
        this.streamId = streamId;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        int offset = 0;
        try {
            offset = Math.max(0, DatabaseProvider.getInstance(repository.context).database.liveStreamDao()
                    .getChannelPosition(streamId) - 1);
        } catch (Exception ignored) {
        }
        final int found = offset;
        repository.mainHandler.post(() -> callback.requestPage(found));
    }
}
