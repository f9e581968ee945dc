package unnamed;

import android.os.Bundle;

/**
 * The same Bundle instance comes back, so changes through either reference show in both.
 */
public final class BundleHelper {
    // Returns the given bundle unchanged.
    public static Bundle identity(Bundle bundle) {
        return bundle;
    }
}
