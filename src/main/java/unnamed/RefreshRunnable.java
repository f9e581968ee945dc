package unnamed;

import java.util.List;

/**
 * StreamRepository's background jobs: kind 0 loads all non-adult channels from the database and
 * hands them to the main thread (DispatchTask3 case 20 stores them); kind 1 drops expired disk
 * cache files.
 */
public final class RefreshRunnable implements Runnable {
    public final StreamRepository repository;
    public final int kind;

    public RefreshRunnable(StreamRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StreamRepository repo = this.repository;
        if (this.kind == 1) {
            repo.diskCache.clearExpiredCache();
            return;
        }
        List channels = null;
        try {
            channels = DatabaseProvider.getInstance(repo.context).database.liveStreamDao().getAllStreamsNonAdult();
        } catch (Exception ignored) {
        }
        repo.mainHandler.post(new DispatchTask3(repo, 20, channels));
    }
}
