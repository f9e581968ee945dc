/*
 * Runs one small task picked by the integer kind, with first as the object it acts on and second
 * as its argument, both cast in run to the types that kind expects. Some kinds do blocking work on
 * the calling thread: a token request, a reachability probe and a category query. Each of these
 * sends its result back through a main-thread Handler or runOnUiThread, wrapped in another task
 * object. The other kinds update views or pass a value or exception to a callback, and are meant
 * to be posted to the main thread. Kinds 15 and 28 post a new instance of this class with kind 17
 * or 27 when they fail, so that the error reaches the callback on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.metrics.PlaybackMetrics;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.ui.PlayerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.TorUrlRecoveryManager;
import com.example.unitv.model.Category;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.model.TokenMobileResponse;
import com.example.unitv.model.VodInfo;
import com.example.unitv.model.VodStream;
import com.example.unitv.model.WatchProgress;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.SplashActivity.SplashMiddlewareCallback;
import com.example.unitv.ui.SplashActivity.SplashVpnStateListener;
import com.example.unitv.ui.SportsReminderActivity;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.series.SerieActivityEspecifica;
import com.example.unitv.ui.tvplayer.CategoryAdapter;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.util.NativeUtils;
import com.example.unitv.vpn.DnsVpnManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runnable genérico para dispatching de múltiplos tipos (kind).
 */
public final class DispatchRunnable implements java.lang.Runnable {

    /**
     * Target of the selected kind, such as a service, activity, callback, listener or view holder;
     * run casts it to the type its branch needs.
     */
    private final java.lang.Object first;
    /**
     * Selects the branch in run; any value without its own case, including 0, 1, 5, 6, 9, 10, 18
     * and 26, goes to the default branch.
     */
    private final int kind;
    /**
     * Argument of the selected kind, such as a list, string, exception, model object or callback;
     * some branches use it without a null check.
     */
    private final java.lang.Object second;

