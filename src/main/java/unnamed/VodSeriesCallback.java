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

    public VodSeriesCallback(VodTodosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<Series> series) {
        VodTodosActivity.onSeriesPageLoaded(this.activity, series, true, true);
    }

    @Override
    public final void onError(Throwable error) {
        this.activity.loading = false;
    }
}
