/*
 * Keeps every argument of an ImageLoader.loadImage call, plus the key under which ImageLoader
 * counts retries for this load. When run, it replays that call unchanged. It only touches the
 * counter when the view is gone; on the retry path it leaves the count as it is.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Repeats an ImageLoader.loadImage call after a failed load. A view that is gone by then drops its
 * retry counter instead.
 */
public final class RetryLoadTask implements Runnable {
    public final ImageView imageView;
    public final Context context;
    public final String url;
    public final int width;
    public final int height;
    public final boolean useRgb565;
    public final ImageLoader.LoadCallback listener;
    public final int placeholderRes;
    public final String retryKey;

    public RetryLoadTask(ImageView imageView, Context context, String url, int width, int height, boolean useRgb565, ImageLoader.LoadCallback listener, int placeholderRes, String retryKey) {
        this.imageView = imageView;
        this.context = context;
        this.url = url;
        this.width = width;
        this.height = height;
        this.useRgb565 = useRgb565;
        this.listener = listener;
        this.placeholderRes = placeholderRes;
        this.retryKey = retryKey;
    }

    @Override
    public final void run() {
        if (ImageLoader.isViewGone(this.imageView)) {
            // Dropping the key stops a dead view's count from staying in the shared map. No load
            // is made and the listener is not called.
            ImageLoader.retryCounts.remove(this.retryKey);
            return;
        }
        // Passes the same arguments as the failed call, so the size, bitmap format, placeholder
        // and callback all stay the same.
        ImageLoader.loadImage(this.context, this.url, this.imageView, this.width, this.height, this.useRgb565, this.listener, this.placeholderRes);
    }
}
