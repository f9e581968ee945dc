/*
 * Entry iterator for a MapBasedMultiset: the inherited Itr walks slot indices and createItem turns
 * each checked index into an entry of the multiset's count array.
 */
package unnamed;

public final class MultisetEntryIterator extends MapBasedMultiset<Object>.Itr<Multiset.Entry<Object>> {
    public final MapBasedMultiset outer;

    public MultisetEntryIterator(MapBasedMultiset outer) {
        outer.super();
        this.outer = outer;
    }

    @Override
    public final Object createItem(int i) {
        CountArray counts = this.outer.counts;
        Preconditions.checkElementIndex(i, counts.size);
        return counts.new Entry(i);
    }
}
