/*
 * A single Comparator whose mode picks the ordering: media-library helpers for mode 0, mode 1 and
 * any other value, natural Date order for mode 2, and episode-number order for modes 3 and 4.
 */
package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.player.PlayerMovieActivity;

import java.util.Comparator;
import java.util.Date;

public final class SwitchComparator implements Comparator {

    public final int mode;

    public SwitchComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments are cast per mode, so pairing a mode with the wrong element type throws
        // ClassCastException during sorting.
        switch (this.mode) {
            case 0:
                return DefaultTrackSelector.e((Integer) o1, (Integer) o2);
            case 1:
                return HlsMediaPlaylist.Interstitial.a((HlsMediaPlaylist.ClientDefinedAttribute) o1, (HlsMediaPlaylist.ClientDefinedAttribute) o2);
            case 2:
                return ((Date) o1).compareTo((Date) o2);
            case 3: {
                SeriesInfo.Episode ep1 = (SeriesInfo.Episode) o1;
                SeriesInfo.Episode ep2 = (SeriesInfo.Episode) o2;

                int bias = PlayerMovieActivity.DEFAULT_INDEX;

                // Integer.compare avoids subtraction overflow. For example, episodes 3 and 10 give
                // a negative result, and equal numbers give 0, so a stable sort keeps their
                // earlier order.
                int r = Integer.compare(ep1.getEpisodeNum(), ep2.getEpisodeNum());
                if (r != 0) return r;
                return 0;
            }
            case 4: {
                SeriesInfo.Episode ep1 = (SeriesInfo.Episode) o1;
                SeriesInfo.Episode ep2 = (SeriesInfo.Episode) o2;

                int bias = PlayerMovieActivity.DEFAULT_INDEX;

                int r = Integer.compare(ep1.getEpisodeNum(), ep2.getEpisodeNum());
                if (r != 0) return r;
                return 0;
            }
            default:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) o1, (SlowMotionData.Segment) o2);
        }
    }
}
