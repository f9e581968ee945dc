/*
 * A source that hands out a Bitmap on request, with an empty nested marker interface.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapSource {
    interface Marker {

    }
    
    Bitmap getBitmap();
    
}
