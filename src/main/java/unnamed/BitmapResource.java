/*
 * Wraps a non-null Bitmap together with a ga instance and exposes both through the op0 and t40
 * interfaces. The size comes from f61.c, and release passes the bitmap to that instance's d.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResource implements op0, t40 {
    public final Bitmap bitmap;
    public final ga bitmapPool;
    public BitmapResource(ga pool, Bitmap bitmap) {
        vc0.n(bitmap, "Bitmap must not be null");
        this.bitmap = bitmap;
        vc0.n(pool, "BitmapPool must not be null");
        this.bitmapPool = pool;
    }

    /**
     * A null bitmap yields null here, instead of reaching the constructor's checks.
     */
    public static BitmapResource create(ga pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(pool, bitmap);
    }

    @Override
    public final void a() {
        this.bitmapPool.d(this.bitmap);
    }

    @Override
    public final int c() {
        return f61.c(this.bitmap);
    }

    @Override
    public final Class<Bitmap> d() {
        return Bitmap.class;
    }

    @Override
    public final Object get() {
        return this.bitmap;
    }

    @Override
    public final void initialize() {
        // prepareToDraw asks the platform to prepare the bitmap before its first draw.
        this.bitmap.prepareToDraw();
    }
}
