/*
 * Runs one deferred step chosen by kind, casting target to the type that step needs and using
 * value as a count, position or progress. Kind 0 stores the loaded count on a live channel loader
 * and starts its next prefetch. Kind 1 gives a games grid its list and scrolls to value. Kind 4
 * passes value to the splash progress. Any other kind focuses the EPG day at value.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.TimeZone;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The first int becomes value and the second becomes kind.
     */
    public TaskRunnable3(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                LiveChannelLoader liveChannelLoader = ((LiveChannelLoader.LoadListener) obj).loader;
                liveChannelLoader.loadedCount = i2;
                LiveChannelLoader.prefetchNext(liveChannelLoader);
                return;
            case 1:
                MovieGamesFragment movieGamesFragment = (MovieGamesFragment) obj;
                FootballAdapter footballAdapter = movieGamesFragment.adapter;
                footballAdapter.games = movieGamesFragment.games;
                footballAdapter.notifyDataSetChanged();
                if (!movieGamesFragment.games.isEmpty()) {
                    movieGamesFragment.gamesGrid.setVisibility(0);
                    // A negative value means there is no position to scroll to.
                    if (i2 >= 0) {
                        RecyclerView recyclerView = movieGamesFragment.gamesGrid;
                        TimeZone timeZone = TimeUtil.timeZone;
                        if (recyclerView != null && i2 >= 0) {
                            // The scroll is posted, so it runs after this call returns rather than
                            // at once.
                            recyclerView.post(new ScrollToPositionTask2(recyclerView, i2, 1));
                        }
                    }
                }
                return;
            case 4:
                SplashActivity.runUpdateTorProgressLambda((SplashActivity) obj, i2);
                return;
            default:
                // findViewByPosition gives null for a position not laid out, and then nothing is
                // focused.
                View s = ((TvPlayerActivity) obj).epgDaysGrid.getLayoutManager().findViewByPosition(i2);
                if (s != null) {
                    s.requestFocus();
                    return;
                }
                return;
        }
    }
}
