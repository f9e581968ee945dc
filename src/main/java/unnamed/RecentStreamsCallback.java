/*
 * Merges cached streams into an initial list, up to four entries without duplicate ids, and hands
 * the result to the owner's highlight binding. On failure the initial list is bound as given.
 */
package unnamed;

import android.view.View;

import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

public final class RecentStreamsCallback implements StreamRepository.ListResultCallback<VodStream> {
    public final FocusHighlights owner;
    public final ArrayList initialStreams;
    public final View view;

    public RecentStreamsCallback(FocusHighlights owner, ArrayList initialStreams, View view) {
        this.owner = owner;
        this.initialStreams = initialStreams;
        this.view = view;
    }

    @Override
    public final void onResult(List<VodStream> cached) {
        // The initial list is copied, so the merge never modifies it.
        ArrayList<VodStream> merged = new ArrayList<>(initialStreams);

        if (cached != null) {
            for (VodStream cachedItem : cached) {
                // The cap is checked before each addition, so an initial list of four or more gets
                // nothing added and is kept whole.
                if (merged.size() >= 4) break;

                boolean alreadyAdded = false;
                for (VodStream item : merged) {
                    // An id of 0 never counts as a match, so entries with id 0 can repeat.
                    if (item.getStreamId() == cachedItem.getStreamId() && item.getStreamId() != 0) {
                        alreadyAdded = true;
                        break;
                    }
                }

                if (!alreadyAdded) {
                    merged.add(cachedItem);
                }
            }
        }

        owner.bindHighlights(view, merged);
    }

    @Override
    public final void onFailure() {
        owner.bindHighlights(view, initialStreams);
    }
}
