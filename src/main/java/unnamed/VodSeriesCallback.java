package unnamed;

import com.example.unitv.model.Series;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.List;

/**
 * First page of a series category on the all-items screen: it replaces the list and restarts the
 * count. A failure only clears the loading flag.
 */
public final class VodSeriesCallback implements StreamListLoader.Callback2 {
    public final VodTodosActivity activity;
    // The category this first page was asked for, so a page that comes back after the user has
    // chosen another category is dropped.
    public final String category;

    public VodSeriesCallback(VodTodosActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final void onSuccess(List<Series> series) {
        if (!this.category.equals(this.activity.currentFilter)) return;
        VodTodosActivity.onSeriesPageLoaded(this.activity, series, true, true);
    }

    @Override
    public final void onError(Throwable error) {
        this.activity.loading = false;
    }
}
