/*
 * Offers one static entry point per audio sink event. Every body is empty, so the listener and
 * event arguments are accepted but never used, and no state is kept.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

/** Empty handlers for {@link AudioSink.Listener} events. */
public final class AudioSinkListenerNotifier {

  public static void notifyEnabled(AudioSink.Listener listener) {}

  public static void notifyPositionDiscontinuity(AudioSink.Listener listener, int reason) {}

  public static void notifyError(AudioSink.Listener listener, Exception audioSinkError) {}

  public static void notifyAudioTrackInit(
      AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {}

  public static void notifyAudioTrackRelease(
      AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {}

  public static void notifySilenceSkipped(AudioSink.Listener listener) {}

  public static void notifyUnderrun(AudioSink.Listener listener) {}

  /**
   * bufferSizeMs is received like every other argument here and has no effect.
   */
  public static void notifyUnderrunThreshold(
      AudioSink.Listener listener, long bufferSizeMs) {}

  public static void notifySkipSilence(AudioSink.Listener listener) {}
}
