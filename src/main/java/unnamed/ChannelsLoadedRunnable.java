/*
 * Main-thread step that installs the first loaded channel window into ChannelListFragment. It also
 * marks the saved channel in the adapter and scrolls the grid to the given position. It always
 * clears the loading state, even when the fragment no longer has a view. prefs is stored but not
 * read in run.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.leanback.widget.VerticalGridView;

import com.example.unitv.model.LiveStream;

import java.util.List;

/**
 * Main-thread end of the first channel window load: the window replaces the fragment's channels,
 * the saved channel is marked and the grid scrolls to it.
 */
public final class ChannelsLoadedRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final List<LiveStream> channels;
    public final VerticalGridView grid;
    public final int position;
    public final int lastChannelId;
    public final SharedPreferences prefs;

    public ChannelsLoadedRunnable(ChannelListFragment fragment, List<LiveStream> channels, VerticalGridView grid,
            int position, int lastChannelId, SharedPreferences prefs) {
        this.fragment = fragment;
        this.channels = channels;
        this.grid = grid;
        this.position = position;
        this.lastChannelId = lastChannelId;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        // The reset happens before the attach check, so a detached fragment is not left marked as
        // loading.
        fragment.loading = false;
        fragment.hideListLoading();
        if (fragment.getView() == null || !fragment.isAdded()) {
            return;
        }
        fragment.channels.clear();
        // A null list leaves the fragment with an empty channel list instead of failing.
        if (channels != null) {
            fragment.channels.addAll(channels);
        }
        fragment.adapter.notifyDataSetChanged();
        // -1 means there is no saved channel, so the current selection is left as it is.
        if (lastChannelId != -1) {
            fragment.currentChannelId = lastChannelId;
            fragment.adapter.setSelectedStream(lastChannelId);
        }
        // The position is checked against the new list, so -1, or for example 60 in a 50-row list,
        // does not trigger a scroll.
        if (position >= 0 && position < fragment.channels.size()) {
            grid.scrollToPosition(position);
        }
    }
}
