package unnamed;

import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.List;

/**
 * Shows the adult list built by TaskRunnable2 kind 22: the adult categories that hold items after
 * "Todos", and every item. All adult category ids are kept, so a live stream from any of them opens
 * the adult channel screen.
 */
public final class VodSortTask implements Runnable {
    public final VodTodosActivity activity;
    public final List adultCategoryIds;
    public final List visibleCategories;
    public final List adultCategories;
    public final List items;
    public final VodTodosActivity.LoadState state;

    public VodSortTask(VodTodosActivity activity, List adultCategoryIds, List visibleCategories, List adultCategories,
            List items, VodTodosActivity.LoadState state) {
        this.activity = activity;
        this.adultCategoryIds = adultCategoryIds;
        this.visibleCategories = visibleCategories;
        this.adultCategories = adultCategories;
        this.items = items;
        this.state = state;
    }

    @Override
    public final void run() {
        activity.adultCategoryIds.clear();
        activity.adultCategoryIds.addAll(adultCategoryIds);
        activity.showCategories("adult", visibleCategories);
        activity.allItems.clear();
        activity.allItems.addAll(items);
        activity.filterByCategory("todos");
        activity.applyAllItems();
    }
}
