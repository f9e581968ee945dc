/*
 * Reacts to focus changes in the VOD list activity. While the activity is navigating, gaining
 * focus queues a throttled task, and losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.movies.VodTodosActivity;

public final class VodFocusListener implements View.OnFocusChangeListener {

    public final VodTodosActivity activity;

    public final int kind;

    public VodFocusListener(VodTodosActivity vodTodosActivity, int i) {
        this.kind = i;
        this.activity = vodTodosActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Kind 0 queues a task that receives the focused view, and any other kind queues a task
        // for the activity alone.
        switch (kind) {
            case 0:
                if (z) {
                    if (activity.navigating) {
                        activity.throttledRun(new VodViewFocusTask(activity, view, 0));
                        break;
                    }
                } else {
                    int i = VodTodosActivity.DEFAULT_INDEX;
                }
                break;
            default:
                if (!z) {
                    int i2 = VodTodosActivity.DEFAULT_INDEX;
                } else if (activity.navigating) {
                    activity.throttledRun(new VodActivityTask(activity, 0));
                }
                break;
        }
    }
}
