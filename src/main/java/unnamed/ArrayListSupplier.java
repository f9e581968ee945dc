/*
 * Hands out a new ArrayList on each get call, presized to a capacity of two after the count passes
 * a non-negative check.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier<V> implements ValueSupplier, Serializable {
    private final int expectedValuesPerKey;

    public ArrayListSupplier() {
        int i = 2;
        Checks.checkNonNegative(i, "expectedValuesPerKey");
        this.expectedValuesPerKey = i;
    }

    @Override
    public final Object get() {
        return new ArrayList(this.expectedValuesPerKey);
    }
}
