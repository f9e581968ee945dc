/*
 * Retries a compare-and-swap on a reference field while the field still holds the expected node.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeCasHelper {

    public static boolean casReferenceFieldLoop(
            Unsafe unsafe,
            ReferenceHolder reference,
            long offset,
            ReferenceHolder.ReferenceNode expectedValue,
            ReferenceHolder.ReferenceNode newValue) {
        do {
            if (unsafe.compareAndSwapObject(reference, offset, expectedValue, newValue)) {
                return true;
            }
        } while (unsafe.getObject(reference, offset) == expectedValue);
        // Reached only after a read finds a value other than expectedValue.
        return false;
    }

}
