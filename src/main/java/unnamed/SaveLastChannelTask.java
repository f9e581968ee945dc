package unnamed;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * The delayed end of a zap (switchToChannelIndex): selects the target channel, which saves it as
 * the last channel and plays it.
 */
public final class SaveLastChannelTask implements Runnable {
    public final TvPlayerActivity activity;
    public final LiveStream target;

    public SaveLastChannelTask(TvPlayerActivity activity, LiveStream target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        activity.pendingChannelRunnable = null;
        activity.onChannelSelected(target);
    }
}
