/*
 * Runs one of several jobs for the movie activity, chosen by mode. Mode 0 and the default case
 * read the database and post their results back with runOnUiThread, so those two modes are meant
 * to run off the UI thread. Modes 2 and 3 move focus, and mode 1 resets player state.
 */
package unnamed;

import android.view.View;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

import java.util.ArrayList;

public final class MovieTaskRunnable implements Runnable {
    public final MovieActivityEspecifica activity;
    public final int mode;

    public MovieTaskRunnable(MovieActivityEspecifica activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Stays empty when the stream is missing, has no extension, or the lookup throws.
                // Otherwise it is the extension, e.g. "mp4"; the player adds the dot. The UI task
                // is posted in every case.
                String fileExtension = "";
                try {
                    // Looks up the stream the activity has selected; a missing row leaves the
                    // extension empty rather than failing.
                    VodStream vodStream = activity.appDatabase.vodStreamDao().getByStreamId(activity.selectedStreamId);
                    if (vodStream != null) {
                        vodStream.getName();
                        if (vodStream.getContainerExtension() != null && !vodStream.getContainerExtension().isEmpty()) {
                            fileExtension = vodStream.getContainerExtension();
                            vodStream.getContainerExtension();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Dispatcher mode 2 receives the extension found here, or the empty string.
                activity.runOnUiThread(new TaskDispatcher(activity, 2, fileExtension));
                break;
            case 1:
                // The pending resume position is cleared before the listener is set up again, so
                // the new setup cannot pick up the old position.
                activity.exoPlayerManager.clearPendingResumePosition();
                activity.setupPlayerListener();
                break;
            case 2:
                // Modes 2 and 3 do the same thing: focus the "no" option, skipping this when the
                // view is not present.
                View continueNoBtn = activity.continueNoText;
                if (continueNoBtn != null) {
                    continueNoBtn.requestFocus();
                }
                break;
            case 3:
                View noText = activity.continueNoText;
                if (noText != null) {
                    noText.requestFocus();
                }
                break;
            
            default:
                try {
                    AppDatabase db = activity.appDatabase;
                    if (db != null) {
                        // Asks for 8 items and passes retryCount * 8 as the second argument, e.g.
                        // 16 when retryCount is 2. A null database posts nothing.
                        ArrayList<VodStream> streams = db.vodStreamDao().getRandomVodsNonAdult(8, activity.retryCount * 8);
                        activity.runOnUiThread(new DispatchRunnable(activity, 3, streams));
                    }
                } catch (Exception e) {
                    // On any failure a reset task is posted in place of the results, so the UI
                    // still gets a callback.
                    activity.runOnUiThread(new MovieResetTask(activity, 0));
                }
                break;
        }
    }
}
