package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.Series;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads the whole series list for a StreamListLoader: from the database when it holds series,
 * otherwise from the API, saving what it gets. The list or the error is posted to the main looper.
 */
public final class StreamListTask implements Runnable {
    public final StreamListLoader loader;
    public final StreamListLoader.Callback2 callback;
    public final int mode;

    public StreamListTask(StreamListLoader loader, StreamListLoader.Callback2 callback, int mode) {
        this.loader = loader;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            List series;
            if (loader.prepare("")) {
                series = DatabaseProvider.getInstance(loader.context).database.seriesDao().getAll();
            } else {
                String json = loader.api.getSeries(loader.context, "", "", "");
                series = json == null || json.isEmpty() ? null
                        : new Gson().fromJson(json, new TypeToken<List<Series>>() {}.getType());
                if (series == null) {
                    handler.post(new SeriesParseErrorTask(callback, 0));
                    return;
                }
                loader.saveSeries(series);
            }
            handler.post(new CallbackRunnable(callback, series, mode));
        } catch (Exception e) {
            handler.post(() -> callback.onError(e));
        }
    }
}
