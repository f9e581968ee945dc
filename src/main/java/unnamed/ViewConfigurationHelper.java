/*
 * Static helpers for reading ViewConfiguration values across API levels. The nested classes call
 * the hover-slop, menu-shortcut and scroll-factor methods directly. getLegacyScrollFactor instead
 * tries a hidden getScaledScrollFactor found by reflection. Failing that, it uses the theme's
 * preferred list item height.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ViewConfigurationHelper {
    /**
     * The reflective lookup and its use both check API 25.
     */
    private static final int INSETS_VISIBILITY_AT_ROOT_VERSION = 25;
    public static Method sGetScaledScrollFactorMethod;

    public static final class ViewConfigHoverApi {
        public static int getScaledHoverSlop(ViewConfiguration config) {
            return config.getScaledHoverSlop();
        }

        public static boolean shouldShowMenuShortcuts(ViewConfiguration config) {
            return config.shouldShowMenuShortcutsWhenKeyboardPresent();
        }
    }

    public static final class ViewConfigScrollApi {
        public static float getScaledHorizontalScrollFactor(ViewConfiguration config) {
            return config.getScaledHorizontalScrollFactor();
        }

        public static float getScaledVerticalScrollFactor(ViewConfiguration config) {
            return config.getScaledVerticalScrollFactor();
        }
    }

    static {
        // The hidden method is looked up only when running on exactly API 25. On other levels the
        // field stays null and the theme fallback is used.
        if (Build.VERSION.SDK_INT == INSETS_VISIBILITY_AT_ROOT_VERSION) {
            try {
                Method method = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor", new Class[0]);
                sGetScaledScrollFactorMethod = method;
            } catch (Exception e) {
            }
        }
    }

    public static float getLegacyScrollFactor(ViewConfiguration config, Context context) {
        float result;
        // Because the field is set only on API 25, the reflective path can run only there. A
        // failed invoke is swallowed and falls through to the theme value.
        if (Build.VERSION.SDK_INT >= INSETS_VISIBILITY_AT_ROOT_VERSION && sGetScaledScrollFactorMethod != null) {
            try {
                Integer mult = (Integer) sGetScaledScrollFactorMethod.invoke(config, new Object[0]);
                // The Integer from the hidden method is widened to float.
                return mult.intValue();
            } catch (Exception e) {
            }
        }
        // Falls back to the theme's list item height.
        TypedValue outValue = new TypedValue();
        // Example: a list item height of 64dp at density 2 gives 128. If the theme lacks the
        // attribute, 0 is returned.
        if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true)) {
            result = outValue.getDimension(context.getResources().getDisplayMetrics());
        } else {
            result = 0.0f;
        }
        return result;
    }
}
