package unnamed;

import android.view.View;

import com.example.unitv.ui.movies.VodTodosActivity;

/** While a page changes, focus that landed on view (the category list) goes back to the cards. */
public final class VodViewFocusTask implements Runnable {
    public final VodTodosActivity activity;
    public final View view;
    public final int kind;

    public VodViewFocusTask(VodTodosActivity activity, View view, int kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (view.hasFocus()) {
            activity.focusFirstVisibleItem();
        }
    }
}
