/*
 * Requests focus on the held view when run; the kind value is stored, but run never reads it.
 */
package unnamed;

import android.view.View;

/**
 * Posted focus request for a view.
 */
public final class RequestFocusTask implements Runnable {
    public final View view;
    public final int kind;

    public RequestFocusTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.view.requestFocus();
    }
}
