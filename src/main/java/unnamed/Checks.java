package unnamed;

import android.content.Context;

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

/**
 * Holds the one media cache of the process, which ExoPlayerManager hands to the data source factory.
 * ExoPlayerManager creates the instance under LOCK and then calls initialize.
 */
public final class Checks {
    public static final Object LOCK = new Object();
    public static volatile Checks instance;
    public static SimpleCache cache;

    private static final long MAX_CACHE_BYTES = 100L * 1024 * 1024;

    public Checks(int unused) {
    }

    public static void initialize(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(context.getCacheDir(), "media_cache"),
                    new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES), new StandaloneDatabaseProvider(context));
        }
    }
}
