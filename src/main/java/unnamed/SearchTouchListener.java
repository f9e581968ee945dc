package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the search field only focuses it; consuming the touch keeps the system keyboard shut,
 * so text comes from the on-screen keys.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.requestFocus();
        }
        return true;
    }
}
