/*
 * Adapts a CompatSubMenu to the platform SubMenu interface. Each header and icon setter forwards
 * to the delegate and returns this wrapper, so chained calls stay on the wrapper instead of
 * reaching the delegate. getItem wraps the delegate's item through the inherited wrapMenuItem. The
 * same delegate is also handed to MenuWrapper, which serves the general Menu calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/** Submenu wrapper. */
public final class SubMenuWrapper extends MenuWrapper implements SubMenu {
    /**
     * Kept as its CompatSubMenu type so the submenu-only calls need no cast.
     */
    public final CompatSubMenu delegate;

    public SubMenuWrapper(Context ctx, CompatSubMenu delegate) {
        super(ctx, delegate);
        this.delegate = delegate;
    }

    @Override public final SubMenu setHeaderTitle(int resId) { delegate.setHeaderTitle(resId); return this; }
    @Override public final SubMenu setHeaderTitle(CharSequence title) { delegate.setHeaderTitle(title); return this; }
    @Override public final SubMenu setHeaderIcon(int resId) { delegate.setHeaderIcon(resId); return this; }
    @Override public final SubMenu setHeaderIcon(Drawable icon) { delegate.setHeaderIcon(icon); return this; }
    @Override public final SubMenu setHeaderView(View view) { delegate.setHeaderView(view); return this; }
    @Override public final void clearHeader() { delegate.clearHeader(); }
    @Override public final SubMenu setIcon(int resId) { delegate.setIcon(resId); return this; }
    @Override public final SubMenu setIcon(Drawable icon) { delegate.setIcon(icon); return this; }
    @Override public final MenuItem getItem() { return wrapMenuItem(delegate.getItem()); }
}
