/*
 * Runs one of many small jobs chosen by an integer task id, so a single Runnable type can carry
 * work for several activities, callbacks and loaders. The constructor stores a target and a
 * payload. run() switches on taskId, casts both to the types that branch expects, and then updates
 * views, forwards a result to a callback, or does loading work and posts the outcome to the main
 * looper or through runOnUiThread. Some branches pass follow-up work to other runnables, including
 * new TaskDispatcher instances: case 13 posts case 12 on failure. The static dispatch method
 * instead queues a separate runnable on the shared single-thread executor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.PlaybackStateEvent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.model.AuthenticationMiddleware;
import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Reservation;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.model.UpdateResponse;
import com.example.unitv.model.VodInfo;
import com.example.unitv.model.VodStream;
import com.example.unitv.model.WatchProgress;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.SplashActivity.SplashAuthCallback;
import com.example.unitv.ui.SplashActivity.SplashMiddlewareCallback;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.series.SerieActivityEspecifica;
import com.example.unitv.ui.tvplayer.ChannelSortMode;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.NativeUtils;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the switch branch in run(). Any id without a case of its own falls to the default
     * branch.
     */
    public final int taskId;
    /**
     * Object the branch acts on or reports to. Its required type depends on taskId, and a mismatch
     * fails the cast with ClassCastException when run() executes.
     */
    public final Object target;
    /**
     * Data for the branch, such as an exception, a result list or a stream. Its type is likewise
     * fixed per taskId.
     */
    public final Object payload;
    /**
     * Shared by every dispatch call. With one thread, queued runnables execute one at a time in
     * submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Argument order is target, id, payload. Swapping target and payload compiles, but it fails
     * later when run() casts them.
     */
    public TaskDispatcher(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Reused as the text for reset detail fields in case 3, and as the toast suffix when case
        // 17 receives a null throwable.
        String errorMessage = "";
        Object targetPayload = this.payload;
        Object dispatchTarget = this.target;
        switch (this.taskId) {
            case 1: {
                ((TokenCallback)dispatchTarget).onFailure(null, (Exception)targetPayload);
                return;
            }
            case 2: {
                MovieActivityEspecifica movieActivityEspecifica = (MovieActivityEspecifica)dispatchTarget;
                String url = (String)targetPayload;
                // Plays the given URL for the activity's currently selected stream id, with the
                // fixed type "movie".
                movieActivityEspecifica.exoPlayerManager.play(movieActivityEspecifica.selectedStreamId, url, "movie", false);
                return;
            }
            // Fills the movie screen from a VodStream alone. Title, rating and background come
            // from the stream, the detail fields are reset, a fixed notice replaces the synopsis,
            // and the loading indicator is hidden last.
            case 3: {
                MovieActivityEspecifica activity = (MovieActivityEspecifica)dispatchTarget;
                VodStream stream = (VodStream)targetPayload;
                int n = MovieActivityEspecifica.ZERO;
                stream.getName();
                if (activity.titleText != null && stream.getName() != null) {
                    activity.titleText.setText(stream.getName());
                }
                if (activity.rankText != null) {
                    // The five-point rating wins when it is positive. Otherwise the text rating is
                    // reformatted to one decimal, and text that is not a number is shown as is.
                    // For example, a rating of "8" gives "8.0" under a locale with a dot
                    // separator. When both ratings are missing, the field keeps its old text.
                    if (stream.getRating5Based() > 0.0) {
                        activity.rankText.setText(String.format("%.1f", stream.getRating5Based()));
                    } else if (stream.getRating() != null && !stream.getRating().isEmpty()) {
                        try {
                            activity.rankText.setText(String.format("%.1f", Double.parseDouble(stream.getRating())));
                        } catch (NumberFormatException fallbackException) {
                            activity.rankText.setText(stream.getRating());
                        }
                    }
                }
                TextView textView = activity.subtitleText;
                if (textView != null) {
                    textView.setText("Informa\u00e7\u00f5es b\u00e1sicas dispon\u00edveis");
                }
                if (stream.getStreamIcon() != null && !stream.getStreamIcon().isEmpty()) {
                    String string = stream.getStreamIcon();
                    if (activity.rootLayout != null && string != null && !string.isEmpty()) {
                        // The icon becomes the screen background, and it is loaded only when the
                        // root layout exists to receive it.
                        ImageLoader.loadDrawable(activity, string, new BackgroundImageTarget(activity));
                    }
                }
                // The genre, director and cast fields all get the same fallback value, so none of
                // them keeps text that was set earlier.
                TextView textView2 = activity.genreOneText;
                if (textView2 != null) {
                    textView2.setText(errorMessage);
                }
                TextView textView3 = activity.genreTwoText;
                if (textView3 != null) {
                    textView3.setText(errorMessage);
                }
                TextView textView4 = activity.genreThreeText;
                if (textView4 != null) {
                    textView4.setText(errorMessage);
                }
                TextView displayText = activity.directorText;
                if (displayText != null) {
                    displayText.setText(errorMessage);
                }
                TextView cast1Text = activity.cast1Text;
                if (cast1Text != null) {
                    cast1Text.setText(errorMessage);
                }
                TextView cast2Text = activity.cast2Text;
                if (cast2Text != null) {
                    cast2Text.setText(errorMessage);
                }
                TextView cast3Text = activity.cast3Text;
                if (cast3Text != null) {
                    cast3Text.setText(errorMessage);
                }
                TextView synopsisText = activity.synopsisText;
                if (synopsisText != null) {
                    synopsisText.setText("Informa\u00e7\u00f5es detalhadas do filme n\u00e3o est\u00e3o dispon\u00edveis no momento. Conecte-se para obter mais detalhes.");
                }
                activity.hideLoading();
                return;
            }
            // Applies the detailed VodInfo to the movie screen. A null Info returns before
            // anything changes, including activity.vodInfo, so earlier content stays in place.
            case 4: {
                VodInfoCallback callback = (VodInfoCallback)dispatchTarget;
                VodInfo vodInfo = (VodInfo)targetPayload;
                MovieActivityEspecifica activity = callback.activity;
                int n2 = MovieActivityEspecifica.ZERO;
                VodInfo.Info info = vodInfo.getInfo();
                if (info == null) {
                    return;
                }
                // Assigned only after the null check, so this assignment never stores info whose
                // Info is null.
                activity.vodInfo = vodInfo;
                if (activity.titleText != null && info.getName() != null) {
                    activity.titleText.setText(info.getName());
                }
                if (activity.rankText != null) {
                    if (info.getRating5Based() > 0.0) {
                        activity.rankText.setText(String.format("%.1f", info.getRating5Based()));
                    } else if (info.getRating() != null && !info.getRating().isEmpty()) {
                        try {
                            activity.rankText.setText(String.format("%.1f", Double.parseDouble(info.getRating())));
                        } catch (NumberFormatException fallbackException) {
                            activity.rankText.setText(info.getRating());
                        }
                    }
                }
                if (activity.subtitleText != null) {
                    // Builds a subtitle from country, release date and first genre, joined by " |
                    // " and skipping any that are missing. For example, country "Brasil", date
                    // "2019-03-07" and genre "Drama, Action" give "Brasil | 07/03/2019 | Drama".
                    // When all three are missing, the previous subtitle is kept.
                    StringBuilder metadataBuilder = new StringBuilder();
                    if (info.getCountry() != null && !info.getCountry().isEmpty()) {
                        metadataBuilder.append(info.getCountry());
                    }
                    if (info.getReleaseDate() != null && !info.getReleaseDate().isEmpty()) {
                        if (metadataBuilder.length() > 0) {
                            metadataBuilder.append(" | ");
                        }
                        String releaseDate = info.getReleaseDate();
                        if (releaseDate != null && !releaseDate.isEmpty()) {
                            try {
                                // The input patterns are tried in this order, so a date is
                                // converted by the first pattern that accepts it.
                                SimpleDateFormat[] formatters = new SimpleDateFormat[]{new SimpleDateFormat("yyyy-MM-dd", Locale.US), new SimpleDateFormat("yyyy/MM/dd", Locale.US), new SimpleDateFormat("dd-MM-yyyy", Locale.US), new SimpleDateFormat("dd/MM/yyyy", Locale.US)};
                                DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                                // Try each input pattern until one parses the date
                                int formatterIndex = 0;
                                // Strict parsing rejects text that does not fit the pattern. For
                                // example, "2019-03-07" succeeds on the first pattern and is
                                // rewritten as "07/03/2019". If none of the four patterns parses,
                                // releaseDate keeps its raw text.
                                while (formatterIndex < 4) {
                                    DateFormat inputFormat = formatters[formatterIndex];
                                    inputFormat.setLenient(false);
                                    try {
                                        releaseDate = outputFormat.format(inputFormat.parse(releaseDate));
                                        break;
                                    } catch (ParseException parseException) {
                                        formatterIndex++;
                                    }
                                }
                            } catch (Exception fallbackException) {
                            }
                        }
                        metadataBuilder.append(releaseDate);
                    }
                    if (info.getGenre() != null && !info.getGenre().isEmpty()) {
                        if (metadataBuilder.length() > 0) {
                            metadataBuilder.append(" | ");
                        }
                        metadataBuilder.append(info.getGenre().split(",")[0].trim());
                    }
                    if (metadataBuilder.length() > 0) {
                        activity.subtitleText.setText(metadataBuilder.toString());
                    }
                }
                // Splits the comma list into up to three genre fields and clears the fields beyond
                // the number of entries. For example, "Drama, Action" sets "Drama" and "Action"
                // and clears the third field. A missing genre string leaves all three fields
                // unchanged.
                if (info.getGenre() != null && !info.getGenre().isEmpty()) {
                    String[] genres = info.getGenre().split(",");
                    TextView genreText = activity.genreOneText;
                    if (genreText != null && genres.length > 0) {
                        activity.genreOneText.setText(genres[0].trim());
                    }
                    genreText = activity.genreTwoText;
                    if (genreText != null && genres.length > 1) {
                        activity.genreTwoText.setText(genres[1].trim());
                    } else if (genreText != null) {
                        activity.genreTwoText.setText("");
                    }
                    genreText = activity.genreThreeText;
                    if (genreText != null && genres.length > 2) {
                        activity.genreThreeText.setText(genres[2].trim());
                    } else if (genreText != null) {
                        activity.genreThreeText.setText("");
                    }
                }
                // Only the first listed director is shown.
                if (activity.directorText != null && info.getDirector() != null && !info.getDirector().isEmpty()) {
                    String[] directors = info.getDirector().split(",");
                    activity.directorText.setText(directors[0].trim());
                }
                // Cast follows the same rule as genres: up to three names are shown, unused fields
                // are cleared, and a missing cast string changes nothing.
                if (info.getCast() != null && !info.getCast().isEmpty()) {
                    String[] castMembers = info.getCast().split(",");
                    TextView cast1Text = activity.cast1Text;
                    if (cast1Text != null && castMembers.length > 0) {
                        activity.cast1Text.setText(castMembers[0].trim());
                    }
                    cast1Text = activity.cast2Text;
                    if (cast1Text != null && castMembers.length > 1) {
                        activity.cast2Text.setText(castMembers[1].trim());
                    } else if (cast1Text != null) {
                        activity.cast2Text.setText("");
                    }
                    cast1Text = activity.cast3Text;
                    if (cast1Text != null && castMembers.length > 2) {
                        activity.cast3Text.setText(castMembers[2].trim());
                    } else if (cast1Text != null) {
                        activity.cast3Text.setText("");
                    }
                }
                if (activity.synopsisText != null) {
                    // Plot is preferred. The description is used only when the plot is null or
                    // empty, and with neither the synopsis keeps its current text.
                    if (info.getPlot() != null && !info.getPlot().isEmpty()) {
                        activity.synopsisText.setText(info.getPlot());
                    } else if (info.getDescription() != null && !info.getDescription().isEmpty()) {
                        activity.synopsisText.setText(info.getDescription());
                    }
                }
                if (activity.rootLayout != null) {
                    // Only the first backdrop entry is used. An empty array or a blank first entry
                    // leaves the background as it was.
                    String[] backdropPath = info.getBackdropPath();
                    if (backdropPath != null && backdropPath.length > 0 && backdropPath[0] != null && !backdropPath[0].isEmpty()) {
                        ImageLoader.loadDrawable(activity, backdropPath[0], new BackgroundImageTarget(activity));
                    }
                }
                return;
            }
            case 5: {
                // Failure reporting is delegated to NativeUtils.notifyFailure with the callback
                // and the exception.
                NativeUtils.notifyFailure((NativeUtils.ApiUrlCallback)dispatchTarget, (Exception)targetPayload);
                return;
            }
            case 6: {
                PlayerMovieActivity playerActivity = (PlayerMovieActivity)dispatchTarget;
                VodStream stream = (VodStream)targetPayload;
                int n = PlayerMovieActivity.DEFAULT_INDEX;
                playerActivity.showVodInfo(stream);
                return;
            }
            case 8: {
                ((ReservationManager.ReservationCallback)dispatchTarget).onReservations((List)targetPayload);
                return;
            }
            // Receives one page of related series. Both loading flags are cleared first so that
            // another page can be requested. The page then either replaces the list or is appended
            // to it, depending on unusedCounter.
            case 10: {
                SerieActivityEspecifica seriesActivity = (SerieActivityEspecifica)dispatchTarget;
                List items = (List)targetPayload;
                seriesActivity.relatedSeriesLoaded = false;
                seriesActivity.relatedSeriesAdapter.isLoading = false;
                if (items != null && !items.isEmpty()) {
                    // A zero counter marks the first page, which replaces the contents with a full
                    // refresh. Later pages are appended and announced as a range. For example, 20
                    // existing items plus a 12-item page give notifyItemRangeInserted(20, 12).
                    if (seriesActivity.unusedCounter == 0) {
                        SeriesAdapter adapter = seriesActivity.relatedSeriesAdapter;
                        ArrayList adapterItems = adapter.items;
                        adapterItems.clear();
                        adapterItems.addAll(items);
                        adapter.notifyDataSetChanged();
                    } else {
                        SeriesAdapter adapter = seriesActivity.relatedSeriesAdapter;
                        ArrayList adapterItems = adapter.items;
                        int size = adapterItems.size();
                        adapterItems.addAll(items);
                        adapter.notifyItemRangeInserted(size, items.size());
                    }
                    // Counts delivered pages, so the next non-empty result is appended rather than
                    // replacing the list.
                    seriesActivity.unusedCounter++;
                    // A page shorter than 20 items is taken as the last one, so paging stops. In
                    // the example above, the 12-item page ends paging. A null or empty page stops
                    // paging as well.
                    if (items.size() < 20) {
                        seriesActivity.isFirstLoad = false;
                        seriesActivity.relatedSeriesAdapter.hasMore = false;
                    }
                } else {
                    seriesActivity.isFirstLoad = false;
                    seriesActivity.relatedSeriesAdapter.hasMore = false;
                }
                return;
            }
            // Looks up saved watch progress for the episode and hands the outcome to the UI
            // thread. A positive position goes to ProgressRunnable, no progress goes to
            // TaskRunnable2, and a failing lookup posts a DispatchRunnable instead.
            case 11: {
                SerieActivityEspecifica seriesActivity = (SerieActivityEspecifica)dispatchTarget;
                SeriesInfo.Episode episode = (SeriesInfo.Episode)targetPayload;
                int n = SerieActivityEspecifica.DEFAULT_POSITION;
                try {
                    WatchProgress watchProgress = seriesActivity.database.watchProgressDao().findByEpisodeId(episode.getId());
                    // A stored position of zero counts as no progress.
                    if (watchProgress != null && watchProgress.getLastWatchedPosition() > 0L) {
                        long lastPosition = watchProgress.getLastWatchedPosition();
                        seriesActivity.runOnUiThread(new ProgressRunnable(seriesActivity, lastPosition, episode));
                    } else {
                        seriesActivity.runOnUiThread(new TaskRunnable2(seriesActivity, 0, episode));
                    }
                } catch (Exception progressException) {
                    seriesActivity.runOnUiThread(new DispatchRunnable(seriesActivity, 12, episode));
                }
                return;
            }
            case 12: {
                ((CategoryLoader.CategoryCallback)dispatchTarget).onError((Exception)targetPayload);
                return;
            }
            // Reads the cached categories of type "series" and posts them to the main looper. A
            // failure posts a new TaskDispatcher with id 12, which calls the callback's onError
            // with the exception.
            case 13: {
                CategoryLoader loader = (CategoryLoader)dispatchTarget;
                CategoryLoader.CategoryCallback callback = (CategoryLoader.CategoryCallback)targetPayload;
                try {
                    ArrayList cachedCategories = DatabaseProvider.getInstance(loader.context).database.categoryDao().getByType("series");
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new TaskRunnable2(callback, 2, cachedCategories));
                } catch (Exception cacheException) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new TaskDispatcher(callback, 12, cacheException));
                }
                return;
            }
            case 14: {
                ((SeriesInfoLoader.SeriesInfoCallback)dispatchTarget).onSuccess((SeriesInfo)targetPayload);
                return;
            }
            case 16: {
                SplashActivity.runCheckExistingStreamsVipError((SplashActivity)dispatchTarget, (UnifiedAuthenticationManager.AuthResult)targetPayload);
                return;
            }
            // Shows a long toast (duration 1 is Toast.LENGTH_LONG) with the throwable's message
            // appended, or errorMessage when the throwable is null.
            case 17: {
                SplashAuthCallback callback = (SplashAuthCallback)dispatchTarget;
                Throwable throwable = (Throwable)targetPayload;
                Toast.makeText(callback.activity, "Falha na autentica\u00e7\u00e3o usu\u00e1rio/senha middleware: " + (throwable != null ? throwable.getMessage() : errorMessage), 1).show();
                return;
            }
            case 18: {
                SplashMiddlewareCallback callback = (SplashMiddlewareCallback)dispatchTarget;
                AuthenticationMiddleware authMiddleware = (AuthenticationMiddleware)targetPayload;
                SplashActivity splashActivity = callback.activity;
                // On success, the authentication data is saved before sync starts. On failure, the
                // VIP modal is tried first, and the toast appears only when
                // runTryShowVipModalForMessage returns false.
                if (authMiddleware.isSuccess()) {
                    SplashActivity.runSaveAuthenticationData(splashActivity, authMiddleware);
                    SplashActivity.runProceedWithSync(splashActivity);
                } else {
                    String message = authMiddleware.getMessage();
                    if (!SplashActivity.runTryShowVipModalForMessage(splashActivity, message)) {
                        Toast.makeText(splashActivity, "Falha na autentica\u00e7\u00e3o: " + message, 1).show();
                    }
                }
                return;
            }
            // Completes a request in the repository held as the pair's third value, keyed by the
            // pair's first value. The target string is the second argument when it is non-null;
            // otherwise the pair's second value is used.
            case 19: {
                String clientId = (String)dispatchTarget;
                ValuePair pair = (ValuePair)targetPayload;
                String taskId = (String)pair.first;
                VodTmdbRepository repository = (VodTmdbRepository)pair.third;
                if (clientId != null) {
                    repository.completeVodRequest(taskId, clientId);
                } else {
                    repository.completeVodRequest(taskId, (String)pair.second);
                }
                return;
            }
            // Runs the wrapped command and then calls scheduleNext in a finally block, so the
            // guard moves on even when the command throws. The exception still propagates to
            // whatever runs this task.
            case 20: {
                Runnable command = (Runnable)dispatchTarget;
                ExecutionGuard guard = (ExecutionGuard)targetPayload;
                try {
                    command.run();
                    return;
                }
                finally {
                    guard.scheduleNext();
                }
            }
            // Replaces the channel list only when the adapter exists and the screen shows the
            // plain list. That means no search, no schedule mode, no selected category, and either
            // no controller or a controller whose filterMode equals -974. In any other state the
            // update is dropped.
            case 21: {
                TvPlayerActivity playerActivity = (TvPlayerActivity)dispatchTarget;
                List updatedChannels = (List)targetPayload;
                if (playerActivity.channelAdapter != null && !playerActivity.searchVisible && !playerActivity.scheduleMode && playerActivity.selectedCategory == null && (playerActivity.channelController == null || playerActivity.channelController.filterMode == -974)) {
                    // channels receives the list in its incoming order. Sorting happens
                    // afterwards, in place on updatedChannels, and the adapter gets that sorted
                    // list. The sort order comes from the controller, or is by channel number when
                    // there is no controller.
                    playerActivity.channels.clear();
                    playerActivity.channels.addAll(updatedChannels);
                    LiveChannelLoader loader = playerActivity.channelController;
                    ChannelSortMode.SortMode sortMode = loader != null ? loader.sortOrder : ChannelSortMode.SortMode.BY_CHANNEL_NUMBER;
                    ChannelSortMode.sortChannels(updatedChannels, sortMode);
                    playerActivity.channelAdapter.replaceStreams(updatedChannels);
                    playerActivity.wrapAllowed = false;
                    // After replaceStreams, the selection is reapplied unless currentChannelId is
                    // -1.
                    if (playerActivity.currentChannelId != -1) {
                        playerActivity.channelAdapter.setSelectedStream(playerActivity.currentChannelId);
                    }
                    updatedChannels.size();
                }
                return;
            }
            case 22: {
                TvPlayerActivity playerActivity = (TvPlayerActivity)dispatchTarget;
                LiveStream liveStream = (LiveStream)targetPayload;
                int n = TvPlayerActivity.DEFAULT_INDEX;
                playerActivity.bindChannelInfo(liveStream);
                liveStream.getName();
                return;
            }
            // Looks up the reservation's slot index by channel id and start time, then passes the
            // index and the reservation to the UI thread. If the database or DAO is null, nothing
            // is posted. A failing lookup posts PlayerUpdateRunnable instead.
            case 23: {
                TvPlayerActivity playerActivity = (TvPlayerActivity)dispatchTarget;
                Reservation reservation = (Reservation)targetPayload;
                int n = TvPlayerActivity.DEFAULT_INDEX;
                try {
                    if (playerActivity.database != null && playerActivity.database.reservationDao() != null) {
                        int reservationStatus = playerActivity.database.reservationDao().indexOfSlot(reservation.getChannelId(), reservation.getStartTime());
                        playerActivity.runOnUiThread(new TaskRunnable2(playerActivity, reservation, reservationStatus));
                    }
                } catch (Exception reservationException) {
                    playerActivity.runOnUiThread(new PlayerUpdateRunnable(playerActivity, 12));
                }
                return;
            }
            case 24: {
                UnifiedAuthenticationManager.deliverResult((AuthCallback)dispatchTarget, (UnifiedAuthenticationManager.AuthResult)targetPayload);
                return;
            }
            case 25: {
                ((UpdateHandler)dispatchTarget).handleUpdateResponse((UpdateResponse)targetPayload);
                return;
            }
            // Shows the VIP code overlay over the screen. The overlay is built on first use and
            // reused afterwards through vipSaver.overlay.
            case 28: {
                VipCodeSaver vipSaver = (VipCodeSaver)dispatchTarget;
                String title = (String)targetPayload;
                DetalhesJogoActivity activity = vipSaver.activity;
                // Built only once. An overlay already in the layout with id fragment_modal_vip is
                // reused; otherwise one is inflated and added to the content root. Without a
                // content root, the branch returns and nothing is shown.
                if (vipSaver.overlay == null) {
                    ViewGroup contentRoot = (ViewGroup)activity.findViewById(android.R.id.content);
                    if (contentRoot == null) {
                        return;
                    }
                    vipSaver.overlay = activity.findViewById(R.id.fragment_modal_vip);
                    if (vipSaver.overlay == null) {
                        vipSaver.overlay = LayoutInflater.from(activity).inflate(R.layout.fragment_modal_vip, contentRoot, false);
                        vipSaver.overlay.setId(R.id.fragment_modal_vip);
                        contentRoot.addView(vipSaver.overlay);
                    }
                    vipSaver.codeInput = vipSaver.overlay.findViewById(R.id.editTextText3);
                    vipSaver.statusText = (TextView)vipSaver.overlay.findViewById(R.id.btn_sim_modal_parental);
                    vipSaver.errorText = (TextView)vipSaver.overlay.findViewById(R.id.btn_nao_modal_parental);
                    vipSaver.container = vipSaver.overlay.findViewById(R.id.btn_activate_p2p);
                    if (vipSaver.codeInput != null) {
                        // Code entry is forced to upper case.
                        vipSaver.codeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                        vipSaver.codeInput.setHint("Digite o codigo vip...");
                        vipSaver.codeInput.setFocusable(true);
                        vipSaver.codeInput.setFocusableInTouchMode(true);
                    }
                    if (vipSaver.statusText != null) {
                        vipSaver.statusText.setOnClickListener(new ViewClickHandler(9, vipSaver));
                        vipSaver.statusText.setFocusable(true);
                    }
                    if (vipSaver.errorText != null) {
                        vipSaver.errorText.setOnClickListener(new DebouncedClickListener(10, vipSaver));
                        vipSaver.errorText.setFocusable(true);
                    }
                    // A newly built overlay starts hidden (8 is View.GONE) and is made visible
                    // further down.
                    vipSaver.overlay.setVisibility(8);
                }
                if (vipSaver.overlay == null) return;
                // Mode 0 is Context.MODE_PRIVATE. The multiple-access flag is read and then
                // removed, so the red message color applies to only one showing.
                SharedPreferences streamPrefs = activity.getSharedPreferences("unitv_iptv_settings", 0);
                boolean multipleAccessMessageActive = streamPrefs.getBoolean("multiple_access_detected", false);
                if (multipleAccessMessageActive) {
                    streamPrefs.edit().remove("multiple_access_detected").apply();
                }
                // 0 is View.VISIBLE. bringToFront places the overlay above its sibling views.
                vipSaver.overlay.setVisibility(0);
                vipSaver.overlay.bringToFront();
                TextView messageText = vipSaver.overlay.findViewById(R.id.textView30_vip);
                TextView expirationText = vipSaver.overlay.findViewById(R.id.tv_vip_expiration);
                if (messageText != null) {
                    // A null or empty title falls back to the default prompt.
                    messageText.setText(title != null && !title.isEmpty() ? title : "Entre com seu c\u00f3digo VIP");
                    messageText.setTextColor(multipleAccessMessageActive ? activity.getResources().getColor(android.R.color.holo_red_light) : activity.getResources().getColor(android.R.color.white));
                }
                if (expirationText != null) {
                    expirationText.setVisibility(8);
                }
                // The container is hidden and made unfocusable, so focus navigation cannot land on
                // it while the overlay is open.
                if (vipSaver.container != null) {
                    vipSaver.container.setVisibility(8);
                    vipSaver.container.setFocusable(false);
                    vipSaver.container.setFocusableInTouchMode(false);
                }
                if (vipSaver.codeInput != null) {
                    // Posted to the code input's message queue, so it runs after this branch has
                    // returned.
                    vipSaver.codeInput.post(new ErrorResultTask(15, vipSaver));
                }
                return;
            }
            // Every id without its own case arrives here, so the target and payload must then be a
            // VodCategoryLoader and its ErrorListener. Loads VOD categories: from the cache on a
            // new thread when any are stored, otherwise from the API, with results posted to the
            // main looper.
            default: {
                VodCategoryLoader loader = (VodCategoryLoader)dispatchTarget;
                VodCategoryLoader.ErrorListener listener = (VodCategoryLoader.ErrorListener)targetPayload;
                XtreamApiNative xtreamApi = loader.xtreamApi;
                Context context = loader.context;
                // A failing cache check leaves this false, so the API path is taken.
                boolean isCacheValid = false;
                try {
                    isCacheValid = DatabaseProvider.getInstance(context).database.categoryDao().hasCategories("vod");
                } catch (Exception cacheCheckException) {
                }
                if (isCacheValid) {
                    try {
                        // Cache reading continues on its own thread via DispatchRunnable. If
                        // starting that thread throws, control falls through to the direct API
                        // fetch below.
                        new Thread(new DispatchRunnable(loader, 28, listener)).start();
                        return;
                    } catch (Exception threadException) {
                    }
                } else {
                    try {
                        // Each outcome gets its own post. A parsed list is saved and delivered
                        // through VodLoadTask. A null parse posts ErrorResultTask. A null or empty
                        // response posts VodEmptyRunnable. Any exception posts VodLoadTask
                        // carrying the exception.
                        String xml = xtreamApi.getVodCategories(context, "", "");
                        if (xml != null && !xml.isEmpty()) {
                            // The response is parsed with Gson as a JSON list of Category.
                            List vodCategories = (List)new Gson().fromJson(xml, JsonTypes.listTypeOf(Category.class));
                            if (vodCategories != null) {
                                // Saving comes before the post, so a save that throws jumps to the
                                // catch, and the listener receives the exception instead of the
                                // list.
                                loader.saveCategories(vodCategories);
                                new Handler(Looper.getMainLooper()).post(new VodLoadTask(listener, 0, vodCategories));
                                return;
                            }
                            new Handler(Looper.getMainLooper()).post(new ErrorResultTask(16, listener));
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new VodEmptyRunnable(listener, 0));
                        return;
                    } catch (Exception loadException) {
                        // Control reaches the fallback fetch from this path only if posting the
                        // error itself fails.
                        try {
                            new Handler(Looper.getMainLooper()).post(new VodLoadTask(listener, 1, loadException));
                            return;
                        } catch (Exception postException) {
                        }
                    }
                }
                // Fallback: load the categories from the API directly
                try {
                    // Reached after a failed thread start or a failed error post. Here a null
                    // parse and an empty response use different runnables than the first attempt
                    // did, and an exception posts TaskRunnable2 with it.
                    String xml = xtreamApi.getVodCategories(context, "", "");
                    if (xml != null && !xml.isEmpty()) {
                        List vodCategories = (List)new Gson().fromJson(xml, JsonTypes.listTypeOf(Category.class));
                        if (vodCategories != null) {
                            loader.saveCategories(vodCategories);
                            new Handler(Looper.getMainLooper()).post(new VodLoadTask(listener, 0, vodCategories));
                        } else {
                            new Handler(Looper.getMainLooper()).post(new VodEmptyRunnable(listener, 1));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new VodErrorRunnable(11, listener));
                    }
                } catch (Exception e3) {
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(listener, 18, e3));
                }
                return;
            }
        }
    }

    /**
     * Queues a SwitchRunnable only when both strings are non-empty and differ; otherwise nothing
     * happens. The queued job gets the application context rather than the caller's, which may be
     * an activity. Jobs run one after another on the shared executor.
     */
    public static void dispatch(Context context, String incoming, String incoming_stream_url) {
        if (!TextUtils.isEmpty(incoming) && !TextUtils.isEmpty(incoming_stream_url) && !incoming.equals(incoming_stream_url)) {

            Context app_context = context.getApplicationContext();

            SwitchRunnable runnable = new SwitchRunnable(app_context, incoming, incoming_stream_url, 10);
            executor.execute(runnable);
        }
    }
}
