/*
 * Runs one of the player's control steps, chosen by kind, reading the activity's fields only when
 * it runs, so each post acts on the current player state rather than on the state at posting time.
 * Only kinds 1 and 3 have their own branches; every other kind, including 4, takes the default
 * branch.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.player.PlayerMovieActivity;

/**
 * PlayerMovieActivity's control steps. Kind 1 restarts the auto-hide after a seek, kind 3 hides
 * the control bar and kind 4 shows the loading layer while the player is not playing.
 */
public final class ShowControlsRunnable implements Runnable {
    public final PlayerMovieActivity activity;
    public final int kind;

    public ShowControlsRunnable(PlayerMovieActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerMovieActivity activity = this.activity;
        switch (this.kind) {
            case 1:
                activity.scheduleHideControls();
                return;
            case 3:
                if (activity.controlsContainer != null) {
                    activity.controlsContainer.setVisibility(View.GONE);
                }
                // The pause overlay is refreshed only after the bar is hidden.
                activity.updatePauseOverlay();
                return;
            default:
                // If either the loading layer or the player is absent the step does nothing, so an
                // early or late post cannot fail on a null field.
                if (activity.progressContainer == null || activity.playerManager == null) {
                    return;
                }
                boolean playing = activity.playerManager.isPlaying();
                activity.progressContainer.setVisibility(playing ? View.GONE : View.VISIBLE);
                // The animation is stopped only once playback runs; while the player is not
                // playing it is left as it is.
                if (playing && activity.loadingAnimation != null) {
                    activity.loadingAnimation.stop();
                }
                return;
        }
    }
}
