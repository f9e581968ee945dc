/*
 * Finishes one image load attempt. A success clears both failure counters and, when the URL that
 * loaded differs from the one asked for, saves it for the original. A failure raises both counters
 * and then either schedules another load on the main thread or, once the limit is reached or the
 * activity is gone, clears them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.CustomTarget;
import com.example.unitv.util.ImageUrlMigrationHelper;

/**
 * Listener of ImageLoader.loadDrawable: counts failures per key and per URL and reloads into the
 * same target after 1000 ms, up to five attempts.
 */
public final class DrawableLoadListener implements ImageLoadListener<Drawable> {
    public final String retryKey;
    /**
     * The number of attempts already failed for this key before this one; the failure path adds
     * one to it.
     */
    public final int retryCount;
    public final String originalUrl;
    public final int failCount;
    public final String effectiveUrl;
    public final Context context;
    public final CustomTarget<Drawable> target;
    public final Context appContext;

    public DrawableLoadListener(String retryKey, int retryCount, String originalUrl, int failCount, String effectiveUrl, Context context, CustomTarget<Drawable> target, Context appContext) {
        this.retryKey = retryKey;
        this.retryCount = retryCount;
        this.originalUrl = originalUrl;
        this.failCount = failCount;
        this.effectiveUrl = effectiveUrl;
        this.context = context;
        this.target = target;
        this.appContext = appContext;
    }

    @Override
    public final void onSuccess(Object resource) {
        ImageLoader.retryCounts.remove(this.retryKey);
        ImageLoader.failCounts.remove(this.originalUrl);
        if (!this.effectiveUrl.equals(this.originalUrl)) {
            ImageUrlMigrationHelper.persistResolvedUrl(this.appContext, this.originalUrl, this.effectiveUrl);
        }
    }

    @Override
    public final void onFailure(GlideException exception) {
        int nextRetryCount = this.retryCount + 1;
        ImageLoader.retryCounts.put(this.retryKey, nextRetryCount);
        ImageLoader.failCounts.put(this.originalUrl, this.failCount + 1);
        // With retryCount 3 the next count is 4, which is below 5, so a reload is posted. With
        // retryCount 4 the count becomes 5, so the counters are dropped instead.
        if (nextRetryCount < 5 && ImageLoader.isActivityAlive(this.context)) {
            // The reload asks again for originalUrl, not effectiveUrl, and loads into the same
            // target.
            new Handler(Looper.getMainLooper()).postDelayed(() -> ImageLoader.loadDrawable(this.context, this.originalUrl, this.target), 1000L);
            return;
        }
        // Removing both entries leaves no count behind for this key or this URL.
        ImageLoader.retryCounts.remove(this.retryKey);
        ImageLoader.failCounts.remove(this.originalUrl);
    }
}
