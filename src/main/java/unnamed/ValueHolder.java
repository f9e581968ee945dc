/*
 * Abstract subtype of ReferenceHolder with no members of its own; it adds only a name and the type
 * parameter V.
 */
package unnamed;

public abstract class ValueHolder<V> extends ReferenceHolder<V> {
}
