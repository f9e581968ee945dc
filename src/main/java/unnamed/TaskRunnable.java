/*
 * Runs one action chosen by taskId against target, which each case casts to the type it expects,
 * so one Runnable class carries work for many screens and services. The cases mix UI updates,
 * error callbacks with fixed messages, and database work. Case 5 sleeps for a second and cases 0
 * and 4 query the database, so those belong on a worker thread, while the view cases belong on the
 * UI thread. A target of the wrong type fails with ClassCastException only when run, and any id
 * without its own case falls through to the authentication-failure toast.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.VideoSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.ui.JogosActivity;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.movies.VodErrorHandler;
import com.example.unitv.ui.movies.VodLoadErrorHandler;
import com.example.unitv.ui.search.SearchHomeActivity;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;
import com.example.unitv.util.NativeSecurityManager;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

/**
 * Runnable genérico para executar uma tarefa (task) específica.
 */
public final class TaskRunnable implements Runnable {
    /** Identificador da tarefa a ser executada */
    public final int taskId;
    /** Objeto contextual (geralmente a Activity ou Player) */
    public final Object target;

    public TaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * The third argument is ignored; both constructors store only taskId and target.
     */
    public TaskRunnable(Object target, int taskId, Object unused) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                CalendarioJogosActivity activity = (CalendarioJogosActivity) target;
                try {
                    // Loads, converts and sorts off the UI thread, then hands the screen update to
                    // DeferredActionTask. Any exception skips that update and is logged, and allMatches
                    // may be left holding the unconverted or unsorted list.
                    activity.games = DatabaseProvider.getInstance(activity).database.footballGameDao().getAll();
                    activity.games = TimeUtil.normalize(activity.games);
                    java.util.Collections.sort(activity.games, new EntryComparator(3));
                    activity.runOnUiThread(new DeferredActionTask(5, activity));
                } catch (Exception e) {
                    Log.e("TaskRunnable", "Failed to load game calendar", e);
                }
                break;

            // Reports a load failure with the same fixed message that case 13 uses.
            case 2:
                ((VodLoadErrorHandler) target).onLoadFailed(new Exception("Empty response from native API"));
                break;

            case 4:
                AppDatabase dbInner = (AppDatabase) target;
                try {
                    CategoryDao dao = dbInner.categoryDao();
                    ArrayList<Category> allCats = dao.getAll();
                    // Each category's adult flag is recomputed from its name, one update per row.
                    // A failed update is logged and the loop continues with the next row.
                    for (Category category : allCats) {
                        try {
                            dao.updateIsAdult(category.getCategoryId(), AdultContentFilter.containsAdultKeyword(category.getCategoryName()));
                        } catch (Exception e) {
                            Log.e("TaskRunnable", "Failed to update adult flag for category", e);
                        }
                    }
                } catch (Exception e) {
                    Log.e("TaskRunnable", "Failed to update adult flags", e);
                }
                break;

            case 5:
                // Waits one second, then starts a new thread running case 4 on the same database,
                // but only if at least one category exists. Any failure, including an interrupted
                // sleep, is swallowed.
                DatabaseProvider dbProvider = (DatabaseProvider) target;
                AppDatabase database = dbProvider.database;
                try {
                    Thread.sleep(1000L);
                    if (database.categoryDao().getAll().size() > 0) {
                        HashSet filterEntries = AdultContentFilter.adultKeywords;
                        new Thread(new TaskRunnable(4, database)).start();
                    }
                } catch (Exception e) {
                    // Ignora
                }
                break;

            case 7:
                // The target is the text watcher, and handlePinSubmit runs on the activity it
                // holds.
                HistoricoFavoritosActivity hfa = ((TextWatcherAdapter) target).activity;
                hfa.handlePinSubmit();
                break;

            case 8:
                ((LiveChannelLoader) target).reload();
                break;

            case 9:
                VerticalGridView vgv = (VerticalGridView) target;
                // findViewByPosition returns null when row 0 has no attached view; in that case
                // focus stays where it is.
                android.view.View child = vgv.getLayoutManager().findViewByPosition(0);
                if (child != null) {
                    child.requestFocus();
                }
                break;

