/*
 * Posted to the main thread so the channel grid asks for focus only after the current work is
 * done; run uses only the grid.
 */
package unnamed;

import androidx.leanback.widget.VerticalGridView;

/**
 * Posted after layout: gives focus to the channel grid.
 */
public final class ChannelFocusRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final VerticalGridView grid;

    public ChannelFocusRunnable(ChannelListFragment fragment, VerticalGridView grid) {
        this.fragment = fragment;
        this.grid = grid;
    }

    @Override
    public final void run() {
        grid.requestFocus();
    }
}
