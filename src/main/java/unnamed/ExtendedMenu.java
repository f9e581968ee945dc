/*
 * Extends the platform Menu interface without adding any members.
 */
package unnamed;

import android.view.Menu;

public interface ExtendedMenu extends Menu {}
