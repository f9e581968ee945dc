/*
 * A Runnable run on a VodTodosActivity that does one of four UI steps, picked by action: post
 * FocusTask 1 to the results pager, stop the loading animation, refocus the selected category, or,
 * for any other action, hide loading and schedule FocusTask 7.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.example.unitv.ui.movies.VodTodosActivity;

public final class VodActivityTask implements Runnable {
    public final int action;
    public final VodTodosActivity activity;
    public VodActivityTask(VodTodosActivity vodTodosActivity, int action) {
        this.action = action;
        this.activity = vodTodosActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        VodTodosActivity vodTodosActivity = this.activity;
        switch (action) {
            case 0:
                vodTodosActivity.resultsPager.post(new FocusTask(vodTodosActivity, 1, (byte) 0));
                return;
            case 1:
                // The cast assumes the loading image holds an AnimationDrawable. Null or stopped
                // animations are left alone.
                AnimationDrawable animationDrawable = (AnimationDrawable) vodTodosActivity.loadingImage.getDrawable();
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                return;
            case 2: {
                int defaultIndex = VodTodosActivity.DEFAULT_INDEX;
                vodTodosActivity.focusSelectedCategory();
                return;
            }
            default: {
                int defaultIndex = VodTodosActivity.DEFAULT_INDEX;
                vodTodosActivity.hideLoading();
                // The pager's descendant focusability is changed before the delayed focus task is
                // posted, so that task runs under the new setting.
                vodTodosActivity.resultsPager.setDescendantFocusability(262144);
                // FocusTask 7 is posted after 100 ms rather than at once, so it runs after
                // hideLoading.
                vodTodosActivity.resultsPager.postDelayed(new FocusTask(vodTodosActivity, 7, (byte) 0), 100L);
                return;
            }
        }
    }
}
