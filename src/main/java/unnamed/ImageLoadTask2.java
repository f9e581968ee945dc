/*
 * Runs a deferred image load only if its target is still usable. run checks that the view still
 * has a context and is not gone, and that both the stored context and the view's context pass
 * ImageLoader.isActivityAlive. If all checks pass, it calls ImageLoader.loadImage with the saved
 * url, size, fade flag, listener and placeholder. Otherwise it drops this load's entries from
 * ImageLoader's shared retryCounts map by key and from its fallbackFlags map by url.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public final class ImageLoadTask2 implements Runnable {
	public final Context context;

	public final ImageView imageView;

	public final int height;

	public final boolean isFadeIn;

	public final ImageLoader.LoadCallback listener;

	public final String key;

	public final int placeholderRes;

	public final String url;

	public final int width;

	public ImageLoadTask2(ImageView imageView, Context context, String url, int width, int height, boolean z, ImageLoader.LoadCallback loadCallback, int i, String str) {
		this.imageView = imageView;
		this.context = context;
		this.url = url;
		this.width = width;
		this.height = height;
		this.isFadeIn = z;
		this.listener = loadCallback;
		this.placeholderRes = i;
		this.key = str;
	}

	@Override // java.lang.Runnable
	public final void run() {
		ImageView imageView = this.imageView;
		Context context = imageView.getContext();
		if (context == null || ImageLoader.isViewGone(imageView) || !ImageLoader.isActivityAlive(this.context) || !ImageLoader.isActivityAlive(imageView.getContext())) {
			ImageLoader.retryCounts.remove(this.key);
			ImageLoader.fallbackFlags.remove(this.url);
		} else {
			Context context2 = this.context;
			ImageLoader.loadImage(context2, this.url, imageView, this.width, this.height, this.isFadeIn, this.listener, this.placeholderRes);
		}
	}
}
