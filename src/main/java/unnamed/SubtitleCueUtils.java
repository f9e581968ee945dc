package unnamed;

import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class SubtitleCueUtils {

    /**
     * @param textOutput the text output that would receive the cues
     * @param cues       the list of subtitle cues (never inspected)
     */
    @Deprecated
    public static void onCues(TextOutput textOutput, List cues) {
        // Intentionally empty.
    }
}
