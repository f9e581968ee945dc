/*
 * Callback contract for a view's lifecycle: ready with the view, cleared, and destroyed.
 */
package unnamed;

import android.view.View;

public interface ViewStateListener {
    void onViewDestroyed();

    void onViewReady(View view);

    void onViewCleared();
}
