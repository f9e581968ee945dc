/*
 * Drives a load from source data. startNext first writes any pending fetched data to the disk
 * cache, then runs a data cache generator built over that write. Otherwise it walks the helper's
 * load data list in order and starts the first fetcher whose source is cacheable or has a load
 * path. Readiness and failure reports go to the outer callback with the current fetcher's data
 * source. The loadData, dataToCache and dataCacheGenerator fields carry state between startNext
 * calls, and sourceIndex only moves forward, so each entry is tried at most once.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;

import java.io.IOException;
import java.util.Collections;

public final class SourceGenerator implements DataGenerator, DataGenerator.ReadyCallback {
    public final DecodeHelper<?> helper;
    public final LoadCallback callback;
    public volatile int sourceIndex;
    public volatile DataCacheGenerator dataCacheGenerator;
    public volatile Object dataToCache;
    public volatile ModelLoader.LoadData<?> loadData;
    public volatile CacheKey originalKey;

    public SourceGenerator(DecodeHelper helper, LoadCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * The attemptedKey argument is ignored and sourceKey is passed in its place.
     */
    @Override
    public final void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher,
                                   DataSource2 dataSource, Key attemptedKey) {
        // Report the data source of the original fetcher.
        callback.onDataFetcherReady(sourceKey, data, fetcher, loadData.fetcher.getDataSource(), sourceKey);
    }

    @Override
    public final void onDataFetcherFailed(Key sourceKey, Exception e, DataFetcher<?> fetcher,
                                    DataSource2 dataSource) {
        // As in the ready path, the dataSource argument is replaced by the current loadData's
        // source, so loadData must still be set when this is called.
        callback.onDataFetcherFailed(sourceKey, e, fetcher, loadData.fetcher.getDataSource());
    }

    @Override
    public final boolean startNext() {
        // Pending data is cleared before caching, so it is written at most once even if caching
        // throws.
        if (dataToCache != null) {
            Object data = dataToCache;
            dataToCache = null;
            try {
                // false means the cache write could not be read back and the source data was
                // already handed to the callback, so the load counts as started.
                if (!cacheData(data)) {
                    return true;
                }
            } catch (IOException e) {
                // Fall through to the next generator.
            }
        }

        // Only when the cache generator has nothing to start does the source scan resume.
        if (dataCacheGenerator != null
                && dataCacheGenerator.startNext()) {
            return true;
        }
        // Cleared so an exhausted generator is not asked again.
        dataCacheGenerator = null;

        // Reset before the scan; if the list is already exhausted, it stays null.
        loadData = null;
        boolean started = false;
        while (!started && sourceIndex < helper.getLoadData().size()) {
            loadData = helper.getLoadData().get(sourceIndex++);
            // Null entries are skipped. An entry qualifies when its data may go to the disk cache
            // or a load path exists for its data class.
            if (loadData != null
                    && (helper.diskCacheStrategy.isDataCacheable(
                    loadData.fetcher.getDataSource())
                    || helper.getLoadPath(loadData.fetcher.getDataClass())
                    != null)) {
                started = true;
                final ModelLoader.LoadData<?> finalLoadData = loadData;
                // startNext returns true once one fetcher has been started; the loop stops at that
                // point.
                loadData.fetcher.loadData(helper.priority, new SourceDataCallback(this, finalLoadData));
            }
        }

        return started;
    }

    @Override
    public final void cancel() {
        // Copied to a local because the volatile field may change between the null check and the
        // call.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    public final boolean cacheData(Object dataToCache) throws IOException {
        int timingMode = TimingLog.mode;
        SystemClock.elapsedRealtimeNanos();
        boolean isLoadingFromSourceData = false;
        try {
            com.bumptech.glide.load.data.a rewinder = helper.glideContext.getRegistry().getRewinder(dataToCache);
            Object origData = rewinder.a();
            ResourceTransformer encoder = helper.getTransformer(origData);
            CacheWriter writer = new CacheWriter(encoder, origData, helper.resourceClass);
            // The cache key combines the source key with the request signature.
            CacheKey newOriginalKey = new CacheKey(loadData.sourceKey, helper.signature);
            DiskCache diskCache = ((LoadEngine.LazyDiskCacheProvider) helper.diskCacheProvider).getDiskCache();
            // The writer encodes the original data with the chosen encoder into the disk cache
            // under that key.
            diskCache.put(newOriginalKey, writer);
            if (Log.isLoggable("SourceGenerator", Log.VERBOSE)) {
                newOriginalKey.toString();
                dataToCache.toString();
                encoder.toString();
                SystemClock.elapsedRealtimeNanos();
            }
            // The cache is only used if the write can be read back.
            if (diskCache.get(newOriginalKey) == null) {
                if (Log.isLoggable("SourceGenerator", Log.DEBUG)) {
                    Objects.toString(originalKey);
                    dataToCache.toString();
                }
                // This flag keeps the finally block from cleaning up the fetcher, whose data is
                // still passed to the callback.
                isLoadingFromSourceData = true;
                callback.onDataFetcherReady(loadData.sourceKey, rewinder.a(),
                        loadData.fetcher, loadData.fetcher.getDataSource(), loadData.sourceKey);
                return false;
            }
            // On success the key is kept and a new data cache generator is built over the one
            // source key, which the next startNext call runs.
            originalKey = newOriginalKey;
            dataCacheGenerator =
                    new DataCacheGenerator(Collections.<Key>singletonList(loadData.sourceKey), helper, this);
        } finally {
            if (!isLoadingFromSourceData) {
                // Cleanup runs after a successful write or when an exception leaves the block.
                loadData.fetcher.cleanup();
            }
        }

        return true;
    }
}
