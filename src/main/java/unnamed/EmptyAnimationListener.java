package unnamed;

import android.view.animation.Animation;

/** The info bar's fade-in needs nothing done at its start or end. */
public final class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
