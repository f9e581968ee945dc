/*
 * Reports whether ad playback applies to an ads loader, media source and timeline; this
 * implementation always returns false, whatever arguments it gets.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public final class AdsSupport {
    @UnstableApi
    public static boolean hasAdPlayback(AdsLoader adsLoader, AdsMediaSource mediaSource, Timeline timeline) {
        return false;
    }
}
