package unnamed;

/**
 * Repository jobs posted by the main screen: kind 3 prefetches the channel list.
 */
public final class RepositoryTask implements Runnable {
    public final StreamRepository repository;
    public final int kind;

    public RepositoryTask(StreamRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        repository.prefetchChannels();
    }
}
