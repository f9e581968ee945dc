/*
 * Background job on a StreamRepository whose behaviour is fixed by the constructor used. The
 * one-argument form sets action 0, which reloads the cached first page of non-adult live channels
 * from the database. The three-argument form sets action 1, which only clears kidsLoading.
 */
package unnamed;

import com.example.unitv.db.AppDatabase;

import java.util.ArrayList;

public final class ChannelCacheTask implements Runnable {
    public final int action;
    public final StreamRepository repository;

    public ChannelCacheTask(StreamRepository streamRepository) {
        this.action = 0;
        this.repository = streamRepository;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                StreamRepository streamRepository = this.repository;
                try {
                    AppDatabase appDatabase = DatabaseProvider.getInstance(streamRepository.context).database;
                    // Refresh the first channel page when the cached copy is stale or missing.
                    if (!StreamRepository.isFreshWithin10Min(streamRepository.channelsFirstPagesTimestamp) || streamRepository.channelsFirstPages == null) {
                        ArrayList liveStreamsPage = appDatabase.liveStreamDao().getPageNonAdult(100, 0);
                        // An empty result leaves the previous page and timestamp in place, so the
                        // next run retries instead of treating the cache as fresh.
                        if (!liveStreamsPage.isEmpty()) {
                            streamRepository.channelsFirstPages = liveStreamsPage;
                            streamRepository.channelsFirstPagesTimestamp = System.currentTimeMillis();
                            streamRepository.diskCache.writeCache(liveStreamsPage, "channels_first_pages_cache.json", "channels_first_pages_timestamp.txt");
                        }
                    }
                } catch (Exception unused) {
                }
                // Any exception in the refresh ends the task silently; fields already assigned
                // before the failure stay assigned.
                return;
            }
            default:
                this.repository.kidsLoading = false;
                return;
        }
    }

    /**
     * The exception and callback are accepted but not stored; only the repository is kept.
     */
    public ChannelCacheTask(StreamRepository streamRepository, Exception e, KidsStreamsCallback callback) {
        this.action = 1;
        this.repository = streamRepository;
    }
}
