/*
 * At class load, records whether the platform is API 27 or newer. It also looks up View's declared
 * computeFitSystemWindows(Rect, Rect) by reflection, leaving null when no such method exists.
 * isRtl reports whether a view's layout direction is right-to-left.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewRtlHelper {
    public static final boolean isAtLeastApi27;
    public static final Method computeFitSystemWindowsMethod;

    static {
        isAtLeastApi27 = Build.VERSION.SDK_INT >= 27;
        Method method = null;
        try {
            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", new Class[]{Rect.class, Rect.class});
            if (!declaredMethod.isAccessible()) {
                // setAccessible lets later reflective calls invoke the method whatever its access
                // level.
                declaredMethod.setAccessible(true);
            }
            method = declaredMethod;
        } catch (NoSuchMethodException e) {
        }
        computeFitSystemWindowsMethod = method;
    }

    public static boolean isRtl(View view) {
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        return ViewCompat.Api17Impl.getLayoutDirection(view) == 1;
    }
}
