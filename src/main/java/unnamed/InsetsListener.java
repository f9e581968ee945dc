/*
 * Callback that takes a view and a pa1 value and returns a pa1.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    pa1 onApplyWindowInsets(View view, pa1 insets);
}
