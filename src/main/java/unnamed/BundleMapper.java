/*
 * Maps one object to another through a single apply method whose conversion is fixed by the kind
 * given at construction. Most kinds cast the argument to a Media3 type and either write it to a
 * Bundle or rebuild an object from one. The others build a DefaultAnalyticsCollector from a Clock,
 * pass a Label to Format.a, or copy a collection into an ImmutableMultiset.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.TrackGroupArray;

import java.util.Objects;

import java.util.Collection;
import java.util.Set;

public final class BundleMapper implements Function {
    // Selects which conversion apply performs.
    public final int kind;

    public BundleMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object argArray) {
        // Casts are not checked against kind, so an argument of the wrong type throws
        // ClassCastException; e.g. kind 2 given a Cue fails at the Bundle cast.
        switch (this.kind) {
            case 0:
                return ((Cue) argArray).toSerializableBundle();
            case 1:
                return ((Cue) argArray).toBinderBasedBundle();
            case 2:
                return TrackGroupArray.fromBundle((Bundle) argArray);
            case 3:
                return new DefaultAnalyticsCollector((Clock) argArray);
            case 4:
                return Format.a((Label) argArray);
            case 5:
                return ((MediaItem.SubtitleConfiguration) argArray).toBundle();
            case 6:
                {
                    Iterable iterable = (Collection) argArray;
                    // Kind 6 returns an ImmutableMultiset unchanged unless it is a partial view; a
                    // partial view, like any other collection, is copied into a new builder.
                    if (iterable instanceof ImmutableMultiset) {
                        ImmutableMultiset multiset = (ImmutableMultiset) iterable;
                        if (!multiset.isPartialView()) {
                            return multiset;
                        }
                    }
                    boolean isMultiset = iterable instanceof Multiset;
                    ImmutableMultiset.Builder builder = new ImmutableMultiset.Builder(
                            isMultiset ? ((Multiset) iterable).elementSet().size() : 11);
                    Objects.requireNonNull(builder.contents);
                    if (isMultiset) {
                        Multiset source = (Multiset) iterable;
                        ObjectCountHashMap backingMap;
                        // The backing map is read directly for the two implementations that expose
                        // one; any other multiset leaves it null and is copied through entrySet.
                        if (source instanceof RegularImmutableMultiset) {
                            backingMap = ((RegularImmutableMultiset) source).contents;
                        } else if (source instanceof AbstractMapBasedMultiset) {
                            backingMap = ((AbstractMapBasedMultiset) source).backingMap;
                        } else {
                            backingMap = null;
                        }
                        if (backingMap != null) {
                            // Copy the counts straight from the source's backing map.
                            ObjectCountHashMap contents = builder.contents;
                            contents.ensureCapacity(Math.max(contents.size, backingMap.size));
                            // Visits indices 0 to size−1. An empty map starts at −1, so the body
                            // never runs, and after the last entry the index becomes −1, ending
                            // the loop; e.g. size 2 visits 0 and then 1.
                            for (int i = backingMap.size == 0 ? -1 : 0; i >= 0;
                                    i = i + 1 < backingMap.size ? i + 1 : -1) {
                                Preconditions.checkElementIndex(i, backingMap.size);
                                Object element = backingMap.keys[i];
                                builder.c(backingMap.getValue(i), element);
                            }
                        } else {
                            Set entries = source.entrySet();
                            ObjectCountHashMap contents = builder.contents;
                            contents.ensureCapacity(Math.max(contents.size, entries.size()));
                            for (Multiset.Entry entry : (Set<Multiset.Entry>) source.entrySet()) {
                                Object element = entry.getElement();
                                builder.c(entry.getCount(), element);
                            }
                        }
                    } else {
                        // A plain collection is passed to add one occurrence at a time.
                        for (Object element : iterable) {
                            builder.add(element);
                        }
                    }
                    return builder.build();
                }
            case 7:
                return Timeline.Window.fromBundle((Bundle) argArray);
            case 8:
                return Format.fromBundle((Bundle) argArray);
            case 9:
                return TrackGroup.fromBundle((Bundle) argArray);
            case 10:
                return TrackSelectionOverride.fromBundle((Bundle) argArray);
            default:
                // Every kind outside 0 to 10 reaches here and reads a Tracks.Group from the
                // Bundle.
                return Tracks.Group.fromBundle((Bundle) argArray);
        }
    }
}
