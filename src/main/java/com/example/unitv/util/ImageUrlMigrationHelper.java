/*
 * Writes a resolved image URL back into the local database, so that stored VOD icons, series
 * covers and live stream icons still holding the original URL point at the resolved one.
 * persistResolvedUrl returns at once and queues the three updates on a single background thread,
 * so successive calls run one at a time in submission order.
 */
package com.example.unitv.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import unnamed.DatabaseProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageUrlMigrationHelper {

    private static final String TAG = "ImageUrlMigration";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ImageUrlMigrationHelper() {
    }

    public static void persistResolvedUrl(Context context, String originalUrl, String resolvedUrl) {
        // Nothing is queued for a null context, an empty URL on either side, or a URL that
        // resolves to itself.
        if (context == null || TextUtils.isEmpty(originalUrl) || TextUtils.isEmpty(resolvedUrl) || originalUrl.equals(resolvedUrl)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            try {
                DatabaseProvider databaseManager = DatabaseProvider.getInstance(appContext);
                int vodRows = databaseManager.getDatabase().vodStreamDao().updateStreamIconUrl(originalUrl, resolvedUrl);
                int seriesRows = databaseManager.getDatabase().seriesDao().updateCoverUrl(originalUrl, resolvedUrl);
                int liveRows = databaseManager.getDatabase().liveStreamDao().updateStreamIconUrl(originalUrl, resolvedUrl);
                if (GlideRetryHelper.isVerboseLoggingEnabled()) {
                    Log.d(TAG, "Persisted resolved url. vod=" + vodRows + " series=" + seriesRows
                            + " live=" + liveRows + " original=" + originalUrl + " resolved=" + resolvedUrl);
                }
            } catch (Exception e) {
                // Any failure is logged and dropped. There is no retry, and DAO updates already
                // done in the same task are not undone.
                Log.w(TAG, "Failed to persist resolved image url", e);
            }
        });
    }
}
