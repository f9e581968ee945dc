/*
 * Reads colors from the current theme by attribute id. resolveColorStateList prefers a color
 * resource loaded through ColorStateListLoader and falls back to the TypedArray's own list.
 * resolveDisabledColor uses that list's disabled entry when the list varies by state; otherwise it
 * scales a plain color's alpha by the theme's disabledAlpha. The state arrays and the thread-local
 * TypedValue are reusable scratch data.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class ThemeColorUtils {
    /**
     * This one-slot array is overwritten with the attribute id on every lookup instead of
     * allocating a new one.
     */
    public static final int[] attrIdHolder = new int[1];
    public static final int[] checkedStates = {android.R.attr.state_checked};
    /**
     * A negated attribute matches views where that state is absent, here not enabled.
     */
    public static final int[] disabledStates = {-android.R.attr.state_enabled};
    public static final int[] emptyStates = new int[0];
    public static final int[] focusedStates = {android.R.attr.state_focused};
    public static final int[] pressedStates = {android.R.attr.state_pressed};
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static void checkViewAttributes(View view, Context context) {
        // The TypedArray is recycled in finally whatever the check finds.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ThemeAttrs.ATTRS);
        try {
            if (!obtainStyledAttributes.hasValue(117)) {
                view.getClass().toString();
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static int resolveDisabledColor(Context context, int i) {
        ColorStateList resolveColorStateList = resolveColorStateList(context, i);
        if (resolveColorStateList == null || !resolveColorStateList.isStateful()) {
            ThreadLocal<TypedValue> threadLocal = typedValueCache;
            TypedValue typedValue = threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            // For example, disabledAlpha 0.38 on a color with alpha 255 gives round(96.9) = 97.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
            float f = typedValue.getFloat();
            int resolveColorAttr = resolveColorAttr(context, i);
            return ColorMath.withAlpha(resolveColorAttr, Math.round(((float) Color.alpha(resolveColorAttr)) * f));
        }
        // If no entry matches the disabled state, the list's default color is returned.
        return resolveColorStateList.getColorForState(disabledStates, resolveColorStateList.getDefaultColor());
    }

    public static int resolveColorAttr(Context context, int i) {
        int[] iArr = attrIdHolder;
        iArr[0] = i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            // An unset attribute yields 0, which is fully transparent black.
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int i) {
        int[] iArr = attrIdHolder;
        iArr[0] = i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            if (obtainStyledAttributes.hasValue(0)) {
                int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                // A resource id of 0 means the value is an inline color, so the TypedArray's
                // getColorStateList is used instead. That call can return null when the attribute
                // is unset.
                if (resourceId != 0) {
                    ColorStateList load = ColorStateListLoader.load(context, resourceId);
                    if (load != null) {
                        return load;
                    }
                }
            }
            return obtainStyledAttributes.getColorStateList(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
