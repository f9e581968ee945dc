/*
 * Thread-local whose first get on each thread creates a new Random without an explicit seed.
 */
package unnamed;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new Random();
    }
}
