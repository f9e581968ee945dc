package com.example.unitv.ui.movies;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.worker.SyncStreamsWorker;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The state the movie jobs start from: after the login, the catalogue sync SplashActivity starts. */
public final class Catalogue {
    private Catalogue() {}

    public static void sync(Context ctx) throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Data input = new Data.Builder().putString("BASE_URL", NativeSecurityManager.getInstance().getApiUrl(ctx)).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncStreamsWorker.class).setInputData(input).build();
        WorkManager wm = WorkManager.getInstance(ctx);
        wm.enqueue(request).getResult().get();
        assertTrue(wm.getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED);
    }

    /** Runs the main looper until the condition holds; fails after 60 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
