package unnamed;

import com.example.unitv.model.Category;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes the movies (mode 0) or series (mode 1) load of the all-items screen: the categories
 * that are not adult go into the category list after "Todos", and the first page of "Todos" is
 * requested. The items themselves are read page by page, so the full list is not kept here; a
 * failed half leaves its list empty.
 */
public final class VodTodosLoadTask implements Runnable {
    public final VodTodosActivity activity;
    public final List items;
    public final List<Category> categories;
    public final Throwable categoriesError;
    public final Throwable itemsError;
    public final int mode;

    public VodTodosLoadTask(VodTodosActivity activity, List items, List<Category> categories, Throwable categoriesError, Throwable itemsError, int mode) {
        this.activity = activity;
        this.items = items;
        this.categories = categories;
        this.categoriesError = categoriesError;
        this.itemsError = itemsError;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ArrayList<Category> visible = new ArrayList<>();
        if (categories != null) {
            for (Category category : categories) {
                if (!VodTodosActivity.isAdultTitle(category.getCategoryName())) visible.add(category);
            }
        }
        activity.runOnUiThread(() -> {
            activity.showCategories(mode == 0 ? "vod" : "series", visible);
            activity.filterByCategory("todos");
        });
    }
}
