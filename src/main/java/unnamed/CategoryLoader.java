package unnamed;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.Category;
import com.example.unitv.util.ContentFilter;

import java.util.List;

/**
 * Holds what a series-category load needs: the native API and the application context. The load
 * itself runs in the task it is handed to; saveCategories stores a fetched list.
 */
public final class CategoryLoader {
    public final XtreamApiNative api;
    public final Context context;

    public interface CategoryCallback {
        void onSuccess(List<Category> categories);
        void onError(Throwable error);
    }

    public CategoryLoader(String host, Context context) {
        this.api = new XtreamApiNative();
        this.context = context.getApplicationContext();
    }

    /**
     * Every row is stored with type "series", the value hasCategories and getByType look up. A failed
     * insert is swallowed.
     */
    public final void saveCategories(List<Category> categories) {
        try {
            for (Category category : categories) {
                category.setType("series");
                category.setIsAdult(ContentFilter.isAdultCategory(category.getCategoryName()));
            }
            DatabaseProvider.getInstance(context).database.categoryDao().insertAll(categories);
        } catch (Exception e) {
        }
    }
}
