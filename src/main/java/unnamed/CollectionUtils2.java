/*
 * Copies a sequence's elements into a list, picking the list shape by how many elements there are.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtils2 extends CollectionUtilsBase {
    public static List toList(SequenceSource sequenceSource) {
        Iterator it = sequenceSource.iterator();
        // Zero elements give the shared EmptyList.INSTANCE and exactly one gives
        // ColumnIndexes.listOf(x); e.g. a three-element sequence is the only kind that reaches the
        // ArrayList loop.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return ColumnIndexes.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
