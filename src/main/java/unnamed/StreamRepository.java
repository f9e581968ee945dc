/*
 * An app-wide singleton that caches catalog lists (movies, series, kids, highlights, channels,
 * first channel pages, explore series), each with its own timestamp and loading flag. Every load
 * method first tries a disk copy when the memory list is null, then the memory list, with a
 * per-list freshness window of 5 min, 10 min or 24 h. If a load is already running, the call is
 * re-posted to the main thread after 100 ms; otherwise the flag is set and a task runs on the
 * single-thread executor. channelCache and the range fields track channels by position as pages
 * are served.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StreamRepository {
    /**
     * Set once by getInstance. Because it is static the repository outlives any activity, which is
     * why only the application context is stored.
     */
    public static StreamRepository instance;
    public final Context context;

    /**
     * A single worker thread, so queued loads run one at a time in submission order.
     */
    public final ExecutorService executor;
    /**
     * Posts to the main looper. It carries the 100 ms retries and some result deliveries.
     */
    public final Handler mainHandler;

    /**
     * Each list is null until loaded and becomes null again after clearCaches. A non-null list is
     * served only while its timestamp lies within that list's window.
     */
    public List<VodStream> movies;
    public List<Series> series;
    public List<VodStream> kids;
    public List<VodStream> highlights;
    public List<LiveStream> channels;
    public List<LiveStream> channelsFirstPages;
    public List<Series> exploreSeries;

    /**
     * Milliseconds since the epoch when the matching list was stored. Zero means never, and every
     * freshness check treats it as stale, since the difference from now far exceeds any window.
     */
    public long moviesTimestamp = 0;
    public long seriesTimestamp = 0;
    public long kidsTimestamp = 0;
    public long highlightsTimestamp = 0;
    public long channelsTimestamp = 0;
    public long channelsFirstPagesTimestamp = 0;
    public long exploreSeriesTimestamp = 0;

    /**
     * With access order on, each get or put moves the entry to the end. Since nothing is evicted,
     * entries stay until clearCaches(). Keys are list positions, as filled by
     * tryServeCached.
     */
    public final Map<Integer, LiveStream> channelCache =
            Collections.synchronizedMap(
                    new LinkedHashMap<Integer, LiveStream>(
                            1000, 0.75f, true) {

                        // The 1000 given above is only an initial capacity, not a bound, because
                        // this method never allows removal.
                        @Override
                        public final boolean removeEldestEntry(
                                Map.Entry<Integer, LiveStream> eldest) {
                            size();
                            return false; // never remove automatically
                        }
                    });

    /**
     * -1 means no range yet. updateRange widens these to span every range reported since the last
     * clearCaches.
     */
    public int rangeStart = -1;
    public int rangeEnd = -1;

    public void updateRange(int start, int end) {

        // Both fields only widen. Example: after (0, 49) then (100, 149) the range is 0..149, with
        // the gap 50..99 included.
        if (rangeStart == -1 || start < rangeStart)
            rangeStart = start;

        if (rangeEnd == -1 || end > rangeEnd)
            rangeEnd = end;
    }

    /**
     * Holds the JSON list files and timestamp files that each load method reads before queueing
     * work.
     */
    public final HomeCacheStore diskCache;

    public final Object lock = new Object();

    /**
     * Each flag is set just before its load is queued, and is reset in this class only when the
     * executor is shut down. While a flag is true, a repeat call posts a delayed retry, or returns
     * in prefetchChannels, instead of queueing a second load.
     */
    public boolean moviesLoading = false;
    public boolean seriesLoading = false;
    public boolean kidsLoading = false;
    public boolean highlightsLoading = false;
    public boolean channelsLoading = false;
    public boolean channelsFirstPagesLoading = false;
    public boolean exploreSeriesLoading = false;

    /* ========================== Callbacks ===================== */

    public interface ListResultCallback<T> {
        /**
         * In loadFirstPage and fetchAllChannels the cached list itself is passed, not a copy, so
         * changing it changes the cache.
         */
        void onResult(List<T> list);
        /**
         * loadFirstPage and fetchAllChannels call this directly when the executor no longer
         * accepts tasks.
         */
        void onFailure();
    }

    /** Told the offset of the page that holds a looked-up channel. */
    public interface ChannelOffsetCallback {
        void requestPage(int offset);
    }

    /** Receives a whole channel list loaded on the repository's executor. */
    public interface FetchResultCallback {
    }

    /* ========================= Singleton =================== */

    public static StreamRepository getInstance(Context context) {

        // Double-checked: the outer test skips the lock once the instance is built, and the inner
        // test stops two threads that both saw null from building two repositories. Only the first
        // caller's context is used.
        if (instance == null) {
            synchronized (StreamRepository.class) {
                if (instance == null) {
                    instance = new StreamRepository(context);
                }
            }
        }
        return instance;
    }

    /* ========================= Timestamp Helpers ===================== */

    public static boolean isFreshWithin5Min(long timestamp) {
        // Example: a timestamp 4 min old gives 240000 < 300000, so it is fresh; exactly 5 min old
        // is stale. A future timestamp makes the difference negative, so it counts as fresh.
        return (System.currentTimeMillis() - timestamp) < 5 * 60 * 1000;
    }

    public static boolean isFreshWithin10Min(long timestamp) {
        return (System.currentTimeMillis() - timestamp) < 10 * 60 * 1000;
    }

    public static boolean isFreshWithin1Day(long timestamp) {

        // Used for highlights and explore series; the 24L keeps the product in long arithmetic.
        return (System.currentTimeMillis() - timestamp) < 24L * 60 * 60 * 1000;
    }

    /**
     * Queues a ChannelCacheTask only while the executor accepts work. After shutdown the call does
     * nothing.
     */
    public void refreshCaches() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new ChannelCacheTask(this));
        }
    }

    public StreamRepository(Context context) {

        this.context = context.getApplicationContext();

        executor = Executors.newSingleThreadExecutor();

        mainHandler = new Handler(Looper.getMainLooper());

        // Built from the context passed in, not the application context stored above.
        diskCache = new HomeCacheStore(context);

        // Work starts as soon as the singleton is first requested. prefetchChannels queues the
        // same runnable class with 0 instead of 1.
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new RefreshRunnable(this, 1));
        }
    }

    /**
     * Clears memory only: the disk files stay, so the next load reads them back if they are still
     * fresh. The loading flags are left as they are, so a load in flight still blocks new ones.
     */
    public void clearCaches() {

        movies = null;
        series = null;
        kids = null;
        highlights = null;
        channels = null;
        channelsFirstPages = null;
        exploreSeries = null;

        moviesTimestamp = 0;
        seriesTimestamp = 0;
        kidsTimestamp = 0;
        highlightsTimestamp = 0;
        channelsTimestamp = 0;
        channelsFirstPagesTimestamp = 0;
        exploreSeriesTimestamp = 0;

        channelCache.clear();
        rangeStart = -1;
        rangeEnd = -1;
    }

    /**
     * Warms the channel list without a callback. It returns if memory is fresh, adopts a fresh
     * disk copy, or queues RefreshRunnable with 0.
     */
    public void prefetchChannels() {

        if (isFreshWithin10Min(channelsTimestamp)
                && channels != null) return;

        // Load from disk if memory empty
        if (channels == null) {

            // Disk is read only when memory is null. A stale in-memory list is never replaced from
            // disk and goes straight to a reload.
            List<LiveStream> cached = (List) diskCache.readCache(
                    "channels_cache.json", JsonTypes.listTypeOf(LiveStream.class));
            long diskTs = diskCache.readTimestamp("channels_timestamp.txt");

            if (cached != null && isFreshWithin10Min(diskTs)) {

                channels = cached;
                channelsTimestamp = diskTs;
                return;
            }
        }

        // Unlike fetchAllChannels, a running channel load makes this return with no retry.
        if (channelsLoading) return;

        channelsLoading = true;

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new RefreshRunnable(this, 0));
        } else {

            channelsLoading = false;
            return;
        }
    }

    /* ========================= EXPLORE SERIES (24h) ===================== */

    public void loadSeriesPosters(SeriesPosterCallback callback) {

        // A disk hit within 24 h is stored in memory and handed to the callback on the caller's
        // thread, with nothing queued.
        if (exploreSeries == null) {

            List<Series> cached = (List) diskCache.readCache(
                    "explorar_series_cache.json", JsonTypes.listTypeOf(Series.class));
            long ts = diskCache.readTimestamp("explorar_series_timestamp.txt");

            if (cached != null && isFreshWithin1Day(ts)) {

                exploreSeries = cached;
                exploreSeriesTimestamp = ts;
                callback.onResult(cached);
                return;
            }
        }

        // Reached with a list that is null or was not taken from disk. Anything older than 24 h
        // falls through to a reload.
        if (isFreshWithin1Day(exploreSeriesTimestamp)
                && exploreSeries != null) {

            callback.onResult(exploreSeries);
            return;
        }

        // While a load runs, a DispatchTask3 is posted 100 ms later instead of queueing a second
        // load.
        if (exploreSeriesLoading) {

            mainHandler.postDelayed(
                    new DispatchTask3(this, 17, callback),
                    100);
            return;
        }

        exploreSeriesLoading = true;

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(
                    new DispatchRunnable2(this, 13, callback));
        } else {

            // Clearing the flag lets a later call try again. The callback is not invoked on this
            // path.
            exploreSeriesLoading = false;
            new Exception("Repository shutdown");
            return;
        }
    }

    /* ========================= HIGHLIGHTS (24h) ===================== */

    public void loadRecentStreams(RecentStreamsCallback callback) {

        // Same flow as loadSeriesPosters, with a 24-hour window.
        if (highlights == null) {

            List<VodStream> cached = (List) diskCache.readCache(
                    "highlights_cache.json", JsonTypes.listTypeOf(VodStream.class));
            long ts = diskCache.readTimestamp("highlights_timestamp.txt");

            if (cached != null && isFreshWithin1Day(ts)) {

                highlights = cached;
                highlightsTimestamp = ts;
                callback.onResult(cached);
                return;
            }
        }

        // A list that memory already held is checked against the same 24-hour window as the disk
        // copy.
        if (isFreshWithin1Day(highlightsTimestamp)
                && highlights != null) {

            callback.onResult(highlights);
            return;
        }

        if (highlightsLoading) {

            // The retry uses DispatchRunnable2 with 14, and the load below uses DispatchTask3 with
            // 21.
            mainHandler.postDelayed(
                    new DispatchRunnable2(this, 14, callback),
                    100);
            return;
        }

        highlightsLoading = true;

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(
                    new DispatchTask3(this, 21, callback));
        } else {

            // Unlike loadSeriesPosters, this path reports failure to the callback.
            highlightsLoading = false;
            new Exception("Repository shutdown");
            callback.onFailure();
            return;
        }
    }

    /* ========================= KIDS (5 min) ===================== */

    public void loadKidsStreams(KidsStreamsCallback callback) {

        // Both the disk and memory checks use 5 min, so any list older than that triggers a
        // reload.
        if (kids == null) {

            List<VodStream> cached = (List) diskCache.readCache(
                    "kids_cache.json", JsonTypes.listTypeOf(VodStream.class));
            long ts = diskCache.readTimestamp("kids_timestamp.txt");

            if (cached != null && isFreshWithin5Min(ts)) {

                kids = cached;
                kidsTimestamp = ts;
                callback.onResult(cached);
                return;
            }
        }

        if (isFreshWithin5Min(kidsTimestamp)
                && kids != null) {

            callback.onResult(kids);
            return;
        }

        if (kidsLoading) {

            mainHandler.postDelayed(
                    new AudioSelectionRunnable(this, 14, callback),
                    100);
            return;
        }

        kidsLoading = true;

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(
                    new DispatchTask3(this, 16, callback));
        } else {

            // On shutdown the flag is cleared without calling onFailure, unlike movies and series.
            kidsLoading = false;
            new Exception("Repository shutdown");
            return;
        }
    }

    /* ========================= MOVIES (5 min) ===================== */

    public void loadFilteredVodStreams(VodStreamFilterCallback callback) {

        // Same flow as kids: a 5-minute window on disk and memory, a DispatchTask3 with 18 as the
        // retry, and a DispatchRunnable2 with 16 as the load.
        if (movies == null) {

            List<VodStream> cached = (List) diskCache.readCache(
                    "movies_cache.json", JsonTypes.listTypeOf(VodStream.class));
            long ts = diskCache.readTimestamp("movies_timestamp.txt");

            if (cached != null && isFreshWithin5Min(ts)) {

                movies = cached;
                moviesTimestamp = ts;
                callback.onResult(cached);
                return;
            }
        }

        if (isFreshWithin5Min(moviesTimestamp)
                && movies != null) {

            callback.onResult(movies);
            return;
        }

        if (moviesLoading) {

            mainHandler.postDelayed(
                    new DispatchTask3(this, 18, callback),
                    100);
            return;
        }

        moviesLoading = true;

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(
                    new DispatchRunnable2(this, 16, callback));
        } else {

            moviesLoading = false;
            new Exception("Repository shutdown");
            callback.onFailure();
            return;
        }
    }

    /* ========================= SERIES ===================== */

    public void getAllSeries(SeriesResultCallback callback) {

        // Series also use a 5-minute window on both the disk copy and the memory copy.
        if (series == null) {

            List<Series> cached = (List) diskCache.readCache(
                    "series_cache.json", JsonTypes.listTypeOf(Series.class));
            long ts = diskCache.readTimestamp("series_timestamp.txt");

            if (cached != null
                    && isFreshWithin5Min(ts)) {

                series = cached;
                seriesTimestamp = ts;
                callback.onResult(cached);
                return;
            }
        }

        if (isFreshWithin5Min(seriesTimestamp)
                && series != null) {

            callback.onResult(series);
            return;
        }

        if (seriesLoading) {

            // The same runnable class serves both paths: with 0 it is posted to the main thread as
            // the 100 ms retry, and with 1 it runs on the executor as the load.
            mainHandler.postDelayed(
                    new SeriesFetchRunnable(this, callback, 0),
                    100);
            return;
        }

        seriesLoading = true;

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(
                    new SeriesFetchRunnable(this, callback, 1));
        } else {

            seriesLoading = false;
            new Exception("Repository shutdown");
            callback.onFailure();
            return;
        }
    }

    /* ===============================================================
       RANDOM DAILY EXPLORE SERIES (Only 3)
       =============================================================== */

      public static List<Series> pickDailySeries(AppDatabase db) {

        try {

            // Picks up to three series that stay the same all day for the same table contents.
            List<Series> list =
                    db.seriesDao().getAllNonAdult();
            // If there are no non-adult series, this falls back to all series, adult ones
            // included.
            if (list.isEmpty())
                list =
                        db.seriesDao().getAll();
            if (
                    list == null || list.isEmpty()
            ) return new
                    ArrayList<>();
            // Days since the epoch in UTC. Example: 172,800,000 ms gives day 2 and seed 3, so
            // every call that day shuffles the same way.
            long day =
                    System.currentTimeMillis() /
                            (24L * 60 * 60 * 1000);
            // Shuffles the DAO's list in place. The returned subList is a view of it, holding at
            // most 3 items.
            Collections.shuffle(list,
                    new Random(day + 1));
            return list.subList(0, Math.min(3,
                    list.size()));

        } catch (Exception e) {

            // Any exception, including database errors, yields an empty list instead of
            // propagating.
            return new ArrayList<>();
        }
    }

    /* ===============================================================
       DAILY VOD STREAMS (Only 4)
       =============================================================== */

    public static List<VodStream> pickDailyVodStreams(AppDatabase db) {

        try {

            List<VodStream> list = db.vodStreamDao().getRandomVodsNonAdult(4, 0);

            // A full first page of four is returned unshuffled. Only a shorter page triggers the
            // seeded pick from all non-adult movies.
            if (list.size() >= 4) return list;

            // fallback (если getPage не вернул достаточно)
            List<VodStream> all = db.vodStreamDao().getAllNonAdult();

            if (all == null || all.isEmpty()) return new ArrayList<>();

            // The seed is the day number alone, while pickDailySeries adds 1, so the two daily
            // picks follow different random sequences.
            long day = System.currentTimeMillis() / (24L * 60 * 60 * 1000);

            Collections.shuffle(all, new Random(day));

            // Fewer than four stored movies returns them all, in shuffled order.
            return all.subList(0, Math.min(4, all.size()));

        } catch (Exception e) {

            return new ArrayList<>();
        }
    }

    /**
     * Serves up to limit channels from a first-pages list fresh within 10 min, maps them by
     * position in channelCache and posts the copy to the main thread. It returns false without
     * calling back when no fresh list exists, leaving the load to the caller.
     */
    public boolean tryServeCached(
            int limit,
            ListResultCallback<LiveStream>
                    callback) {

        List<LiveStream> list =
                channelsFirstPages;
        long ts = channelsFirstPagesTimestamp;
        // Becomes false only when memory was empty and disk had no fresh copy.
        boolean usableList = true;

        if (list == null) {

            list =
                    (List) diskCache.readCache(
                            "channels_first_pages_cache.json",
                            JsonTypes.listTypeOf(LiveStream.class));
            ts =
                    diskCache
                            .readTimestamp("channels_first_pages_timestamp.txt");
            if (list != null &&
                    isFreshWithin10Min(ts)) {

                channelsFirstPages = list;
                channelsFirstPagesTimestamp =
                        ts;
            } else {
                usableList = false;
            }
        }

        if (usableList && list != null &&
                !list.isEmpty() &&
                isFreshWithin10Min(ts)) {

            // Example: limit 50 with 30 stored channels copies positions 0..29, caches them under
            // keys 0..29 and widens the range to 0..29. A negative limit makes subList throw.
            int safeLimit =
                    Math.min(limit,
                            list.size());
            // Copied, so later changes to channelsFirstPages do not alter what the callback
            // receives.
            ArrayList<LiveStream> copy =
                    new ArrayList<>(
                            list.subList(0,
                                    safeLimit));

            if (!copy.isEmpty()) {
                for (int i = 0;
                     i < copy.size();
                     i++) {
                    LiveStream ch =
                            copy.get(i);

                    // Null entries are skipped, so their positions stay unmapped while the range
                    // still covers them.
                    if (ch != null) {
                        channelCache.put(
                                i,
                                ch);
                    }
                }
                // Uses the copy's size, so the range counts skipped null positions too.
                updateRange(0,
                        copy.size() - 1);
            }

            // The result is always queued on the main looper, even from the main thread, so the
            // callback runs after this method has returned true.
            mainHandler.post(
                    new PostResultRunnable(
                            callback,
                            copy,
                            1));
            return true;
        }

        return false;
    }

    public void loadFirstPage(
            ListResultCallback<LiveStream>
                    callback) {
        // Disk is consulted only when memory is null, with a 10-minute window, and a hit is
        // returned on the caller's thread.
        if (channelsFirstPages == null) {
            List<LiveStream> cached =
                    (List) diskCache
                            .readCache("channels_first_pages_cache.json",
                                    JsonTypes.listTypeOf(LiveStream.class));
            long ts =
                    diskCache
                            .readTimestamp("channels_first_pages_timestamp.txt");

            if (cached != null &&
                    isFreshWithin10Min(ts)) {
                channelsFirstPages = cached;
                channelsFirstPagesTimestamp =
                        ts;
                callback.onResult(cached);
                return;
            }
        }

        // Serves the in-memory list only within 10 min of its timestamp, otherwise falls through
        // to a reload.
        if (isFreshWithin10Min(
                channelsFirstPagesTimestamp)
                && channelsFirstPages != null) {

            callback.onResult(
                    channelsFirstPages);
            return;
        }


        // A second caller during a load asks again 100 ms later, as loadSeriesPosters does, and so
        // gets the page the running load stores.
        if (channelsFirstPagesLoading) {
            mainHandler.postDelayed(() -> loadFirstPage(callback), 100);
            return;
        }
        channelsFirstPagesLoading = true;

        if (!executor.isShutdown() &&
                !executor.isTerminated()) {
            // fetchAllChannels queues the same runnable class with 0 instead of 1.
            executor.execute(
                    new FetchRunnable(this,
                            callback, 1));
        } else {
            channelsFirstPagesLoading =
                    false;
            new Exception("Repository shutdown");
            callback.onFailure();
            return;
        }
    }

    /**
     * Same flow as loadFirstPage, on the full channel list with its own files and timestamp. It
     * shares channelsLoading with prefetchChannels.
     */
    public void fetchAllChannels(
            ListResultCallback<LiveStream>
                    callback) {
        if (channels == null) {
            List<LiveStream> cached =
                    (List) diskCache.readCache("channels_cache.json",
                            JsonTypes.listTypeOf(LiveStream.class));
            long ts =
                    diskCache
                            .readTimestamp("channels_timestamp.txt");
            if (cached != null &&
                    isFreshWithin10Min(ts)) {
                channels = cached;
                channelsTimestamp = ts;
                callback.onResult(cached);
                return;
            }
        }

        if (isFreshWithin10Min(
                channelsTimestamp)
                && channels != null) {

            callback.onResult(channels);
            return;
        }


        // As in loadFirstPage, a callback arriving during a load (prefetchChannels' too) asks
        // again 100 ms later.
        if (channelsLoading) {
            mainHandler.postDelayed(() -> fetchAllChannels(callback), 100);
            return;
        }
        // Setting the flag here also makes a concurrent prefetchChannels return early.
        channelsLoading = true;

        if (!executor.isShutdown() &&
                !executor.isTerminated()) {
            executor.execute(
                    new FetchRunnable(this,
                            callback, 0));
        } else {
            channelsLoading = false;
            new Exception("Repository shutdown");
            callback.onFailure();
            return;
        }
    }

    /**
     * Queues a LiveStreamPageLoader for each call without checking the caches or any loading flag,
     * so overlapping ranges each run a load.
     */
    public void loadRange(
            int offset,
            int limit,
            ListResultCallback<LiveStream>
                    callback) {
        if (!executor.isShutdown() &&
                !executor.isTerminated()) {
            executor.execute(
                    new LiveStreamPageLoader(this,
                            offset,
                            limit,
                            callback));
        } else {
            // After shutdown, only a request starting at 0 that fits inside the stored first pages
            // is answered from memory, and that answer is a subList view of the stored list.
            // Example: limit 20 with 50 stored channels gives positions 0..19; limit 60 goes to
            // DelayedAction with 10.
            if (channelsFirstPages != null &&
                    offset == 0 &&
                    limit <=
                            channelsFirstPages
                                    .size()) {
                List<LiveStream> copy =
                        channelsFirstPages
                                .subList(0,
                                        Math.min(
                                                limit,
                                                channelsFirstPages
                                                        .size()));
                mainHandler.post(
                        new AudioSelectionRunnable(
                                callback,
                                17, copy));
            } else {
                mainHandler.post(
                        new DelayedAction(
                                10,
                                callback));
            }
            return;
        }
    }
}
