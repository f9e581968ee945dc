/*
 * Static forwards to PopupWindow's overlap-anchor and window-layout-type getters and setters. Each
 * one passes its arguments through unchanged and returns the platform result.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupWindowKt {
    public static boolean getOverlapAnchor(PopupWindow popupWindow) {
        return popupWindow.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow popupWindow) {
        return popupWindow.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        popupWindow.setOverlapAnchor(z);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int i) {
        popupWindow.setWindowLayoutType(i);
    }
}
