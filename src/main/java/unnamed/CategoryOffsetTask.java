package unnamed;

import com.example.unitv.model.LiveStream;

import java.util.List;

/**
 * On the repository's executor: finds where a channel stands in its category's list (in channel
 * number order) and tells the callback that offset on the main thread; 0 when it is not there.
 */
public final class CategoryOffsetTask implements Runnable {
    public final StreamRepository repository;
    public final int categoryId;
    public final int streamId;
    public final StreamRepository.ChannelOffsetCallback callback;

    public CategoryOffsetTask(StreamRepository repository, int categoryId, int streamId, StreamRepository.ChannelOffsetCallback callback) {
        this.repository = repository;
        this.categoryId = categoryId;
        this.streamId = streamId;
        this.callback = callback;
    }

    @Override
    public void run() {
        int offset = 0;
        try {
            List<LiveStream> streams = DatabaseProvider.getInstance(repository.context).database.liveStreamDao()
                    .getByCategory(String.valueOf(categoryId));
            for (int i = 0; i < streams.size(); i++) {
                if (streams.get(i).getStreamId() == streamId) {
                    offset = i;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        final int found = offset;
        repository.mainHandler.post(() -> callback.requestPage(found));
    }
}
