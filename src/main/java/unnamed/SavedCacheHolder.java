/*
 * Keeps a cache of saved view state keyed by string, rebuilt to suit the current mode.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;

public final class SavedCacheHolder {

    public int mode;

    public int maxSize;

    public BoundedCache<String, SparseArray<Parcelable>> cache;

    /**
     * Mode 2 needs a positive maxSize or it throws IllegalArgumentException, and it reuses the
     * cache if the cache already has that size. Modes 1 and 3 use a cache capped at
     * Integer.MAX_VALUE. Any other mode sets the cache to null.
     */
    public final void resizeCache() {
        int i = this.mode;
        if (i == 2) {
            int i2 = this.maxSize;
            if (i2 <= 0) {
                throw new IllegalArgumentException();
            }
            BoundedCache<String, SparseArray<Parcelable>> cache = this.cache;
            if (cache != null) {
                synchronized (cache) {
                    if (cache.maxSize == i2) {
                        return;
                    }
                }
            }
            this.cache = new BoundedCache<>(i2);
            return;
        }
        if (i == 3 || i == 1) {
            BoundedCache<String, SparseArray<Parcelable>> cache2 = this.cache;
            if (cache2 == null || cache2.maxSize() != Integer.MAX_VALUE) {
                this.cache = new BoundedCache<>(Integer.MAX_VALUE);
                return;
            }
            return;
        }
        this.cache = null;
    }
}
