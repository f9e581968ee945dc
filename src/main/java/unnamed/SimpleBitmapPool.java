/*
 * A bitmap store that keeps nothing. Each get allocates a new bitmap, put recycles the bitmap at
 * once, and clearing or trimming does nothing.
 */
package unnamed;

import android.graphics.Bitmap;

public class SimpleBitmapPool implements BitmapStore {

    @Override
    public final void clearMemory() {
    }

    @Override
    public final Bitmap getBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public final Bitmap getDirtyBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Callers must not use the bitmap after handing it back here.
        bitmap.recycle();
    }

    @Override
    public final void trimMemory(int i) {
    }
}
