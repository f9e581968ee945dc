/*
 * Forwards touches that land outside a dialog's content area to the dialog as outside events. The
 * content bounds are the content view's frame shifted by the given dialog offset. A touch inside
 * returns false, so the view handles it normally.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchOutsideListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogTouchOutsideListener(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        left = dialogBounds.left;
        top = dialogBounds.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        View decorView = v.findViewById(android.R.id.content);
        // Example: offset left 40, content left 10 and width 200 gives an x range of 50 to 250.
        int lx = this.left + decorView.getLeft();
        int rx = lx + decorView.getWidth();
        int ty = this.top + decorView.getTop();
        int by = ty + decorView.getHeight();
        RectF rectF = new RectF(lx, ty, rx, by);
        if (rectF.contains(event.getX(), event.getY())) {
            return false;
        }
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        // ACTION_UP (1) is turned into ACTION_OUTSIDE (4) on the copy.
        if (event.getAction() == 1) {
            cancelEvent.setAction(4);
        }
        // Below API 28 the copy is instead made an ACTION_DOWN placed one pixel past the scaled
        // window touch slop at negative coordinates, beyond the window's top-left edge.
        if (Build.VERSION.SDK_INT < 28) {
            cancelEvent.setAction(0);
            cancelEvent.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
        }
        v.performClick();
        // Returns whether the dialog consumed the synthetic event.
        return this.dialog.onTouchEvent(cancelEvent);
    }
}
