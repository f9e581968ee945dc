/*
 * Gives the layout direction that Android's TextUtils derives from a Locale, alongside a constant
 * of 0 named as the default direction.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtils {
    public static final int LAYOUT_DIRECTION_DEFAULT = 0;

    public static final class LocaleDirectionHelper {
        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }

    static {
        new Locale("", "");
    }
}
