package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Fit-centre bitmap transformation whose cache identity rests on a fixed class-name string. All
 * instances are interchangeable.
 */
public final class FitCenterTransformation extends BitmapTransformation { 
    /**
     * Encoded once with the shared charset so every digest update feeds the same bytes.
     */
    public static final byte[] FIT_CENTER_ID = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(DigestUpdatable.CHARSET);


    @Override public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(FIT_CENTER_ID);
    }


    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }
    /**
     * Any two instances are equal, so the constant hash code below keeps hashCode consistent with
     * equals.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof FitCenterTransformation;
    }
    @Override
    public final int hashCode() {
        return 1572326941;
    }


}
