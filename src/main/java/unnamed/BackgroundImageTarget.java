package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

/**
 * Sets the loaded drawable as rootLayout's background. Placeholders passed to onLoadCleared are ignored, so
 * the current background stays.
 */
public final class BackgroundImageTarget extends CustomTarget<Drawable> {
	public final MovieActivityEspecifica imageView;

	public BackgroundImageTarget(MovieActivityEspecifica imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
		this.imageView.rootLayout.setBackground(drawable);
	}

	@Override
	public final void onLoadCleared(Drawable placeholder) {
	}
}
