package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.WatchProgress;
import com.example.unitv.ui.JogosActivity;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Kind picks the job for position: 3, 4, 5 and 8 focus that row of a list once it is laid out
 * (channel list, channel grid, date list, EPG grid); 7 looks up the stored playback position of a
 * movie or episode (on a background thread) and hands it to the player; 9 shows the focused card's
 * place in the results counter.
 */
public final class DelayedPlayRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public DelayedPlayRunnable(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                focusRow(((ChannelListFragment) target).channelList, position);
                return;
            case 4:
                focusRow((RecyclerView) target, position);
                return;
            case 5:
                focusRow(((JogosActivity) target).dateList, position);
                return;
            case 7: {
                PlayerMovieActivity activity = (PlayerMovieActivity) target;
                try {
                    WatchProgress progress = activity.profileManager.database.watchProgressDao().findByEpisodeId(position);
                    if (progress != null && progress.getLastWatchedPosition() > 0L && activity.playerManager != null) {
                        activity.playerManager.setPendingResumePosition(progress.getLastWatchedPosition());
                    }
                } catch (Exception e) {
                }
                return;
            }
            case 8:
                focusRow(((TvPlayerActivity) target).epgGrid, position);
                return;
            default: {
                VodTodosActivity host = (VodTodosActivity) target;
                if (host.count == null || host.resultsPager == null || host.filteredItems == null) {
                    return;
                }
                int total = ("vod".equals(host.contentType) || "series".equals(host.contentType)) && host.totalCount > 0
                        ? host.totalCount : host.filteredItems.size();
                // 12 cards per page, as in updatePageIndicator.
                int shown = host.resultsPager.getCurrentItem() * 12 + host.pageOffset + position + 1;
                if (total > 0) {
                    shown = Math.min(shown, total);
                }
                host.count.setText(shown + "/" + total);
                return;
            }
        }
    }

    static void focusRow(RecyclerView list, int position) {
        if (list == null) {
            return;
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
