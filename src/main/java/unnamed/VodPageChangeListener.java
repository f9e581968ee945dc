/*
 * Reacts to ViewPager2 paging in VodTodosActivity. Dragging or settling shows the loading overlay
 * unless the activity is navigating. Each page selection updates the indicator, may start a
 * background fetch of the next 60 items, and schedules delayed follow-up runnables. Fetches run on
 * a new thread and report back through page callbacks that hold the activity.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.example.unitv.ui.movies.VodTodosActivity;

public final class VodPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final VodTodosActivity activity;

    public VodPageChangeListener(VodTodosActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onPageScrollStateChanged(int state) {
        if (!activity.navigating && (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING)) {
            activity.showLoadingOverlay();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        activity.updatePageIndicator();

        // Carrega mais se estiver perto do fim
        if (("vod".equals(activity.contentType) || "series".equals(activity.contentType)) && !activity.loading && activity.hasMore && activity.filteredItems.size() < (position + 2) * 12) {
            // Set before the thread starts so that a quick second selection does not start a
            // duplicate fetch.
            activity.loading = true;
            String effectiveCategory = "todos".equals(activity.currentFilter) ? "" : activity.currentFilter;
            if ("vod".equals(activity.contentType)) {
                VodStreamRepository repo = new VodStreamRepository(activity, activity.serverUrl);
                // The next batch starts at loadedCount and asks for 60 items, which is five pages
                // of 12.
                final int batchOffset = activity.loadedCount, batchLimit = 60;
                new Thread(new VodPageFetchTask(batchOffset, batchLimit, new VodPageCallback(activity), repo, effectiveCategory)).start();
            } else {
                StreamListLoader repo = new StreamListLoader(activity, activity.serverUrl);
                final int batchOffset = activity.loadedCount, batchLimit = 60;
                new Thread(new DbQueryTask(repo, effectiveCategory, new SeriesPageCallback(activity), batchOffset, batchLimit)).start();
            }
        }
        // Scheduled on every selection, whatever the content type and whether or not a fetch
        // started.
        activity.resultsPager.postDelayed(new DelayedPageCheck(1, this), 600);
        if (activity.showAll && !activity.navigating)
            activity.resultsPager.postDelayed(new VodErrorRunnable(13, this), 800);
    }

}
