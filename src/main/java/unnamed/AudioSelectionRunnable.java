/*
 * A Runnable that carries a task id, a target and an argument; run() casts the target and argument
 * to the types the matching case expects and does one action. Some cases query the database, fetch
 * highlights or preload images, then hand results to the main thread through runOnUiThread, a
 * main-looper Handler or other task classes. Other cases only call a callback or a UI method
 * directly. Failure paths in case 22 build a new instance of this class, with id 21, to report the
 * error.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.PlaybackErrorEvent;
import android.view.View;

import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiManager;
import com.example.unitv.api.SportsCurationDestaquesResponse;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.TokenMobileResponse;
import com.example.unitv.model.TrackItem;
import com.example.unitv.model.VodInfo;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.JogosActivity;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.adult.AdultChannelsActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.search.SearchHomeActivity;
import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.util.NativeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Task that dispatches a callback message back to a target object.
 *
 * Runs the action against the captured target and argument.
 */
public final class AudioSelectionRunnable implements Runnable {

    /**
     * Selects the branch in run(). An id with no case of its own goes to the default search
     * branch.
     */
    public final int taskId;
    /**
     * Cast in run() to the type the chosen case expects. A mismatched pairing throws
     * ClassCastException when the task runs, not when it is built.
     */
    public final Object target;
    public final Object argument;

