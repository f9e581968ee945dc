/*
 * Runs one of fifteen deferred UI actions on a TvPlayerActivity, chosen by the integer given at
 * construction: cases 0 to 13 and a default branch. They cover hiding the channel loading overlay
 * once the grid or search panel has content, stopping the loading animation, showing throughput
 * and restoring or clearing EPG state. Case 11 reads the current channel from the database and
 * hands the row to the UI thread with runOnUiThread. Case 13 focuses the notification's No button
 * and then reposts itself as action 14, the default branch, 100 ms later to take focus back if it
 * was lost.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class PlayerUpdateRunnable implements Runnable {
    /**
     * Branch selector for run(); 14 and every value outside 0 to 13 run the default branch.
     */
    public final int action;
    public final TvPlayerActivity activity;

    public PlayerUpdateRunnable(TvPlayerActivity tvPlayerActivity, int i) {
        this.action = i;
        this.activity = tvPlayerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String speedText;
        switch (this.action) {
            case 0:
                TvPlayerActivity tvPlayerActivity = this.activity;
                // Both overlay checks do nothing while wrapRequested is set.
                if (!tvPlayerActivity.wrapRequested) {
                    View view = tvPlayerActivity.searchPanel;
                    // 0 is View.VISIBLE. A showing search panel is enough to hide the loading
                    // overlay before the grid is checked.
                    if (view != null && view.getVisibility() == 0) {
                        tvPlayerActivity.hideChannelLoading();
                        return;
                    }
                    RecyclerView batch = tvPlayerActivity.channelGrid;
                    if (batch != null && batch.getAdapter() != null) {
                        try {
                            // An empty grid leaves the overlay up, and an exception from the
                            // adapter is swallowed the same way.
                            if (tvPlayerActivity.channelGrid.getAdapter().getItemCount() > 0) {
                                tvPlayerActivity.hideChannelLoading();
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
                break;
            case 1:
                TvPlayerActivity tvPlayerActivity2 = this.activity;
                if (!tvPlayerActivity2.wrapRequested) {
                    RecyclerView batch2 = tvPlayerActivity2.channelGrid;
                    // Same two tests as case 0 in the other order: a non-empty grid is checked
                    // first, and the search panel only when the grid is missing or empty.
                    if (batch2 != null && batch2.getAdapter() != null && tvPlayerActivity2.channelGrid.getAdapter().getItemCount() > 0) {
                        tvPlayerActivity2.hideChannelLoading();
                        return;
                    }
                    View view2 = tvPlayerActivity2.searchPanel;
                    if (view2 != null && view2.getVisibility() == 0) {
                        tvPlayerActivity2.hideChannelLoading();
                        return;
                    }
                }
                break;
            case 2:
                TvPlayerActivity tvPlayerActivity3 = this.activity;
                // Each view is null-checked separately so any of them may be absent; 8 is
                // View.GONE.
                if (tvPlayerActivity3.backgroundAnimation != null && tvPlayerActivity3.backgroundAnimation.isRunning()) {
                    tvPlayerActivity3.backgroundAnimation.stop();
                }
                if (tvPlayerActivity3.progressContainer != null) {
                    tvPlayerActivity3.progressContainer.setVisibility(8);
                }
                if (tvPlayerActivity3.progressIcon != null) {
                    tvPlayerActivity3.progressIcon.setVisibility(8);
                }
                if (tvPlayerActivity3.loadingText != null) {
                    tvPlayerActivity3.loadingText.setVisibility(8);
                    break;
                }
                break;
            case 3:
                // Shows the current bitrate (bits per second) as a byte rate
                TvPlayerActivity tvPlayerActivity11 = this.activity;
                long bitrate = tvPlayerActivity11.currentBitrate;
                // A zero or negative bitrate shows a fixed text instead of a computed rate.
                if (bitrate <= 0L) {
                    speedText = "1 MB/s";
                } else {
                    // Units step by powers of 1024. For example, 8,000,000 bps is 1,000,000 B/s,
                    // which is below 1,048,576, so it shows 976.6 KB/s.
                    double bytesPerSecond = bitrate / 8.0;
                    if (bytesPerSecond < 1024.0) {
                        speedText = String.format("%.0f B/s", Double.valueOf(bytesPerSecond));
                    } else if (bytesPerSecond < 1.048576E06) {
                        speedText = String.format("%.1f KB/s", Double.valueOf(bytesPerSecond / 1024.0));
                    } else if (bytesPerSecond < 1.073741824E09) {
                        speedText = String.format("%.1f MB/s", Double.valueOf(bytesPerSecond / 1.048576E06));
                    } else {
                        speedText = String.format("%.2f GB/s", Double.valueOf(bytesPerSecond / 1.073741824E09));
                    }
                }
                if (tvPlayerActivity11.loadingText != null) {
                    tvPlayerActivity11.loadingText.setText(speedText);
                }
                // The rate also goes into clockLabel, with a leading space, but only while both
                // clockLabel and infoBar are visible.
                View speedView = tvPlayerActivity11.clockLabel;
                if (speedView != null && speedView.getVisibility() == 0) {
                    View infoBar = tvPlayerActivity11.infoBar;
                    if (infoBar != null && infoBar.getVisibility() == 0) {
                        tvPlayerActivity11.clockLabel.setText(" ".concat(speedText));
                    }
                }
                break;
            case 4:
                TvPlayerActivity tvPlayerActivity4 = this.activity;
                tvPlayerActivity4.epgGrid.requestFocus();
                EpgAdapter epgAdapter = tvPlayerActivity4.epgAdapter;
                // selectedIndex is used only when it falls inside events. Otherwise the follow-up
                // is a TvPlayerTask with code 7 instead of selecting a row.
                int i = epgAdapter.selectedIndex;
                if (i >= 0 && i < epgAdapter.events.size()) {
                    tvPlayerActivity4.epgGrid.setSelectedPosition(i);
                    tvPlayerActivity4.epgGrid.post(new DelayedPlayRunnable(i, 8, tvPlayerActivity4));
                    break;
                } else {
                    tvPlayerActivity4.epgGrid.post(new TvPlayerTask(tvPlayerActivity4, 7, (byte) 0));
                    break;
                }
            case 5:
                this.activity.categoryPending = false;
                break;
            case 6:
                this.activity.hideInfoBar();
                break;
            case 7:
                this.activity.hideChannelLoading();
                break;
            case 8:
                TvPlayerActivity tvPlayerActivity6 = this.activity;
                // Focus is requested on the input view before focusVipInput runs.
                tvPlayerActivity6.vipCodeInput.requestFocus();
                tvPlayerActivity6.focusVipInput();
                break;
            case 9:
                this.activity.bindEpgInfo(null, null);
                break;
            case 10:
                TvPlayerActivity tvPlayerActivity7 = this.activity;
                // Both EPG adapters get null; only epgAdapter is allowed to be missing.
                tvPlayerActivity7.epgDaysAdapter.setDays(null);
                EpgAdapter epgAdapter2 = tvPlayerActivity7.epgAdapter;
                if (epgAdapter2 != null) {
                    epgAdapter2.showEvents(null, null);
                    break;
                }
                break;
            case 11:
                TvPlayerActivity tvPlayerActivity8 = this.activity;
                try {
                    // A missing row or any exception from the query leaves the UI unchanged; a
                    // found row reaches the UI thread through TaskDispatcher with code 22.
                    LiveStream liveStream = tvPlayerActivity8.database.liveStreamDao().getChannelById(tvPlayerActivity8.currentChannelId);
                    if (liveStream != null) {
                        tvPlayerActivity8.runOnUiThread(new TaskDispatcher(tvPlayerActivity8, 22, liveStream));
                        break;
                    }
                    break;
                } catch (Exception e2) {
                    break;
                }
            case 12:
                this.activity.reloadEpg();
                break;
            case 13:
                TvPlayerActivity tvPlayerActivity9 = this.activity;
                // Focusable in touch mode as well as normally, so requestFocus can succeed in
                // either input mode.
                tvPlayerActivity9.notificationNoButton.setFocusable(true);
                tvPlayerActivity9.notificationNoButton.setFocusableInTouchMode(true);
                tvPlayerActivity9.notificationNoButton.requestFocus();
                tvPlayerActivity9.notificationNoButton.postDelayed(new PlayerUpdateRunnable(tvPlayerActivity9, 14), 100L);
                break;
            default:
                TvPlayerActivity tvPlayerActivity10 = this.activity;
                // The follow-up from case 13 only requests focus again if the button does not
                // already hold it.
                if (!tvPlayerActivity10.notificationNoButton.hasFocus()) {
                    tvPlayerActivity10.notificationNoButton.requestFocus();
                }
                break;
        }
    }
}
