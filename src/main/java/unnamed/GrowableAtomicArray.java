/*
 * Array of atomic slots that grows on demand. Reads beyond the current length return null, and set
 * replaces the backing array with a larger copy when the index is out of range.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray<T> {

    /**
     * Volatile so readers see a replaced array; the old elements are copied into the new array
     * before it is assigned here.
     */
    private volatile AtomicReferenceArray<T> array;

    public GrowableAtomicArray(int initialSize) {
        this.array = new AtomicReferenceArray<>(initialSize);
    }

    public final int length() {
        return this.array.length();
    }

    public final T getOrNull(int index) {
        AtomicReferenceArray<T> currentArray = this.array;
        if (index < currentArray.length()) {
            return currentArray.get(index);
        }
        return null;
    }

    public final void set(int index, TaskScheduler.Task element) {
        AtomicReferenceArray<T> currentArray = this.array;
        int oldSize = currentArray.length();

        if (index < oldSize) {
            currentArray.set(index, (T) element);
        } else {
            // Grows to the larger of index+1 and twice the old size. With an old size of 4, index
            // 5 gives 8 and index 12 gives 13; an old size of 0 always gives index+1.
            int newSize = index + 1;
            int doubledSize = oldSize * 2;
            int finalSize = newSize < doubledSize ? doubledSize : newSize;

            AtomicReferenceArray<T> newArray = new AtomicReferenceArray<>(finalSize);
            for (int i = 0; i < oldSize; i++) {
                newArray.set(i, currentArray.get(i));
            }

            newArray.set(index, (T) element);
            this.array = newArray;
        }
    }
}
