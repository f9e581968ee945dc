/*
 * Watches app-wide start and stop events and can shut the whole process down when the app leaves
 * the foreground. onStart only forwards to an optional listener. onStop, when the instance was
 * built with closeOnBackground, runs closeAppCompletely. That method, on the main thread, releases
 * any live ExoPlayerManager player, finishes the most recently tracked activity's task and kills
 * the process 200 ms later. Static fields shared by all instances hold the tracked activity, a
 * once-per-process flag for the activity callbacks and a closing flag, so the activity is known
 * only after some instance registered those callbacks with an Application.
 */
package com.example.unitv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.lang.ref.WeakReference;

/**
 * Observa o ciclo de vida global do aplicativo e, se configurado, fecha o app
 * completamente quando ele vai para o segundo plano.
 */
public class MyLifecycleObserver implements DefaultLifecycleObserver {

    private static final String TAG = "MyLifecycleObserver";

    /** Interface para notificar quando o app retorna ao primeiro plano. */
    public interface OnAppForegroundListener {
        void onAppReturnedToForeground();
    }

    /**
     * Single slot: a new listener replaces the old one, and null turns notification off.
     */
    private OnAppForegroundListener foregroundListener;
    private final boolean closeOnBackground;
    /**
     * Static and bound to the main looper, so the shutdown work runs on the UI thread and, being
     * posted, only after the current onStop call has returned.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Static and checked under CALLBACK_LOCK, so building a second closing instance does not
     * register a second set of activity callbacks.
     */
    private static boolean activityCallbacksRegistered = false;
    private static final Object CALLBACK_LOCK = new Object();
    /**
     * Weak so a finished activity can still be collected; it stays empty until the first created,
     * started or resumed event is seen.
     */
    private static WeakReference<Activity> currentActivityRef = new WeakReference<>(null);
    /**
     * Stops repeated onStop events from queueing a second shutdown; onActivityResumed clears it,
     * so a resume before the kill lets a later stop start the sequence again.
     */
    private static boolean isClosingProcess = false;

    public MyLifecycleObserver() {
        this(false, null);
    }

    public MyLifecycleObserver(boolean closeOnBackground, @Nullable Application application) {
        this.closeOnBackground = closeOnBackground;
        // With a null application no callbacks are registered, so currentActivityRef stays empty
        // unless another instance registered them, and closing then skips the finish step and only
        // kills the process.
        if (closeOnBackground && application != null) {
            registerActivityCallbacks(application);
        }
    }

    public void setOnAppForegroundListener(OnAppForegroundListener listener) {
        this.foregroundListener = listener;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "Lifecycle onStart - foreground detected");
        if (foregroundListener != null) {
            foregroundListener.onAppReturnedToForeground();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "Lifecycle onStop - background detected (closeOnBackground=" + closeOnBackground + ")");
        if (closeOnBackground) {
            closeAppCompletely();
        }
    }

    private void registerActivityCallbacks(@NonNull Application application) {
        synchronized (CALLBACK_LOCK) {
            if (activityCallbacksRegistered) {
                return;
            }

            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    currentActivityRef = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    currentActivityRef = new WeakReference<>(activity);
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    currentActivityRef = new WeakReference<>(activity);
                    isClosingProcess = false;
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Clears only when the destroyed activity is the tracked one; destroying an
                    // older activity after a newer one started leaves the newer reference in
                    // place.
                    if (currentActivityRef.get() == activity) {
                        currentActivityRef = new WeakReference<>(null);
                    }
                }
            });

            activityCallbacksRegistered = true;
        }
    }

    private void closeAppCompletely() {
        if (isClosingProcess) {
            Log.d(TAG, "closeAppCompletely already in progress");
            return;
        }
        isClosingProcess = true;

        MAIN_HANDLER.post(() -> {
            // Libera player se ainda estiver vivo
            ExoPlayerManager existing = ExoPlayerManager.getExistingInstance();
            if (existing != null) {
                existing.forceReleasePlayer();
            }

            Activity activity = currentActivityRef.get();
            if (activity != null) {
                try {
                    // finishAffinity finishes this activity and the ones below it in the task that
                    // share its affinity; finishAndRemoveTask then also drops the task from the
                    // recent-tasks list.
                    ActivityCompat.finishAffinity(activity);
                    activity.finishAndRemoveTask();
                } catch (Exception e) {
                    Log.w(TAG, "Erro ao finalizar activity", e);
                }
            }

            // Pequeno delay antes de matar o processo
            MAIN_HANDLER.postDelayed(() -> {
                // killProcess ends the process by its own pid; System.exit follows in case that
                // call returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }, 200);
        });
    }
}
