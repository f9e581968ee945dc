package unnamed;

import com.example.unitv.model.Series;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.List;

/**
 * A further page of series on the all-items screen: it is appended and added to the count. A
 * failure only clears the loading flag.
 */
public final class SeriesPageCallback implements StreamListLoader.Callback2 {
    public final VodTodosActivity activity;

    public SeriesPageCallback(VodTodosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<Series> streams) {
        VodTodosActivity.onSeriesPageLoaded(this.activity, streams, false, false);
    }

    @Override
    public final void onError(Throwable error) {
        this.activity.loading = false;
    }
}
