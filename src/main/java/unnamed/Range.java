/*
 * Immutable interval over Comparable values, described by a lower and an upper RangeBound. The
 * constructor rejects null bounds, a lower bound above the upper one, an AboveAll lower bound and
 * a BelowAll upper bound. apply tests membership by asking each bound whether the value is above
 * it. ALL spans everything, and readResolve maps an equal deserialized copy back to that single
 * instance.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class Range<C extends Comparable> extends RangeBase implements PreloadCallback {
    final RangeBound<C> lowerBound;
    final RangeBound<C> upperBound;
    public static final Range<Comparable> ALL = new Range<>(RangeBound.BelowAll.INSTANCE, RangeBound.AboveAll.INSTANCE);
    private static final long serialVersionUID = 0;

    public Range(RangeBound<C> lowerBound, RangeBound<C> upperBound) {
        // getClass() on a null bound throws NullPointerException, which acts as the null check
        // before assignment.
        lowerBound.getClass();
        this.lowerBound = lowerBound;
        upperBound.getClass();
        this.upperBound = upperBound;
        if (lowerBound.compareTo(upperBound) > 0 || lowerBound == RangeBound.AboveAll.INSTANCE || upperBound == RangeBound.BelowAll.INSTANCE) {
            StringBuilder str = new StringBuilder(16);
            lowerBound.describeLowerBound(str);
            str.append("..");
            upperBound.describeUpperBound(str);
            throw new IllegalArgumentException("Invalid range: " + str.toString());
        }
    }
    @Override
    @Deprecated
    public final boolean apply(Object obj) {
        Comparable comparable = (Comparable) obj;
        comparable.getClass();
        // A value is inside when lowerBound.isAbove(value) is true and upperBound.isAbove(value)
        // is false, so whether an endpoint is included depends on each RangeBound's isAbove.
        return ((RangeBound) this.lowerBound).isAbove(comparable) && !((RangeBound) this.upperBound).isAbove(comparable);
    }
    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj instanceof Range) {
            Range range = (Range) obj;
            return this.lowerBound.equals(range.lowerBound) && this.upperBound.equals(range.upperBound);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // Combines the same two bounds that equals compares, so equal ranges hash alike.
        return this.upperBound.hashCode() + (this.lowerBound.hashCode() * 31);
    }

    public Object readResolve() {
        return equals(ALL) ? ALL : this;
    }

    @Override
    public final String toString() {
        RangeBound<C> lower = this.lowerBound;
        RangeBound<C> upper = this.upperBound;
        StringBuilder str = new StringBuilder(16);
        lower.describeLowerBound(str);
        str.append("..");
        upper.describeUpperBound(str);
        return str.toString();
    }

    public final C upperEndpoint() {
        return this.upperBound.getEndpoint();
    }

    public final boolean hasUpperBound() {
        // Any upper bound other than the AboveAll instance counts as present.
        return this.upperBound != RangeBound.AboveAll.INSTANCE;
    }
}
