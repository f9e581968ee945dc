/*
 * Contract for saving state into a Parcelable and restoring it without arguments.
 */
package unnamed;

import android.os.Parcelable;

public interface StateSaver {

    Parcelable saveState();

    void restoreState();
}
