/*
 * Compare-and-set on an object field through Unsafe. A failed swap is retried while the field
 * still holds the expected reference, so a spurious failure does not return false, and false is
 * returned once the field holds a different value.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeCas {
    public static boolean compareAndSetField(Unsafe unsafe, ReferenceHolder target, long offset, Object expect, Object update) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expect, update)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expect);
        return false;
    }
}
