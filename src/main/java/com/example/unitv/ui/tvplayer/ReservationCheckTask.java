/*
 * Checks whether a reservation starts within the next 20 seconds and either shows the activity's
 * countdown modal or schedules the activity's autoHideRunnable to run again after 30 seconds. run
 * builds a callback, then starts a new thread running AudioDispatchRunnable with the query window
 * and that callback. The callback reads and writes the activity's notification fields, handlers
 * and countdown.
 */
package com.example.unitv.ui.tvplayer;

import android.os.Handler;
import android.view.View;

import com.example.unitv.model.Reservation;

import java.util.List;

import unnamed.AudioDispatchRunnable;
import unnamed.DeferredCallback;
import unnamed.NotificationRunnable;
import unnamed.PlayerUpdateRunnable;
import unnamed.ReservationManager;

public final class ReservationCheckTask implements Runnable {
    public final TvPlayerActivity activity;

    public ReservationCheckTask(TvPlayerActivity tvPlayerActivity) {
        this.activity = tvPlayerActivity;
    }

    @Override
    public final void run() {
        final long now = System.currentTimeMillis();
        // Example: with now = 1,000,000 ms, the window passed on is 1,010,000 to 1,020,000 ms.
        final long windowStart = now + 10000;
        long windowEnd = now + 20000;
        ReservationManager reservationManager = this.activity.reservationManager;
        ReservationManager.ReservationCallback callback = new ReservationManager.ReservationCallback() {
            @Override
            public final void onReservations(List<Reservation> list) {
                TvPlayerActivity tvPlayerActivity = ReservationCheckTask.this.activity;
                if (list != null && !list.isEmpty()) {
                    Reservation reservation = (Reservation) list.get(0);
                    // Only the first reservation in the list counts. Its start must lie in (0,
                    // 20000] ms after the captured now, so a start at now+15 s qualifies, while
                    // one already started or more than 20 s away falls through to the recheck.
                    long startTime = reservation.getStartTime() - now;
                    if (startTime <= 20000 && startTime > 0) {
                        // Without a modal view the callback returns without scheduling a recheck.
                        if (tvPlayerActivity.notificationModal == null) {
                            return;
                        }
                        tvPlayerActivity.pendingNotification = reservation;
                        long currentTimeMillis = System.currentTimeMillis();
                        long startTime2 = reservation.getStartTime();
                        // Computed from a fresh clock reading, in whole seconds with a minimum of
                        // 1. Example: 15,400 ms left gives 15, and 800 ms gives 0, which is raised
                        // to 1.
                        int max = Math.max(1, (int) ((startTime2 - currentTimeMillis) / 1000));
                        tvPlayerActivity.countdownSeconds = max;
                        reservation.getProgramTitle();
                        reservation.getChannelName();
                        tvPlayerActivity.notificationModal.setVisibility(0);
                        tvPlayerActivity.notificationModal.bringToFront();
                        // The first countdown tick is posted one second after the initial update.
                        if (tvPlayerActivity.notificationHandler != null && tvPlayerActivity.pendingNotification != null) {
                            tvPlayerActivity.notificationRunnable = new NotificationRunnable(3, tvPlayerActivity);
                            tvPlayerActivity.updateReservationCountdown();
                            Handler handler = tvPlayerActivity.notificationHandler;
                            if (handler != null) {
                                handler.postDelayed(tvPlayerActivity.notificationRunnable, 1000L);
                            }
                        }
                        View view = tvPlayerActivity.notificationNoButton;
                        if (view != null) {
                            // Posted to the button's view so that it runs on that view's thread
                            // after the modal is shown.
                            view.post(new PlayerUpdateRunnable(tvPlayerActivity, 13));
                        }
                        return;
                    }
                }
                // Nothing due soon: check again later
                Handler handler2 = tvPlayerActivity.autoHideHandler;
                if (handler2 != null) {
                    Runnable runnable = tvPlayerActivity.autoHideRunnable;
                    if (runnable != null) {
                        // Requires both the handler and the runnable; if either is null, no later
                        // check is scheduled.
                        handler2.postDelayed(runnable, 30000L);
                    }
                }
            }
        };
        // When the window is not positive and ordered, the query thread is skipped and the
        // callback is posted on the manager's main handler through DeferredCallback.
        if (windowStart > 0L && windowEnd > 0L && windowStart < windowEnd) {
            new Thread(new AudioDispatchRunnable(reservationManager, windowStart, windowEnd, callback)).start();
            return;
        }
        reservationManager.mainHandler.post(new DeferredCallback(24, callback));
    }
}
