/*
 * A single function object whose converterId picks one conversion. The cases cover media3 bundle
 * round-trips for cues, labels, subtitle configurations, stream keys, track groups and selection
 * overrides, plus extractor and track wrappers, and quoting a string for id 8. Any id outside 0 to
 * 11 falls through to the Tracks.Group case. The input must be of the type its id expects, or the
 * cast throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.Cue;
import androidx.media3.exoplayer.MediaExtractorCompatInternal;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

public final class BundleConverter implements fy {
    public final int converterId;
    public BundleConverter(int converterId) {
        this.converterId = converterId;
    }

    @Override
    public final Object apply(Object input) {
        int id = this.converterId;
        switch (id) {
            case 0:
                return BundledExtractorsAdapter.a((Extractor) input);
            case 1:
                return Cue.fromBundle((Bundle) input);
            case 2:
                return DefaultGainProvider.Builder.b((Pair) input);
            case 3:
                return ((DefaultTrackSelector.SelectionOverride) input).toBundle();
            case 4:
                return Label.fromBundle((Bundle) input);
            case 5:
                return MediaExtractorCompatInternal.a((Extractor) input);
            case 6:
                return ((StreamKey) input).toBundle();
            case 7:
                return MediaItem.SubtitleConfiguration.fromBundle((Bundle) input);
            case 8:
                // The string is scanned from its last char backwards. If every char passes
                // matcher.c and the string is not empty, it is returned unchanged.
                String str = (String) input;
                yd.a matcher = ld0.g;
                int length = str.length() - 1;
                boolean allMatch = true;
                while (true) {
                    if (length < 0) {
                        break;
                    } else if (!matcher.c(str.charAt(length))) {
                        allMatch = false;
                        break;
                    } else {
                        length--;
                    }
                }
                if (allMatch && !str.isEmpty()) {
                    return str;
                }
                // The 16 extra chars leave room for the quotes and a few escapes, so the builder
                // rarely has to grow.
                StringBuilder sb = new StringBuilder(str.length() + 16);
                sb.append('\"');
                for (int i = 0; i < str.length(); i++) {
                    char charAt = str.charAt(i);
                    // Carriage return, backslash and double quote each get a backslash before
                    // them. For example a"b becomes "a\"b", and an empty string becomes two quote
                    // marks.
                    if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
                        sb.append('\\');
                    }
                    sb.append(charAt);
                }
                sb.append('\"');
                return sb.toString();
            case 9:
                return Mp4Extractor.a((Track) input);
            case 10:
                return ((TrackGroup) input).toBundle();
            case 11:
                return ((TrackSelectionOverride) input).toBundle();
            default:
                return ((Tracks.Group) input).toBundle();
        }
    }
}
