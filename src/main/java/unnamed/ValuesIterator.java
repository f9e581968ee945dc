/*
 * Iterates over map entries but yields only each entry's value, through the transform hook of
 * MappingIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ValuesIterator extends MappingIterator {
    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }

    public ValuesIterator(Iterator iterator) {
        super(iterator);
    }
}
