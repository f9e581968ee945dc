package unnamed;

import javax.annotation.CheckForNull;

/**
 * Transforms values of type {@code F} into values of type {@code T}.
 */
public interface Mapper<F, T> {

    /**
     * Redeclared to mark the argument as possibly null.
     */
    @Override
    boolean equals(@CheckForNull Object obj);

    T apply(F input);
}
