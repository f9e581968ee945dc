/*
 * Static one-call wrappers around newer Android platform APIs: MediaParser parameters and reading,
 * route discovery preferences, window inset animation bounds and process exit reasons, so callers
 * reach those classes only through these methods.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.media.MediaParser;
import android.media.RouteDiscoveryPreference;
import android.view.WindowInsetsAnimation;

import java.io.IOException;
import java.util.List;

public final class PlatformApiCalls {
    /**
     * MediaParser parameters are set by their string keys; the boolean ones in this class only
     * ever pass true.
     */
    public static void overrideInBandCaptionDeclarations(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", true);
    }

    public static void includeSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.includeSupplementalData", true);
    }

    public static void eagerlyExposeTrackType(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", true);
    }

    public static void setTsModeHls(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.mode", "hls");
    }

    public static MediaParser.InputReader asInputReader(Object obj) {
        // A plain cast: an object that is not an InputReader throws ClassCastException.
        return (MediaParser.InputReader) obj;
    }

    public static RouteDiscoveryPreference.Builder newRouteDiscoveryPreferenceBuilder(FeatureList preferredFeatures) {
        // activeScan is false, so discovery for the given features is passive.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static void disableCuesSeeking(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.matroska.disableCuesSeeking", true);
    }

    public static void exposeCaptionFormats(MediaParser mediaParser, FormatList captionFormats) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", captionFormats);
    }

    public static void advance(MediaParser mediaParser, MediaParser.SeekableInputReader seekableInputReader) throws IOException {
        // Makes one step of parsing progress from the reader; an IOException from reading
        // propagates to the caller.
        mediaParser.advance(seekableInputReader);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // A null package means the caller's own package, and pid 0 with maxNum 0 asks for the exit
        // reasons of every process with no limit on count.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
