package unnamed;

/**
 * On the repository's executor: touches the category's rows so its later pages come from a
 * warm database; the callback takes no result.
 */
public final class CategoryFetchTask implements Runnable {
    public final StreamRepository repository;
    public final int categoryId;
    public final StreamRepository.FetchResultCallback callback;
    public final int type;

    public CategoryFetchTask(StreamRepository repository, int categoryId, StreamRepository.FetchResultCallback callback, int type) {
        this.repository = repository;
        this.categoryId = categoryId;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            DatabaseProvider.getInstance(repository.context).database.liveStreamDao()
                    .hasLiveStreamsInCategory(String.valueOf(categoryId));
        } catch (Exception ignored) {
        }
    }
}
