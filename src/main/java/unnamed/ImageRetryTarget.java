/*
 * Handles the outcome of one image load by updating two shared maps in ImageLoader: retry counts
 * keyed by tag and failure counts keyed by URL. Success removes both entries. A failure raises
 * both counts. While fewer than five attempts have failed and the context's activity is alive, it
 * schedules an ImageRetryRunnable for the same view, URL and size 500 ms later. Otherwise both
 * entries are removed, so a later load of that tag and URL starts from zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import java.util.HashMap;

public final class ImageRetryTarget implements ImageLoadListener<Drawable> {
    public final Context context;
    public final int errorCount;
    public final int height;
    public final ImageView imageView;
    public final int retryCount;
    public final String tag;
    public final String url;
    public final int width;

    public ImageRetryTarget(String tag, int retryCount, String url, int errorCount, String label, Context context, ImageView imageView, int width, int height) {
        this.tag = tag;
        this.retryCount = retryCount;
        this.url = url;
        this.errorCount = errorCount;
        this.context = context;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override // unnamed.ImageLoadListener
    public final void onSuccess(Object obj) {
        Drawable drawable = (Drawable) obj;
        ImageLoader.retryCounts.remove(this.tag);
        ImageLoader.failCounts.remove(this.url);
    }

    @Override // unnamed.ImageLoadListener
    public final void onFailure(GlideException exception) {
        // The new count comes from the retryCount the caller passed in, not from the map. For
        // example, retryCount 4 gives 5, which fails the test below and ends the retries.
        Integer numValueOf = Integer.valueOf(this.retryCount + 1);
        HashMap map = ImageLoader.retryCounts;
        map.put(this.tag, numValueOf);
        HashMap map2 = ImageLoader.failCounts;
        map2.put(this.url, Integer.valueOf(this.errorCount + 1));
        if (exception != null) {
            exception.getMessage();
        }
        // Retry up to five times while the context is still usable
        if (numValueOf.intValue() < 5) {
            Context context = this.context;
            if (ImageLoader.isActivityAlive(context)) {
                this.imageView.postDelayed(new ImageRetryRunnable(this.imageView, context, this.url, this.width, this.height, this.tag), 500L);
                return;
            } else {
                // Nothing is rescheduled for a dead activity, so the entries are cleared just as
                // they are when the limit is reached.
                map.remove(this.tag);
                map2.remove(this.url);
                return;
            }
        }
        map.remove(this.tag);
        map2.remove(this.url);
    }
}
