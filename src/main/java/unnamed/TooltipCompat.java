/*
 * Sets or clears a view's tooltip. From API 26 it defers to View.setTooltipText. Below that it
 * works through TooltipHandler: it drops a pending tooltip for this view, then either creates a
 * handler for non-empty text or hides this view's active tooltip and removes the long-click and
 * hover hooks.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class TooltipCompat {

    public static final class Api26Impl {
        public static void setTooltipText(View v, CharSequence tooltipText) {
            v.setTooltipText(tooltipText);
        }
    }

    public static void setTooltip(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltipText(view, tooltipText);
            return;
        }
        // A pending tooltip for this view is cleared first so it cannot appear with the old text.
        TooltipHandler pending = TooltipHandler.pending;
        if (pending != null && pending.anchor == view) {
            TooltipHandler.setPending(null);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one clears the tooltip.
        if (!TextUtils.isEmpty(tooltipText)) {
            new TooltipHandler(view, tooltipText);
            return;
        }
        TooltipHandler active = TooltipHandler.active;
        if (active != null && active.anchor == view) {
            active.hide();
        }
        // Clearing these removes the ways a tooltip is triggered below API 26.
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
    }
}
