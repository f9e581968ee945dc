/*
 * Closes the continue modal, settles on one episode and starts it, either through the player
 * manager with a pending resume position or through DispatchRunnable kind 12.
 */
package unnamed;

import android.view.View;

import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.series.SerieActivityEspecifica;

/**
 * The continue modal's two answers: 0 plays the episode from the saved position, any other kind
 * plays it from the start.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final SerieActivityEspecifica activity;
    public final int kind;

    public ContinueClickListener(SerieActivityEspecifica activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity.continueModal != null) {
            activity.continueModal.setVisibility(View.GONE);
        }
        // pendingEpisode, when set, wins over currentEpisode, and with neither the modal just
        // closes.
        SeriesInfo.Episode episode = activity.pendingEpisode != null ? activity.pendingEpisode : activity.currentEpisode;
        if (episode == null) {
            return;
        }
        activity.currentEpisode = episode;
        // pendingEpisode is cleared, so a later answer falls back to this episode, which is now
        // currentEpisode.
        activity.pendingEpisode = null;
        // A resume position of 0 or less takes the from-start path even for kind 0.
        if (this.kind == 0 && activity.resumePosition > 0) {
            activity.playerManager.setPendingResumePosition(activity.resumePosition);
            activity.playerManager.play(episode.getId(), episode.getContainerExtension(), "series", false);
            return;
        }
        // resumePosition is set to -1 before the start path, so it no longer holds the saved
        // value.
        activity.resumePosition = -1;
        // run() is called directly on the click's thread rather than being posted.
        new DispatchRunnable(activity, 12, episode).run();
    }
}
