/*
 * Writes the Bitmap held by a Resource to a file, taking format and quality from the encode
 * options. When no format is set, bitmaps with alpha become PNG and the rest JPEG. When an
 * ArrayPool is present, the file stream is wrapped in an EncodeStream. Success is returned as a
 * boolean, and an IOException is not thrown to the caller.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapEncoder implements ResourceEncoder {
    /**
     * This option has no default, so a null lookup makes encode pick the format from the bitmap's
     * alpha.
     */
    public static final EncoderOption<Bitmap.CompressFormat> COMPRESSION_FORMAT = new EncoderOption<>("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, EncoderOption.DEFAULT_UPDATER);
    /**
     * Quality 90 is used unless the options set another value, and it is passed straight to
     * Bitmap.compress.
     */
    public static final EncoderOption<Integer> COMPRESSION_QUALITY = EncoderOption.of(Integer.valueOf(90), "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
    private static final String TAG = "BitmapEncoder";
    public final ArrayPool arrayPool;

    public BitmapEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean encode(Object obj, File file, EncodeOptions encodeOptions) {
        Bitmap.CompressFormat compressFormat;
        Resource resource = (Resource) obj;
        Bitmap bitmap = (Bitmap) resource.get();
        Bitmap.CompressFormat compressFormat2 = encodeOptions.get(COMPRESSION_FORMAT);
        if (compressFormat2 == null) {
            compressFormat = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        } else {
            compressFormat = compressFormat2;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        int i = Constants.DEFAULT_INDEX;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int intValue = encodeOptions.get(COMPRESSION_QUALITY).intValue();
        boolean z = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            if (this.arrayPool != null) {
                outputStream = new EncodeStream(outputStream, this.arrayPool);
            }
            bitmap.compress(compressFormat, intValue, outputStream);
            // Closing inside the try means a failed flush or close leaves the result false,
            // because z is set only after this succeeds.
            outputStream.close();
            z = true;
        } catch (IOException e) {
            // Writing failed; the result stays false.
        } finally {
            // The stream is closed on both paths, even when compress or the first close throws.
            // Errors here are ignored because the result is already decided.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
        }
        if (Log.isLoggable(TAG, 2)) {
            Objects.toString(compressFormat);
            CharArrayUtils.getBitmapByteSize(bitmap);
            SystemClock.elapsedRealtimeNanos();
            Objects.toString(encodeOptions.get(COMPRESSION_FORMAT));
            bitmap.hasAlpha();
        }
        return z;
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(EncodeOptions encodeOptions) {
        // The strategy is TRANSFORMED for any options.
        return EncodeStrategy.TRANSFORMED;
    }
}
