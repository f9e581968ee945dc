/*
 * Runs one of many small deferred actions, chosen by an integer kind and applied to one untyped
 * payload. This lets a single Runnable class be posted, for example to the main looper as
 * SeriesInfoTask does, for focus moves, empty-result callbacks, error reports and player
 * notifications. The kind set at construction decides which type run() casts the payload to, so a
 * mismatched pair only fails, with ClassCastException, when the task runs. Several branches give a
 * callback an empty ArrayList or a fixed Exception instead of real data.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.audio.AudioBecomingNoisyManager;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.VideoSink;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.api.ApiManager;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.movies.VodErrorHandler;
import com.example.unitv.ui.search.SearchHomeActivity;
import com.example.unitv.ui.series.SerieActivityEspecifica;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public final class DeferredCallback implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case, such as 29, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the chosen kind's branch casts it to.
     */
    public final Object payload;

    public DeferredCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            // Passes the payload straight through as the error message string.
            case 0:
                Object message = this.payload;
                ApiManager.reportProgressError((String) message);
                return;
            case 2:
                Object channelLoader = this.payload;
                ((LiveChannelLoader) channelLoader).loadPage(0);
                return;
            case 8:
                Object playerManager = this.payload;
                ((ExoPlayerManager) playerManager).markAsCompleted();
                return;
            // Kinds 10 and 11 behave the same way: the callback receives a new empty list,
            // standing for no results.
            case 10:
                StreamRepository.ListResultCallback listResultCallback = (StreamRepository.ListResultCallback) this.payload;
                listResultCallback.onResult(new ArrayList<>());
                return;
            case 11:
                StreamRepository.ListResultCallback pageCallback = (StreamRepository.ListResultCallback) this.payload;
                pageCallback.onResult(new ArrayList<>());
                return;
            // Moves focus into the games grid only when nothing inside it already has focus, and
            // then only to its first child if that child can take focus; otherwise focus stays
            // where it is.
            case 12:
                MovieGamesFragment movieGamesFragment = (MovieGamesFragment) this.payload;
                if (movieGamesFragment.gamesGrid.findFocus() == null) {
                    View childAt = movieGamesFragment.gamesGrid.getChildAt(0);
                    if (childAt != null && childAt.isFocusable()) {
                        childAt.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 13:
                Object settingsPanel = this.payload;
                ((PlayerSettingsPanel) settingsPanel).refreshTrackState();
                return;
            case 15:
                Object errorHandler = this.payload;
                ((VodErrorHandler) errorHandler).markFailed(new Exception("Failed to parse live streams list"));
                return;
            // Prefers the RecyclerView's first child for focus; when the list has no attached
            // child yet, or that child isn't focusable, the list view itself takes focus.
            case 16:
                final View view = (View) this.payload;
                int mainFlags = MainActivity.unusedFlag;
                View firstChild = ((RecyclerView) view).getChildAt(0);
                if (firstChild != null && firstChild.isFocusable()) {
                    firstChild.requestFocus();
                    return;
                } else {
                    view.requestFocus();
                    return;
                }
            case 17:
                Object pinWatcher = this.payload;
                MainActivity mainActivity = ((PinInputWatcher) pinWatcher).activity;
                int pinFlags = MainActivity.unusedFlag;
                mainActivity.handlePinEntry();
                return;
            // Reports a failure with a null first argument and a fixed "Empty response" exception.
            case 18:
                ((TokenCallback) this.payload).onFailure(null, new Exception("Empty response"));
                return;
            case 19:
                View subtitleView = (SubtitleView) this.payload;
                int movieFlags = MovieActivityEspecifica.ZERO;
                subtitleView.getVisibility();
                return;
            case 21:
                Object sinkListener = this.payload;
                ((VideoSink.Listener) sinkListener).onFirstFrameRendered();
                return;
            // Delivers an empty reservation list to the callback.
            case 24:
                Object channelListener = this.payload;
                ((ReservationManager.ReservationCallback) channelListener).onReservations(new ArrayList<>());
                return;
            case 25:
                Object iconBinder = this.payload;
                ((ReservationIconBinder) iconBinder).updateReservationIcon(Boolean.TRUE);
                return;
            // Focuses the results view first, then resets the selection to the first item through
            // whichever of the two views is available.
            case 26:
                SearchHomeActivity searchHomeActivity = (SearchHomeActivity) this.payload;
                searchHomeActivity.resultsView.requestFocus();
                androidx.leanback.widget.VerticalGridView gridSelectionView = searchHomeActivity.gridView;
                if (gridSelectionView != null) {
                    // Selection goes through the grid when present; otherwise position 0 is passed
                    // to resultsView.scrollToPosition.
                    gridSelectionView.setSelectedPosition(0);
                    return;
                } else {
                    searchHomeActivity.resultsView.scrollToPosition(0);
                    return;
                }
            // Focus goes to continueNoText only when that view exists; otherwise nothing happens.
            case 27:
                View continueView = ((SerieActivityEspecifica) this.payload).continueNoText;
                if (continueView != null) {
                    continueView.requestFocus();
                    return;
                }
                return;
            case 28:
                TextView statusText = ((SeriesInfoBinder) this.payload).host.titleText;
                // The error text is shown only if the title view exists.
                if (statusText != null) {
                    statusText.setText("Erro ao carregar série");
                    return;
                }
                return;
            // Every kind without its own case lands here, so its payload must be a
            // SeriesInfoCallback; SeriesInfoTask posts kind 29 for an empty native response.
            default:
                Object seriesCallback = this.payload;
                ((SeriesInfoLoader.SeriesInfoCallback) seriesCallback).onError(new Exception("Empty response from native API"));
                return;
        }
    }
}
