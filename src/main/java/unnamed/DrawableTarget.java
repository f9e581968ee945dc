/*
 * Base target holding a request, with empty load-started and load-cleared hooks for subclasses.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableTarget {
    public Request holder;

    public void onLoadStarted(Drawable resource) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
