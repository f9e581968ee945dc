package unnamed;

import android.view.View;

import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.series.SerieActivityEspecifica;

/**
 * Runs on the UI thread when an episode has saved progress: keeps the episode and its position and
 * opens the continue modal, whose answers (ContinueClickListener) start playback.
 */
public final class ProgressRunnable implements Runnable {
    public final SerieActivityEspecifica activity;
    public final long position;
    public final SeriesInfo.Episode episode;

    public ProgressRunnable(SerieActivityEspecifica activity, long position, SeriesInfo.Episode episode) {
        this.activity = activity;
        this.position = position;
        this.episode = episode;
    }

    @Override
    public final void run() {
        activity.hideLoadingAnimation();
        activity.pendingEpisode = episode;
        activity.resumePosition = position;
        if (activity.continueModal == null) {
            return;
        }
        activity.continueModal.setVisibility(View.VISIBLE);
        activity.continueModal.bringToFront();
        if (activity.continueYesText != null) {
            activity.continueYesText.requestFocus();
        }
    }
}
