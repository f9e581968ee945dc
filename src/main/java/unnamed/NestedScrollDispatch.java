package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * Pass-through for nested-scroll calls on a ViewParent. Each method simply
 * invokes the corresponding ViewParent method and returns its result, if any.
 */
public final class NestedScrollDispatch {

    /** Forwards a nested fling to the parent. */
    public static boolean nestedFling(ViewParent parent, View target,
                                      float velocityX, float velocityY, boolean consumed) {
        // No null check is made on parent, so a null parent throws NullPointerException here and
        // in every method below. A true consumed flag tells the parent the child has already used
        // the fling.
        return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }

    /** Forwards a nested pre-fling to the parent. */
    public static boolean nestedPreFling(ViewParent parent, View target,
                                         float velocityX, float velocityY) {
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    /** Forwards a nested pre-scroll to the parent. */
    public static void nestedPreScroll(ViewParent parent, View target,
                                       int dx, int dy, int[] consumed) {
        // Per the ViewParent contract, the parent writes the distances it used into consumed, x at
        // index 0 and y at index 1, so callers pass an array of at least two elements.
        parent.onNestedPreScroll(target, dx, dy, consumed);
    }

    /** Forwards a nested scroll to the parent. */
    public static void nestedScroll(ViewParent parent, View target,
                                    int dxConsumed, int dyConsumed,
                                    int dxUnconsumed, int dyUnconsumed) {
        parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /** Forwards a nested-scroll-accepted notification to the parent. */
    public static void nestedScrollAccepted(ViewParent parent, View child, View target, int axes) {
        // axes is a bit set of View.SCROLL_AXIS_HORIZONTAL and View.SCROLL_AXIS_VERTICAL.
        parent.onNestedScrollAccepted(child, target, axes);
    }

    /** Forwards a nested-scroll-start query to the parent. */
    public static boolean startNestedScroll(ViewParent parent, View child, View target, int axes) {
        // A false result means the parent declines this nested scroll.
        return parent.onStartNestedScroll(child, target, axes);
    }

    /** Forwards a nested-scroll-stop notification to the parent. */
    public static void stopNestedScroll(ViewParent parent, View target) {
        parent.onStopNestedScroll(target);
    }
}
