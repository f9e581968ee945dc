/*
 * Decodes an ImageDecoder.Source into a Bitmap whose size comes from a DecodeSizeListener built
 * from the requested width, height and options. The bitmap is wrapped in a PooledBitmapResource
 * tied to this decoder's SimpleBitmapPool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapImageDecoder implements ImageResourceDecoder {
    public final SimpleBitmapPool resourceFactory = new SimpleBitmapPool();

    @Override
    public final boolean handles(Object source, LoadOptions options) {
        // Every source that passes checkSource is reported as handled.
        SourceChecks.checkSource(source);
        return true;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, LoadOptions options) throws IOException {
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    public final PooledBitmapResource decodeSource(ImageDecoder.Source source, int width, int height, LoadOptions options) throws IOException {
        // An unreadable source makes decodeBitmap throw IOException, which propagates out through
        // decode.
        Bitmap decoded = ImageDecoder.decodeBitmap(source, new DecodeSizeListener(width, height, options));
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            decoded.getWidth();
            decoded.getHeight();
        }
        PooledBitmapResource resource = new PooledBitmapResource(this.resourceFactory, decoded);
        return resource;
    }
}
