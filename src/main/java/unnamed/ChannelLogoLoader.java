package unnamed;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * On its own thread, after a channel's info bar is bound: finds the programme on air and the one
 * after it in the channel's guide and shows both in the info bar (bindEpgInfo, main thread).
 */
public final class ChannelLogoLoader implements Runnable {
    public final TvPlayerActivity activity;
    public final LiveStream stream;
    public final int type;

    public ChannelLogoLoader(TvPlayerActivity activity, LiveStream stream, int type) {
        this.activity = activity;
        this.stream = stream;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            EpgUtils.getCurrentAndNextEpg(stream.getEpgChannelId(), activity.database,
                    (current, next) -> activity.runOnUiThread(() -> activity.bindEpgInfo(current, next)));
        } catch (Exception ignored) {
        }
    }
}
