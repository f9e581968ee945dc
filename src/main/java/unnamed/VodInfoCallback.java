/*
 * Handles the outcome of loading a VOD entry for one item index in the movie activity.
 */
package unnamed;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.VodInfo;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

public final class VodInfoCallback implements VodInfoLoader.VodInfoCallback {
    public final MovieActivityEspecifica activity;
    public final int index;

    public VodInfoCallback(MovieActivityEspecifica movieActivityEspecifica, int i) {
        this.activity = movieActivityEspecifica;
        this.index = i;
    }

    @Override
    public final void onSuccess(final VodInfo vodInfo) {
        // The loaded info is wrapped in a TaskDispatcher with selector 4 and run on the activity's
        // UI thread.
        this.activity.runOnUiThread(new TaskDispatcher(this, 4, vodInfo));
    }

    @Override
    public final void onError(final Throwable error) {
        error.getMessage();
        int i = MovieActivityEspecifica.ZERO;
        AppDatabase database = activity.appDatabase;
        // Without a database, the item is reported as not found straight away. Otherwise a
        // MovieStreamTask for the same index runs on a new background thread.
        if (database == null) {
            activity.showMovieNotFound(index);
        } else {
            new Thread(new MovieStreamTask(activity, index, 0)).start();
        }
    }
}
