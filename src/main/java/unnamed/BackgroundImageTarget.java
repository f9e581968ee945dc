package unnamed;

import android.graphics.drawable.Drawable;

import com.example.unitv.ui.movies.MovieActivityEspecifica;

/**
 * Sets the loaded drawable as rootLayout's background. Placeholders passed to j are ignored, so
 * the current background stays.
 */
public final class BackgroundImageTarget extends qi<Drawable> {
	public final MovieActivityEspecifica imageView;

	public BackgroundImageTarget(MovieActivityEspecifica imageView) {
		super(0);
		this.imageView = imageView;
	}

	@Override
	public final void a(Object resource) {
		Drawable drawable = (Drawable) resource;
		this.imageView.rootLayout.setBackground(drawable);
	}

	@Override
	public final void j(Drawable placeholder) {
	}
}
