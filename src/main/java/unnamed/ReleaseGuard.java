/*
 * Abstract base with one nested variant that holds a volatile released flag. checkNotReleased
 * throws IllegalStateException once that flag is true, and the volatile flag lets a write on one
 * thread be seen by checks on another.
 */
package unnamed;

/** Release state guard. */
public abstract class ReleaseGuard {

    public static final class Released extends ReleaseGuard {

            public volatile boolean released;

            public final void checkNotReleased() {
                if (released) {
                    throw new IllegalStateException("Already released");
                }
            }
        }
}
