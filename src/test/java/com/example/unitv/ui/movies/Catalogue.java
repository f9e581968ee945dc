package com.example.unitv.ui.movies;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.WorkInfo;

import com.example.unitv.worker.SyncStreamsWorker;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import unnamed.LoggedIn;

/** The state the movie jobs start from: after the login, the catalogue sync SplashActivity starts. */
public final class Catalogue {
    private Catalogue() {}

    public static void sync(Context ctx) throws Exception {
        assertTrue(LoggedIn.sync(ctx, SyncStreamsWorker.class) == WorkInfo.State.SUCCEEDED);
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
