/*
 * Runs one of several TV-player UI actions on demand, selected by taskId. The untyped payload is
 * cast to the object each case needs, and the int target is that case's argument. The cases cover
 * updating a channel loader's count and prefetching, reporting a position, saving the last channel
 * id to preferences, and focusing a RecyclerView item. In the remaining case, target picks how a
 * TvPlayerActivity restores its channel, search or EPG panels and focus, sometimes by posting
 * further runnables to its grids.
 */
package unnamed;

import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class TvPlayerTask2 implements Runnable {

    public final int taskId;
    public final Object payload;
    public final int target;

    /**
     * Note the argument order: target comes before taskId.
     */
    public TvPlayerTask2(int target, int taskId, Object obj) {
        this.taskId = taskId;
        this.payload = obj;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                LiveChannelLoader.LoadListener cVar = (LiveChannelLoader.LoadListener) this.payload;
                LiveChannelLoader outer2 = cVar.loader;
                // The count is stored before prefetchNext runs, so the prefetch sees the new
                // value.
                outer2.loadedCount = this.target;
                LiveChannelLoader.prefetchNext(outer2);
                return;
            }
            case 1: {
                ((LiveChannelLoader.PositionCallback) this.payload).onPosition(this.target);
                return;
            }
            case 2: {
                // Mode 0 gives a private preferences file.
                final android.content.SharedPreferences prefs = ((android.content.Context) this.payload).getSharedPreferences("unitv_prefs", 0);
                final int storedId = prefs.getInt("last_channel_id", -1);
                // Writes only when the value changed. A missing key reads as -1, so the first save
                // writes unless target is -1. commit writes synchronously on this thread.
                if (storedId != this.target) {
                    prefs.edit().putInt("last_channel_id", this.target).commit();
                }
                return;
            }
            case 3: {
                final int target = this.target;
                final androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) this.payload;
                // Focuses the item after the given position, e.g. target 4 focuses position 5. If
                // that item is not laid out, findViewByPosition returns null and nothing is
                // focused.
                final android.view.View child = recycler.getLayoutManager().findViewByPosition(target + 1);
                if (child != null) {
                    child.requestFocus();
                    return;
                }
                return;
            }
            default: {
                // Here target is a sub-mode: 0 restores the channel and search panels, 1 focuses
                // the EPG days, 2 focuses the EPG grid.
                final int localTaskId = this.target;
                final TvPlayerActivity activity = (TvPlayerActivity) this.payload;
                if (localTaskId == 0) {
                    // Both panels must exist and search must be showing before both are forced
                    // visible.
                    final boolean isCategoryPanel = activity.channelsPanel != null
                            && activity.searchPanel != null
                            && activity.searchVisible;
                    if (isCategoryPanel) {
                        activity.searchPanel.setVisibility(android.view.View.VISIBLE);
                        activity.channelsPanel.setVisibility(android.view.View.VISIBLE);
                        activity.channelsPanel.getVisibility();
                        activity.searchPanel.getVisibility();
                    } else {
                        // With search hidden and no selected category, the channels panel is
                        // rebuilt.
                        final boolean isSearchPanel = activity.searchVisible;
                        if (!isSearchPanel) {
                            if (activity.selectedCategory != null) {
                                activity.selectedCategory.getCategoryName();
                            } else {
                                activity.refreshChannelsPanel();
                            }
                        }
                    }
                }

                if (localTaskId != 0) {
                    if (localTaskId == 1) {
                        activity.focusEpgDays();
                    } else if (localTaskId == 2) {
                        // If the EPG adapter has events, a PlayerUpdateRunnable with mode 4 is
                        // queued. If the grid exists but the adapter is missing or empty, a
                        // DelayedFocusTask with mode 2 is queued instead. Both are queued on the
                        // grid's thread instead of running inline.
                        if (activity.epgGrid != null && activity.epgAdapter != null && activity.epgAdapter.events.size() != 0) {
                            activity.epgGrid.post(new PlayerUpdateRunnable(activity, 4));
                        } else if (activity.epgGrid != null) {
                            activity.epgGrid.post(new DelayedFocusTask(activity, 2));
                        }
                    }
                } else if (activity.channelGrid != null) {
                    // With no channels, a TvPlayerTask is posted and the panels are left alone.
                    if (activity.channels.isEmpty()) {
                        activity.channelGrid.post(new TvPlayerTask(activity, 6, (byte) 0));
                    } else {
                        final boolean isSearchPanel = activity.searchVisible;
                        // With channels present and search showing, both panels are made visible
                        // again after the first pass above.
                        if (isSearchPanel && activity.searchPanel != null && activity.channelsPanel != null) {
                            activity.searchPanel.setVisibility(android.view.View.VISIBLE);
                            activity.channelsPanel.setVisibility(android.view.View.VISIBLE);
                            activity.channelsPanel.getVisibility();
                            activity.searchPanel.getVisibility();
                        }
                    }
                }
                return;
            }
        }
    }
}
