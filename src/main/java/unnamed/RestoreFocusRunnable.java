/*
 * Runs after the fragment shows a new page. If the fragment is still attached, it highlights the
 * channel id in the adapter, scrolls the grid to the row, and then posts a second step that
 * selects and focuses that row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** After a new first page: marks the remembered channel in the list and focuses its row. */
public final class RestoreFocusRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final int channelId;
    public final int position;
    public final RecyclerView grid;

    public RestoreFocusRunnable(ChannelListFragment fragment, int channelId, int position, RecyclerView grid) {
        this.fragment = fragment;
        this.channelId = channelId;
        this.position = position;
        this.grid = grid;
    }

    @Override
    public void run() {
        // A detached fragment or a missing grid ends the task without any change.
        if (!fragment.isAdded() || grid == null) {
            return;
        }
        // A channel id of -1 skips the highlight, but the scroll still happens.
        if (fragment.adapter != null && channelId != -1) {
            fragment.adapter.setSelectedStream(channelId);
        }
        // A negative position is clamped, so -1 scrolls to row 0.
        int row = Math.max(0, position);
        grid.scrollToPosition(row);
        grid.post(new ScrollToPositionTask2(grid, row, 0));
    }
}
