/*
 * A shared no-op handle: a() always returns false, c() does nothing, and toString reports
 * NonDisposableHandle.
 */
package unnamed;

public final class EmptyDisposableHandle implements ro, ce {
    public static final EmptyDisposableHandle EMPTY = new EmptyDisposableHandle();

    @Override
    public final boolean a(Throwable cause) {
        return false;
    }

    @Override
    public final void c() {
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
