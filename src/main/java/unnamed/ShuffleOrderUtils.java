/*
 * Helpers that derive a shuffle order from an existing one.
 */
package unnamed;

import androidx.media3.exoplayer.source.ShuffleOrder;

public final class ShuffleOrderUtils {

    public static ShuffleOrder cloneWithFirstIndex(ShuffleOrder shuffleOrder, int numberOfValues, int firstIndex) {
        // The result is a cleared clone with numberOfValues entries inserted at index 0, whatever
        // the original length; firstIndex does not affect it.
        return shuffleOrder.cloneAndClear().cloneAndInsert(0, numberOfValues);
    }

    public static ShuffleOrder keep(ShuffleOrder shuffleOrder, int insertionIndex, int numberOfValues, int firstIndex) {
        // Returns the given order itself, unchanged.
        return shuffleOrder;
    }
}