            case 10: // Anti-tamper check
                // When a debugger is attached, the thread waits one second and then calls
                // nativeAbort; otherwise the native integrity check runs. Exceptions from either
                // branch are swallowed.
                NativeSecurityManager monitor = (NativeSecurityManager) target;
                try {
                    NativeSecurityManager sm = NativeSecurityManager.getInstance();
                    if (android.os.Debug.isDebuggerConnected()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignored) {}
                        NativeSecurityManager.nativeAbort();
                    } else {
                        sm.checkNativeIntegrity();
                    }
                } catch (Exception e) {}
                break;

                case 11: {
                    JogosActivity activity2 = (JogosActivity) this.target;
                    // The adapter is pointed at gamesList and reset to row 0 before the date to
                    // show is chosen.
                    DateAdapter dateAdapter = activity2.dateAdapter;
                    dateAdapter.dates = activity2.gamesList;
                    dateAdapter.selectedIndex = 0;
                    dateAdapter.notifyDataSetChanged();
                    int index = 0; // Default to first date
    
                    // An empty list shows the no-dates header and clears the games adapter;
                    // nothing further is selected.
                    if (activity2.gamesList.isEmpty()) {
                        activity2.dateHeader.setText("Nenhuma data disponível");
                        activity2.gameAdapter.games = new ArrayList<>();
                        activity2.gameAdapter.notifyDataSetChanged();
                    } else {
                        ArrayList<Date> dates = activity2.gamesList;
                        TimeZone tz = TimeUtil.timeZone;
                        if (dates != null && !dates.isEmpty()) {
                            Date today = TimeUtil.now();
                            int todayIndex = -1;
                            int futureIndex = -1;
                            for (int i = 0; i < dates.size(); i++) {
                                Date date = (Date)dates.get(i);
                                // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, so a date
                                // counts as today when both values match in TimeUtil's time zone,
                                // whatever the hour.
                                Calendar c1 = Calendar.getInstance(tz);
                                c1.setTime(date);
                                Calendar c2 = Calendar.getInstance(tz);
                                c2.setTime(today);
                                if (c1.get(1) == c2.get(1) && c1.get(6) == c2.get(6)) {
                                    todayIndex = i;
                                }
                                // futureIndex keeps the first date that is not earlier than now,
                                // while todayIndex keeps the last same-day date, because each
                                // later match overwrites it.
                                if (futureIndex == -1 && !date.before(today)) {
                                    futureIndex = i;
                                }
                            }
    
                            // The fallback order is today, then the next upcoming date, then the
                            // last date. For days 3, 5 and 9 of a year with today on day 6, no
                            // date matches today, so day 9 at index 2 is chosen. With today on day
                            // 10 every date is past, so the last index, 2, is chosen.
                            index = todayIndex >= 0 ? todayIndex : (futureIndex >= 0 ? futureIndex : dates.size() - 1);
                        }
    
                        DateAdapter da = activity2.dateAdapter;
                        int old = da.selectedIndex;
                        da.selectedIndex = index;
                        // Both the previous row and the new row are refreshed so the highlight
                        // moves; old is 0 here because it was reset above.
                        da.notifyItemChanged(old);
                        da.notifyItemChanged(da.selectedIndex);
    
                        if (activity2.dateList != null) {
                            activity2.dateList.post(new DelayedPlayRunnable(index, 5, activity2));
                        }
                        // The games shown follow the chosen index, while the date-list action is
                        // posted to that view's queue rather than run now.
                        activity2.showGamesForDate((Date)activity2.gamesList.get(index), true);
                    }
    
                    break;
                }

            case 12:
                ((PlayerSettingsPanel) target).audioTracksGrid.requestFocus();
                break;

            case 13:
                ((VodErrorHandler) target).markFailed(new Exception("Empty response from native API"));
                break;

            case 14:
                MainActivity activity15 = (MainActivity) target;
                
                try {
                    activity15.checkContentAndSyncIfNeeded();
                } catch (Exception e) {
                    // Ignore
                }
                break;

            case 16:
                PlayerSettingsPanel panel = ((MovieActivityEspecifica) target).playbackConfigPanel;
                // Nothing happens when the playback settings panel has not been created.
                if (panel != null) {
                    panel.loadTracks();
                }
                break;

            case 17:
                VpnLifecycleObserver observer = (VpnLifecycleObserver) target;
                
                // Every VPN is stopped only while no stop has been requested and the app process
                // is below STARTED, that is, in the background. The cleanup task is posted only
                // while the static initialized flag is still false, and posting it sets that flag.
                if (!VpnLifecycleObserver.stopRequested.get()) {
                    androidx.lifecycle.Lifecycle.State state = androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
                    boolean isForeground = state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
                    
                    if (!isForeground) {
                        VpnLifecycleObserver.stopAllVpn();
                        if (!VpnLifecycleObserver.initialized) {
                            VpnLifecycleObserver.initialized =  true;
                            VpnLifecycleObserver.mainHandler.post(new VpnCleanupTask());
                        }
                    }
                }
                break;

            case 18:
                ((VideoSink.Listener) target).onFrameDropped();
                break;

            case 21:
                ((ReservationIconBinder) target).updateReservationIcon(false);
                break;

            case 23:
                ((SearchHomeActivity) target).searching = false;
                break;

            // Cases 24 and 25 report parse failures through each loader's own error callback, with
            // fixed messages.
            case 24:
                ((CategoryLoader.CategoryCallback) target).onError(new Exception("Failed to parse categories list"));
                break;

            case 25:
                ((SeriesInfoLoader.SeriesInfoCallback) target).onError(new Exception("Invalid JSON response"));
                break;

            case 28:
                SplashActivity activity27 = ((SplashActivity.SessionCheckCallback) target).outer;
                // Shows the expired-session message, then returns to manual code entry.
                Toast.makeText(activity27, "Sua sessão expirou. Digite um novo código de ativação.", Toast.LENGTH_LONG).show();
                SplashActivity.runShowManualAuthentication(activity27);
                break;

            default:
                // Every taskId without its own case reaches this branch, so target must then be a
                // CodeAuthCallback.
                Toast.makeText(((SplashActivity.CodeAuthCallback) target).outer, "Falha na autenticação por código", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
