package unnamed;

import com.example.unitv.db.LiveStreamDao;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.util.ArrayList;

/**
 * Live TV search off the UI thread: channels whose name contains the query (adult ones only on the
 * adult screen) replace the channel list, unless a newer query or an interrupt came first.
 */
public final class TvSearchTask implements Runnable {
    public final TvPlayerActivity activity;
    public final String query;
    public final int kind;

    public TvSearchTask(TvPlayerActivity activity, String query, int kind) {
        this.activity = activity;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            LiveStreamDao dao = DatabaseProvider.getInstance(activity).database.liveStreamDao();
            ArrayList<LiveStream> results = activity.isAdult ? dao.searchByName(query) : dao.searchChannelsNonAdult(query);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (query.equals(activity.searchQuery) && activity.channelAdapter != null) {
                    activity.channelAdapter.replaceStreams(results);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
