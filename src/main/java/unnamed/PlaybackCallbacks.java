package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;

/**
 * Player events that ExoPlayerManager reports to the screen playing a stream. The screens name the
 * same event in different words; each wording forwards to the next, so ExoPlayerManager's
 * onBuffering, onReady and onBandwidthEstimate reach whichever one a screen overrides.
 */
public interface PlaybackCallbacks {
    void onEnded();

    void onIsPlayingChanged(boolean isPlaying);

    void onPlayerError(PlaybackException error);

    void onTracksChanged(Tracks tracks);

    default void onBuffering() {
        onBufferingStarted();
    }

    default void onBufferingStarted() {
        onLoading();
    }

    default void onLoading() {
    }

    default void onReady() {
        onPlaybackReady();
    }

    default void onPlaybackReady() {
        onPlaybackStarted();
    }

    default void onPlaybackStarted() {
    }

    default void onBandwidthEstimate(long bitrateEstimate) {
        onBandwidthChanged(bitrateEstimate);
    }

    default void onBandwidthChanged(long bitrateEstimate) {
    }

    default void onPlaybackPaused() {
    }

    default void onIdle() {
        onPlaybackIdle();
    }

    default void onPlaybackIdle() {
    }

    default void onPositionChanged(long positionMs) {
        onPlaybackPosition(positionMs);
    }

    default void onPlaybackPosition(long position) {
        onPlaybackPositionChanged(position);
    }

    default void onPlaybackPositionChanged(long position) {
    }
}
