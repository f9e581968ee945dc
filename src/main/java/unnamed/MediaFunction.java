/*
 * Adapts two media3 calls to the Mapper interface, chosen by type. Type 0 passes the stored
 * AnalyticsCollector and the mapped Clock to ExoPlayer.Builder.o. Any other value applies the
 * stored FragmentedMp4Extractor's modifyTrack to the mapped Track.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;

public final class MediaFunction implements Mapper {

    public final int type;
    public final Object target;

    /**
     * target must match type, since apply casts it without checking.
     */
    public MediaFunction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                return ExoPlayer.Builder.o((AnalyticsCollector) target, (Clock) obj);
            default:
                return ((FragmentedMp4Extractor) target).modifyTrack((Track) obj);
        }
    }
}
