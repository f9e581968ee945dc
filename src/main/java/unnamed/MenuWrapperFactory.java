/*
 * Wraps ExtendedMenuItem and ExtendedSubMenu objects in MenuItemWrapper and SubMenuWrapper. Each
 * original is cached with its one wrapper, so repeated calls return the same wrapper object. Menu
 * items and submenus of other types are returned as they are. Both caches are created on first
 * use.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapperFactory {
    public final Context context;
    /**
     * Maps each extended item to its wrapper; it stays null until the first extended item arrives.
     */
    public ArrayMapCache<ExtendedMenuItem, MenuItem> itemWrappers;
    public ArrayMapCache<ExtendedSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapperFactory(Context context) {
        this.context = context;
    }

    /**
     * Example: the first call with item A builds and stores wrapper W, and every later call with A
     * returns W.
     */
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof ExtendedMenuItem) {
            ExtendedMenuItem supportMenuItem = (ExtendedMenuItem) menuItem;
            // Created lazily, so a factory that never sees an extended item allocates no map.
            if (this.itemWrappers == null) {
                this.itemWrappers = new ArrayMapCache<>();
            }
            MenuItem menuItem2 = this.itemWrappers.getOrDefault(supportMenuItem, null);
            if (menuItem2 == null) {
                MenuItem menuItem3 = new MenuItemWrapper(this.context, supportMenuItem);
                this.itemWrappers.put(supportMenuItem, menuItem3);
                return menuItem3;
            }
            return menuItem2;
        }
        return menuItem;
    }

    /**
     * Same caching rule as wrapMenuItem, applied to submenus in a separate map.
     */
    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof ExtendedSubMenu) {
            ExtendedSubMenu supportSubMenu = (ExtendedSubMenu) subMenu;
            if (this.subMenuWrappers == null) {
                this.subMenuWrappers = new ArrayMapCache<>();
            }
            SubMenu subMenuWrapper = this.subMenuWrappers.getOrDefault(supportSubMenu, null);
            if (subMenuWrapper == null) {
                SubMenu subMenuWrapper2 = new SubMenuWrapper(this.context, supportSubMenu);
                this.subMenuWrappers.put(supportSubMenu, subMenuWrapper2);
                return subMenuWrapper2;
            }
            return subMenuWrapper;
        }
        return subMenu;
    }
}
