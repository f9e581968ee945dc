package unnamed;

import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.List;

/**
 * Shows the kids list built by VodLoadTask: the kids categories that hold items after "Todos", and
 * every item.
 */
public final class AuthRetryTask implements Runnable {
    public final VodTodosActivity activity;
    public final List visibleCategories;
    public final List kidsCategories;
    public final List items;
    public final VodTodosActivity.KidsLoadState state;

    public AuthRetryTask(VodTodosActivity activity, List visibleCategories, List kidsCategories, List items, VodTodosActivity.KidsLoadState state) {
        this.activity = activity;
        this.visibleCategories = visibleCategories;
        this.kidsCategories = kidsCategories;
        this.items = items;
        this.state = state;
    }

    @Override
    public final void run() {
        activity.showCategories("kids", visibleCategories);
        // Clearing first replaces the earlier items rather than appending to them, and filtering
        // and applying come only after the refill.
        activity.allItems.clear();
        activity.allItems.addAll(items);
        activity.filterByCategory("todos");
        activity.applyAllItems();
    }
}
