/*
 * Wraps a platform DisplayCutout so that it can be compared, hashed and printed through the
 * wrapped value. The nested Api28Impl gives static one-line forwards to the DisplayCutout
 * constructor, to its bounding rects and to its four safe insets.
 */
package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public final class DisplayCutoutCompat {
    public final DisplayCutout mDisplayCutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.mDisplayCutout = displayCutout;
    }

    /**
     * Each method passes its arguments straight to the matching DisplayCutout constructor or
     * getter and returns that result unchanged.
     */
    public static final class Api28Impl {
        public static DisplayCutout create(Rect rect, List<Rect> list) {
            return new DisplayCutout(rect, list);
        }

        public static List<Rect> getBoundingRects(DisplayCutout displayCutout) {
            return displayCutout.getBoundingRects();
        }

        public static int getSafeInsetBottom(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetBottom();
        }

        public static int getSafeInsetLeft(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetLeft();
        }

        public static int getSafeInsetRight(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetRight();
        }

        public static int getSafeInsetTop(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetTop();
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match, so any other type returns false before the cast below can
        // fail.
        if (obj == null || DisplayCutoutCompat.class != obj.getClass()) {
            return false;
        }
        return ji0.a(this.mDisplayCutout, ((DisplayCutoutCompat) obj).mDisplayCutout);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes only the wrapped cutout, so wrappers around equal cutouts produce the same hash.
        return this.mDisplayCutout.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DisplayCutoutCompat{" + this.mDisplayCutout + "}";
    }
}
