/*
 * Animation listener that acts only when the animation it is attached to ends; start and repeat
 * are no-ops.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/** Hides the live TV info bar when its fade-out ends. */
public final class LateralHideListener implements Animation.AnimationListener {
    public final TvPlayerActivity activity;

    public LateralHideListener(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // infoBar can be null, so the check skips hiding; GONE rather than INVISIBLE also gives up
        // the bar's layout space.
        if (activity.infoBar != null) {
            activity.infoBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
