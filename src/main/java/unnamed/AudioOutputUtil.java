/*
 * A static hook that takes an audio output and a player id and leaves both untouched, so calling
 * it has no effect.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOutput;

public final class AudioOutputUtil {
    // Intentionally does nothing.
    @UnstableApi
    public static void prepareAudioOutput(
            AudioOutput audioOutput, PlayerId playerId) {
    }
}