    /** Creates a task that delegates into a switch on a task id. */
    public AudioSelectionRunnable(Object target, int taskId, Object argument) {
        // Nothing checks here that the target and argument suit the id.
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Cases 0, 5, 10 and 22 hand their results to the main thread themselves, so they can be
        // run from a background thread. The other cases touch their target directly on whatever
        // thread runs the task.
        switch (taskId) {
                case 0:
                    {
                        AdultChannelsActivity activity = (AdultChannelsActivity) target;
                        LiveStream ch = (LiveStream) argument;
                        try {
                            List<EpgEvent> epgEvents = null;
                            EpgEvent selectedEvent = null;
                            EpgEvent nextEvent = null;
                            // A channel with a null or blank EPG id skips the query, and both
                            // events posted are null.
                            if (ch.getEpgChannelId() != null && !ch.getEpgChannelId().trim().isEmpty()) {
                                epgEvents = activity.database.epgEventDao().getEventsForChannel(ch.getEpgChannelId());
                                if (!epgEvents.isEmpty()) {
                                    // The current event is the first one with start ≤ now ≤ stop,
                                    // inclusive at both ends. Events missing a time, or whose time
                                    // fails to parse, are skipped. Example: with 10:00–11:00 and
                                    // 11:00–12:00 at exactly 11:00, the first is chosen because
                                    // its stop is inclusive, and the second becomes the next
                                    // event.
                                    long nowMillis = System.currentTimeMillis();
                                    for (int ei = 0; ei < epgEvents.size(); ei++) {
                                        EpgEvent ev = epgEvents.get(ei);
                                        if (ev.start == null || ev.stop == null) {
                                            continue;
                                        }
                                        try {
                                            long startMillis = EpgUtils.parseEpgTimeMillis(ev.start);
                                            long stopMillis = EpgUtils.parseEpgTimeMillis(ev.stop);
                                            if (nowMillis >= startMillis && nowMillis <= stopMillis) {
                                                selectedEvent = ev;
                                                // The next event is just the list entry after the
                                                // current one, so the choice rests on the order the
                                                // DAO returns.
                                                if (ei + 1 < epgEvents.size()) {
                                                    nextEvent = epgEvents.get(ei + 1);
                                                }
                                                break;
                                            }
                                        } catch (Exception ignored) {
                                            // ignore one bad event
                                        }
                                    }
                                    // With nothing airing now, the next event is the first in list
                                    // order whose start is after now. The current event stays
                                    // null.
                                    if (selectedEvent == null) {
                                        for (EpgEvent ev : epgEvents) {
                                            if (ev.start == null) {
                                                continue;
                                            }
                                            try {
                                                long startMillis = EpgUtils.parseEpgTimeMillis(ev.start);
                                                if (nowMillis < startMillis) {
                                                    nextEvent = ev;
                                                    break;
                                                }
                                            } catch (Exception ignored) {
                                                // ignore one bad event
                                            }
                                        }
                                    }
                                }
                            }
                            final EpgEvent nowNext = selectedEvent;
                            final EpgEvent nextNext = nextEvent;
                            // Both events, either of which may be null, go to the UI thread in a
                            // single task.
                            activity.runOnUiThread(new DispatchTask(activity, nowNext, nextNext, 0));
                        } catch (Exception e) {
                            // A failure outside the per-event catches, such as in the query
                            // itself, posts the error task instead of the result task.
                            activity.runOnUiThread(new AdultChannelsRunnable(activity, 1));
                        }
                        break;
                    }
                case 1:
                    {
                        ApiManager.onAuthFailure((ApiManager.AuthCallback) target, (IOException) argument);
                        break;
                    }
                case 5:
                    {
                        DetalhesJogoActivity activity = (DetalhesJogoActivity) target;
                        ArrayList streamIds = (ArrayList) argument;
                        try {
                            // Looks up the given ids through the shared database instance and keys
                            // the streams found by stream id. The map is posted to the activity
                            // with code 11. If two streams share an id, the later one wins in the
                            // map. An empty result or any exception posts nothing.
                            List<LiveStream> streams = DatabaseProvider.getInstance(activity).database.liveStreamDao().getByStreamIds(streamIds);
                            if (!streams.isEmpty()) {
                                HashMap newMap = new HashMap<>();
                                for (LiveStream stream : streams) {
                                    newMap.put(stream.getStreamId(), stream);
                                }
                                activity.runOnUiThread(new DispatchTask3(activity, 11, newMap));
                            }
                        } catch (Exception ignored) {
                            // ignore
                        }
                        break;
                    }
                case 8:
                    {
                        EpgAdapter adapter = (EpgAdapter) target;
                        RecyclerView rv = (RecyclerView) argument;
                        // The selected index is read when this runs, not when the task was built.
                        rv.scrollToPosition(adapter.selectedIndex);
                        break;
                    }
                case 9:
                    {
                        ((ExoPlayerManager) target).play((String) argument);
                        break;
                    }
                case 10:
                    {
                        FocusHighlights frag = (FocusHighlights) target;
                        View container = (View) argument;
                        // Builds at most four VodStream cards from the sports highlights. If
                        // fetching or converting throws, the cards built so far are still
                        // delivered, which can mean none.
                        java.util.List<VodStream> viewAllList = new java.util.ArrayList<>();
                        try {
                            SportsCurationRepository repository = SportsCurationRepository.getInstance(frag.getContext());
                            java.util.List<SportsCurationDestaquesResponse.SportsCurationDestaque> destaques = repository.fetchHighlights();
                            for (SportsCurationDestaquesResponse.SportsCurationDestaque destaque : destaques) {
                                VodStream stream = new VodStream();
                                stream.setName(destaque.getTitle());
                                stream.setStreamIcon(destaque.getImageUrl());
                                try {
                                    // Only a reference that Integer.parseInt accepts becomes the
                                    // stream id. A value such as "abc", or one too large for an
                                    // int, leaves the id unset.
                                    if (destaque.getReferenceId() != null && !destaque.getReferenceId().isEmpty()) {
                                        stream.setStreamId(Integer.parseInt(destaque.getReferenceId()));
                                    }
                                } catch (NumberFormatException e) {
                                    destaque.getReferenceId();
                                }
                                viewAllList.add(stream);
                                if (viewAllList.size() >= 4) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The two HighlightsTask constructors differ only in argument order. Fewer
                        // than four cards use (fragment, list, container), and exactly four use
                        // (fragment, container, list). Example: two highlights take the first
                        // form.
                        if (viewAllList.size() < 4) {
                            // Once the fragment has no activity there is no runOnUiThread to call,
                            // so nothing is posted.
                            if (frag.getActivity() != null) {
                                frag.getActivity().runOnUiThread(new HighlightsTask(frag, viewAllList, container));
                            }
                        } else {
                            if (frag.getActivity() != null) {
                                frag.getActivity().runOnUiThread(new HighlightsTask(frag, container, viewAllList));
                            }
                        }
                        break;
                    }
                case 11:
                    {
                        HistoricoFavoritosActivity activity = (HistoricoFavoritosActivity) target;
                        ArrayList list = (ArrayList) argument;
                        // Takes the same steps as HistoricoUpdateTask, with the favorites header
                        // and the list size as the count.
                        activity.adapter.setItems(list);
                        activity.setHeaderTitle(list.size(), "Meus Favoritos");
                        activity.fadeOutProgress();
                        break;
                    }
                case 12:
                    {
                        StreamRepository repo = (StreamRepository) target;
                        StreamRepository.ListResultCallback callback = (StreamRepository.ListResultCallback) argument;
                        // Each repository failure case clears its own loading flag before calling
                        // onFailure, so the flag is already false when the callback runs.
                        repo.channelsFirstPagesLoading = false;
                        callback.onFailure();
                        break;
                    }
                case 13:
                    {
                        ((StreamRepository.ListResultCallback) target).onResult((List) argument);
                        break;
                    }
                case 14:
                    {
                        ((StreamRepository) target).loadKidsStreams((KidsStreamsCallback) argument);
                        break;
                    }
                case 15:
                    {
                        StreamRepository repo = (StreamRepository) target;
                        VodStreamFilterCallback callback = (VodStreamFilterCallback) argument;
                        // Same order as case 12, using the movies flag.
                        repo.moviesLoading = false;
                        callback.onFailure();
                        break;
                    }
                case 16:
                    {
                        StreamRepository repo = (StreamRepository) target;
                        RecentStreamsCallback callback = (RecentStreamsCallback) argument;
                        // Same order as case 12, using the highlights flag.
                        repo.highlightsLoading = false;
                        callback.onFailure();
                        break;
                    }
                case 17:
                    {
                        ((StreamRepository.ListResultCallback) target).onResult((List) argument);
                        break;
                    }
                case 18:
                    {
                        java.util.List<String> urls = (ArrayList<String>) target;
                        android.content.Context preloadContext = (android.content.Context) argument;
                        int preloadedCount = 0;
                        
                        // Null, blank and already-preloaded URLs are skipped. loadedUrls is keyed
                        // by the original URL, even though the request loads the fallback URL from
                        // ImageLoader.
                        for (String url : urls) {
                            if (url == null || url.trim().isEmpty()) {
                                continue;
                            }
                            
                            if (ImagePreloader.loadedUrls.contains(url)) {
                                continue;
                            }
                            
                            // Retry automático (máximo 3 tentativas)
                            boolean success = false;
                            // Up to 3 attempts per URL, and only an exception causes another try;
                            // a URL is marked loaded once preload returns without throwing.
                            for (int retry = 0; retry < 3 && !success; retry++) {
                                try {
                                    String fallbackUrl = ImageLoader.getFallbackUrl(url);
                                    // Glide's preload only starts the load at 300×450 without
                                    // waiting for it. A return without exception therefore counts
                                    // as success whether or not the image later arrives, and a
                                    // later load failure is not retried here.
                                    com.bumptech.glide.Glide.with(preloadContext)
                                        .load(fallbackUrl)
                                        .apply(ImagePreloader.preloadRequestOptions)
                                        .preload(300, 450);
                                    
                                    ImagePreloader.loadedUrls.add(url);
                                    preloadedCount++;
                                    success = true;
                                    
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }

                        if (preloadedCount < urls.size() / 2) {
                            urls.size();
                        } else {
                            urls.size();
                        }
                        break;
                    }
                case 19:
                    {
                        JogosActivity activity = (JogosActivity) target;
                        Date date = (Date) argument;
                        // A null date makes this case do nothing.
                        if (date != null) {
                            activity.selectDate(date, false);
                        }
                        break;
                    }
                case 20:
                    {
                        ((PlayerSettingsPanel) target).selectAudioTrack((TrackItem) argument);
                        break;
                    }
                case 21:
                    {
                        ((com.example.unitv.ui.movies.VodErrorHandler) target).markFailed((Exception) argument);
                        break;
                    }
                case 22:
                    {
                        LiveStreamSync sync = (LiveStreamSync) target;
                        com.example.unitv.ui.movies.VodErrorHandler cb = (com.example.unitv.ui.movies.VodErrorHandler) argument;
                        try {
                            // Carregar da base de dados
                            List<LiveStream> streams = DatabaseProvider.getInstance(sync.appContext)
                                    .database.liveStreamDao().getAllStreams();
                            new android.os.Handler(android.os.Looper.getMainLooper())
                                    .post(new DispatchRunnable2(cb, 25, streams));
                        } catch (Exception e) {
                            // Read failure is delivered to the callback on the main thread.
                            new android.os.Handler(android.os.Looper.getMainLooper())
                                    .post(new AudioSelectionRunnable(cb, 21, e));
                        }
                        break;
                    }
                case 23:
                    {
                        MainActivity activity = (MainActivity) target;
                        NativeSecurityManager nativeManager = (NativeSecurityManager) argument;
                        // The MainActivityTask thread starts only when the native library reports
                        // loaded. Otherwise this case does nothing.
                        if (nativeManager.isNativeLibraryLoaded()) {
                            new Thread(new MainActivityTask(activity, 1)).start();
                        }
                        break;
                    }
                case 25:
                    {
                        ((TokenCallback) target).onResponse(null, Response.success((TokenMobileResponse) argument));
                        break;
                    }
                case 26:
                    {
                        NativeUtils.deliverApiUrl((Context) target, (NativeUtils.ApiUrlCallback) argument);
                        break;
                    }
                case 27:
                    {
                        PlayerMovieActivity activity = (PlayerMovieActivity) target;
                        List list = (List) argument;
                        activity.episodeAdapter.updateEpisodes(list);
                        list.size();
                        break;
                    }
                case 28:
                    {
                        MovieInfoCallback cb = (MovieInfoCallback) target;
                        VodInfo info = (VodInfo) argument;
                        PlayerMovieActivity activity = cb.activity;
                        
                        // Title, poster and duration are each applied only when the view exists
                        // and the value is non-null and non-empty. A null info block changes
                        // nothing.
                        if (info.getInfo() != null) {
                            VodInfo.Info movieInfo = info.getInfo();
                            
                            // 1. Atualizar TÍTULO
                            if (activity.titleText != null && movieInfo.getName() != null && !movieInfo.getName().isEmpty()) {
                                activity.titleText.setText(movieInfo.getName());
                                movieInfo.getName();
                            }
                            
                            // 2. Atualizar POSTER
                            if (activity.posterView != null && movieInfo.getMovieImage() != null && !movieInfo.getMovieImage().isEmpty()) {
                                ImageLoader.loadImage(activity, movieInfo.getMovieImage(), activity.posterView, 0, 0, false, null, R.drawable.bg_head_placehoder);
                                movieInfo.getMovieImage();
                            }
                            
                            // 3. Atualizar DURAÇÃO
                            if (activity.durationText != null && movieInfo.getDuration() != null && !movieInfo.getDuration().isEmpty()) {
                                String durationDisplay = movieInfo.getDuration();
                                // A duration without ':' is read as whole seconds and formatted
                                // from milliseconds, e.g. "5400" becomes formatTime(5400000). A
                                // value like "1h30" fails to parse and is shown as given, as is
                                // any value already containing ':'.
                                if (!durationDisplay.contains(":")) {
                                    try {
                                        long seconds = Long.parseLong(durationDisplay);
                                        durationDisplay = PlayerMovieActivity.formatTime(seconds * 1000L);
                                    } catch (NumberFormatException e) {
                                    }
                                }
                                activity.durationText.setText(durationDisplay);
                                movieInfo.getDuration();
                            }
                        }
                        break;
                    }
                case 29:
                    {
                        StreamRepository repo = (StreamRepository) target;
                        SeriesPosterCallback callback = (SeriesPosterCallback) argument;
                        // The explore-series load failed: the flag is cleared before onFailure.
                        repo.exploreSeriesLoading = false;
                        callback.onFailure();
                        break;
                    }
                default:
                    {
                        // Every id without its own case lands here, so such a task has to carry a
                        // SearchCallback as target and a query String as argument.
                        SearchCallback cb = (SearchCallback) target;
                        String query = (String) argument;
                        SearchHomeActivity activity = cb.activity;
                        activity.startSearch(query, false);
                        break;
                    }
        }
    }

    public AudioSelectionRunnable(PlayerMovieActivity activity, List episodes, int taskId) {
        // Always builds task 27, whatever int is passed, with the activity as target and the
        // episode list as argument.
        this.taskId = 27;
        this.target = activity;
        this.argument = episodes;
    }

    public AudioSelectionRunnable(StreamRepository.ListResultCallback callback, StreamRepository repository, Exception e) {
        // Builds task 12 with the repository as target and the callback as argument. The exception
        // is not kept.
        this.taskId = 12;
        this.target = repository;
        this.argument = callback;
    }

    public AudioSelectionRunnable(StreamRepository repository, Exception e, StreamRepository.ListResultCallback callback, int taskId) {
        // Uses the same target and argument layout as the task-12 constructor, with the id chosen
        // by the caller. The exception is not kept.
        this.taskId = taskId;
        this.target = repository;
        this.argument = callback;
    }

}
