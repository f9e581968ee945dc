/*
 * Adds manifest-declared format details to a stream format, or returns the stream format unchanged
 * when there is no manifest format.
 */
package unnamed;

import androidx.media3.common.Format;

public final class FormatMerger {

    public static Format mergeManifestFormat(Format format, Format format2) {
        return format2 != null ? format.withManifestFormatInfo(format2) : format;
    }
}
