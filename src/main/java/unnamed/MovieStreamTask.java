package unnamed;

import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

/**
 * Fallback when no detailed info is available: looks the stream up in the database and shows its
 * list entry (TaskDispatcher kind 3), or the not-found view when it is not stored.
 */
public final class MovieStreamTask implements Runnable {
    public final MovieActivityEspecifica activity;
    public final int streamId;
    public final int mode;

    public MovieStreamTask(MovieActivityEspecifica activity, int streamId, int mode) {
        this.activity = activity;
        this.streamId = streamId;
        this.mode = mode;
    }

    @Override
    public final void run() {
        VodStream stream = null;
        try {
            stream = DatabaseProvider.getInstance(activity).database.vodStreamDao().getByStreamId(streamId);
        } catch (Exception e) {
        }
        if (stream != null) {
            activity.runOnUiThread(new TaskDispatcher(activity, 3, stream));
        } else {
            activity.runOnUiThread(() -> activity.showMovieNotFound(streamId));
        }
    }
}
