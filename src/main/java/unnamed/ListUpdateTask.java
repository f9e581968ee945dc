package unnamed;

import com.example.unitv.ui.movies.PageAdapter;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.search.SearchHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class ListUpdateTask implements Runnable {

    public final int type;
    public final FullscreenActivity activity;
    public final boolean firstPage;
    public final List items;

    /**
     * Type 0, for search results. The list must be an ArrayList, since run casts it back.
     */
    public ListUpdateTask(SearchHomeActivity searchHomeActivity, ArrayList arrayList, boolean firstPage) {
        this.type = 0;
        this.activity = searchHomeActivity;
        this.items = arrayList;
        this.firstPage = firstPage;
    }

    /**
     * Type 1, for a page of the VOD listing.
     */
    public ListUpdateTask(VodTodosActivity vodTodosActivity, boolean firstPage, List list) {
        this.type = 1;
        this.activity = vodTodosActivity;
        this.firstPage = firstPage;
        this.items = list;
    }

    @Override
    public final void run() {
        int type = this.type;
        List list = this.items;
        boolean firstPage = this.firstPage;
        FullscreenActivity fullscreenActivity = this.activity;
        switch (type) {
            case 0:
                SearchHomeActivity searchActivity = (SearchHomeActivity) fullscreenActivity;
                ArrayList entries = (ArrayList) list;
                int colExp = SearchHomeActivity.defaultIndex;

                // If the thread has been interrupted, the adapter and the searching flag are left
                // untouched.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                searchActivity.adapter.items.clear();
                searchActivity.adapter.items.addAll(entries);
                searchActivity.adapter.notifyDataSetChanged();
                searchActivity.searching = false;

                // The delayed action is posted only for a first page that has entries, and only
                // while the results view exists. An empty or later page schedules nothing.
                if (firstPage && !entries.isEmpty() && searchActivity.resultsView != null) {
                    searchActivity.resultsView.post(new DelayedAction(26, searchActivity));
                }
                return;
            default:
                VodTodosActivity vodTodosActivity = (VodTodosActivity) fullscreenActivity;
                if (firstPage) {
                    if ("todos".equals(vodTodosActivity.currentFilter)) {
                        vodTodosActivity.allItems.clear();
                        vodTodosActivity.allItems.addAll(list);
                    }
                    vodTodosActivity.filteredItems.clear();
                    vodTodosActivity.filteredItems.addAll(list);
                } else {
                    if ("todos".equals(vodTodosActivity.currentFilter)) {
                        vodTodosActivity.allItems.addAll(list);
                    }
                    vodTodosActivity.filteredItems.addAll(list);
                }
                // The first page goes through applyFilteredItems. Later pages give the adapter a
                // new copy of filteredItems, so the adapter's list is not the activity's own, and
                // then refresh the page indicator.
                if (firstPage) {
                    vodTodosActivity.applyFilteredItems();
                    return;
                } else {
                    PageAdapter pagerAdapter = vodTodosActivity.pagerAdapter;
                    pagerAdapter.items = new ArrayList<>(vodTodosActivity.filteredItems);
                    pagerAdapter.notifyDataSetChanged();
                    vodTodosActivity.updatePageIndicator();
                    return;
                }
        }
    }
}
