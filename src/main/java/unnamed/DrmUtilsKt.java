/*
 * Media DRM helpers. getSessionIds and closeSession throw UnsupportedOperationException for any
 * input, and setPlayerId ignores all of its arguments.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

import java.util.List;

public final class DrmUtilsKt {
    public static List getSessionIds(ExoMediaDrm exoMediaDrm) {
        throw new UnsupportedOperationException();
    }

    public static void closeSession(ExoMediaDrm exoMediaDrm, byte[] bArr) {
        throw new UnsupportedOperationException();
    }

    public static void setPlayerId(ExoMediaDrm exoMediaDrm, byte[] bArr, PlayerId playerId) {
    }
}
