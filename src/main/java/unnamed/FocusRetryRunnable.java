package unnamed;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Puts focus on the playing channel's row of the channel list once the list has laid it out;
 * until the deadline (uptime) it tries again every 50 ms through the reference to itself.
 */
public final class FocusRetryRunnable implements Runnable {
    private static final long RETRY_MS = 50L;
    public final TvPlayerActivity activity;
    public final long deadline;
    public final Runnable[] self;

    public FocusRetryRunnable(TvPlayerActivity activity, long deadline, Runnable[] self) {
        this.activity = activity;
        this.deadline = deadline;
        this.self = self;
    }

    @Override
    public void run() {
        if (activity.channelGrid == null || activity.channelAdapter == null) {
            return;
        }
        int index = activity.channelAdapter.indexOfStreamId(activity.currentChannelId);
        if (index >= 0) {
            activity.channelGrid.setSelectedPosition(index);
            RecyclerView.ViewHolder holder = activity.channelGrid.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                View row = holder.itemView;
                row.requestFocus();
                return;
            }
        }
        if (SystemClock.uptimeMillis() < deadline && self[0] != null) {
            activity.channelGrid.postDelayed(self[0], RETRY_MS);
        }
    }
}
