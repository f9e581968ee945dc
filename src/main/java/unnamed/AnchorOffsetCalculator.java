/*
 * Computes a pixel position inside an item view from an AnchorSpec, along x when layoutAxis is 0
 * and along y otherwise. The anchor is the descendant with anchor.viewId, or the view itself when
 * the id is 0 or no such descendant exists. The result starts at anchor.offset and adds edge
 * padding and a percentage of the anchor's size. It is then moved into the item view's coordinates
 * and adjusted by the MarginParams insets. Right-to-left horizontal layouts go through RtlToLtr,
 * which measures from the right edge.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class AnchorOffsetCalculator {
    /**
     * Scratch rectangle reused by every call; only the side that was just set (left, top or right)
     * is read back after the offset, so the other sides may hold values from earlier calls.
     */
    public static final Rect tempRect = new Rect();

    public static int computeAnchorOffset(View view, AnchorSpec anchor, int layoutAxis) {
        MarginParams lp = (MarginParams) view.getLayoutParams();
        int anchorViewId = anchor.viewId;
        View anchorView = anchorViewId != 0 ? view.findViewById(anchorViewId) : null;
        if (anchorView == null) {
            anchorView = view;
        }
        int spec = anchor.offset;
        Rect bounds = tempRect;
        if (layoutAxis == 0) {
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                return RtlToLtr(view, anchor, lp, spec, anchorView);
            }
            // Padding is only applied at the 0% and 100% edges: left padding moves the point in
            // from the start edge, right padding moves it in from the end edge.
            if (anchor.includePadding) {
                if (anchor.offsetPercent == 0.0f) {
                    spec += anchorView.getPaddingLeft();
                } else if (anchor.offsetPercent == 100.0f) {
                    spec -= anchorView.getPaddingRight();
                }
            }
            // -1 disables the percentage term. Example: the view itself with width 200, insets 10
            // and 10, offset 4 and 50% gives 4 + 180 * 50 / 100 = 94.
            if (anchor.offsetPercent != -1.0f) {
                int anchorWidth = anchorView == view
                        ? anchorView.getWidth() - lp.leftInset - lp.rightInset
                        : anchorView.getWidth();
                spec += (int) (((float) anchorWidth) * anchor.offsetPercent / 100.0f);
            }
            if (view == anchorView) {
                return spec;
            }
            // Translate from the anchor child's coordinates into the item view's
            bounds.left = spec;
            ((ViewGroup) view).offsetDescendantRectToMyCoords(anchorView, bounds);
            return bounds.left - lp.leftInset;
        }
        if (anchor.includePadding) {
            if (anchor.offsetPercent == 0.0f) {
                spec += anchorView.getPaddingTop();
            } else if (anchor.offsetPercent == 100.0f) {
                spec -= anchorView.getPaddingBottom();
            }
        }
        if (anchor.offsetPercent != -1.0f) {
            int anchorHeight = anchorView == view
                    ? anchorView.getHeight() - lp.topInset - lp.bottomInset
                    : anchorView.getHeight();
            spec += (int) (((float) anchorHeight) * anchor.offsetPercent / 100.0f);
        }

        if (view != anchorView) {
            bounds.top = spec;
            ((ViewGroup) view).offsetDescendantRectToMyCoords(anchorView, bounds);
            return bounds.top - lp.topInset;
        }

        return spec;
    }

    private static int RtlToLtr(View view, AnchorSpec anchor, MarginParams lp, int spec, View anchorView) {
        int anchorWidth = anchorView.getWidth();
        if (anchorView == view) {
            anchorWidth = anchorWidth - lp.leftInset - lp.rightInset;
        }
        // Mirrors the offset against the anchor's width, so offset 4 in a 180-wide anchor lands at
        // 176; padding and the percentage are then subtracted from that right-side origin.
        int position = anchorWidth - spec;
        if (anchor.includePadding) {
            if (anchor.offsetPercent == 0.0f) {
                position -= anchorView.getPaddingRight();
            } else if (anchor.offsetPercent == 100.0f) {
                position += anchorView.getPaddingLeft();
            }
        }
        if (anchor.offsetPercent != -1.0f) {
            int percentBase = anchorView.getWidth();
            if (anchorView == view) {
                percentBase = percentBase - lp.leftInset - lp.rightInset;
            }
            position -= (int) (((float) percentBase) * anchor.offsetPercent / 100.0f);
        }
        if (view == anchorView) {
            return position;
        }
        Rect bounds = tempRect;
        bounds.right = position;
        ((ViewGroup) view).offsetDescendantRectToMyCoords(anchorView, bounds);
        // Unlike the left-to-right path, the right inset is added here rather than subtracted.
        return bounds.right + lp.rightInset;
    }

}
