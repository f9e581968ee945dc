package unnamed;

import com.example.unitv.model.VodStream;
import com.example.unitv.ui.player.PlayerMovieActivity;

/**
 * Kind 5 ends the seek preview and lets the progress bar follow the player again; kind 6 restarts
 * the auto-hide after a seek. Kinds 3 and 4 run on a background thread: they read the movie from
 * the database, then 3 shows its title and poster and 4 starts it.
 */
public final class HideSeekOverlayRunnable implements Runnable {
    public final PlayerMovieActivity activity;
    public final int kind;

    public HideSeekOverlayRunnable(PlayerMovieActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerMovieActivity activity = this.activity;
        switch (this.kind) {
            case 3:
            case 4: {
                VodStream stream = null;
                try {
                    stream = activity.profileManager.database.vodStreamDao().getByStreamId(activity.itemId);
                } catch (Exception e) {
                }
                VodStream found = stream;
                if (this.kind == 3) {
                    activity.runOnUiThread(() -> {
                        if (found != null) {
                            activity.showVodInfo(found);
                        } else {
                            activity.showDefaultTitle();
                        }
                    });
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (found != null) {
                        activity.vodStream = found;
                    }
                    activity.startPlayback();
                });
                return;
            }
            case 5:
                activity.isSeeking = false;
                activity.updateProgress();
                return;
            default:
                activity.scheduleHideControls();
                return;
        }
    }
}
