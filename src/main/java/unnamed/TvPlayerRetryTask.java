/*
 * Retries channel loading for TvPlayerActivity by reposting itself on retryHandler until the
 * channel grid shows items. While the grid is empty, each run refreshes the stream caches,
 * reapplies the loader's filter mode and waits longer before the next run. Once items exist, it
 * hides the loading state, loads channels and cancels the retry. A finishing or destroyed activity
 * stops the loop at once.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.Category;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class TvPlayerRetryTask implements Runnable {
    public final TvPlayerActivity activity;

    public TvPlayerRetryTask(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TvPlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            activity.cancelRetry();
            return;
        }
        boolean hasItems = false;
        // Any exception leaves hasItems false, so the task keeps retrying.
        try {
            RecyclerView recyclerView = activity.channelGrid;
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                hasItems = activity.channelGrid.getAdapter().getItemCount() > 0;
            }
        } catch (Exception ignored) {
        }
        if (!hasItems) {
            try {
                StreamRepository.getInstance(activity).refreshCaches();
            } catch (Exception ignored) {
            }
            // Each step catches its own exceptions, so a failure still reaches the rescheduling
            // below.
            try {
                LiveChannelLoader chLoader = activity.channelController;
                if (chLoader != null) {
                    Category category = activity.selectedCategory;
                    int mode = 0;
                    boolean parsed = false;
                    if (category != null) {
                        try {
                            // The category id, parsed as an int, becomes the filter mode; a null
                            // category or a parse failure keeps the loader's current mode.
                            mode = Integer.parseInt(category.getCategoryId());
                            parsed = true;
                        } catch (Exception ignored) {
                        }
                    }
                    if (!parsed) {
                        // Without a usable category id, keep the loader's current filter
                        LiveChannelLoader current = activity.channelController;
                        mode = current != null ? current.filterMode : -974;
                    }
                    chLoader.setFilterMode(mode);
                }
            } catch (Exception ignored) {
            }
            activity.retryCount++;
            // The delay is 600 ms after the first attempt and 1500 ms at the tenth, reaches the
            // 3000 ms cap at the 25th, and becomes 180000 ms (3 minutes) from the 100th.
            long interval = activity.retryCount < 100
                    ? Math.min(activity.retryCount * 100L + 500L, 3000L)
                    : 180000L;
            if (activity.retryHandler != null) {
                activity.retryHandler.postDelayed(this, interval);
            }
            return;
        }
        activity.hideChannelLoading();
        activity.loadChannelsIfNeeded();
        activity.cancelRetry();
    }
}
