/*
 * Two helpers over extractors. One returns the shared empty RegularGroupList and ignores its
 * argument; the other returns its argument unchanged.
 */
package unnamed;

import androidx.media3.extractor.Extractor;

import java.util.List;

import org.checkerframework.dataflow.qual.SideEffectFree;

public final class ExtractorUtils {

    // Returns the shared empty list
    public static List emptyList(Extractor extractor) {
        ImmutableGroupList.Iter emptyIter = ImmutableGroupList.EMPTY_ITER;
        return RegularGroupList.EMPTY;
    }

    @SideEffectFree
    public static Extractor passThrough(Extractor transformation) {
        return transformation;
            
    }
}
