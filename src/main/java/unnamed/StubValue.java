/*
 * equals returns false for non-StubValue objects and throws NullPointerException for any
 * StubValue, as hashCode and toString always do.
 */
package unnamed;

public final class StubValue {

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof StubValue) {
            ((StubValue)o).getClass();
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
