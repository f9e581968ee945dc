/*
 * Multiplexes many small tasks into one Runnable: kind picks a switch branch, and target and
 * payload are cast to the types that branch expects, so a wrong pairing fails with
 * ClassCastException only when run. Some branches load series categories or VOD streams, trying
 * the local database first and falling back to the remote API, then post each outcome to the main
 * looper through a Handler. Other branches are the main-thread halves that deliver those outcomes
 * or show toasts. Cases 1, 20 and 21 create further TaskRunnable2 instances (kinds 2, 3 and 20) to
 * chain the work.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Reservation;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.model.UpdateResponse;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.series.SerieActivityEspecifica;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class TaskRunnable2 implements Runnable {
    /**
     * kind chooses the branch in run, target is the object acted on and payload is its argument;
     * the type each must have depends on kind, for example kind 2 needs a CategoryCallback target
     * and a List payload.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Builds the reservation-removal task, kind 9; the int argument is ignored.
     */
    public TaskRunnable2(TvPlayerActivity activity, Reservation reservation, int i) {
        this.kind = 9;
        this.target = activity;
        this.payload = reservation;
    }

    /**
     * Any kind outside 0 to 22 falls to the default branch, which expects an ApiUrlCallback and a
     * String.
     */
    public TaskRunnable2(Object target, int i, Object payload) {
        this.kind = i;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        String str;
        switch (kind) {
            case 0:
                SerieActivityEspecifica seriesActivity = (SerieActivityEspecifica) target;
                SeriesInfo.Episode episode = (SeriesInfo.Episode) payload;

                        // Clears the pending resume position before play is called with the
                        // episode's id and container extension.
                        seriesActivity.playerManager.clearPendingResumePosition();
                        seriesActivity.playerManager.play(episode.getId(), episode.getContainerExtension(), "series", false);

                break;

            // Does blocking database and network work and posts every outcome to the main looper,
            // so this branch is meant to run off the main thread.
            case 1:
                CategoryLoader loader = (CategoryLoader) target;
                CategoryLoader.CategoryCallback callback = (CategoryLoader.CategoryCallback) payload;
                XtreamApiNative apiClient = loader.api;
                Context context = loader.context;

                try {
                    // A failing cache query is swallowed and counts as no cache, so the remote
                    // path runs instead.
                    boolean cached = false;
                    try {
                        cached = DatabaseProvider.getInstance(context).database.categoryDao().hasCategories("series");
                    } catch (Exception ignored) {
                    }

                    if (cached) {
                        // Categories exist locally, so a new thread handles the cached path
                        // through TaskDispatcher kind 13.
                        new Thread(new TaskDispatcher(loader, 13, callback)).start();
                    } else {
                        try {
                            String seriesJsonRemote = apiClient.getSeriesCategories(context, "", "");
                            // A null or empty response is reported as an empty-response error.
                            if (seriesJsonRemote == null || seriesJsonRemote.isEmpty()) {
                                new Handler(Looper.getMainLooper()).post(new CategoryEmptyTask(callback, 0));
                            } else {
                                // Parses the JSON as a list of Category; a successful parse is
                                // saved locally before the callback receives it through kind 2 on
                                // the main thread.
                                List categories = (List) new Gson().fromJson(seriesJsonRemote, JsonTypes.listTypeOf(Category.class));
                                if (categories != null) {
                                    loader.saveCategories(categories);
                                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(callback, 2, categories));
                                } else {
                                    // Gson yields null for JSON such as the literal null, and that
                                    // case is reported through TaskRunnable kind 24.
                                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(24, callback));
                                }
                            }
                        } catch (Exception e2remote) {
                            // Network or parse failures reach the callback's onError through kind
                            // 3.
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable2(callback, 3, e2remote));
                        }
                    }
                } catch (Exception mainException) {
                    // Reached when starting the cache thread or posting from the inner paths
                    // throws; it repeats the remote fetch, but reports a null parse through
                    // CategoryEmptyTask mode 1 and errors through TaskDispatcher kind 12.
                    try {
                        String seriesJsonRemote = apiClient.getSeriesCategories(context, "", "");
                        if (seriesJsonRemote == null || seriesJsonRemote.isEmpty()) {
                            new Handler(Looper.getMainLooper()).post(new CategoryEmptyTask(callback, 0));
                        } else {
                            List categories = (List) new Gson().fromJson(seriesJsonRemote, JsonTypes.listTypeOf(Category.class));
                            if (categories != null) {
                                loader.saveCategories(categories);
                                new Handler(Looper.getMainLooper()).post(new TaskRunnable2(callback, 2, categories));
                            } else {
                                new Handler(Looper.getMainLooper()).post(new CategoryEmptyTask(callback, 1));
                            }
                        }
                    } catch (Exception fallbackException) {
                        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(callback, 12, fallbackException));
                    }
                }

                break;
            // Main-thread half of case 1: hands the parsed categories to the callback.
            case 2:
                CategoryLoader.CategoryCallback c = (CategoryLoader.CategoryCallback) target;
                List cats = (List) payload;
                c.onSuccess(cats);
                break;
            case 3:
                ((CategoryLoader.CategoryCallback) target).onError((Exception) payload);
                break;
            case 4:
                SplashActivity splashActivity = (SplashActivity) target;
                SplashActivity.runInitDoHVpnIntent(splashActivity, (Intent) payload);
                break;
            // Cases 5 to 7 show a long toast on the splash activity held by the callback; cases 6
            // and 7 append the Throwable's message, which prints as null when the throwable has
            // none.
            case 5:
                AuthCallback middlewareCallback = (SplashActivity.SplashMiddlewareCallback) target;
                String str2 = (String) payload;
                Toast.makeText(((SplashActivity.SplashMiddlewareCallback) middlewareCallback).activity, "Erro: " + str2, Toast.LENGTH_LONG).show();
                break;
            case 6:
                SplashActivity.CustomMacAuthCallback macAuthCallback = (SplashActivity.CustomMacAuthCallback) target;
                Toast.makeText(macAuthCallback.activity, "Falha na autenticação MAC personalizado: " + ((Throwable) this.payload).getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 7:
                SplashActivity.CodeAuthCallback codeAuthCallback = (SplashActivity.CodeAuthCallback) target;
                Toast.makeText(codeAuthCallback.activity, "Falha na autenticação por código: " + ((Throwable) this.payload).getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 8:
                String id = (String) target;
                VodTmdbRepository.SeriesRequest req = (VodTmdbRepository.SeriesRequest) payload;
                // Both branches pass the same value, so completeSeriesRequest receives null when
                // no id was found, and the request for req.key is still completed.
                if (id != null) req.repository.completeSeriesRequest(req.key, id);
                else req.repository.completeSeriesRequest(req.key, null);
                break;
            case 9:
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) target;
                Reservation reservation = (Reservation) payload;
                reservation.getProgramTitle();

                // Remover da UI apenas em mode schedule
                if (tvPlayerActivity.scheduleMode && tvPlayerActivity.epgRefresher != null) {
                    ArrayList<Reservation> list = tvPlayerActivity.epgRefresher.items;
                    int pos = list.indexOf(reservation);
                    if (pos >= 0) {
                        list.remove(pos);
                        // The adapter is told the exact position just removed, so only that row
                        // changes.
                        tvPlayerActivity.epgRefresher.notifyItemRemoved(pos);
                    }
                }

                // The remove-reservation UI is hidden in every case, even when nothing was removed
                // from the list.
                tvPlayerActivity.hideRemoveReservation();
                break;
            case 10:
                TvPlayerActivity.EpgLoadCallback epgLoadCallback = (TvPlayerActivity.EpgLoadCallback) target;
                List events = (List) payload;
                TvPlayerActivity playerActivity = epgLoadCallback.activity;
                // Results are applied only while schedule mode is on and both the refresher and
                // the grid exist; otherwise the events are dropped and the loading indicator is
                // not hidden.
                if (playerActivity.epgRefresher != null && playerActivity.channelGrid != null && playerActivity.scheduleMode) {
                    playerActivity.epgRefresher.setItems(events);
                    playerActivity.channelGrid.setAdapter(playerActivity.epgRefresher);
                    if (events != null) {
                        events.size();
                    }
                    playerActivity.hideChannelLoading();
                }
                break;
            case 11:
                ((AuthCallback) target).onError((UnifiedAuthenticationManager.AuthResult) payload);
                break;
            // Cases 12 and 13 act on an UpdateHandler: 12 toasts a download-start failure with the
            // exception message, and 13 passes the update response on.
            case 12:
                UpdateHandler downloadHandler = (UpdateHandler) target;
                Exception exc = (Exception) payload;
                Context context2 = downloadHandler.activity;
                Toast.makeText(context2, "Erro ao iniciar download: " + exc.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 13:
                ((UpdateHandler) target).handleUpdateResponse((UpdateResponse) payload);
                break;
            // Cases 18 and 19 forward errors; case 19 wraps the payload string in a new Exception
            // as its message.
            case 18:
                ((VodCategoryLoader.ErrorListener) target).onError((Exception) payload);
                break;
            case 19:
                VodInfoLoader.VodInfoCallback vodInfoCallback = (VodInfoLoader.VodInfoCallback) target;
                str = (String) payload;
                vodInfoCallback.onError(new Exception(str));
                break;
            // Same cache-then-remote pattern as case 1, for VOD streams: on a cache hit
            // VodLoadTask mode 2 loads on a new thread, otherwise the remote list is fetched,
            // saved and posted with ListDeliveryRunnable mode 1.
            case 20:
                VodStreamRepository repository = (VodStreamRepository) target;
                VodStreamRepository.VodStreamCallback callback2 = (VodStreamRepository.VodStreamCallback) payload;
                Context context3 = repository.context;
                XtreamApiNative apiClient2 = repository.api;

                try {
                    // Unlike case 1, a failing cache check is not swallowed here; it goes to the
                    // outer catch, which retries the remote fetch.
                    if (repository.containsVodStream("")) {
                        new Thread(new VodLoadTask(repository, 2, callback2)).start();
                    } else {
                        try {
                            String json = apiClient2.getVodStreams(context3, "", "", "");
                            // A null or empty response is reported as an empty-response error.
                            if (json != null && !json.isEmpty()) {
                                List<VodStream> movies = (List) new Gson().fromJson(json, JsonTypes.listTypeOf(VodStream.class));
                                if (movies != null) {
                                    movies.size();
                                    repository.saveVodStreams(movies);
                                    new Handler(Looper.getMainLooper()).post(new ListDeliveryRunnable(callback2, movies, 1));
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new EmptyVodTask(callback2, 2));
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).post(new VodEmptyResultTask(callback2, 1));
                            }
                        } catch (Exception remoteException) {
                            new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(callback2, remoteException, 1));
                        }
                    }
                } catch (Exception mainException) {
                    // The fallback repeats the inner fetch but passes mode 0 to EmptyVodTask,
                    // VodEmptyResultTask and ErrorDispatchRunnable, where the inner path passes 2,
                    // 1 and 1.
                    try {
                        String json = apiClient2.getVodStreams(context3, "", "", "");
                        if (json != null && !json.isEmpty()) {
                            List<VodStream> movies = (List) new Gson().fromJson(json, JsonTypes.listTypeOf(VodStream.class));
                            if (movies != null) {
                                movies.size();
                                repository.saveVodStreams(movies);
                                new Handler(Looper.getMainLooper()).post(new ListDeliveryRunnable(callback2, movies, 1));
                            } else {
                                new Handler(Looper.getMainLooper()).post(new EmptyVodTask(callback2, 0));
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(new VodEmptyResultTask(callback2, 0));
                        }
                    } catch (Exception fallbackException) {
                        new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(callback2, fallbackException, 0));
                    }
                }
                break;
            // Chooses the loading route: a cached stream starts DeferredTask 120 on a new thread,
            // otherwise a new thread runs this class with kind 20 and the listener as payload.
            case 21:
                VodStreamRepository repository2 = (VodStreamRepository) target;
                com.example.unitv.ui.movies.VodStreamLoadListener callback3 = (com.example.unitv.ui.movies.VodStreamLoadListener) payload;

                try {
                    if (repository2.containsVodStream("")) {
                        new Thread(new DeferredTask(120, 0, callback3, repository2, "")).start();
                    } else {
                        new Thread(new TaskRunnable2(repository2, 20, callback3)).start();
                    }
                } catch (Exception loadException) {
                    // Only a failing cache check or thread start lands here; errors inside the
                    // started threads are handled by those threads.
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(callback3, loadException, 1));
                }
                break;
            // Builds the adult content view: copies the four lists from the load state, collects
            // categories from both category lists whose names isAdultTitle accepts, keeps VOD and
            // live streams in those categories, sorts them by StreamAddedComparator, and hands the
            // results to VodSortTask on the UI thread.
            case 22:
                VodTodosActivity activity2 = (VodTodosActivity) target;
                VodTodosActivity.LoadState st = (VodTodosActivity.LoadState) payload;

                    // A null list becomes an empty one, and the copies mean later changes to the
                    // state's lists do not affect this pass.
                    ArrayList<Category> catAll = st.categories != null ? new ArrayList<>(st.categories) : new ArrayList<>();
                    ArrayList<Category> catAll2 = st.seriesCategories != null ? new ArrayList<>(st.seriesCategories) : new ArrayList<>();
                    ArrayList<VodStream> vodAll = st.vodStreams != null ? new ArrayList<>(st.vodStreams) : new ArrayList<>();
                    ArrayList<LiveStream> seriesAll = st.liveStreams != null ? new ArrayList<>(st.liveStreams) : new ArrayList<>();

                    ArrayList<Category> adultCats = new ArrayList<>();
                    for (Category cat : catAll) if (VodTodosActivity.isAdultTitle(cat.getCategoryName())) adultCats.add(cat);
                    for (Category cat : catAll2) if (VodTodosActivity.isAdultTitle(cat.getCategoryName())) adultCats.add(cat);

                    ArrayList<String> adultCatIds = new ArrayList<>();
                    for (Category cat : adultCats) adultCatIds.add(cat.getCategoryId());
                    // The set gives fast lookups in the stream filters below, while adultCatIds
                    // keeps order and any duplicate ids for VodSortTask.
                    HashSet<String> adultCatSet = new HashSet<>(adultCatIds);

                    ArrayList<Object> merged = new ArrayList<>();
                    // Streams with a null category id are skipped, so they never appear in the
                    // merged list.
                    for (VodStream vod : vodAll) if (vod.getCategoryId() != null && adultCatSet.contains(vod.getCategoryId())) merged.add(vod);
                    for (LiveStream st2 : seriesAll) if (st2.getCategoryId() != null && adultCatSet.contains(st2.getCategoryId())) merged.add(st2);

                    Collections.sort(merged, new com.example.unitv.ui.movies.StreamAddedComparator(activity2));

                    // Example: adult categories A and B with kept streams only in A give usedIds
                    // {A}, so visibleCats holds only A while adultCats still holds both.
                    HashSet<String> usedIds = new HashSet<>();
                    for (Object o : merged) {
                        if (o instanceof VodStream) {
                            String cid = ((VodStream) o).getCategoryId();
                            if (cid != null) usedIds.add(cid);
                        } else if (o instanceof LiveStream) {
                            String cid = ((LiveStream) o).getCategoryId();
                            if (cid != null) usedIds.add(cid);
                        }
                    }

                    ArrayList<Category> visibleCats = new ArrayList<>();
                    for (Category cat : adultCats) if (usedIds.contains(cat.getCategoryId())) visibleCats.add(cat);

                activity2.runOnUiThread(new VodSortTask(activity2, adultCatIds, visibleCats, adultCats, merged, st));
                break;
            // Kinds 14 to 17 and any kind not listed also land here, so their target must be an
            // ApiUrlCallback and their payload a String.
            default:
                String result = (String) payload;
                ((com.example.unitv.util.NativeUtils.ApiUrlCallback) target).onResult(result);
                break;
        }
    }
}
