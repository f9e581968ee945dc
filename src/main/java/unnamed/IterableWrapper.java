/*
 * Yields an iterator over source, chosen by kind. Kind 0 treats source as a List and makes a fresh
 * iterator on each call. Any other kind returns source itself as the Iterator, so it can be walked
 * only once.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class IterableWrapper implements SequenceSource {
    public final int kind;
    public final Object source;

    public IterableWrapper(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((List) this.source).iterator();
            default:
                return (Iterator) this.source;
        }
    }
}
