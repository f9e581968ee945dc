/*
 * Abstract contract for reading an element from an iterator with an ElementContext, and for
 * deserializing an input into that context.
 */
package unnamed;

import java.util.Iterator;

public abstract class ElementConverter <TElement> {
  public abstract Object deserializeFromIterator(Iterator element, ElementContext modifiers);

  public abstract void deserializeInto(
      Object input, ElementContext value);
}
