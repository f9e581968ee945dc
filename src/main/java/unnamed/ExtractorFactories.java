/*
 * Pass-through helpers: each factory method hands back the factory it was given and ignores the
 * flag, int option or subtitle parser factory.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.extractor.text.SubtitleParser;

public final class ExtractorFactories {
    public static ChunkExtractor.Factory withFlagOption(ChunkExtractor.Factory factory, boolean flag) {
        return factory;
    }

    public static ChunkExtractor.Factory withIntOption(ChunkExtractor.Factory factory, int option) {
        return factory;
    }

    /**
     * Returns the given format unchanged; the factory argument is not read.
     */
    public static Format withFormat(ChunkExtractor.Factory factory, Format format) {
        return format;
    }

    public static ChunkExtractor.Factory withSubtitleParser(ChunkExtractor.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
        return factory;
    }
}
