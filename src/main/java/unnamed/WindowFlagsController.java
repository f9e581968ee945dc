/*
 * A window controller that turns the light navigation bar on or off through window flags and
 * system UI visibility bits, using the window and decor view kept by its base class.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WindowFlagsController extends WindowControllerBase {

    public WindowFlagsController(Window window, View decorView) {
        super(window, decorView);
    }

    @Override
    public final void setTranslucentStatus(boolean translucent) {
        // Light navigation icons need the window to draw system bar backgrounds and the
        // translucent navigation flag to be off. Turning the mode off only clears the light bit
        // and leaves the window flags as they are.
        if (translucent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
