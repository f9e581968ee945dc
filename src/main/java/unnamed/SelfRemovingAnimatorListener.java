/*
 * Tells its owner when an animation ends, then removes itself from that animator so later runs of
 * the same animator do not call the owner again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SelfRemovingAnimatorListener extends AnimatorListenerAdapter {
    public final AnimationOwner owner;

    public SelfRemovingAnimatorListener(AnimationOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.onAnimationFinished();
        animation.removeListener(this);
    }
}
