/*
 * Calls moveFocusAfterPage again with the stored position plus one and the same direction, so
 * position 4 retries at 5. The kind value plays no part in run.
 */
package unnamed;

import com.example.unitv.ui.movies.VodTodosActivity;

/** The next of moveFocusAfterPage's retries (the one caller passes kind 1). */
public final class PageFocusRetryTask implements Runnable {
    public final VodTodosActivity activity;
    public final boolean goingDown;
    public final int position;
    public final int kind;

    public PageFocusRetryTask(VodTodosActivity activity, boolean goingDown, int position, int kind) {
        this.activity = activity;
        this.goingDown = goingDown;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.moveFocusAfterPage(position + 1, goingDown);
    }
}
