/*
 * Maps a channel count to an AudioTrack channel configuration through Media3's Util; the provider
 * argument is not used in the mapping.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class AudioTrackChannels {
  public static int audioTrackChannelConfig(
      DefaultAudioSink.AudioTrackProvider provider, int channelCount) {
    return Util.getAudioTrackChannelConfig(channelCount);
  }
}
