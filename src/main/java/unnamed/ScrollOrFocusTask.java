/*
 * Runnable with two modes chosen by the constructor. Mode 0 positions a channel list's linear
 * layout manager. Mode 1 selects a stream in a vertical grid and then posts a delayed follow-up.
 * Both modes read the same fields, whose meaning depends on the mode: data is the owner fragment
 * in mode 0 and the item list in mode 1.
 */
package unnamed;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.LiveStream;

import java.util.List;

public final class ScrollOrFocusTask implements Runnable {
    public final int index;
    public final Object data;
    public final int target;
    public final int mode;
    public final RecyclerView recyclerView;

    public ScrollOrFocusTask(int position, List items, int streamId, VerticalGridView grid) {
        this.mode = 1;
        this.index = position;
        this.data = items;
        this.target = streamId;
        this.recyclerView = grid;
    }

    public ScrollOrFocusTask(ChannelListFragment owner, int position, int streamId, RecyclerView recyclerView) {
        this.mode = 0;
        this.data = owner;
        this.index = position;
        this.target = streamId;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the default branch, which mode 1 uses.
        switch (mode) {
            case 0:
                ChannelListFragment owner = (ChannelListFragment) data;
                // Any exception while positioning is swallowed, so a missing layout manager or one
                // of another type leaves the list as it is.
                try {
                    // target is bounds-checked against the channel list size; when it is out of
                    // range or index is -1, the else branch runs instead.
                    if (index != -1 && target >= 0 && target < owner.channels.size()) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lm.x = target;
                        lm.y = 0;
                        if (lm.z != null) {
                            lm.z.a = -1;
                        }
                        lm.B0();
                    } else {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lm.E0(0);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                List<LiveStream> items = (List) data;
                VerticalGridView grid = (VerticalGridView) recyclerView;
                boolean found = false;
                // The position is clamped to the last item, for example index 7 with 5 items gives
                // 4; an empty list gives -1.
                int highlightIdx = Math.min(index, items.size() - 1);
                // target -1 means there is no stream to look for, so highlightIdx stays at the
                // clamped position.
                if (target != -1 && highlightIdx < items.size()) {
                    // The item at the clamped position is checked first, and the full scan runs
                    // only on a mismatch.
                    if (highlightIdx >= 0 && items.get(highlightIdx).getStreamId() == target) {
                        found = true;
                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getStreamId() == target) {
                                highlightIdx = i;
                                found = true;
                                break;
                            }
                        }
                    }
                }
                // A stream id that is not found falls back to the first row; with target -1 the
                // clamped position is kept.
                if (!found && target != -1) highlightIdx = 0;
                grid.g0(highlightIdx);
                final int fHighlight = highlightIdx;
                // The follow-up runs 100 ms later with the same grid, the final index and the
                // items.
                grid.postDelayed(new DispatchTask4(grid, fHighlight, items, 8), 100);
                break;
        }
    }
}
