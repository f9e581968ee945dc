/*
 * createSurfaceView returns null for every pair of size arguments.
 */
package unnamed;

import android.view.SurfaceView;

public final class SurfaceViewFactory {
    public static SurfaceView createSurfaceView(int i, int i2) {
        return null;
    }
}
