/*
 * Watches a channel list as it scrolls. On each downward scroll, it checks whether the last
 * laid-out row is near the end and, if so, asks the loader for the page at the totalCount offset.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.tvplayer.LiveChannelLoader;

/** Asks the loader for the next page when the channel list is scrolled near its end. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    private static final int PREFETCH_DISTANCE = 5;
    public final LiveChannelLoader loader;

    public ScrollListener(LiveChannelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Upward or zero scrolls are ignored, as are a missing layout manager and a list with no
        // laid-out rows.
        if (dy <= 0 || layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int last = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
        // For example, with 40 items the load starts once row 35 is laid out, and every later
        // downward scroll calls loadPage again.
        if (last >= layoutManager.getItemCount() - PREFETCH_DISTANCE) {
            loader.loadPage(loader.totalCount);
        }
    }
}
