package unnamed;

import com.example.unitv.ui.player.PlayerMovieActivity;

/**
 * Runs on the movie player's UI thread. Kind 0 follows a VIP error: the player closes, so the
 * screen underneath can ask for the VIP code.
 */
public final class PlayerMovieActivityTask implements Runnable {
    public final PlayerMovieActivity activity;
    public final int kind;

    public PlayerMovieActivityTask(PlayerMovieActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
