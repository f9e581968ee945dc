package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.unitv.ui.series.SerieActivityEspecifica;

/**
 * Shows the loaded series backdrop in the activity's backdrop view. A cleared load leaves the
 * current image.
 */
public final class BackdropTarget extends CustomTarget<Drawable> {
    public final SerieActivityEspecifica activity;

    public BackdropTarget(SerieActivityEspecifica activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        this.activity.backdropImage.setImageDrawable(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
