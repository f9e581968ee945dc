package unnamed;

/** On the repository's executor: fills the repository's list of all channels (prefetchChannels). */
public final class RepositoryRunnable implements Runnable {
    public final StreamRepository repository;
    public final int type;
    public final StreamRepository.FetchResultCallback callback;

    public RepositoryRunnable(StreamRepository repository, int type, StreamRepository.FetchResultCallback callback) {
        this.repository = repository;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        repository.prefetchChannels();
    }
}
