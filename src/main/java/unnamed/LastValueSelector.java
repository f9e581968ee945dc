/*
 * A combiner that keeps the second of two values, so when values merge in order the later one
 * wins.
 */
package unnamed;

public final class LastValueSelector extends MergeStrategy<Object, Object>.Combiner<Object> {

    @Override public final Object combine(Object value, Object value2) {
        return value2;
    }

    /**
     * Binds this inner combiner to the given MergeStrategy instance as its outer object.
     */
    public LastValueSelector(MergeStrategy mergeStrategy) {
        mergeStrategy.super();
    }
}