    /**
     * The constructor does no checks, so a kind paired with objects of the wrong types fails with
     * ClassCastException only when run executes.
     */
    public DispatchRunnable(java.lang.Object first, int kind, java.lang.Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every branch ends with its own return, so no case falls through into the next one.
        switch (kind) {
            // Requests a mobile token with a synchronous OkHttp call, so this kind must not run on
            // the main thread. Every outcome, including failure, is posted to mainHandler for the
            // callback.
            case 2: {
                AuthService authService = (AuthService) first;
                TokenCallback callback = (TokenCallback) second;
                SessionStore sessionStore = authService.sessionStore;
                Context context = authService.context;
                Handler mainHandler = authService.mainHandler;
                try {
                    String savedBaseUrl;
                    try {
                        savedBaseUrl = NativeUtils.getSavedBaseUrl(context);
                        if (savedBaseUrl != null && !savedBaseUrl.isEmpty()) {
                            if (savedBaseUrl.contains("/api/apps/unitv/")) {
                                savedBaseUrl = savedBaseUrl.replace("/api/apps/unitv/", "/");
                            }
                        } else {
                            savedBaseUrl = "";
                            try {
                                // If getApiUrl throws, savedBaseUrl stays empty, and the check
                                // below then picks the fallback, as it does for a null result.
                                savedBaseUrl = sessionStore.apiConfig.getApiUrl(context);
                            } catch (Exception ignored) {
                            }
                            if (savedBaseUrl != null && !savedBaseUrl.isEmpty()) {
                                if (savedBaseUrl.contains("/api/apps/unitv/")) {
                                    savedBaseUrl = savedBaseUrl.replace("/api/apps/unitv/", "/");
                                }
                            } else {
                                savedBaseUrl = "https://api.example/";
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading or rewriting the saved URL also leads to the
                        // fallback address.
                        savedBaseUrl = "https://api.example/";
                    }
                    // The stored MAC addresses are read even when a token exists, but they are
                    // sent only when there is no token.
                    NativeSecurityManager securityManager = NativeSecurityManager.getInstance();
                    String storedWifiMac = securityManager.getStoredWifiMac(context);
                    String storedEthernetMac = securityManager.getStoredEthernetMac(context);
                    if (storedWifiMac == null || storedWifiMac.isEmpty()) {
                        // A missing or empty MAC is replaced with a fixed placeholder, so the wifi
                        // and lan parameters always have a value.
                        storedWifiMac = "00:00:00:00:00:00";
                    }
                    if (storedEthernetMac == null || storedEthernetMac.isEmpty()) {
                        storedEthernetMac = "00:00:00:00:00:00";
                    }
                    // The token is stored encrypted under "jwt_access_token" and decrypted here. A
                    // null or empty result sends the MAC parameters in its place; a present token
                    // sends only the Authorization header.
                    String accessToken = sessionStore.tokenCipher.decrypt(sessionStore.prefs.getString("jwt_access_token", null));
                    StringBuilder urlBuilder = new StringBuilder(savedBaseUrl);
                    urlBuilder.append("/api/auth.php?action=tokenMobile");
                    // Without a stored token the device is identified by its MAC addresses
                    if (accessToken == null || accessToken.isEmpty()) {
                        urlBuilder.append("&wifi=");
                        // Both MAC values are URL-encoded as UTF-8 because they contain colons.
                        urlBuilder.append(URLEncoder.encode(storedWifiMac, "UTF-8"));
                        urlBuilder.append("&lan=");
                        urlBuilder.append(URLEncoder.encode(storedEthernetMac, "UTF-8"));
                    }
                    String url = urlBuilder.toString();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Each run builds a new client with 15 second connect and read timeouts.
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15L, unit).readTimeout(15L, unit).build();
                    Request.Builder requestBuilder = new Request.Builder().url(url).get();
                    if (accessToken != null && !accessToken.isEmpty()) {
                        requestBuilder.addHeader("Authorization", "Bearer ".concat(accessToken));
                    }
                    // try-with-resources closes the response on every path, including when parsing
                    // throws.
                    try (Response response = client.newCall(requestBuilder.build()).execute()) {
                        if (response.body() == null) {
                            // A missing body gets its own callback task, separate from the failure
                            // and exception paths.
                            mainHandler.post(new DeferredCallback(18, callback));
                        } else {
                            String body = response.body().string();
                            // The HTTP status is not checked, so the body of any status is parsed.
                            // A body that is not JSON throws and goes to the outer catch.
                            JSONObject json = new JSONObject(body);
                            boolean success = json.optBoolean("success", false);
                            String token = json.optString("token", "");
                            // Both conditions must hold. For example, {"success":true,"token":""}
                            // goes to the failure task, and so does a response with a token but no
                            // success field.
                            if (success && !token.isEmpty()) {
                                TokenMobileResponse tokenResponse = new TokenMobileResponse();
                                tokenResponse.setSuccess(true);
                                tokenResponse.setToken(token);
                                mainHandler.post(new AudioSelectionRunnable(callback, 25, tokenResponse));
                            } else {
                                mainHandler.post(new CallbackTask(callback, 1));
                            }
                        }
                    }
                } catch (Exception e) {
                    // IO errors, timeouts, JSON errors and URL-encoding errors all end here, and
                    // the exception is passed on for the callback.
                    mainHandler.post(new TaskDispatcher(callback, 1, e));
                }
                return;
            }
            // Applies one page of related movies to the movie screen.
            case 3: {
                MovieActivityEspecifica movieActivity = (MovieActivityEspecifica) first;
                List list = (List) second;
                // Both loading flags are cleared before the page is examined, for empty and
                // non-empty pages alike.
                movieActivity.relatedLoaded = false;
                movieActivity.relatedAdapter.isLoading = false;
                if (list != null && !list.isEmpty()) {
                    MovieHorizontalAdapter adapter = movieActivity.relatedAdapter;
                    ArrayList items = adapter.items;
                    // A retryCount of 0 means the first page, so the list is replaced. Later pages
                    // are appended and only the inserted range is reported. For example, 8 items
                    // already shown plus a page of 8 gives notifyItemRangeInserted(8, 8).
                    if (movieActivity.retryCount == 0) {
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        int size = items.size();
                        items.addAll(list);
                        adapter.notifyItemRangeInserted(size, list.size());
                    }
                    // retryCount (the page count) advances only on a non-empty page.
                    movieActivity.retryCount++;
                    // A page shorter than 8 items is treated as the last one. A page of exactly 8
                    // keeps paging open, even if nothing follows.
                    if (list.size() < 8) {
                        movieActivity.isActive = false;
                        movieActivity.relatedAdapter.hasMoreItems = false;
                    }
                } else {
                    // A null or empty page also ends paging, and retryCount stays as it was.
                    movieActivity.isActive = false;
                    movieActivity.relatedAdapter.hasMoreItems = false;
                }
                return;
            }
            case 4:
                // Passes the resolved URL string to the API URL callback.
                NativeUtils.notifySuccess((NativeUtils.ApiUrlCallback) first, (String) second);
                return;
            case 7: {
                PlayerMovieActivity playerActivity = (PlayerMovieActivity) first;
                WatchProgress progress = (WatchProgress) second;
                // Sets the position that playback resumes from. progress must not be null.
                playerActivity.playerManager.setPendingResumePosition(progress.getLastWatchedPosition());
                return;
            }
            case 8: {
                PlayerMovieActivity playerActivity = (PlayerMovieActivity) first;
                VodStream stream = (VodStream) second;
                // Shows the given stream's details on the player screen.
                playerActivity.showVodInfo(stream);
                return;
            }
            case 11: {
                TvPlayerActivity.ListLoadCallback listCallback = (TvPlayerActivity.ListLoadCallback) first;
                List list = (List) second;
                // Moves to the UI thread of the activity that owns listCallback and hands the list
                // to UiUpdateTask with kind 10.
                listCallback.this$0.runOnUiThread(new UiUpdateTask(listCallback, 10, list));
                return;
            }
            case 12: {
                SerieActivityEspecifica seriesActivity = (SerieActivityEspecifica) first;
                SeriesInfo.Episode episode = (SeriesInfo.Episode) second;
                // Clearing first drops any pending resume position left over from an earlier item
                // before play is called for this episode.
                seriesActivity.playerManager.clearPendingResumePosition();
                seriesActivity.playerManager.play(episode.getId(), episode.getContainerExtension(), "series", false);
                return;
            }
            // Fills the series detail screen from SeriesInfo. Each optional view is null-checked,
            // and fields that are missing or empty leave the existing text unchanged.
            case 13: {
                SeriesInfoBinder listener = (SeriesInfoBinder) first;
                SeriesInfo seriesInfo = (SeriesInfo) second;
                SerieActivityEspecifica activity = listener.host;
                // With no Info nothing is updated, and that includes episodes and seasons, because
                // they are handled only inside this branch.
                if (seriesInfo.getInfo() != null) {
                    SeriesInfo.Info info = seriesInfo.getInfo();
                    info.getName();
                    if (activity.titleText != null && info.getName() != null) {
                        activity.titleText.setText(info.getName());
                    }
                    if (activity.rankText != null) {
                        // A positive 5-based rating is preferred. Otherwise the rating string is
                        // parsed and shown with one decimal in the default locale, so "8" becomes
                        // "8.0". A non-numeric value such as "N/A" is shown as it is.
                        if (info.getRating5Based() > 0.0) {
                            activity.rankText.setText(String.format("%.1f", info.getRating5Based()));
                        } else if (info.getRating() != null && !info.getRating().isEmpty()) {
                            try {
                                activity.rankText.setText(String.format("%.1f", Double.parseDouble(info.getRating())));
                            } catch (NumberFormatException e) {
                                activity.rankText.setText(info.getRating());
                            }
                        }
                    }
                    if (activity.subtitleText != null) {
                        StringBuilder meta = new StringBuilder();
                        if (info.getReleaseDate() != null && !info.getReleaseDate().isEmpty()) {
                            String releaseDate = info.getReleaseDate();
                            if (releaseDate != null && !releaseDate.isEmpty()) {
                                try {
                                    Locale locale = Locale.US;
                                    // The formats are tried in order and none is lenient. For
                                    // example, "2019-03-05" parses with the first one and is shown
                                    // as "05/03/2019". If no format parses the date, the original
                                    // string is kept.
                                    SimpleDateFormat[] inputFormats = {new SimpleDateFormat("yyyy-MM-dd", locale),
                                            new SimpleDateFormat("yyyy/MM/dd", locale),
                                            new SimpleDateFormat("dd-MM-yyyy", locale),
                                            new SimpleDateFormat("dd/MM/yyyy", locale)};
                                    DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                                    // Use the first input format that parses the date
                                    for (DateFormat inputFormat : inputFormats) {
                                        try {
                                            inputFormat.setLenient(false);
                                            releaseDate = outputFormat.format(inputFormat.parse(releaseDate));
                                            break;
                                        } catch (ParseException ignored) {
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            meta.append(releaseDate);
                        }
                        if (info.getGenre() != null && !info.getGenre().isEmpty()) {
                            if (meta.length() > 0) {
                                meta.append(" | ");
                            }
                            // Only the first genre goes into the subtitle. For example, release
                            // "2019-03-05" and genre "Drama, Crime" give "05/03/2019 | Drama".
                            meta.append(info.getGenre().split(",")[0].trim());
                        }
                        if (meta.length() > 0) {
                            activity.subtitleText.setText(meta.toString());
                        }
                    }
                    // The three genre slots take the first three comma-separated parts, and any
                    // further parts are ignored. For example, "Drama,,Crime" shows slot one, hides
                    // slot two and shows "Crime" in slot three.
                    if (activity.genreOneText != null && activity.genreTwoText != null && activity.genreThreeText != null
                            && info.getGenre() != null && !info.getGenre().isEmpty()) {
                        String[] genres = info.getGenre().split(",");
                        if (genres.length > 0 && !genres[0].trim().isEmpty()) {
                            activity.genreOneText.setText(genres[0].trim());
                            activity.genreOneText.setVisibility(View.VISIBLE);
                        } else {
                            activity.genreOneText.setVisibility(View.GONE);
                        }
                        if (genres.length > 1 && !genres[1].trim().isEmpty()) {
                            activity.genreTwoText.setText(genres[1].trim());
                            activity.genreTwoText.setVisibility(View.VISIBLE);
                        } else {
                            activity.genreTwoText.setVisibility(View.GONE);
                        }
                        if (genres.length > 2 && !genres[2].trim().isEmpty()) {
                            activity.genreThreeText.setText(genres[2].trim());
                            activity.genreThreeText.setVisibility(View.VISIBLE);
                        } else {
                            activity.genreThreeText.setVisibility(View.GONE);
                        }
                    } else {
                        // If any slot view is null or the genre is missing, every genre view that
                        // exists is hidden.
                        View genreView1 = activity.genreOneText;
                        if (genreView1 != null) {
                            genreView1.setVisibility(View.GONE);
                        }
                        View genreView2 = activity.genreTwoText;
                        if (genreView2 != null) {
                            genreView2.setVisibility(View.GONE);
                        }
                        View genreView3 = activity.genreThreeText;
                        if (genreView3 != null) {
                            genreView3.setVisibility(View.GONE);
                        }
                    }
                    if (activity.directorText != null && info.getDirector() != null && !info.getDirector().isEmpty()) {
                        String[] directors = info.getDirector().split(",");
                        // Only the first comma-separated director is shown.
                        activity.directorText.setText(directors[0].trim());
                    }
                    // The cast slots follow the same three-part rule as the genres, and a missing
                    // view or empty cast hides them all.
                    if (activity.castOneText != null && activity.castTwoText != null && activity.castThreeText != null
                            && info.getCast() != null && !info.getCast().isEmpty()) {
                        String[] cast = info.getCast().split(",");
                        if (cast.length > 0 && !cast[0].trim().isEmpty()) {
                            activity.castOneText.setText(cast[0].trim());
                            activity.castOneText.setVisibility(View.VISIBLE);
                        } else {
                            activity.castOneText.setVisibility(View.GONE);
                        }
                        if (cast.length > 1 && !cast[1].trim().isEmpty()) {
                            activity.castTwoText.setText(cast[1].trim());
                            activity.castTwoText.setVisibility(View.VISIBLE);
                        } else {
                            activity.castTwoText.setVisibility(View.GONE);
                        }
                        if (cast.length > 2 && !cast[2].trim().isEmpty()) {
                            activity.castThreeText.setText(cast[2].trim());
                            activity.castThreeText.setVisibility(View.VISIBLE);
                        } else {
                            activity.castThreeText.setVisibility(View.GONE);
                        }
                    } else {
                        View castView1 = activity.castOneText;
                        if (castView1 != null) {
                            castView1.setVisibility(View.GONE);
                        }
                        View castView2 = activity.castTwoText;
                        if (castView2 != null) {
                            castView2.setVisibility(View.GONE);
                        }
                        View castView3 = activity.castThreeText;
                        if (castView3 != null) {
                            castView3.setVisibility(View.GONE);
                        }
                    }
                    if (activity.synopsisText != null && info.getPlot() != null && !info.getPlot().isEmpty()) {
                        activity.synopsisText.setText(info.getPlot());
                    }
                    // Season numbers come from the episodes themselves, across every map entry,
                    // whatever the map keys are. The TreeSet removes duplicates and sorts, so
                    // episodes in seasons 1, 1, 2 and 4 give {1, 2, 4}.
                    if (seriesInfo.getEpisodes() != null) {
                        Map<String, List<SeriesInfo.Episode>> episodes = seriesInfo.getEpisodes();
                        TreeSet<Integer> seasonNumbers = new TreeSet<>();
                        for (Map.Entry<String, List<SeriesInfo.Episode>> entry : episodes.entrySet()) {
                            List<SeriesInfo.Episode> value = entry.getValue();
                            if (value != null && !value.isEmpty()) {
                                for (SeriesInfo.Episode episode : value) {
                                    if (episode != null) {
                                        seasonNumbers.add(episode.getSeason());
                                    }
                                }
                            }
                        }
                        if (!seasonNumbers.isEmpty()) {
                            ArrayList seasonLabels = activity.seasonTitles;
                            if (activity.seasonSelector != null && activity.seasonOptions != null && !seasonNumbers.isEmpty()) {
                                activity.seasonOptions.removeAllViews();
                                seasonLabels.clear();
                                // Labels follow ascending season order, and that order is also
                                // used for seasonNumbers below. The index given to each listener
                                // is the position in the list, not the season number: in {1, 2,
                                // 4}, "Temporada 4" has index 2.
                                ArrayList<Integer> sortedSeasons = new ArrayList<>(seasonNumbers);
                                Collections.sort(sortedSeasons);
                                for (int index = 0; index < sortedSeasons.size(); index++) {
                                    String label = "Temporada " + sortedSeasons.get(index);
                                    seasonLabels.add(label);
                                    if (activity.seasonOptions != null) {
                                        TextView option = (TextView) LayoutInflater.from(activity)
                                                .inflate(R.layout.season_option_item, activity.seasonOptions, false);
                                        option.setText(label);
                                        option.setOnClickListener(new SeasonClickListener(activity, index, label));
                                        option.setOnFocusChangeListener(new SeasonFocusListener());
                                        option.setOnKeyListener(new SeasonKeyListener(activity, index, label));
                                        activity.seasonOptions.addView(option);
                                    }
                                }
                                if (!seasonLabels.isEmpty()) {
                                    // Restore the last season chosen for this series
                                    int savedSeason = activity.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE)
                                            .getInt("series_" + activity.seriesId + "_selected_season", 0);
                                    if (savedSeason >= 0 && savedSeason < seasonLabels.size()) {
                                        activity.selectedSeasonIndex = savedSeason;
                                    } else {
                                        activity.selectedSeasonIndex = 0;
                                    }
                                    // seasonSelectorText is used without a null check, unlike the
                                    // other views.
                                    activity.seasonSelectorText.setText((CharSequence) seasonLabels.get(activity.selectedSeasonIndex));
                                }
                                seasonLabels.size();
                            }
                            if (activity.seasonsText != null && !seasonNumbers.isEmpty()) {
                                // Shows the range from the lowest to the highest season, with gaps
                                // not shown. {1, 2, 4} gives "1-4" and {3} gives "3".
                                int firstSeason = Collections.min(seasonNumbers);
                                int lastSeason = Collections.max(seasonNumbers);
                                String seasonsLabel = firstSeason == lastSeason ? String.valueOf(firstSeason)
                                        : firstSeason + "-" + lastSeason;
                                activity.seasonsText.setText(seasonsLabel);
                            }
                            // seriesInfo and seasons must be stored before refreshEpisodeList runs.
                            // This happens only when at least one season was found.
                            activity.seriesInfo = seriesInfo;
                            activity.seasonNumbers = new ArrayList<>(seasonNumbers);
                            activity.refreshEpisodeList();
                        }
                    }
                    // Only the first backdrop path is loaded. The same placeholder drawable is
                    // used while loading and on error, and the image goes into BackdropTarget.
                    if (activity.backdropImage != null) {
                        String[] backdropPath = info.getBackdropPath();
                        if (backdropPath != null && backdropPath.length > 0) {
                            String firstBackdrop = backdropPath[0];
                            if (firstBackdrop != null && !firstBackdrop.isEmpty()) {
                                String backdropUrl = backdropPath[0];
                                com.bumptech.glide.Glide.with(activity).load(backdropUrl)
                                        .placeholder(R.drawable.bg_head_placehoder).error(R.drawable.bg_head_placehoder)
                                        .centerCrop()
                                        .into(new BackdropTarget(activity));
                            }
                        }
                    }
                }
                return;
            }
            case 14:
                ((com.example.unitv.repository.SeriesRepository.SeriesCallback) first).onError((Exception) second);
                return;
            case 15: {
                StreamListLoader repository = (StreamListLoader) first;
                StreamListLoader.Callback2 moviesCallback = (StreamListLoader.Callback2) second;
                try {
                    // The prepare result chooses between a fresh fetch and a plain load,
                    // each on its own new thread. Only exceptions thrown while starting these
                    // threads reach the catch below.
                    if (repository.prepare("")) {
                        // A true result from prepare starts DbQueryTask; a false result starts
                        // StreamListTask with kind 1.
                        new Thread(new DbQueryTask(repository, "", 120, 0, moviesCallback)).start();
                        return;
                    }
                    new Thread(new StreamListTask(repository, moviesCallback, 1)).start();
                    return;
                } catch (Exception e) {
                    // The failure is posted to the main thread as kind 17, which calls the
                    // callback's onError there.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(moviesCallback, 17, e));
                }
                return;
            }
            case 16: {
                StreamListLoader.Callback2 listCallback = (StreamListLoader.Callback2) first;
                List list = (List) second;
                // A null list is replaced with an empty list, so onSuccess never receives null.
                listCallback.onSuccess(list == null ? new ArrayList<>() : list);
                return;
            }
            case 17:
                ((StreamListLoader.Callback2) first).onError((Exception) second);
                return;
            case 19: {
                SplashMiddlewareCallback middlewareCallback = (SplashMiddlewareCallback) first;
                Throwable error = (Throwable) second;
                // A null error shows "Erro: Desconhecido". An error whose message is null shows
                // "Erro: null", because string concatenation turns null into "null".
                Toast.makeText(middlewareCallback.activity,
                        "Erro: " + (error != null ? error.getMessage() : "Desconhecido"),
                        Toast.LENGTH_LONG).show();
                return;
            }
            case 20: {
                SplashVpnStateListener vpnListener = (SplashVpnStateListener) first;
                DnsVpnManager manager = (DnsVpnManager) second;
                SplashActivity splashActivity = vpnListener.activity;
                // The VPN is started only if it is not connected and the splash activity is
                // neither finishing nor destroyed.
                if (!SplashActivity.isVpnConnected(splashActivity) && !splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                    manager.startVpn(null);
                }
                return;
            }
            case 21: {
                // Checks whether a URL answers with a blocking HTTP GET, so this kind must not run
                // on the main thread.
                Activity activity = (SportsReminderActivity) first;
                String url = (String) second;
                boolean reachable = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(5000);
                    // Redirects are followed, so the final status is the one that counts. A 301
                    // that leads to a 200 counts as reachable; a 204 or 404 does not.
                    connection.setInstanceFollowRedirects(true);
                    int responseCode;
                    try {
                        responseCode = connection.getResponseCode();
                    } finally {
                        // The connection is disconnected even when getResponseCode throws.
                        connection.disconnect();
                    }
                    if (responseCode == 200) {
                        reachable = true;
                    }
                } catch (Exception ignored) {
                }
                // The result is always sent to the UI thread, and a malformed URL, timeout or IO
                // error arrives as false.
                activity.runOnUiThread(new DispatchTask2(activity, reachable, url, 2));
                return;
            }
            case 22:
                ((TorUrlRecoveryManager.ProgressCallback) first).onBlockingFailed((String) second);
                return;
            case 23: {
                ChannelListAdapter.ChannelViewHolder holder = (ChannelListAdapter.ChannelViewHolder) first;
                String text = (String) second;
                // Sets the on-air text of a channel row. It needs the holder's view, so it belongs
                // on the main thread.
                holder.onAirView.setText(text);
                return;
            }
            case 24: {
                TvPlayerActivity activity = (TvPlayerActivity) first;
                ArrayList list = (ArrayList) second;
                // The category list is replaced in place and the adapter is told that everything
                // changed.
                activity.categoryList.clear();
                activity.categoryList.addAll(list);
                activity.categoryAdapter.notifyDataSetChanged();
                // Matching runs only when both a source category id and a source category name are
                // set. Otherwise the list is refreshed and the title is left as it is.
                if (activity.sourceCategoryId != null && activity.sourceCategoryName != null) {
                    ArrayList categories = activity.categoryList;
                    if (categories != null) {
                        Category category = null;
                        // Match the source id as text or as a number
                        for (Object item : categories) {
                            Category candidate = (Category) item;
                            String categoryId = candidate.getCategoryId();
                            // A candidate matches if any of three tests passes: equals, equal
                            // text, or equal integers. For example, source "07" matches category
                            // "7" through parseInt. A non-numeric id on either side makes only the
                            // numeric test false.
                            boolean equals = activity.sourceCategoryId.equals(categoryId);
                            boolean equalsAsText = activity.sourceCategoryId.toString()
                                    .equals(categoryId != null ? categoryId.toString() : "null");
                            boolean equalsAsNumber;
                            if (categoryId != null) {
                                try {
                                    equalsAsNumber = Integer.parseInt(activity.sourceCategoryId) == Integer.parseInt(categoryId);
                                } catch (NumberFormatException e) {
                                    equalsAsNumber = false;
                                }
                            } else {
                                equalsAsNumber = false;
                            }
                            if (equals || equalsAsText || equalsAsNumber) {
                                // The first match in list order wins, and any later duplicates are
                                // ignored.
                                category = candidate;
                                break;
                            }
                        }
                        if (category != null) {
                            activity.selectedCategory = category;
                            // The title uses the category name with its language tag removed, and
                            // adult mode adds a prefix.
                            String categoryName = AdultContentFilter.stripLangTag(category.getCategoryName());
                            activity.setChannelListTitle((activity.isAdult ? "Adulto > " : "") + categoryName);
                            CategoryAdapter categoryAdapter = activity.categoryAdapter;
                            if (categoryAdapter != null) {
                                categoryAdapter.setSelectedCategoryId(category.getCategoryId());
                            }
                            return;
                        }
                        // When no category matches, a generic title is set and the selection is
                        // left as it was.
                        activity.setChannelListTitle(activity.isAdult ? "Lista de canais (Adulto)" : "Lista de canais");
                        return;
                    }
                }
                return;
            }
            case 25: {
                SearchTextWatcher queryListener = (SearchTextWatcher) first;
                String query = (String) second;
                // Reacts to a change in the search text on the TV player screen.
                TvPlayerActivity activity = queryListener.activity;
                if (!query.isEmpty()) {
                    // A query made only of whitespace, such as "  ", does nothing at all, and any
                    // running search is left alone.
                    if (!query.trim().isEmpty()) {
                        // The same query is not searched again while nothing is running
                        if (query.equals(activity.searchQuery) && activity.searchVisible) {
                            Thread thread = activity.searchThread;
                            if (thread == null || !thread.isAlive()) {
                                return;
                            }
                        }
                        // A running search is interrupted before searchQuery changes and a new
                        // thread is started. This keeps searchThread pointing at the newest
                        // search.
                        Thread thread = activity.searchThread;
                        if (thread != null && thread.isAlive()) {
                            // interrupt only asks the old thread to stop, so it may keep running
                            // for a while after the new search starts.
                            activity.searchThread.interrupt();
                        }
                        activity.searchQuery = query;
                        if (activity.channelAdapter != null) {
                            View button = null;
                            View panel = activity.searchPanel;
                            if (panel != null) {
                                button = panel.findViewById(R.id.a_btn_tv);
                            }
                            // TvPlayerTask with kind 7 starts only while the button found in the
                            // search panel has no click listener.
                            if (button != null && !button.hasOnClickListeners()) {
                                new Thread(new TvPlayerTask(activity, 7)).start();
                            }
                        }
                        if (activity.channelsPanel != null) {
                            View panel = activity.searchPanel;
                            // The panels are made visible only when searchVisible is already true.
                            if (panel != null && activity.searchVisible) {
                                panel.setVisibility(View.VISIBLE);
                                activity.channelsPanel.setVisibility(View.VISIBLE);
                                activity.channelsPanel.getVisibility();
                                activity.searchPanel.getVisibility();
                            }
                        }
                        (activity.searchThread = new Thread(new TvSearchTask(activity, query, 1))).start();
                    }
                } else {
                    // An empty query stops any running search and resets the query. It shows the
                    // search panel and hides the channel panel.
                    Thread thread = activity.searchThread;
                    if (thread != null && thread.isAlive()) {
                        activity.searchThread.interrupt();
                    }
                    activity.searchVisible = true;
                    activity.searchQuery = "";
                    if (activity.channelsPanel != null) {
                        View panel = activity.searchPanel;
                        if (panel != null) {
                            panel.setVisibility(View.VISIBLE);
                            activity.channelsPanel.setVisibility(View.GONE);
                            activity.channelsPanel.getVisibility();
                            activity.searchPanel.getVisibility();
                        }
                    }
                }
                return;
            }
            case 27:
                ((VodCategoryLoader.VodCategoryCallback) first).onError((Exception) second);
                return;
            case 28: {
                VodCategoryLoader repository = (VodCategoryLoader) first;
                VodCategoryLoader.VodCategoryCallback categoriesCallback = (VodCategoryLoader.VodCategoryCallback) second;
                try {
                    // The query runs on whatever thread runs this task. Only its result or its
                    // exception is posted to the main thread.
                    ArrayList categories = DatabaseProvider.getInstance(repository.context).database.categoryDao().getByType("vod");
                    // The categories go to the callback through VodLoadTask with kind 0.
                    new Handler(Looper.getMainLooper()).post(new VodLoadTask(categoriesCallback, 0, categories));
                } catch (Exception e) {
                    // Any exception from the database lookup is posted back as kind 27, which
                    // calls onError.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(categoriesCallback, 27, e));
                }
                return;
            }
            default:
                ((com.example.unitv.repository.VodInfoRepository.VodInfoCallback) first).onSuccess((VodInfo) second);
                return;
        }
    }
}
