package unnamed;

import com.example.unitv.model.Series;

import java.util.List;

/**
 * StreamRepository.getAllSeries: kind 0 asks again (posted while a load runs), kind 1 loads all
 * series from the database, caches them in memory and on disk and hands them to the callback on
 * the main thread.
 */
public final class SeriesFetchRunnable implements Runnable {
    public final StreamRepository repository;
    public final SeriesResultCallback callback;
    public final int kind;

    public SeriesFetchRunnable(StreamRepository repository, SeriesResultCallback callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StreamRepository repo = this.repository;
        if (this.kind == 0) {
            repo.getAllSeries(this.callback);
            return;
        }
        try {
            List<Series> list = DatabaseProvider.getInstance(repo.context).database.seriesDao().getAll();
            repo.series = list;
            repo.seriesTimestamp = System.currentTimeMillis();
            repo.diskCache.writeCache(list, "series_cache.json", "series_timestamp.txt");
            repo.seriesLoading = false;
            repo.mainHandler.post(new PostResultRunnable(this.callback, new java.util.ArrayList(list), 0));
        } catch (Exception e) {
            repo.mainHandler.post(new DispatchRunnable2(repo, e, this.callback));
        }
    }
}
