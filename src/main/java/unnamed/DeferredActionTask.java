/*
 * Casts target to the type that the action id expects, then makes one call on it. The calls report
 * failures or empty results to loaders, reset focus or scroll position in lists, reread the games
 * table, apply subtitle styles and refresh player views. Ids other than 2, 5, 6, 12, 16 to 26
 * return without doing anything, and each case does a single step and returns.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.audio.AudioBecomingNoisyManager;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.VideoSink;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.example.unitv.api.ApiManager;
import com.example.unitv.ui.JogosActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.ui.tvplayer.LiveChannelLoader.LoadListener;
import com.example.unitv.vpn.DnsVpnManager;

import java.util.Objects;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

// Runs one of several deferred actions on the given target, chosen by the action id.
public final class DeferredActionTask implements Runnable {
    public final int action;
    public final Object target;

    /**
     * The action id and the target's type must match. Each case casts target, and a mismatch
     * throws ClassCastException.
     */
    public DeferredActionTask(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 2:
                // For action 2, target must be a String, which is passed to
                // ApiManager.runDeferred.
                ApiManager.runDeferred((String) this.target);
                return;
            case 5: {
                CalendarioJogosActivity calendarioJogosActivity = (CalendarioJogosActivity) this.target;
                int defaultIndex = CalendarioJogosActivity.DEFAULT_INDEX;
                calendarioJogosActivity.applyFilter(false);
                return;
            }
            case 6:
                ((com.example.unitv.ui.movies.VodLoadErrorHandler) this.target).onLoadFailed(new Exception("Failed to parse categories list"));
                return;
            case 12: {
                FocusableCard focusableCard = (FocusableCard) this.target;
                // The popup state is read once, then both applied and stored in lastPopupState, so
                // later comparisons use this reading.
                boolean popupShowing = focusableCard.view.isPopupShowing();
                focusableCard.setPopupState(popupShowing);
                focusableCard.lastPopupState = popupShowing;
                return;
            }
            case 16:
                ((StreamRepository.ListResultCallback) this.target).onResult(new ArrayList());
                return;
            case 17:
                // Only the listener's loader field is used, and it is passed to the static
                // prefetchNext.
                LiveChannelLoader.prefetchNext(((LoadListener) this.target).loader);
                return;
            case 18:
                ((LoadResultHandler) this.target).onFailure();
                return;
            case 19: {
                // findViewByPosition returns null while row 0 is not laid out, which the check
                // below covers.
                View firstView = ((VerticalGridView) this.target).getLayoutManager().findViewByPosition(0);
                // Nothing gets focus when no view comes back.
                if (firstView != null) {
                    firstView.requestFocus();
                    return;
                }
                return;
            }
            case 20:
                ((LinearLayoutManager) ((RecyclerView) this.target).getLayoutManager()).scrollToPosition(0);
                return;
            case 21: {
                JogosActivity jogosActivity = (JogosActivity) this.target;
                int defaultValue = JogosActivity.DEFAULT_VALUE;
                try {
                    // A database error is dropped: games stay unchanged and nothing is posted.
                    jogosActivity.games = DatabaseProvider.getInstance(jogosActivity).database.footballGameDao().getAll();
                    Date date = jogosActivity.selectedDate;
                    // selectedDate is read after the query, and the refresh for it goes to the UI
                    // thread as AudioSelectionRunnable kind 19.
                    jogosActivity.runOnUiThread(new AudioSelectionRunnable(jogosActivity, 19, date));
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 22: {
                PlayerSettingsPanel playerSettingsPanel = (PlayerSettingsPanel) this.target;
                // getSubtitleView can return null, in which case no style is applied.
                SubtitleView subtitleView = playerSettingsPanel.playerView.getSubtitleView();
                if (subtitleView != null) {
                    playerSettingsPanel.subtitleStyleSettings.applyStyle(subtitleView);
                    return;
                }
                return;
            }
            case 23:
                ((LegacyPlayerControlView) this.target).hide();
                return;
            case 24: {
                TokenCallback tokenCallback = (TokenCallback) this.target;
                TextView textView = tokenCallback.activity.mobileCodeText;
                // With no status view, the error is not shown.
                if (textView != null) {
                    // Fixed Portuguese error text is shown in place of the code.
                    textView.setText("Erro ao obter código");
                    return;
                }
                return;
            }
            case 25:
                ((VideoSink.Listener) this.target).onFrameAvailableForRendering();
                return;
            case 26:
                ((PlayerView) this.target).invalidate();
                return;
            default:
                return;
        }
    }

    /**
     * The exception argument is not stored.
     */
    public DeferredActionTask(LoadListener task, Exception e) {
        // Always builds the prefetch action (17) for the task.
        this.action = 17;
        this.target = task;
    }
}
