package unnamed;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.Series;

import java.util.List;

/**
 * Holds what a series-list load needs: the native API and the application context. The loads run
 * in the tasks it is handed to.
 */
public final class StreamListLoader {
    public final XtreamApiNative api;
    public final Context context;

    public interface Callback2 {
        void onSuccess(List<Series> series);
        void onError(Throwable error);
    }

    public StreamListLoader(Context context, String host) {
        this.api = new XtreamApiNative();
        this.context = context.getApplicationContext();
    }

    /**
     * An empty query asks whether any series is stored at all; any other text whether one with that
     * title is. A database error yields false.
     */
    public final boolean prepare(String query) {
        try {
            SeriesRepository dao = DatabaseProvider.getInstance(context).database.seriesDao();
            return query.isEmpty() ? !dao.isEmpty() : dao.existsByTitle(query);
        } catch (Exception e) {
            return false;
        }
    }

    public final void saveSeries(List<Series> series) {
        try {
            DatabaseProvider.getInstance(context).database.seriesDao().saveAll(series);
        } catch (Exception e) {
        }
    }
}
