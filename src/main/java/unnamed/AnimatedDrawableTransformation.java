/*
 * Applies a bitmap transformation to an animated drawable by running it on the drawable's first
 * frame and handing both the wrapped transformation and the transformed frame to the frame loader.
 * The incoming resource is returned as the same object, so the drawable is altered in place. Cache
 * key, equality and hash all delegate to the wrapped transformation, so two wrappers around equal
 * transformations compare equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class AnimatedDrawableTransformation implements Transformation<AnimatedDrawable> {
    public final Transformation<Bitmap> wrapped;

    public AnimatedDrawableTransformation(Transformation<Bitmap> transformation) {
        Checks.checkNotNull(transformation, "Argument must not be null");
        this.wrapped = transformation;
    }

    @Override
    public final Resource<AnimatedDrawable> transform(Context context, Resource<AnimatedDrawable> resource, int i, int i2) {
        AnimatedDrawable animatedDrawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).a;
        Bitmap bmp = animatedDrawable.state.frameLoader.firstFrame;
        BitmapResource bitmapResource = new BitmapResource(bitmapPool, bmp);
        Resource<Bitmap> transformed = this.wrapped.transform(context, bitmapResource, i, i2);
        // The wrapper around the first frame is recycled only when a different resource came back;
        // otherwise transformed is that same resource and is still read below.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap bmp2 = transformed.get();
        animatedDrawable.state.frameLoader.setFrameTransformation(this.wrapped, bmp2);
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AnimatedDrawableTransformation) {
            AnimatedDrawableTransformation other = (AnimatedDrawableTransformation) obj;
            return this.wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
