/*
 * Player callbacks for a series screen that toggle the activity's loading animation. The animation
 * is shown on buffering, at the end of playback and whenever playing stops, and it is hidden when
 * playing starts or an error arrives. onReady only raises the shared flag, and a non-null track
 * change hands a task to the activity's UI thread.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;

import com.example.unitv.ui.series.SerieActivityEspecifica;

public final class SeriePlayerListener implements PlaybackCallbacks {

    public final SerieActivityEspecifica activity;
    /**
     * The single-element array is a flag shared with the caller. onReady sets it, and nothing
     * here clears it.
     */
    public final boolean[] completedFlag;

    public SeriePlayerListener(SerieActivityEspecifica activity, boolean[] completedFlag) {
        this.activity = activity;
        this.completedFlag = completedFlag;
    }

    @Override
    public final void onPositionChanged(long positionMs) {
    }

    @Override
    public final void onReady() {
        completedFlag[0] = true;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        if (tracks == null) {
            return;
        }

        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise; the 2 is passed to the task unchanged.
        ErrorResultTask task = new ErrorResultTask(2, this);
        activity.runOnUiThread(task);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            activity.hideLoadingAnimation();
        } else {
            activity.showLoadingAnimation();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        activity.hideLoadingAnimation();
    }

    @Override
    public final void onBuffering() {
        activity.showLoadingAnimation();
    }

    @Override
    public final void onEnded() {
        activity.showLoadingAnimation();
    }
}
