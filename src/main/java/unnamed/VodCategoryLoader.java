package unnamed;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.Category;
import com.example.unitv.util.ContentFilter;

import java.util.List;

/**
 * Holds what a VOD-category load needs: the native API and the application context. The load
 * itself runs in the task it is handed to; saveCategories stores a fetched list.
 */
public final class VodCategoryLoader {
    public final XtreamApiNative xtreamApi;
    public final Context context;

    public interface VodCategoryCallback {
        void onSuccess(List<Category> categories);
        void onError(Throwable error);
    }

    public interface ErrorListener extends VodCategoryCallback {
    }

    public VodCategoryLoader(String host, Context context) {
        this.xtreamApi = new XtreamApiNative();
        this.context = context.getApplicationContext();
    }

    /**
     * Every row is stored with type "vod", the value hasCategories and getByType look up. A failed
     * insert is swallowed.
     */
    public final void saveCategories(List<Category> categories) {
        try {
            for (Category category : categories) {
                category.setType("vod");
                category.setIsAdult(ContentFilter.isAdultCategory(category.getCategoryName()));
            }
            DatabaseProvider.getInstance(context).database.categoryDao().insertAll(categories);
        } catch (Exception e) {
        }
    }
}
