package unnamed;

import android.view.View;

/** Posted to a view: gives it the focus once it is laid out (kind 0). */
public final class FocusRequester implements Runnable {
    public final View view;
    public final int kind;

    public FocusRequester(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
