/*
 * Accepts the arguments of four ad events (tap, playback-state change, load error, click) and
 * discards them: no method reads its arguments or calls the listener, so every call returns at
 * once.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

/**
 * No-op handlers for {@link AdsLoader.EventListener} callbacks.
 */
public final class AdsEventDispatch {

    public static void onAdTapped(AdsLoader.EventListener listener) {
    }

    public static void onAdPlaybackState(AdsLoader.EventListener listener,
                                         AdPlaybackState state) {
    }

    /**
     * The load error and its DataSpec go nowhere.
     */
    public static void onAdLoadError(AdsLoader.EventListener listener,
                                     AdsMediaSource.AdLoadException error,
                                     DataSpec dataSpec) {
    }

    public static void onAdClicked(AdsLoader.EventListener listener) {
    }
}
