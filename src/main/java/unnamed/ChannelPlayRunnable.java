/*
 * Runnable for the TV player screen that does one of two jobs, picked by kind. Kind 0 either
 * reattaches the player view to a stream already playing or starts the live stream; any other kind
 * sets the EPG title to the stream name in upper case.
 */
package unnamed;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class ChannelPlayRunnable implements Runnable {
    public final LiveStream liveStream;
    public final TvPlayerActivity activity;
    public final int kind;

    public ChannelPlayRunnable(TvPlayerActivity activity, LiveStream item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.liveStream = item;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            default:
                TvPlayerActivity playerActivity = this.activity;
                String name = this.liveStream.getName();
                playerActivity.epgTitle.setText(name.toUpperCase());
                return;
            case 0:
                TvPlayerActivity tvPlayerActivity = this.activity;
                ExoPlayerManager mgr = tvPlayerActivity.playerManager;
                // If the manager is already playing the activity's current channel, it only
                // rebinds the view and hides the progress indicator, so playback is not restarted.
                if (mgr != null && mgr.isSameLiveStreamActive(tvPlayerActivity.currentChannelId)) {

                    mgr.setPlayerView(tvPlayerActivity.playerView);
                    tvPlayerActivity.dismissProgress();
                } else {

                    ExoPlayerManager mgr2 = tvPlayerActivity.playerManager;
                    if (mgr2 != null) {
                        LiveStream liveStream = this.liveStream;
                        // With no manager or no stream nothing starts, and the progress indicator
                        // stays up.
                        if (liveStream != null) {
                            mgr2.play(liveStream.getStreamId(), "ts", "live", false);
                        }
                    }
                }
                return;
        }
    }
}
