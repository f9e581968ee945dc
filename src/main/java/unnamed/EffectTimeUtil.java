/*
 * Returns the given time unchanged for any effect; no adjustment is made.
 */
package unnamed;

import androidx.media3.common.Effect;

public final class EffectTimeUtil {
    public static long adjustTime(Effect effect, long time) {
        return time;
    }
}
