/*
 * Wraps three media3 metadata predicates in one callback type and picks one by the kind fixed at
 * construction: 0 tests an internal ID3 frame, 1 a text information frame, and any other value an
 * MP4 metadata entry. The argument is cast to the type the chosen predicate takes, so an object of
 * another type throws ClassCastException.
 */
package unnamed;

import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.extractor.GaplessInfoHolder;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;

public final class MetadataFilter implements PreloadCallback {
    public final int kind;

    @Override
    public final boolean apply(Object obj) {
        int i = this.kind;
        Object entry = obj;
        switch (i) {
            case 0:
                return GaplessInfoHolder.b((InternalFrame) entry);
            case 1:
                return Mp3Extractor.a((TextInformationFrame) entry);
            default:
                return Mp4Extractor.e((MdtaMetadataEntry) entry);
        }
    }

    public MetadataFilter(int kind) {
        this.kind = kind;
    }
}
