/*
 * Each static method takes a listener, a window index and a media period id (plus the event's own
 * data) in the shape of a DrmSessionEventListener callback. Every body is empty, so the listener
 * argument is never invoked and passing an event through here drops it. Callers that need the
 * listener notified must call it directly.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.MediaSource;

/** No-op handlers for {@link DrmSessionEventListener} callbacks. */
public final class DrmEventNotifier {

  public static void onDrmKeysLoaded(
      DrmSessionEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      KeyRequestInfo info) {}

  public static void onDrmSessionAcquired(
      DrmSessionEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      int state) {}

  /**
   * Deprecated form of onDrmSessionAcquired without the state argument; it likewise does nothing.
   */
  @Deprecated
  public static void onDrmSessionAcquiredDeprecated(
      DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

  public static void onDrmKeysRestored(
      DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

  public static void onDrmKeysRemoved(
      DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

  public static void onDrmSessionManagerError(
      DrmSessionEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      Exception error) {}

  public static void onDrmSessionReleased(
      DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}
}
