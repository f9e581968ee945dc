package unnamed;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import java.util.List;

/**
 * Loads the next page of 20 related series from the database and hands it to the series screen on
 * the UI thread; a failure clears the loading flags.
 */
public final class RelatedSeriesTask implements Runnable {
    public final SerieActivityEspecifica activity;
    public final int kind;

    public RelatedSeriesTask(SerieActivityEspecifica activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            AppDatabase db = activity.database;
            if (db != null) {
                List series = db.seriesDao().getRandomSeriesNonAdult(20, activity.unusedCounter * 20);
                activity.runOnUiThread(new TaskDispatcher(activity, 10, series));
            }
        } catch (Exception e) {
            activity.runOnUiThread(new SerieFocusTask(activity, kind));
        }
    }
}
