/*
 * Creates a WindowInsets.Builder that starts from the given insets.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static WindowInsets.Builder newBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
