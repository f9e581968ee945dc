/*
 * Builds SimpleBasePlayer position suppliers that either stay fixed or advance with elapsed real
 * time.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

public final class PositionSuppliers {
    static {
        SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
    }

    public static SimpleBasePlayer.PositionSupplier extrapolatedPosition(long currentPosition, float playbackSpeed) {
        // The start time is captured once, here. Each get adds elapsed time multiplied by the
        // speed, so a start of 1000 ms at speed 2.0 reads 2000 ms half a second later.
        long currentTime = SystemClock.elapsedRealtime();
        return () -> currentPosition + (long) (playbackSpeed * (float) (SystemClock.elapsedRealtime() - currentTime));
    }

    public static SimpleBasePlayer.PositionSupplier fixedPosition(long fixedPosition) {
        return () -> fixedPosition;
    }

    public static long identityPosition(long position) {
        return position;
    }
}
