/*
 * Builds one GestureDetector that forwards single taps to the Listener; it only reacts to events
 * fed in through onTouchEvent.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches on the player view into taps for its listener.
 */
public final class TouchController {
    public interface Listener {
        void onSingleTap();
    }

    public final GestureDetector detector;

    public TouchController(Context context, Listener listener) {
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // onDown must return true, or GestureDetector drops the rest of the gesture and
            // onSingleTapUp never fires.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onSingleTap();
                return true;
            }
        });
    }

    public final boolean onTouchEvent(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
