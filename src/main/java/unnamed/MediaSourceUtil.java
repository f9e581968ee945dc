/*
 * Static helpers over MediaSource. prepareSource forwards to the three-argument prepareSource,
 * while the other helpers ignore their arguments and return fixed answers: no media-item update,
 * single window, no initial timeline.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceUtil {
    @Deprecated
    @UnstableApi
    public static void prepareSource(MediaSource mediaSource, MediaSource.MediaSourceCaller caller, TransferListener listener) {
        // PlayerId.UNSET fills the player argument, because this form takes no player id from its
        // callers.
        mediaSource.prepareSource(caller, listener, PlayerId.UNSET);
    }
    
    @UnstableApi
    public static boolean canUpdateMediaItem(MediaSource ms, MediaItem mi) { return false; }
    
    @UnstableApi
    public static void updateMediaItem(MediaSource ms, MediaItem mi) { }
    
    @UnstableApi
    public static boolean isSingleWindow(MediaSource ms) { return true; }
    
    /**
     * Callers always get null, so they must cope with having no initial timeline.
     */
    @UnstableApi
    public static Timeline getInitialTimeline(MediaSource ms) { return null; }
}
