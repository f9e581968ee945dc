/*
 * Runs a deferred action on a target object chosen by a mode code. Mode 1, the only case handled,
 * switches a VodTodosActivity to the Category in data: it updates title, adapter selection and
 * filter, then clears pendingFocusTask. Any other mode does nothing.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.work.Worker;

import com.example.unitv.model.Category;
import com.example.unitv.ui.movies.VodTodosActivity;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public ActionRunnable(Object target, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                Category category = (Category) data;
                VodTodosActivity act = (VodTodosActivity) target;
                // While the activity is navigating, the switch is skipped and pendingFocusTask is
                // left as it is.
                if (act.navigating) return;
                // Picking the category that is already current only clears the pending task, so
                // nothing is refiltered.
                if (category.getCategoryId().equals(act.currentCategoryId)) {
                    act.pendingFocusTask = null;
                    return;
                }
                act.currentCategoryId = category.getCategoryId();
                act.currentCategoryName = AdultContentFilter.stripLangTag(category.getCategoryName());
                act.currentCategoryIndex = act.findCategoryIndex(category.getCategoryId());
                act.updateTitle(act.currentCategoryName);
                act.channelAdapter.setSelectedCategoryId(category.getCategoryId());
                act.filterByCategory(category.getCategoryId());
                // The vod and series types are not passed through applyFilteredItems here; every
                // other content type is.
                if (!"vod".equals(act.contentType) && !"series".equals(act.contentType)) {
                    act.applyFilteredItems();
                }
                act.pendingFocusTask = null;
                break;
            }
        }
    }
}
