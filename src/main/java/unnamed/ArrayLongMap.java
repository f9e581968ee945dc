/*
 * Maps long keys to values in two parallel arrays whose first size slots stay sorted by key, so
 * get and insert find keys by binary search. A slot holding DELETED counts as absent. compact
 * squeezes such slots out, and size, valueAt and toString compact first when garbageCollectPending
 * is set. put appends keys larger than the last one and sends the rest to insert, and both grow
 * the arrays the same way.
 */
package unnamed;

/**
 * SparseArray mapping longs to Objects. Unlike a normal array of Objects, there can be gaps in the indices.
 */
public final class ArrayLongMap<E> implements Cloneable {
    /**
     * Compared by reference, so only this exact instance marks a slot as removed.
     */
    public static final Object DELETED = new Object();

    /**
     * While true, slots below size may hold DELETED, so readers that need dense indices compact
     * first.
     */
    public boolean garbageCollectPending;
    public long[] keys;
    public int size;
    public Object[] values;

    /**
     * Takes the first (1 << i) - 12 that reaches 80 and divides it by 8: i = 7 gives 116, so both
     * arrays start with 14 slots.
     */
    public ArrayLongMap() {
        // Rounds the initial byte size up to an ideal allocation size.
        int i = 4;
        int capacity;
        while (true) {
            capacity = 80;
            if (i >= 32) {
                break;
            }
            capacity = (1 << i) - 12;
            if (80 <= capacity) {
                break;
            }
            i++;
        }
        int i2 = capacity / 8;
        this.garbageCollectPending = false;
        this.keys = new long[i2];
        this.values = new Object[i2];
    }

    public final void put(long j, Long l) {
        int i = this.size;
        // A key not above the current last key, equal ones included, goes through insert so that
        // order and uniqueness hold.
        if (i != 0 && j <= this.keys[i - 1]) {
            insert(j, (E) l);
            return;
        }
        if (this.garbageCollectPending && this.size >= this.keys.length) {
            compact();
        }
        int i2 = this.size;
        if (i2 >= this.keys.length) {
            // The new length is (size + 1) * 8 rounded up to the next (1 << k) - 12, then divided
            // by 8: with 14 entries, 120 rounds up to 244, giving 30 slots.
            int capacity = (i2 + 1) * 8;
            for (int i3 = 4; i3 < 32; i3++) {
                int ideal = (1 << i3) - 12;
                if (capacity <= ideal) {
                    capacity = ideal;
                    break;
                }
            }
            int i4 = capacity / 8;
            long[] jArr = new long[i4];
            Object[] objArr = new Object[i4];
            long[] jArr2 = this.keys;
            System.arraycopy(jArr2, 0, jArr, 0, jArr2.length);
            Object[] objArr2 = this.values;
            System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
            this.keys = jArr;
            this.values = objArr;
        }
        this.keys[i2] = j;
        this.values[i2] = l;
        this.size = i2 + 1;
    }

    /**
     * Nulls the value slots so they can be collected; keys and array lengths are left as they are.
     */
    public final void clear() {
        int i = this.size;
        Object[] values = this.values;
        for (int i2 = 0; i2 < i; i2++) {
            values[i2] = null;
        }
        this.size = 0;
        this.garbageCollectPending = false;
    }

    @Override
    public final ArrayLongMap<E> clone() {
        try {
            ArrayLongMap<E> clone = (ArrayLongMap<E>) super.clone();
            // Copying both arrays keeps structural changes apart, but the stored values are shared
            // by both maps.
            clone.keys = (long[]) this.keys.clone();
            clone.values = (Object[]) this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Moves each non-DELETED entry down to the next free index in order and nulls the slot it
     * left: values [a, DELETED, b] become [a, b, null] with size 2.
     */
    public final void compact() {
        int i = this.size;
        long[] jArr = this.keys;
        Object[] objArr = this.values;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    jArr[i2] = jArr[i3];
                    objArr[i2] = obj;
                    objArr[i3] = null;
                }
                i2++;
            }
        }
        this.garbageCollectPending = false;
        this.size = i2;
    }

    public final Object get(long key, Long default_value) {
        int binarySearch = CollectionHelpers.binarySearch(this.keys, this.size, key);
        if (binarySearch >= 0) {
            Object obj = this.values[binarySearch];
            if (obj != DELETED) {
                return obj;
            }
        }
        return default_value;
    }

    public final void insert(long j, E e) {
        int binarySearch = CollectionHelpers.binarySearch(this.keys, this.size, j);
        if (binarySearch >= 0) {
            this.values[binarySearch] = e;
            return;
        }
        // A miss returns the bitwise complement of the insertion point: keys [10, 30] searched for
        // 20 give ~1, so i = 1.
        int i = binarySearch ^ -1;
        int i2 = this.size;
        if (i >= i2 || this.values[i] != DELETED) {
            if (this.garbageCollectPending && i2 >= this.keys.length) {
                compact();
                // Compaction shifts entries down, so the insertion point has to be searched again.
                i = CollectionHelpers.binarySearch(this.keys, this.size, j) ^ -1;
            }
            int i3 = this.size;
            if (i3 >= this.keys.length) {
                int capacity = (i3 + 1) * 8;
                for (int i4 = 4; i4 < 32; i4++) {
                    int ideal = (1 << i4) - 12;
                    if (capacity <= ideal) {
                        capacity = ideal;
                        break;
                    }
                }
                int i5 = capacity / 8;
                long[] jArr = new long[i5];
                Object[] objArr = new Object[i5];
                long[] jArr2 = this.keys;
                System.arraycopy(jArr2, 0, jArr, 0, jArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = jArr;
                this.values = objArr;
            }
            // Opens slot i by shifting the tail right: for keys [10, 30] and i = 1, 30 moves to
            // index 2.
            int i6 = this.size - i;
            if (i6 != 0) {
                long[] jArr3 = this.keys;
                int i7 = i + 1;
                System.arraycopy(jArr3, i, jArr3, i7, i6);
                Object[] objArr3 = this.values;
                System.arraycopy(objArr3, i, objArr3, i7, this.size - i);
            }
            this.keys[i] = j;
            this.values[i] = e;
            this.size++;
            return;
        }
        // The DELETED slot at the insertion point holds a larger key and follows a smaller one, so
        // j takes it in place without shifting or growing.
        this.keys[i] = j;
        this.values[i] = e;
    }

    public final int size() {
        if (this.garbageCollectPending) {
            compact();
        }
        return this.size;
    }

    /**
     * Index i counts only live entries because pending deletions are compacted first.
     */
    public final E valueAt(int i) {
        if (this.garbageCollectPending) {
            compact();
        }
        return (E) this.values[i];
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sbAppend = new StringBuilder(this.size * 28);
        sbAppend.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sbAppend.append(", ");
            }
            if (this.garbageCollectPending) {
                compact();
            }
            sbAppend.append(this.keys[i]);
            sbAppend.append('=');
            Object objValueAt = valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing.
            if (objValueAt != this) {
                sbAppend.append(objValueAt);
            } else {
                sbAppend.append("(this Map)");
            }
        }
        sbAppend.append('}');
        return sbAppend.toString();
    }
}
