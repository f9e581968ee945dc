/*
 * Runnable that acts on a movie screen in one of two ways chosen by mode: any nonzero mode moves
 * focus to the player view, and mode 0 clears the related-items loading flags and the activity's
 * active flag.
 */
package unnamed;

import com.example.unitv.ui.movies.MovieActivityEspecifica;

public final class MovieResetTask implements Runnable {
    public final int mode;
    public final MovieActivityEspecifica activity;

    public MovieResetTask(MovieActivityEspecifica activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            this.activity.playerView.requestFocus();
            return;
        }
        MovieActivityEspecifica movieActivityEspecifica = this.activity;
        // Mode 0 resets these four flags together, so the activity and its adapter agree that
        // nothing is loaded, loading or pending.
        movieActivityEspecifica.relatedLoaded = false;
        movieActivityEspecifica.relatedAdapter.isLoading = false;
        movieActivityEspecifica.isActive = false;
        movieActivityEspecifica.relatedAdapter.hasMoreItems = false;
    }
}
