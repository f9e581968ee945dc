package unnamed;

import com.example.unitv.ui.player.PlayerMovieActivity;

/**
 * A tap on the player view acts as a click on it.
 */
public final class TouchControllerCallbacks implements TouchController.Listener {
    public final PlayerMovieActivity activity;

    public TouchControllerCallbacks(PlayerMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleTap() {
        if (activity.playerView != null) {
            activity.playerView.performClick();
        }
    }
}
