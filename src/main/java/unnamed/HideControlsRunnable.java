package unnamed;

import com.example.unitv.ui.player.PlayerMovieActivity;

/**
 * Kind 4 ends a run of seek presses (both step counters back to 0); kind 5 restarts the auto-hide
 * after a seek.
 */
public final class HideControlsRunnable implements Runnable {
    public final PlayerMovieActivity activity;
    public final int kind;

    public HideControlsRunnable(PlayerMovieActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 4) {
            activity.rewindCount = 0;
            activity.forwardCount = 0;
            return;
        }
        activity.scheduleHideControls();
    }
}
