package unnamed;

import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * A late focus attempt. On the all-items screen (attempt 1..8) kind 1 tries the first card and
 * kind 0 the card above, until focus is inside the pager. On the live player, kind 2 focuses the
 * EPG grid while it has no events.
 */
public final class DelayedFocusTask implements Runnable {
    public final Object activity;
    public final int attempt;
    public final int kind;

    public DelayedFocusTask(VodTodosActivity activity, int attempt, int kind) {
        this.activity = activity;
        this.attempt = attempt;
        this.kind = kind;
    }

    public DelayedFocusTask(TvPlayerActivity activity, int kind) {
        this.activity = activity;
        this.attempt = 0;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((TvPlayerActivity) activity).epgGrid.requestFocus();
                return;
            default:
                VodTodosActivity vod = (VodTodosActivity) activity;
                if (VodTodosActivity.isInPager(vod.getCurrentFocus(), vod.resultsPager)) return;
                if (kind == 1) {
                    vod.tryFocusFirst();
                } else {
                    vod.tryFocusLast();
                }
        }
    }
}
