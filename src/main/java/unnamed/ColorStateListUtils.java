package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

/**
 * Helpers for {@link ColorStateList} handling on API level 27 and below.
 */
public final class ColorStateListUtils {
    /**
     * State set passed to getColorForState when reading the enabled and pressed color.
     */
    public static final int[] stateEnabledPressed =
            new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed };

    /**
     * Returns the given list unchanged, or a transparent single-color list when it is null.
     * On API level 27 and below, a fully transparent default color makes it read
     * the enabled/pressed color as well.
     */
    public static ColorStateList ensureVisibleColor(ColorStateList list) {
        // A null list becomes a fully transparent single-color list, so callers always get a
        // non-null result.
        if (list == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // On API level 28 and above the list is returned without this check.
        if (Build.VERSION.SDK_INT <= 27) {
            int alphaDefault = Color.alpha(list.getDefaultColor());
            if (alphaDefault == 0) {
                int alphaEnabled = list.getColorForState(stateEnabledPressed, Color.TRANSPARENT);
                alphaDefault = Color.alpha(alphaEnabled);
            }
        }
        // A non-null argument is always returned as the same instance.
        return list;
    }
}
