/*
 * Receives the outcome of a channel page load for ChannelListFragment. On success or failure it
 * first checks that the fragment is still attached, then clears loading and refreshing and hides
 * the list spinner. It then posts the follow-up work to the main looper: DeferredTask for results,
 * or DispatchRunnable2 code 22 for failure, both with the grid and index given at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.VerticalGridView;

import java.util.List;

public final class LoadResultHandler {
    public final ChannelListFragment fragment;
    public final VerticalGridView grid;
    public final int index;

    public LoadResultHandler(int i, ChannelListFragment channelListFragment, VerticalGridView verticalGridView) {
        this.fragment = channelListFragment;
        this.grid = verticalGridView;
        this.index = i;
    }

    public final void deliverResult(int selectedPosition, List list) {
        ChannelListFragment channelListFragment = this.fragment;
        // A detached fragment drops the result and leaves its loading flags as they were.
        if (channelListFragment.getContext() == null || !channelListFragment.isAdded()) {
            return;
        }
        channelListFragment.loading = false;
        channelListFragment.refreshing = false;
        channelListFragment.hideListLoading();
        new Handler(Looper.getMainLooper()).post(new DeferredTask(this, list, this.grid, this.index, selectedPosition));
    }

    public final void onFailure() {
        ChannelListFragment channelListFragment = this.fragment;
        if (channelListFragment.getContext() == null || !channelListFragment.isAdded()) {
            return;
        }
        channelListFragment.loading = false;
        channelListFragment.refreshing = false;
        channelListFragment.hideListLoading();
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(this, 22, this.grid));
    }
}
