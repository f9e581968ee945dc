/*
 * Calls moveFocus again with the stored index plus one and the same direction. For example, a task
 * holding index 2 retries at 3.
 */
package unnamed;

import com.example.unitv.ui.movies.VodTodosActivity;

/** The next of moveFocus's retries. */
public final class MoveFocusTask implements Runnable {
    public final VodTodosActivity activity;
    public final boolean goingDown;
    public final int index;

    public MoveFocusTask(VodTodosActivity activity, boolean goingDown, int index) {
        this.activity = activity;
        this.goingDown = goingDown;
        this.index = index;
    }

    @Override
    public final void run() {
        activity.moveFocus(index + 1, goingDown);
    }
}
