/*
 * Touch hook for a TouchTracker listener that ignores both arguments and always returns false.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.media3.exoplayer.video.spherical.TouchTracker;

public final class SphericalTouchHelper {
    public static boolean consumeTouch(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
