/*
 * Models a position between values of a Comparable type, used as a range endpoint. A BelowValue
 * sits just under its endpoint and an AboveValue just over it, while the BelowAll and AboveAll
 * singletons lie beyond every value. compareTo orders cuts by endpoint first and puts below before
 * above on a tie, and equals follows that ordering. The describe methods write the bracket form of
 * a lower or upper bound.
 */
package unnamed;

import java.io.Serializable;

import javax.annotation.CheckForNull;

public abstract class Cut<C extends Comparable> implements Comparable<Cut<C>>, Serializable {
    private static final long serialVersionUID = 0;
    /**
     * Unused by BelowAll and AboveAll, which are built with an empty string and throw from
     * getEndpoint instead.
     */
    final C endpoint;

    public abstract void describeLowerBound(StringBuilder sb);

    public abstract void describeUpperBound(StringBuilder sb);

    @Override
    public abstract int hashCode();

    public abstract boolean isAbove(C c);

    public Cut(C c) {
        this.endpoint = c;
    }

    /**
     * The two singletons are checked by identity before endpoints are read, because their
     * endpoints are placeholders that are not compared.
     */
    @Override
    public int compareTo(Cut<C> cut) {
        if (cut == BelowAll.BELOW_ALL) {
            return 1;
        }
        if (cut == AboveAll.ABOVE_ALL) {
            return -1;
        }
        C endpoint = this.endpoint;
        C otherEndpoint = cut.endpoint;
        Range<Comparable> all = Range.ALL;
        int compare = endpoint.compareTo(otherEndpoint);
        if (compare != 0) {
            return compare;
        }
        // On equal endpoints a below cut sorts first: BelowValue(5) against AboveValue(5) gives
        // Boolean.compare(false, true) = -1.
        return Boolean.compare(this instanceof AboveValue, cut instanceof AboveValue);
    }

    public C getEndpoint() {
        return this.endpoint;
    }

    /**
     * Equality means compareTo returns 0. Endpoints of incompatible types can throw
     * ClassCastException from compareTo, and that case reports not equal.
     */
    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (!(obj instanceof Cut)) {
            return false;
        }
        try {
            if (compareTo((Cut) obj) == 0) {
                return true;
            }
            return false;
        } catch (ClassCastException unused) {
            return false;
        }
    }

    /**
     * The cut just below its endpoint, so the endpoint itself lies inside a range that starts here
     * and outside one that ends here.
     */
    public static final class BelowValue<C extends Comparable> extends Cut<C> {
        private static final long serialVersionUID = 0;

        public BelowValue(C c) {
            super(c);
        }

        /**
         * Writes "[5" as a lower bound and "5)" as an upper bound for endpoint 5.
         */
        @Override
        public final void describeLowerBound(StringBuilder sb) {
            sb.append('[');
            sb.append(this.endpoint);
        }

        @Override
        public final void describeUpperBound(StringBuilder sb) {
            sb.append(this.endpoint);
            sb.append(')');
        }

        /**
         * True when the endpoint is at or below c: for BelowValue(5), c = 5 gives true and c = 4
         * gives false.
         */
        @Override
        public final boolean isAbove(C c) {
            C c2 = this.endpoint;
            Range<Comparable> all = Range.ALL;
            return c2.compareTo(c) <= 0;
        }

        /**
         * Kept consistent with equals, which treats two BelowValues with equal endpoints as the
         * same cut.
         */
        @Override
        public final int hashCode() {
            return this.endpoint.hashCode();
        }

        @Override
        public final String toString() {
            return "\\" + this.endpoint + "/";
        }
    }

    /**
     * The cut just above its endpoint, so the endpoint is excluded from a range starting here and
     * included in one ending here.
     */
    public static final class AboveValue<C extends Comparable> extends Cut<C> {
        private static final long serialVersionUID = 0;

        public AboveValue(C c) {
            super(c);
        }

        @Override
        public final void describeLowerBound(StringBuilder sb) {
            sb.append('(');
            sb.append(this.endpoint);
        }

        @Override
        public final void describeUpperBound(StringBuilder sb) {
            sb.append(this.endpoint);
            sb.append(']');
        }

        /**
         * True only when the endpoint is strictly below c: for AboveValue(5), c = 5 gives false
         * and c = 6 gives true.
         */
        @Override
        public final boolean isAbove(C c) {
            C c2 = this.endpoint;
            Range<Comparable> all = Range.ALL;
            return c2.compareTo(c) < 0;
        }

        /**
         * The bitwise complement makes the hash differ from a BelowValue's at the same endpoint,
         * matching equals, which tells the two apart.
         */
        @Override
        public final int hashCode() {
            return ~this.endpoint.hashCode();
        }

        @Override
        public final String toString() {
            return "/" + this.endpoint + "\\";
        }
    }

    /**
     * Sorts below every other cut, so as a lower bound it gives a range with no lower limit.
     */
    public static final class BelowAll extends Cut<Comparable<?>> {
        public static final BelowAll BELOW_ALL = new BelowAll("");
        private static final long serialVersionUID = 0;

        @Override
        public final int hashCode() {
            return System.identityHashCode(this);
        }

        /**
         * Deserialization returns the shared instance, which keeps the identity checks in
         * compareTo true after a round trip.
         */
        private Object readResolve() {
            return BELOW_ALL;
        }

        /**
         * Overrides the base ordering so the singleton compares equal only to itself and less than
         * everything else.
         */
        @Override
        public final int compareTo(Cut<Comparable<?>> cut) {
            if (cut == this) {
                return 0;
            }
            return -1;
        }

        @Override
        public final Comparable<?> getEndpoint() {
            throw new IllegalStateException("range unbounded on this side");
        }

        public BelowAll(Comparable comparable) {
            super(comparable);
        }

        @Override
        public final boolean isAbove(Comparable<?> comparable) {
            return true;
        }

        @Override
        public final void describeLowerBound(StringBuilder sb) {
            sb.append("(-∞");
        }

        /**
         * A cut below every value is never used as an upper bound.
         */
        @Override
        public final void describeUpperBound(StringBuilder sb) {
            throw new AssertionError();
        }

        @Override
        public final String toString() {
            return "-∞";
        }
    }

    /**
     * Sorts above every other cut and serves as the open upper bound; readResolve keeps it a
     * single instance across serialization.
     */
    public static final class AboveAll extends Cut<Comparable<?>> {
        public static final AboveAll ABOVE_ALL = new AboveAll("");
        private static final long serialVersionUID = 0;

        @Override
        public final int hashCode() {
            return System.identityHashCode(this);
        }

        private Object readResolve() {
            return ABOVE_ALL;
        }

        @Override
        public final int compareTo(Cut<Comparable<?>> cut) {
            if (cut == this) {
                return 0;
            }
            return 1;
        }

        @Override
        public final Comparable<?> getEndpoint() {
            throw new IllegalStateException("range unbounded on this side");
        }

        public AboveAll(Comparable comparable) {
            super(comparable);
        }

        @Override
        public final boolean isAbove(Comparable<?> comparable) {
            return false;
        }

        @Override
        public final void describeLowerBound(StringBuilder sb) {
            // A cut above every value is never used as a lower bound.
            throw new AssertionError();
        }

        @Override
        public final void describeUpperBound(StringBuilder sb) {
            sb.append("+∞)");
        }

        @Override
        public final String toString() {
            return "+∞";
        }
    }
}
