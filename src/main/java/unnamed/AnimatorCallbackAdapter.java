/*
 * Routes animator lifecycle events to one of two owners, chosen by which constructor was used. In
 * mode 0 it keeps an AnimatedTransition's list of running animators current: each animator is
 * added on start, and on end it is removed from both that list and the shared ArrayMap2. In mode 1
 * it forwards cancel, end and start to a ViewStateListener, passing the view only on cancel. The
 * target and owner fields swap meaning between the two modes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Callback adapter for animation lifecycle events.
 */
public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {

    /**
     * Set only by the constructors: 0 for the transition form, 1 for the view-listener form; every
     * callback switches on it before casting target and owner.
     */
    public final int mode;

    public final Object target;

    public final Object owner;

    public AnimatorCallbackAdapter(AnimatedTransition transition, ArrayMap2 arrayMap2) {
        this.mode = 0;
        this.owner = transition;
        this.target = arrayMap2;
    }

    public AnimatorCallbackAdapter(ViewStateListener viewStateListener, View view) {
        this.mode = 1;
        this.target = viewStateListener;
        this.owner = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Mode 0 has nothing to undo on cancel; its bookkeeping runs in onAnimationEnd.
        switch (this.mode) {
            case 1:
                ((ViewStateListener) this.target).onViewReady((View) this.owner);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Any mode other than 0 is treated as the view-listener form, so the casts below rely on
        // mode being exactly 0 or 1.
        switch (this.mode) {
            case 0:
                ((ArrayMap2) this.target).remove(animator);
                ((AnimatedTransition) this.owner).currentAnimators.remove(animator);
                break;
            default:
                ((ViewStateListener) this.target).onCancel();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                ((AnimatedTransition) this.owner).currentAnimators.add(animator);
                break;
            default:
                ((ViewStateListener) this.target).onDismiss();
                break;
        }
    }
}
