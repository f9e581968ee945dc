/*
 * List-valued view of a transforming multimap: get fetches the source list for a key and maps each
 * value through the transformer bound to that key.
 */
package unnamed;

import java.util.List;

public final class TransformedListMultimap<K, V1, V2> extends TransformingMultimap<K, V1, V2> implements MultimapInterface<K, V2> {
    public TransformedListMultimap(SourceMultimap fromMultimap, EntryValueTransformer function) {
        super(fromMultimap, function);
    }

    @Override
    public final List<V2> get(K key) {
        return ListViews.transform((List) fromMultimap.get(key), new KeyBoundTransformer(transformer, key));
    }
}
