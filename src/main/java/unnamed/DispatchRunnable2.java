/*
 * Runs one job chosen by an integer task code, on a target object and an argument whose real types
 * depend on that code and are cast inside run(). Codes 9, 13, 16, 18, 19 and 24 read the local
 * database or the Xtream API on the calling thread. They hand results or errors to the main looper
 * by posting other runnables, and some of those are new instances of this class: 19 posts 20, and
 * 24 posts 25 or 26. The other codes work directly on activities, fragments, views or preferences.
 * A code with no matching case does nothing, because the switch has no default branch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiManager;
import com.example.unitv.api.ApiWithProgressDialogExample;
import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.TrackItem;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.adult.AdultChannelsActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.jogos.CompetitionAdapter;
import com.example.unitv.ui.movies.VodLoadErrorHandler;
import com.example.unitv.ui.movies.VodErrorHandler;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.vpn.DnsVpnManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Picks the switch branch in run(). target and argument must hold the types that branch casts
     * to, or run() throws ClassCastException.
     */
    public final int taskType;
    public final Object target;
    public final Object argument;

    // Construtor genérico: o tipo de tarefa escolhe o que run() executa
    public DispatchRunnable2(Object target, int taskType, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    // Notifica a falha do carregamento de séries (tipo 17); o erro não é guardado
    public DispatchRunnable2(StreamRepository repo, Exception error, SeriesResultCallback callback) {
        // Reuses code 17, so running this instance clears the repository's series-loading flag and
        // calls the callback's onFailure().
        this(repo, 17, callback);
    }

    @Override
    public final void run() {
        switch (taskType ) {
            case 1: { // ADULT: atualiza lista de canais com categoria de adultos
                // Replaces the adult channel list, keeps or repairs the selection, and starts
                // playback of the selected channel.
                AdultChannelsActivity activity1 = (AdultChannelsActivity) this.target;
                ArrayList<LiveStream> adultStreams = (ArrayList<LiveStream>) this.argument;
                // With no adapter yet, the activity's streams list is left as it was and the
                // lateral container is not hidden.
                if (activity1.channelAdapter == null) {
                    return;
                }
                // The activity's own list is refilled before the adapter gets the same items, so
                // both hold the new channels.
                activity1.streams.clear();
                activity1.streams.addAll(adultStreams);
                activity1.channelAdapter.replaceStreams(adultStreams);

                // -1 stands for no channel selected, which leads to the first-channel branch
                // below.
                if (activity1.selectedChannelId != -1) {
                    // Verifica se o canal selecionado anteriormente ainda existe na lista
                    boolean canalExiste = false;
                    for (LiveStream stream1 : adultStreams) {
                        if (stream1.getStreamId() == activity1.selectedChannelId) {
                            canalExiste = true;
                            break;
                        }
                    }

                    if (canalExiste) {
                        // Atualiza o adapter com o canal selecionado
                        activity1.channelAdapter.setSelectedStream(activity1.selectedChannelId);

                        if (activity1.recyclerView != null && activity1.channelAdapter != null && activity1.selectedChannelId != -1) {
                            // indexOfStreamId yields a negative index when the id is absent, and
                            // no scroll happens then.
                            int position = activity1.channelAdapter.indexOfStreamId(activity1.selectedChannelId);
                            if (position >= 0) {
                                activity1.recyclerView.scrollToPosition(position);
                            }
                        }

                        // Looks the selected stream up again to get the object to play, since the
                        // first loop only recorded that it exists.
                        for (LiveStream stream1 : adultStreams) {
                            if (stream1.getStreamId() == activity1.selectedChannelId) {
                                activity1.playStream(stream1);
                                activity1.showOverlayAndScheduleHide();
                                break;
                            }
                        }
                    } else {
                        // Canal selecionado não existe na lista - seleciona o primeiro disponível
                        if (!adultStreams.isEmpty()) {
                            LiveStream firstStream = adultStreams.get(0);
                            activity1.selectedChannelId = firstStream.getStreamId();
                            activity1.channelAdapter.setSelectedStream(activity1.selectedChannelId);

                            activity1.playStream(firstStream);
                            activity1.showOverlayAndScheduleHide();
                        }
                    }
                } else {
                    // Sem channelId - seleciona o primeiro por padrão
                    if (!adultStreams.isEmpty()) {
                        LiveStream firstStream = adultStreams.get(0);
                        activity1.selectedChannelId = firstStream.getStreamId();
                        activity1.channelAdapter.setSelectedStream(activity1.selectedChannelId);

                        activity1.playStream(firstStream);
                        activity1.showOverlayAndScheduleHide();
                    }
                }
                // Reached on every path past the adapter check, including an empty list.
                if (activity1.lateralContainer != null) activity1.lateralContainer.setVisibility(View.GONE);
                break;
            }

            case 2: // API: Executa o refresh com o callback informado
                ApiManager.runRefreshUrls((Context) this.target, (ApiManager.RefreshCallback) this.argument);
                break;

            case 3: {
                Context ctx = (Context) this.target;
                String msg = (String) this.argument;
                ApiManager.showProgressDialogNow(ctx, msg);
                break;
            }

            case 4: { // API: Executa a autenticação em segundo plano
                ApiWithProgressDialogExample.BackgroundServiceExample serviceClass = (ApiWithProgressDialogExample.BackgroundServiceExample) this.target;
                Context context = (Context) this.argument;
                ApiWithProgressDialogExample.BackgroundServiceExample.runBackgroundAuth(serviceClass, context);
                break;
            }

            case 8: { // UI: Atualiza a lista de competições e os jogos exibidos
                CalendarioJogosActivity activity = (CalendarioJogosActivity) this.target;
                ArrayList competitions = (ArrayList) this.argument;
                // The adapter's backing list is edited in place, so notifyDataSetChanged is what
                // makes the grid redraw.
                CompetitionAdapter originalAdapter = activity.competitionAdapter;
                originalAdapter.items.clear();
                originalAdapter.items.addAll(competitions);
                originalAdapter.selectedPosition = 0;
                originalAdapter.notifyDataSetChanged();

                if (competitions.isEmpty()) {
                    activity.statusText.setText(R.string.calendario_sem_jogos);
                    activity.gameAdapter.setItems(new ArrayList<>());
                } else {
                    // Inicia com o primeiro da lista selecionado
                    activity.selectedCompetitionId = -1;
                    // selectedCompetitionId is cleared to -1 before position 0 is selected, and
                    // then applyFilter(true) rebuilds the games shown for that selection.
                    activity.competitionAdapter.selectPosition(0, false);
                    activity.applyFilter(true);
                }
                break;
            }

            case 9: { // Carrega as categorias ao vivo do banco local ou da API
                XtreamSession s = (XtreamSession) this.target;
                VodLoadErrorHandler callback = (VodLoadErrorHandler) this.argument;
                // Any exception while checking the local table counts as no categories, which
                // sends the flow to the API fetch.
                Context context1 = s.appContext;
                boolean temCategoria = false;
                try {
                    AppDatabase db = DatabaseProvider.get(context1).database;
                    temCategoria = db.categoryDao().hasCategories("live");
                } catch (Exception ignored) {}

                if (temCategoria) {
                    try {
                        AppDatabase db = DatabaseProvider.get(context1).database;
                        // The live categories go into the state's seriesCategories slot and
                        // vodDone is set, then launchAdultIfReady decides whether to continue.
                        ArrayList liveCategories = db.categoryDao().getByType("live");
                        VodTodosActivity.LoadState state = callback.state;
                        state.seriesCategories = liveCategories;
                        state.vodDone = true;
                        VodTodosActivity.launchAdultIfReady(callback.activity, state);
                    } catch (Exception e) {
                        callback.onLoadFailed(e);
                    }
                } else {
                    try {
                        String request = s.api.getLiveCategories(context1, "", "");
                        // A null or empty response posts TaskRunnable code 2 and stops before any
                        // parsing.
                        if (request == null || request.isEmpty()) {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(2, callback));
                            return;
                        }
                        Gson gson = new Gson();
                        // Malformed JSON throws here and reaches the outer catch, which posts
                        // DispatchTask3 code 9 with the exception.
                        List<Category> liveCats = (List<Category>) gson.fromJson(request, JsonTypes.listTypeOf(Category.class));

                        if (liveCats != null) {
                            try {
                                // Each category is tagged "live" and given an adult flag from a
                                // keyword check on its name before the insert. A failed insert is
                                // swallowed, so the parsed list is still delivered.
                                for (Category cat : liveCats) {
                                    cat.setType("live");
                                    cat.setIsAdult(AdultContentFilter.containsAdultKeyword(cat.getCategoryName()));
                                }
                                AppDatabase db = DatabaseProvider.get(context1).database;
                                db.categoryDao().insertAll(liveCats);
                            } catch (Exception ignored) {}

                            new Handler(Looper.getMainLooper()).post(new DispatchTask3(callback, 8, liveCats));
                        } else {
                            // Gson returns null for a body such as "null". That case posts
                            // DeferredActionTask code 6 instead of a list.
                            new Handler(Looper.getMainLooper()).post(new DeferredActionTask(6, callback));
                        }

                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).post(new DispatchTask3(callback, 9, e));
                    }
                }
                break;
            }

            case 11:
                ((DnsVpnManager) this.target).resolveIp((String) this.argument);
                break;

            case 12:
                ((ExoPlayerManager) this.target).startPlayback((String) this.argument);
                break;

            case 13: { // DB: Carrega a lista e a entrega ao callback na thread principal
                StreamRepository repo = (StreamRepository) this.target;
                SeriesPosterCallback poster = (SeriesPosterCallback) this.argument;
                // The load runs on the calling thread, and both outcomes go through
                // repo.mainHandler: a list posts DispatchTask code 5, and an exception posts
                // AudioSelectionRunnable code 29.
                Handler handler = repo.mainHandler;
                try {
                    AppDatabase db = DatabaseProvider.get(repo.context).database;
                    List list = StreamRepository.pickDailySeries(db);
                    handler.post(new DispatchTask(repo, list, poster, 5));
                } catch (Exception e5) {
                    handler.post(new AudioSelectionRunnable(repo, e5, poster, 29));
                }
                break;
            }

            case 14: // DB: Recupera transmissões recentes do banco
                ((StreamRepository) this.target).loadRecentStreams((RecentStreamsCallback) this.argument);
                break;

            case 15: { // DB: Atualiza o cache de transmissão ao vivo
                StreamRepository repo2 = (StreamRepository) this.target;
                List<LiveStream> list2 = (List<LiveStream>) this.argument;
                // The cache is keyed by list position, not stream id, and existing keys are kept.
                // Example: cache {0:A} and list [B, C] give {0:A, 1:C}.
                Map<Integer, LiveStream> map = repo2.channelCache;
                try {
                    for (int i = 0; i < list2.size(); i++) {
                        LiveStream item = list2.get(i);
                        if (!map.containsKey(i)) {
                            map.put(i, item);
                        }
                    }
                    // An empty list calls updateRange(0, -1). Any exception in this case is
                    // swallowed.
                    repo2.updateRange(0, list2.size() - 1);
                } catch (Exception e) {
                }
                break;
            }

            case 16: { // DB: Carrega streams VOD e os entrega ao callback
                StreamRepository repo3 = (StreamRepository) this.target;
                VodStreamFilterCallback callback2 = (VodStreamFilterCallback) this.argument;
                Handler handler = repo3.mainHandler;
                try {
                    AppDatabase db = DatabaseProvider.get(repo3.context).database;
                    ArrayList vodList = db.vodStreamDao().getRecentMoviesNonAdult(7);
                    // Success posts SwitchRunnable code 8 with the movie list, and an exception
                    // posts AudioSelectionRunnable code 15. Both go through repo3.mainHandler.
                    handler.post(new SwitchRunnable(repo3, vodList, callback2, 8));
                } catch (Exception e6) {
                    handler.post(new AudioSelectionRunnable(repo3, e6, callback2, 15));
                }
                break;
            }

            case 17: {
                StreamRepository repo4 = (StreamRepository) this.target;
                SeriesResultCallback callback5 = (SeriesResultCallback) this.argument;
                // The flag is cleared before the callback runs, so the repository no longer
                // reports a series load in progress while onFailure executes.
                repo4.seriesLoading = false;
                callback5.onFailure();
                break;
            }

            case 18: { // DB: Conta os canais ao vivo salvos
                StreamRepository repo5 = (StreamRepository) this.target;
                LiveChannelLoader.LoadListener task = (LiveChannelLoader.LoadListener) this.argument;
                Handler handler = repo5.mainHandler;
                try {
                    AppDatabase db = DatabaseProvider.get(repo5.context).database;
                    int liveCount = db.liveStreamDao().getCountNonAdult();
                    // The count is posted through TvPlayerTask2 together with 0, and a database
                    // exception posts DeferredActionTask with that exception instead.
                    handler.post(new TvPlayerTask2(liveCount, 0, task));
                } catch (Exception e) {
                    handler.post(new DeferredActionTask(task, e));
                }
                break;
            }

            case 19: { // DB: Carrega o programa atual do banco de dados local
                ChannelListFragment frag = (ChannelListFragment) this.target;
                LiveStream channel = (LiveStream) this.argument;
                try {
                    // A detached fragment has no context, so nothing is posted and case 20 never
                    // runs.
                    Context fragContext =  frag.getContext();
                    if (fragContext != null) {
                        AppDatabase db = DatabaseProvider.get(fragContext.getApplicationContext()).database;

                        long now = System.currentTimeMillis();
                        // A null EPG channel id throws here and is swallowed by the outer catch.
                        String channelId = channel.getEpgChannelId().trim();
                        ArrayList<EpgEvent> eventList = db.epgEventDao().getEventsForChannel(channelId);
                        EpgEvent event = null;
                        if (!eventList.isEmpty()) {
                            // The first event whose window contains now is chosen, and both ends
                            // count. Example: an event running 20:00–21:00 matches when now is
                            // exactly 21:00.
                            for (EpgEvent e : eventList) {
                                if (e.start != null && e.stop != null) {
                                    try {
                                        long startTime = EpgUtils.parseEpgTimeMillis(e.start);
                                        long endTime = EpgUtils.parseEpgTimeMillis(e.stop);

                                        if (now >= startTime && now <= endTime) {
                                            event = e;
                                            break;
                                        }
                                    } catch (Exception error) {
                                        // Ignora erros de parsing
                                    }
                                }
                            }
                        }

                        // The event is posted even when it is null because no window matched.
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(frag, 20, event));
                    }
                } catch (Exception e) {
                    // Ignora erros (db pode ser null, channel pode ser null, etc)
                }
                break;
            }

            case 20: {
                ChannelListFragment frag20 = (ChannelListFragment) this.target;
                EpgEvent dbEpg = (EpgEvent) this.argument;
                // Checked again because this runs later on the main thread, and by then the
                // fragment may have been detached.
                if (frag20.getContext() != null && frag20.isAdded()) {
                    frag20.showCurrentProgram(dbEpg);
                }
                break;
            }

            case 21: {
                ChannelListFragment frag21 = (ChannelListFragment) this.target;
                Context ctx21 = (Context) this.argument;

                // Restores the channel saved under "last_channel_id". It stops early on a missing
                // context, an empty list, no saved id, or an id not in the list.
                ArrayList<LiveStream> channels21 = frag21.channels;

                if (frag21.getContext() == null || channels21 == null || channels21.isEmpty()) {
                    return;
                }

                int lastChannelId = ctx21.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE)
                        .getInt("last_channel_id", -1);

                if (lastChannelId == -1) {
                    return;
                }

                int selectedIndex = -1;
                LiveStream selectedChannel = null;
                for (int i = 0; i < channels21.size(); i++) {
                    if (channels21.get(i).getStreamId() == lastChannelId) {
                        selectedChannel = channels21.get(i);
                        selectedIndex = i;
                        break;
                    }
                }

                if (selectedChannel == null) {
                    return;
                }

                frag21.currentChannelId = lastChannelId;

                if (frag21.adapter != null) {
                    frag21.adapter.setSelectedStream(lastChannelId);
                }

                final int finalIndex21_w = selectedIndex;
                // The scroll is issued first, and DelayedPlayRunnable is posted to the list so it
                // runs after that scroll is laid out.
                if (frag21.channelList != null && finalIndex21_w >= 0) {
                    frag21.channelList.scrollToPosition(finalIndex21_w);
                    frag21.channelList.post(new DelayedPlayRunnable(finalIndex21_w, 3, frag21));
                }

                final ExoPlayerManager playMgr = frag21.playerManager;
                // The selection and adapter have already been updated at this point. Only the
                // playChannel call is skipped when the player is already playing.
                if (playMgr != null && playMgr.isPlaying()) {
                    return;
                }

                final LiveStream finalChannel21 = selectedChannel;
                final Context finalCtx21 = ctx21;
                frag21.playChannel(finalChannel21, finalCtx21);
                break;
            }

            case 22: {
                LoadResultHandler handler = (LoadResultHandler) this.target;

                VerticalGridView grid = (VerticalGridView) this.argument;

                ChannelListFragment frag = handler.fragment;
                // Same detach check as case 20, because this also runs later on the main thread.
                if (frag.getContext() != null && frag.isAdded()) {
                    frag.restoreSelection(grid);
                }
                break;
            }

            case 23:
                ((PlayerSettingsPanel) this.target).selectSubtitleTrack((TrackItem) this.argument);
                break;

            case 24: { // API: Recupera emissoras ao vivo do servidor Xtream
                LiveStreamSync liveSync = (LiveStreamSync) this.target;
                VodErrorHandler callback6 = (VodErrorHandler) this.argument;
                XtreamApiNative apiNative = liveSync.apiNative;
                Context context6 = liveSync.appContext;
                // If any live streams are stored, a new thread runs AudioSelectionRunnable code 22
                // and this case returns. The API fetch at the bottom is reached only when starting
                // that thread, or posting an error below, throws.
                boolean temEmissora = false;
                try {
                    AppDatabase db = DatabaseProvider.get(context6).database;
                    temEmissora = db.liveStreamDao().hasStreams();
                } catch (Exception ignored) {}

                if (temEmissora) {
                    try {
                        new Thread(new AudioSelectionRunnable(liveSync, 22, callback6)).start();
                        return;
                    } catch (Exception ignored) {
                        // Em caso de falha, busca novamente na API abaixo
                    }
                } else {
                    try {
                        String request6 = apiNative.getLiveStreams(context6, "", "", "");
                        // With no stored streams the API is called with empty credentials. An
                        // empty response posts TaskRunnable code 13.
                        if (request6 == null || request6.isEmpty()) {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(13, callback6));
                            return;
                        }

                        Gson gson6 = new Gson();
                        List<LiveStream> liveStreams6 = (List<LiveStream>) gson6.fromJson(request6, JsonTypes.listTypeOf(LiveStream.class));

                        if (liveStreams6 != null) {
                            // Parsed streams are stored first and then delivered through case 25.
                            // A null parse result posts DeferredCallback code 15 instead.
                            liveSync.insertLiveStreams(liveStreams6);
                            new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(callback6, 25, liveStreams6));
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new DeferredCallback(15, callback6));
                        return;

                    } catch (Exception e13) {
                        try {
                            new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(callback6, 26, e13));
                            return;
                        } catch (Exception ignored) {
                            // Em caso de falha, busca novamente na API abaixo
                        }
                    }
                }

                // The fallback fetch repeats the same steps as above, but an exception here posts
                // DispatchTask3 code 25 rather than this class's code 26.
                try {
                    String request7 = apiNative.getLiveStreams(context6, "", "", "");
                    if (request7 != null && !request7.isEmpty()) {
                        List<LiveStream> liveStreams7 = (List<LiveStream>) new Gson().fromJson(request7, JsonTypes.listTypeOf(LiveStream.class));
                        if (liveStreams7 != null) {
                            liveSync.insertLiveStreams(liveStreams7);
                            new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(callback6, 25, liveStreams7));
                        } else {
                            new Handler(Looper.getMainLooper()).post(new DeferredCallback(15, callback6));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable(13, callback6));
                    }
                } catch (Exception e14) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask3(callback6, 25, e14));
                }
                break;
            }

            case 25: {
                VodErrorHandler callback7 = (VodErrorHandler) this.target;
                List<LiveStream> streams71 = (List<LiveStream>) this.argument;
                VodTodosActivity.LoadState state = callback7.state;
                // The live streams go into the state's liveStreams slot and seriesDone is set.
                // launchAdultIfReady then checks whether the state allows it to go on.
                state.liveStreams = streams71;
                state.seriesDone = true;
                VodTodosActivity.launchAdultIfReady(callback7.activity, state);
                break;
            }

            case 26:
                ((VodErrorHandler) this.target).markFailed((Exception) this.argument);
                break;

            case 27: {
                MainActivity this$02 = (MainActivity) this.target;
                int referrer32 = MainActivity.unusedFlag;
                String string = (String) this.argument;
                // Opens the VIP modal with 0 and the message string passed as the argument.
                this$02.showVipModal(0, string);
                break;
            }

            case 28: { // Listener: Alterna o estado do P2P salvo nas preferências
                MainActivity mainActivity = (MainActivity) this.target;
                SharedPreferences tempPrefs = (SharedPreferences) this.argument;
                if (mainActivity.activateP2pButton != null) {
                    // Flips the stored flag, so a stored false, or no value, becomes true. apply()
                    // writes in the background, but the button is updated at once with the new
                    // value.
                    boolean voltar = !tempPrefs.getBoolean("p2p_active", false);
                    tempPrefs.edit().putBoolean("p2p_active", voltar).apply();
                    mainActivity.updateP2pButton(voltar);
                    // Runs only when the button exists, and clears startupCheckDone after each
                    // toggle.
                    mainActivity.startupCheckDone = false;
                }
                break;
            }

        }
    }
}
