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
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper;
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
import com.example.unitv.ui.tvplayer.LiveChannelLoader.TvPlayerTask;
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

    /**
     * A task starts only from state 0. It moves to 1 before startWork, so running again does not
     * start it twice. If the scheduler refuses, the task is cleaned up.
     */
    private void startPendingTask() {
        PendingTask pendingTask = (PendingTask) this.target;
        if (pendingTask.state != 0) {
            Logger2 logger = Logger2.get();
            Objects.toString(pendingTask.generationalId);
            logger.getClass();
            return;
        }
        pendingTask.state = 1;
        Logger2 logger = Logger2.get();
        Objects.toString(pendingTask.generationalId);
        logger.getClass();
        if (!pendingTask.owner.scheduler.startWork(pendingTask.workSpecId, null)) {
            pendingTask.cleanUp();
            return;
        }
        WorkTimer workTimer = pendingTask.owner.timer;
        WorkGenerationalId workGenerationalId = pendingTask.generationalId;
        // Under the timer lock, any older timer for the same id is stopped first, so each id has
        // at most one timeout.
        synchronized (workTimer.lock) {
            Logger2 timerLogger = Logger2.get();
            Objects.toString(workGenerationalId);
            timerLogger.getClass();
            workTimer.stopTimer(workGenerationalId);
            // The timeout is posted to fire after 600000 ms, which is 10 minutes.
            WorkTimer.TimeoutRunnable timeoutRunnable = new WorkTimer.TimeoutRunnable(workTimer, workGenerationalId);
            workTimer.timers.put(workGenerationalId, timeoutRunnable);
            workTimer.listeners.put(workGenerationalId, pendingTask);
            ((Handler) workTimer.threadHandler.handler).postDelayed(timeoutRunnable, 600000L);
        }
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                Activity activity = (Activity) this.target;
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRecreator.mainHandler;
                Method method = ActivityRecreator.relaunchMethod;
                int sdkInt = Build.VERSION.SDK_INT;
                // API 28 and up recreate directly. On 26 and 27, recreate is also used when the
                // reflective relaunch method is missing.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                if ((sdkInt == 26 || sdkInt == 27) && method == null) {
                    activity.recreate();
                    return;
                }
                // The reflective path runs only when a performStop method was found. Any failure
                // inside it falls through to the plain recreate below.
                if (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopLegacyMethod != null) {
                    try {
                        Object obj = ActivityRecreator.tokenField.get(activity);
                        if (obj != null) {
                            Object obj2 = ActivityRecreator.threadField.get(activity);
                            if (obj2 != null) {
                                Application application = activity.getApplication();
                                ActivityRecreator.LifecycleCallbacks callbacks = new ActivityRecreator.LifecycleCallbacks(activity);
                                // Callbacks are registered before the relaunch. The finally block
                                // posts their removal even if invoke throws.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                handler.post(new ReRegisterTask(callbacks, obj));
                                boolean relaunch = sdkInt == 26 || sdkInt == 27;
                                try {
                                    if (relaunch) {
                                        // The argument order and count must match the reflected
                                        // method on API 26 and 27.
                                        method.invoke(obj2, obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        return;
                                    } else {
                                        activity.recreate();
                                        return;
                                    }
                                } finally {
                                    handler.post(new UnregisterLifecycleTask(application, callbacks));
                                }
                            }
                        }
                    } catch (Throwable unused) {
                    }
                }
                activity.recreate();
                return;
            }
            case 1:
                AdsMediaSource.d((AdsMediaSource) this.target);
                return;
            case 2:
                ApiManager.runDeferred((String) this.target);
                return;
            case 3:
                AudioBecomingNoisyManager.b((AudioBecomingNoisyManager) this.target);
                return;
            case 4:
                AudioTrackAudioOutput.b((ListenerSet) this.target);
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
            case 7:
                DeferredAction.runDeferred((DeferredAction) this.target);
                return;
            case 8: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                // Stops at once if the result future was already cancelled.
                if (worker.h.value instanceof ResultFuture.Cancellation) {
                    return;
                }
                String str = null;
                // The delegate's class name comes from the input data. A missing or empty name
                // ends with Failure.
                Object className = worker.b_3.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (className instanceof String) {
                    str = (String) className;
                }
                Logger2 logger = Logger2.get();
                Intrinsics.checkNotNullExpressionValue(logger, "get()");
                if (str == null || str.length() == 0) {
                    int tag = ConstraintTrackingTag.VERSION;
                    EventSubject<ListenableWorker.Result> future = worker.h;
                    Intrinsics.checkNotNullExpressionValue(future, "future");
                    future.set(new ListenableWorker.Result.Failure());
                    return;
                }
                worker.i = worker.b_3.d.a(worker.a_3, str, worker.e);
                // If no delegate could be created, the result is Failure.
                if (worker.i == null) {
                    int tag = ConstraintTrackingTag.VERSION;
                    EventSubject<ListenableWorker.Result> future = worker.h;
                    Intrinsics.checkNotNullExpressionValue(future, "future");
                    future.set(new ListenableWorker.Result.Failure());
                    return;
                }
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(worker.a_3);
                Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(applicationContext)");
                WorkSpecDao workSpecDao = workManager.workDatabase.workSpecDao();
                String id = worker.b_3.a.toString();
                Intrinsics.checkNotNullExpressionValue(id, "id.toString()");
                WorkSpec workSpec = workSpecDao.getWorkSpec(id);
                // A work spec row that no longer exists ends with Failure.
                if (workSpec == null) {
                    EventSubject<ListenableWorker.Result> future = worker.h;
                    Intrinsics.checkNotNullExpressionValue(future, "future");
                    int tag = ConstraintTrackingTag.VERSION;
                    future.set(new ListenableWorker.Result.Failure());
                    return;
                }
                ConstraintTrackers trackers = workManager.trackers;
                Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
                ConstraintsTracker constraintsTracker = new ConstraintsTracker(trackers, worker);
                constraintsTracker.replace(Preconditions.listOf(workSpec));
                String id2 = worker.b_3.a.toString();
                Intrinsics.checkNotNullExpressionValue(id2, "id.toString()");
                // Unmet constraints give Retry, not Failure, so the work is run again later.
                if (!constraintsTracker.areAllConstraintsMet(id2)) {
                    int tag = ConstraintTrackingTag.VERSION;
                    EventSubject<ListenableWorker.Result> future = worker.h;
                    Intrinsics.checkNotNullExpressionValue(future, "future");
                    future.set(new ListenableWorker.Result.Retry());
                    return;
                }
                int tag = ConstraintTrackingTag.VERSION;
                try {
                    ListenableWorker delegate = worker.i;
                    Intrinsics.checkNotNull(delegate);
                    ResultFuture startFuture = delegate.startWork();
                    Intrinsics.checkNotNullExpressionValue(startFuture, "delegate!!.startWork()");
                    // The delegate's outcome is forwarded by a listener on executor c.
                    startFuture.addListener(new WorkerCallbackTask(worker, 10, startFuture), worker.b_3.c);
                    return;
                } catch (Throwable th) {
                    int failureTag = ConstraintTrackingTag.VERSION;
                    // If startWork throws, Retry is chosen when g is set, and Failure otherwise.
                    // The choice is made under lock f.
                    synchronized (worker.f) {
                        if (!worker.g) {
                            EventSubject<ListenableWorker.Result> future = worker.h;
                            Intrinsics.checkNotNullExpressionValue(future, "future");
                            future.set(new ListenableWorker.Result.Failure());
                            return;
                        } else {
                            EventSubject<ListenableWorker.Result> future = worker.h;
                            Intrinsics.checkNotNullExpressionValue(future, "future");
                            future.set(new ListenableWorker.Result.Retry());
                            return;
                        }
                    }
                }
            }
            case 9:
                DefaultTimeBar.b((DefaultTimeBar) this.target);
                return;
            case 10:
                startPendingTask();
                return;
            case 11:
                DnsVpnManager.runDeferred((DnsVpnManager) this.target);
                return;
            case 12: {
                FocusableCard focusableCard = (FocusableCard) this.target;
                boolean popupShowing = focusableCard.view.isPopupShowing();
                focusableCard.setPopupState(popupShowing);
                focusableCard.lastPopupState = popupShowing;
                return;
            }
            case 13:
                ExoPlayerManager.runDeferred((ExoPlayerManager) this.target);
                return;
            case 14: {
                FilterActivity filterActivity = (FilterActivity) this.target;
                filterActivity.optionsGrid.requestFocus();
                // Restores the selection to selectedOption, or to 0 when it is not in the list.
                int indexOf = filterActivity.options.indexOf(filterActivity.selectedOption);
                if (indexOf >= 0) {
                    filterActivity.optionsGrid.setSelectedPosition(indexOf);
                    return;
                } else {
                    filterActivity.optionsGrid.setSelectedPosition(0);
                    return;
                }
            }
            case 15:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            case 16:
                ((StreamRepository.ListResultCallback) this.target).onResult(new ArrayList());
                return;
            case 17:
                LiveChannelLoader.prefetchNext(((TvPlayerTask) this.target).loader);
                return;
            case 18:
                ((LoadResultHandler) this.target).onFailure();
                return;
            case 19: {
                View firstView = ((VerticalGridView) this.target).getLayoutManager().s(0);
                // Nothing gets focus when no view comes back.
                if (firstView != null) {
                    firstView.requestFocus();
                    return;
                }
                return;
            }
            case 20:
                ((LinearLayoutManager) ((RecyclerView) this.target).getLayoutManager()).E0(0);
                return;
            case 21: {
                JogosActivity jogosActivity = (JogosActivity) this.target;
                int defaultValue = JogosActivity.DEFAULT_VALUE;
                try {
                    // A database error is dropped: games stay unchanged and nothing is posted.
                    jogosActivity.games = AppDatabaseHolder.getInstance(jogosActivity).database.footballGameDao().getAllGames();
                    Date date = jogosActivity.selectedDate;
                    jogosActivity.runOnUiThread(new AudioSelectionRunnable(jogosActivity, 19, date));
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 22: {
                PlayerSettingsPanel playerSettingsPanel = (PlayerSettingsPanel) this.target;
                SubtitleView subtitleView = playerSettingsPanel.playerView.getSubtitleView();
                if (subtitleView != null) {
                    playerSettingsPanel.subtitleStyleSettings.applyTo(subtitleView);
                    return;
                }
                return;
            }
            case 23:
                ((LegacyPlayerControlView) this.target).hide();
                return;
            case 24: {
                TokenCallback tokenCallback = (TokenCallback) this.target;
                TextView textView = tokenCallback.activity.statusView;
                // With no status view, the error is not shown.
                if (textView != null) {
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
            case 27:
                PreloadMediaSource.b((PreloadMediaSource) this.target);
                return;
            case 28: {
                LifecycleDispatchTask lifecycleDispatchTask = (LifecycleDispatchTask) this.target;
                EventRegistry lifecycleRegistry = lifecycleDispatchTask.registry;
                // Pause is sent only when count is 0. Stop needs startedCount 0 and a pause
                // already sent, so stop never comes before pause.
                if (lifecycleDispatchTask.count == 0) {
                    lifecycleDispatchTask.paused = true;
                    lifecycleRegistry.dispatchEvent(Lifecycle.LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleDispatchTask.startedCount == 0 && lifecycleDispatchTask.paused) {
                    lifecycleRegistry.dispatchEvent(Lifecycle.LifecycleEvent.ON_STOP);
                    lifecycleDispatchTask.stopped = true;
                    return;
                }
                return;
            }
            default:
                ((CursorHelper) this.target).execute();
                return;
        }
    }

    public DeferredActionTask(TvPlayerTask task, Exception e) {
        // Always builds the prefetch action (17) for the task.
        this.action = 17;
        this.target = task;
    }
}
