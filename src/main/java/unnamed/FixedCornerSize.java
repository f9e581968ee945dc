/*
 * Corner size provider that returns the stored size whatever bounds it is given, with value
 * equality on that size.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizeProvider {

    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        return size;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize that = (FixedCornerSize) o;
        return size == that.size;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of one boxed Float gives 31 + Float.hashCode(size).
        return Arrays.hashCode(new Object[]{size});
    }
}
