/*
 * Gives each calling thread its own Random, which RandomThreadLocal creates on that thread's first
 * call to getRandom.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends PlatformRandomBase {

    public final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public final Random getRandom() {
        Object value = this.randomHolder.get();
        return (Random) value;
    }
}
