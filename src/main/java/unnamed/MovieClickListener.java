/*
 * Handles clicks for MovieActivityEspecifica. Action 0 opens the player, and any other action
 * hides the continue modal and sets up playback again without a resume position.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.movies.MovieActivityEspecifica;

public final class MovieClickListener implements View.OnClickListener {
    public final int action;
    public final MovieActivityEspecifica activity;

    public MovieClickListener(MovieActivityEspecifica activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.openPlayer();
                return;
            default:
                // Hiding the modal is best effort, and any exception is swallowed so that the
                // resume reset below still runs.
                try {
                    View modal = activity.continueModal;
                    if (modal != null) {
                        modal.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // -1 stands for no resume position, and the manager's pending position is cleared
                // as well before the listener is set up again.
                activity.resumePosition = -1;
                activity.exoPlayerManager.clearPendingResumePosition();
                activity.setupPlayerListener();
                return;
        }
    }
}
