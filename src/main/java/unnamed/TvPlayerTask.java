/*
 * Runnable that carries out one of several actions on a TvPlayerActivity, chosen by taskId in run.
 * Two cases read channel streams or live categories from the activity's database and hand the
 * results to the UI thread through runOnUiThread. The others move focus, show the loading
 * indicator, fade in the info bar, sync the channel selection or set panel visibility. The
 * three-argument constructor keeps the given id.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TvPlayerTask implements Runnable {
    /**
     * Selects the case in run. Ids 0 to 13 have their own case, and any other value takes the
     * default branch.
     */
    public final int taskId;
    public final TvPlayerActivity activity;

    public TvPlayerTask(TvPlayerActivity tvPlayerActivity, int i, byte b) {
        this.taskId = i;
        this.activity = tvPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Loads all streams, or only non-adult ones when isAdult is false, and posts a
            // non-empty list to the UI thread as TaskDispatcher id 21. A null database, an empty
            // list or any exception ends the task with nothing posted.
            case 0:
                int i = TvPlayerActivity.DEFAULT_INDEX;
                TvPlayerActivity tvPlayerActivity = this.activity;
                try {
                    AppDatabase database = tvPlayerActivity.database;
                    if (database != null) {
                        List streams;
                        if (tvPlayerActivity.isAdult) {
                            streams = database.liveStreamDao().getAllStreams();
                        } else {
                            streams = database.liveStreamDao().getAllStreamsNonAdult();
                        }
                        if (!streams.isEmpty()) {
                            tvPlayerActivity.runOnUiThread(new TaskDispatcher(tvPlayerActivity, 21, streams));
                        }
                    }
                } catch (Exception unused) {
                }
                return;
            case 1:
                this.activity.epgDaysGrid.requestFocus();
                return;
            // Shows the loading container, icon and text, each only if it exists. If the icon's
            // drawable is an AnimationDrawable, it is kept in backgroundAnimation and started;
            // other drawables are just shown.
            case 2:
                TvPlayerActivity tvPlayerActivity2 = this.activity;
                View view = tvPlayerActivity2.progressContainer;
                if (view != null) {
                    view.setVisibility(0);
                }
                ImageView imageView = tvPlayerActivity2.progressIcon;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    if (tvPlayerActivity2.progressIcon.getDrawable() instanceof AnimationDrawable) {
                        tvPlayerActivity2.backgroundAnimation = (AnimationDrawable) tvPlayerActivity2.progressIcon.getDrawable();
                        tvPlayerActivity2.backgroundAnimation.start();
                    }
                }
                View view2 = tvPlayerActivity2.loadingText;
                if (view2 != null) {
                    view2.setVisibility(0);
                    return;
                }
                return;
            // Marks the current channel in the adapter, then moves the loader and the grid to that
            // channel's position.
            case 3:
                int i3 = TvPlayerActivity.DEFAULT_INDEX;
                TvPlayerActivity tvPlayerActivity3 = this.activity;
                try {
                    tvPlayerActivity3.channelAdapter.setSelectedStream(tvPlayerActivity3.currentChannelId);
                    // A negative position means the adapter does not hold that channel. The loader
                    // and the grid then keep their selection and the grid does not take focus.
                    int position = tvPlayerActivity3.channelAdapter.indexOfStreamId(tvPlayerActivity3.currentChannelId);
                    LiveChannelLoader liveChannelLoader = tvPlayerActivity3.channelController;
                    if (liveChannelLoader != null && position >= 0) {
                        liveChannelLoader.selectedPosition = position;
                        liveChannelLoader.scrollToSelected();
                    }
                    if (position >= 0 && tvPlayerActivity3.channelGrid != null) {
                        // If the smooth selection throws, the plain setSelectedPosition is used
                        // instead, and focus is requested either way.
                        try {
                            tvPlayerActivity3.channelGrid.setSelectedPositionSmooth(position);
                        } catch (Throwable th) {
                            tvPlayerActivity3.channelGrid.setSelectedPosition(position);
                        }
                        tvPlayerActivity3.channelGrid.requestFocus();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 4:
                int i4 = TvPlayerActivity.DEFAULT_INDEX;
                this.activity.hideSideMenu();
                return;
            // Reads categories of type live. When isAdult is false, names matched by
            // isAdultKeyword are dropped. The list, even if empty, goes to the UI thread as
            // DispatchRunnable id 24.
            case 5:
                int i5 = TvPlayerActivity.DEFAULT_INDEX;
                TvPlayerActivity tvPlayerActivity4 = this.activity;
                try {
                    List categories = tvPlayerActivity4.database.categoryDao().getByType("live");
                    ArrayList arrayList = new ArrayList();
                    if (tvPlayerActivity4.isAdult) {
                        arrayList.addAll(categories);
                    } else {
                        Iterator it3 = categories.iterator();
                        while (it3.hasNext()) {
                            Category category = (Category) it3.next();
                            if (!TvPlayerActivity.isAdultKeyword(category.getCategoryName())) {
                                arrayList.add(category);
                            }
                        }
                    }
                    tvPlayerActivity4.runOnUiThread(new DispatchRunnable(tvPlayerActivity4, 24, arrayList));
                    return;
                } catch (Exception unused2) {
                    tvPlayerActivity4.runOnUiThread(new ShowErrorRunnable(2));
                    return;
                }
            case 6:
                this.activity.channelGrid.requestFocus();
                return;
            // findViewByPosition returns null when the first EPG row is not laid out, and focus
            // then stays where it is.
            case 7:
                TvPlayerActivity tvPlayerActivity5 = this.activity;
                View s = tvPlayerActivity5.epgGrid.getLayoutManager().findViewByPosition(0);
                if (s != null) {
                    s.requestFocus();
                    return;
                }
                return;
            case 8:
                this.activity.categoryGrid.requestFocus();
                TvPlayerActivity tvPlayerActivity6 = this.activity;
                // The name is only read when selectedCategory is set, so the delayed task below is
                // posted either way.
                if (tvPlayerActivity6.selectedCategory != null) {
                    tvPlayerActivity6.selectedCategory.getCategoryName();
                }
                // The DeferredRunnable with id 8 runs on the main looper 100 ms after categoryGrid
                // takes focus.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(tvPlayerActivity6, 8), 100L);
                return;
            case 9:
                // Fades the info bar from its current alpha to fully opaque over 100 ms.
                this.activity.infoBar.animate().alpha(1.0f).setDuration(100L).start();
                return;
            case 10:
                TvPlayerActivity tvPlayerActivity7 = this.activity;
                if (tvPlayerActivity7.isAdult) {
                    SharedPreferences sharedPreferences2 = tvPlayerActivity7.getSharedPreferences("adult_prefs", 0);
                    sharedPreferences2.getInt("last_adult_channel_id", -1);
                    sharedPreferences2.getString("last_stream_url", null);
                    return;
                } else {
                    SharedPreferences sharedPreferences3 = tvPlayerActivity7.getSharedPreferences("unitv_prefs", 0);
                    sharedPreferences3.getInt("last_channel_id", -1);
                    sharedPreferences3.getString("last_stream_url", null);
                    return;
                }
            case 11:
                this.activity.epgDaysAdapter.setDays(null);
                return;
            case 12:
                // Requests focus only when the cancel button does not already hold it.
                if (this.activity.modalCancelButton.hasFocus()) {
                    return;
                }
                this.activity.modalCancelButton.requestFocus();
                return;
            case 13:
                int i6 = TvPlayerActivity.DEFAULT_INDEX;
                this.activity.setupSearchKeypad();
                return;
            // Runs for any taskId outside 0 to 13 and needs both panels. The channels panel is
            // always made visible. The search panel is shown only while searchVisible is true and
            // removed from layout with GONE otherwise. Example: with searchVisible false, channels
            // are visible and search is GONE.
            default:
                TvPlayerActivity tvPlayerActivity8 = this.activity;
                View view3 = tvPlayerActivity8.channelsPanel;
                if (view3 != null && tvPlayerActivity8.searchPanel != null) {
                    if (!tvPlayerActivity8.searchVisible) {
                        view3.setVisibility(View.VISIBLE);
                        tvPlayerActivity8.searchPanel.setVisibility(View.GONE);
                    } else {
                        view3.setVisibility(View.VISIBLE);
                        tvPlayerActivity8.searchPanel.setVisibility(View.VISIBLE);
                    }
                    tvPlayerActivity8.channelsPanel.getVisibility();
                    tvPlayerActivity8.searchPanel.getVisibility();
                    return;
                }
                return;
        }
    }

    // Always runs task 8; the given id is ignored.
    public TvPlayerTask(TvPlayerActivity tvPlayerActivity, int i) {
        this.taskId = 8;
        this.activity = tvPlayerActivity;
    }
}
