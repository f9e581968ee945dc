/*
 * Routes a click to one of PlayerMovieActivity's actions by the kind fixed at construction, and
 * reads and writes the activity's public fields directly. The forward-seek branch uses the same
 * rewindCount, forwardCount, seekHandler and seekResetRunnable as the rewind path, so each
 * direction clears the other's streak.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.player.PlayerMovieActivity;

/**
 * PlayerMovieActivity's clicks. Kind 0 opens the audio and subtitle panel, 1 and 2 (the center
 * button and the pause icon) toggle play/pause, 3 (the player view) shows the controls and 4
 * seeks forward like the D-pad right key.
 */
public final class ConfigClickListener implements View.OnClickListener {
    public final PlayerMovieActivity activity;
    public final int kind;

    public ConfigClickListener(PlayerMovieActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PlayerMovieActivity activity = this.activity;
        // Any kind other than 0 to 3 falls through to default, so kind 4 and any unknown value
        // both seek forward.
        switch (this.kind) {
            case 0:
                if (activity.configModal != null) {
                    activity.configModal.showSettings();
                }
                return;
            case 1:
            case 2:
                activity.togglePlayPause();
                return;
            case 3:
                if (activity.controlsContainer != null) {
                    activity.controlsContainer.setVisibility(View.VISIBLE);
                }
                // The three center buttons are shown one by one, and a null entry is skipped.
                View[] centerControls = {activity.centerPlayPauseButton, activity.seekBackwardButton, activity.seekForwardButton};
                for (View control : centerControls) {
                    if (control != null) {
                        control.setVisibility(View.VISIBLE);
                    }
                }
                // The controls are made visible first and then handed to the activity's hide
                // scheduling.
                activity.scheduleHideControls();
                return;
            default:
                if (activity.playerManager == null) {
                    return;
                }
                // Same steps as the rewind button (ViewClickHandler kind 4), forward.
                activity.seekHandler.removeCallbacks(activity.seekResetRunnable);
                // The pending reset is removed before the counters change, so it can't fire in the
                // middle of a streak.
                activity.rewindCount = 0;
                activity.forwardCount++;
                // From the fifth forward click in a row the step grows: clicks 1 to 4 add 10000
                // ms, and click 5 and later add 60000 ms.
                long inc = activity.forwardCount >= 5 ? 60000L : 10000L;
                // The target is clamped to the duration, so at 95000 of 100000 ms a 10 s step
                // lands at 100000, not 105000.
                long newPos = Math.min(activity.playerManager.getDuration(), activity.playerManager.getCurrentPosition() + inc);
                activity.showSeekProgress(newPos);
                activity.playerManager.seekTo(newPos);
                PlayerMovieActivity.setSeekOffsetText(activity.seekForwardText, inc);
                activity.progressHandler.postDelayed(new HideSeekOverlayRunnable(activity, 6), 100L);
                // Each click removes and reposts seekResetRunnable, so it runs 15 s after the last
                // forward click.
                activity.seekHandler.postDelayed(activity.seekResetRunnable, 15000L);
                return;
        }
    }
}
