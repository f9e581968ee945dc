/*
 * A static hook that takes a binary-search timestamp seeker and has no effect.
 */
package unnamed;

import androidx.media3.extractor.BinarySearchSeeker;

public final class SeekerUtil {
    // Intentionally does nothing.
    public static void prepareSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
    }
}
