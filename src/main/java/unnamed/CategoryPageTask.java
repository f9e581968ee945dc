/*
 * Runs a paged query of one category's live streams on the repository's executor. It posts either
 * the page or a failure through the repository's main handler, so the callback runs on that
 * handler's thread.
 */
package unnamed;

import com.example.unitv.model.LiveStream;

import java.util.List;

/** On the repository's executor: one page of a category's channels, delivered on the main thread. */
public final class CategoryPageTask implements Runnable {
    public final StreamRepository repository;
    public final int categoryId;
    public final int offset;
    public final int limit;
    public final StreamRepository.ListResultCallback<LiveStream> callback;

    public CategoryPageTask(StreamRepository repository, int categoryId, int offset, int limit, StreamRepository.ListResultCallback<LiveStream> callback) {
        this.repository = repository;
        this.categoryId = categoryId;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The DAO takes the category id as a String, and limit comes before offset in its
            // argument order.
            final List<LiveStream> page = DatabaseProvider.getInstance(repository.context).database.liveStreamDao()
                    .getPageByCategory(String.valueOf(categoryId), limit, offset);
            repository.mainHandler.post(() -> callback.onResult(page));
        } catch (Exception e) {
            // Any exception becomes a plain failure; the callback gets no error detail.
            repository.mainHandler.post(callback::onFailure);
        }
    }
}
