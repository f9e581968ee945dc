/*
 * Joins ExtendedMenu with Android's SubMenu into one type, adding no members.
 */
package unnamed;

import android.view.SubMenu;

public interface ExtendedSubMenu extends ExtendedMenu, SubMenu {
    
}
