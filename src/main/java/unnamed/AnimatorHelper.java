/*
 * Passes an auto-cancel flag straight to the given ObjectAnimator's setAutoCancel.
 */
package unnamed;

import android.animation.ObjectAnimator;

public final class AnimatorHelper {
    public static void setAutoCancel(ObjectAnimator tag, boolean status) {
        tag.setAutoCancel(status);
    }
}
