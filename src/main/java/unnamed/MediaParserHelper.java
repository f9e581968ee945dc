/*
 * Static wrappers around android.media.MediaParser (API 30 and up). Most of them set a parser
 * parameter under a fixed string key; the others are a read helper, a cast and two empty methods.
 */
package unnamed;

import android.media.MediaParser;
import android.media.MediaRouter2;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

public final class MediaParserHelper {
    public static void overrideInBandCaptionDeclarations(MediaParser mediaParser, Boolean bool) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", bool);
    }

    public static void exposeDummySeekMap(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.exposeDummySeekMap", Boolean.TRUE);
    }

    public static void doNothing() {
    }

    public static void ignoreAacStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", Boolean.TRUE);
    }

    public static void ignoreAvcStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", Boolean.TRUE);
    }

    public static void ignore() {
    }

    /**
     * The list itself is passed as the parameter value; it is not copied here.
     */
    public static void exposeCaptionFormats(MediaParser mediaParser, ArrayList arrayList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", arrayList);
    }

    public static void setParameter(MediaParser mediaParser, String str, Object obj) {
        mediaParser.setParameter(str, obj);
    }

    /**
     * Reads up to i2 bytes into bArr at offset i and returns the reader's count. An IOException is
     * rethrown as UncheckedIOException, so callers need not declare it.
     */
    public static int readInput(MediaParser.InputReader inputReader, byte[] bArr, int i, int i2) {
        try {
            return inputReader.read(bArr, i, i2);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void ignoreTimestampOffset(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", Boolean.TRUE);
    }

    /**
     * This is an unchecked cast; an object that is not a RouteCallback throws ClassCastException.
     */
    public static MediaRouter2.RouteCallback asRouteCallback(Object obj) {
        return (MediaRouter2.RouteCallback) obj;
    }
}
