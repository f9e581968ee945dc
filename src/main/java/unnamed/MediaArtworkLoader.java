package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;

/**
 * Loads artwork from a {@link MediaMetadata} using a {@link BitmapLoader} in the following priority
 * order:
 *
 * <ol>
 *   <li>{@link MediaMetadata#artworkData} if present.
 *   <li>{@link MediaMetadata#artworkUri} if present.
 * </ol>
 *
 * <p>Returns null if neither is present.
 */
public final class MediaArtworkLoader {

  public static ListenableFuture loadArtwork(BitmapLoader bitmapLoader, MediaMetadata mediaMetadata) {
    byte[] artworkData = mediaMetadata.artworkData;
    // Inline data wins even when artworkUri is also set. An empty array still goes to
    // decodeBitmap.
    if (artworkData != null) {
      return bitmapLoader.decodeBitmap(artworkData);
    }
    Uri uri = mediaMetadata.artworkUri;
    if (uri != null) {
      return bitmapLoader.loadBitmap(uri);
    }
    // Returns null rather than a failed future, so callers must check before use.
    return null;
  }

}
