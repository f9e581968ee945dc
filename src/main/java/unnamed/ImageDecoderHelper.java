/*
 * Static pass-throughs to a media3 ImageDecoder for taking output buffers and queueing input
 * buffers, with the buffers typed as Object.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.image.ImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;

public final class ImageDecoderHelper {

  public static Object takeOutputBuffer(ImageDecoder imageDecoder) throws ImageDecoderException {
    return imageDecoder.dequeueOutputBuffer();
  }

  public static void submitInputBuffer(ImageDecoder imageDecoder, Object inputBuffer)
      throws ImageDecoderException {
    // The caller must pass a DecoderInputBuffer; anything else fails the cast.
    imageDecoder.queueInputBuffer((DecoderInputBuffer) inputBuffer);
  }
}
