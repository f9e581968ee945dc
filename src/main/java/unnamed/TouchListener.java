/*
 * Sends every touch on the player view to the activity's controller, and consumes it only when the
 * controller reports it handled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.unitv.ui.player.PlayerMovieActivity;

/**
 * Hands the player view's touches to PlayerMovieActivity's TouchController.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final PlayerMovieActivity activity;

    public TouchListener(int kind, PlayerMovieActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // While the controller is null, returning false leaves the event to the view's own
        // handling.
        return activity.touchController != null && activity.touchController.onTouchEvent(event);
    }
}
