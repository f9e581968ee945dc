package unnamed;

import com.example.unitv.ui.movies.VodTodosActivity;

/**
 * Delayed focus steps of the all-items screen. Built with an attempt number, it retries focusing
 * the first card unless focus is already inside the pager. Built with a kind: 0 lifts the
 * throttledRun gate, 3 gives the left column back after a page change, 2 ends the loading of a
 * filtered list, and 1, 5 and 7 focus the first card.
 */
public final class FocusTask implements Runnable {
    public final VodTodosActivity activity;
    public final int kind;
    public final int attempt;

    public FocusTask(VodTodosActivity activity, int attempt) {
        this.activity = activity;
        this.kind = -1;
        this.attempt = attempt;
    }

    public FocusTask(VodTodosActivity activity, int kind, byte unused) {
        this.activity = activity;
        this.kind = kind;
        this.attempt = 0;
    }

    @Override
    public final void run() {
        VodTodosActivity activity = this.activity;
        switch (kind) {
            case -1:
                if (!VodTodosActivity.isInPager(activity.getCurrentFocus(), activity.resultsPager)) {
                    activity.focusFirstVisibleItem();
                }
                return;
            case 0:
                activity.throttled = false;
                return;
            case 2:
                new VodActivityTask(activity, 3).run();
                return;
            case 3:
                activity.restoreFocusable();
                activity.navigating = false;
                return;
            default:
                activity.focusFirstVisibleItem();
        }
    }
}
