/*
 * An empty abstract subtype of AbstractListBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractItemList<E> extends AbstractListBase<E> {
}
