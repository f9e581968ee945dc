package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Repeats an ImageLoader.loadSlider call after a failed load. A view that is gone by then drops its
 * retry counter instead.
 */
public final class ImageRetryRunnable implements Runnable {
    public final ImageView imageView;
    public final Context context;
    public final String url;
    public final int width;
    public final int height;
    public final String tag;

    public ImageRetryRunnable(ImageView imageView, Context context, String url, int width, int height, String tag) {
        this.imageView = imageView;
        this.context = context;
        this.url = url;
        this.width = width;
        this.height = height;
        this.tag = tag;
    }

    @Override
    public final void run() {
        if (ImageLoader.isViewGone(this.imageView)) {
            ImageLoader.retryCounts.remove(this.tag);
            return;
        }
        ImageLoader.loadSlider(this.context, this.url, this.imageView, this.width, this.height);
    }
}
