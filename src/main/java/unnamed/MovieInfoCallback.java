package unnamed;

import com.example.unitv.model.VodInfo;
import com.example.unitv.ui.player.PlayerMovieActivity;

/** The movie player's VodInfo lookup: a result fills the title, poster and duration on the UI thread. */
public final class MovieInfoCallback implements VodInfoLoader.VodInfoCallback {
    public final PlayerMovieActivity activity;

    public MovieInfoCallback(PlayerMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(VodInfo vodInfo) {
        activity.runOnUiThread(new AudioSelectionRunnable(this, 28, vodInfo));
    }

    @Override
    public final void onError(Throwable error) {
    }
}
