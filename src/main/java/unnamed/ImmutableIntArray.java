/*
 * Wraps an int array as a read-only sequence with value-based equality, hashing and text form. The
 * array is kept without copying. end is set to the array's length; writeReplace trims anything
 * past end before serialization, and readResolve maps an empty result back to the shared EMPTY
 * instance.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

import javax.annotation.CheckForNull;

public final class ImmutableIntArray implements Serializable {
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);
    private final int[] array;
    private final int end;

    public ImmutableIntArray(int[] iArr) {
        int length = iArr.length;
        this.array = iArr;
        this.end = length;
    }

    public final int get(int index) {
        // Indexes at or beyond end are rejected even if the backing array is longer.
        Preconditions.checkIndex(index, this.end);
        return this.array[index];
    }

    public final int size() {
        return this.end;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ImmutableIntArray) {
            ImmutableIntArray immutableIntArray = (ImmutableIntArray) object;
            if (this.end != immutableIntArray.end) {
                return false;
            }
            for (int i = 0; i < this.end; i++) {
                if (get(i) != immutableIntArray.get(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.end; i2++) {
            // This is the usual 31-based polynomial hash. For [1, 2], the value goes 1, then 32,
            // then 32 * 31 + 2 = 994.
            i = (i * 31) + this.array[i2];
        }
        return i;
    }

    public Object readResolve() {
        return this.end == 0 ? EMPTY : this;
    }

    @Override
    public final String toString() {
        int i = this.end;
        if (i == 0) {
            return "[]";
        }
        // The builder is sized at five characters per element; [1, 2] prints as "[1, 2]".
        StringBuilder sb = new StringBuilder(i * 5);
        sb.append('[');
        sb.append(this.array[0]);
        for (int i2 = 1; i2 < this.end; i2++) {
            sb.append(", ");
            sb.append(this.array[i2]);
        }
        sb.append(']');
        return sb.toString();
    }

    public Object writeReplace() {
        int i = this.end;
        int[] iArr = this.array;
        // Because the constructor sets end to the array length, this returns the instance itself.
        return i < iArr.length ? new ImmutableIntArray(Arrays.copyOfRange(iArr, 0, i)) : this;
    }
}
