/*
 * Writes each frame's float value from a ValueAnimator onto a view. Mode 0 treats the target as a
 * ScaleViewTarget and sets both scale axes. Any other mode treats it as a FadeViewTarget and sets
 * alpha.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;    // 0 = scale, otherwise fade
    public final AnimatedViewTarget target;

    public ViewAnimatorListener(AnimatedViewTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int state = this.mode;
        AnimatedViewTarget target = this.target;

        switch (state) {
            case 0: {
                // A mode that does not match the target's actual subtype throws ClassCastException
                // on the first frame.
                ScaleViewTarget scaleTarget = (ScaleViewTarget) target;

                // The animator must produce Float values, for example from ValueAnimator.ofFloat;
                // any other value type fails this cast.
                float scale = (Float) animation.getAnimatedValue();
                View view = scaleTarget.view;
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            }
            default: {
                FadeViewTarget fadeTarget = (FadeViewTarget) target;

                float alpha = (Float) animation.getAnimatedValue();
                fadeTarget.view.setAlpha(alpha);
                break;
            }
        }
    }
}
