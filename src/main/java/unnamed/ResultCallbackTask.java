package unnamed;

import com.example.unitv.model.VodStream;

import java.util.List;

/**
 * Main-thread end of a stream list query of StreamRepository: kind 7 the kids list, any other kind
 * the 24-hour highlights. The loading flag is cleared first; a non-empty list replaces the memory
 * and disk cache and goes to onResult, a null or empty one to onFailure.
 */
public final class ResultCallbackTask implements Runnable {
    public final StreamRepository repository;
    public final List<VodStream> streams;
    public final StreamRepository.ListResultCallback<VodStream> callback;
    public final int kind;

    public ResultCallbackTask(StreamRepository repository, List<VodStream> streams,
            StreamRepository.ListResultCallback<VodStream> callback, int kind) {
        this.repository = repository;
        this.streams = streams;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean found = streams != null && !streams.isEmpty();
        switch (kind) {
            case 7:
                repository.kidsLoading = false;
                if (found) {
                    repository.kids = streams;
                    repository.kidsTimestamp = System.currentTimeMillis();
                    repository.diskCache.writeCache(streams, "kids_cache.json", "kids_timestamp.txt");
                }
                break;
            default:
                repository.highlightsLoading = false;
                if (found) {
                    repository.highlights = streams;
                    repository.highlightsTimestamp = System.currentTimeMillis();
                    repository.diskCache.writeCache(streams, "highlights_cache.json", "highlights_timestamp.txt");
                }
                break;
        }
        if (found) {
            callback.onResult(streams);
        } else {
            callback.onFailure();
        }
    }
}
