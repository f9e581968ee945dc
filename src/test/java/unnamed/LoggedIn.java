package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.worker.SyncStreamsWorker;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Tests of the jobs behind the login begin here: the session state that SplashActivity's
 * saveAuthenticationData leaves after a login, written through the app's own SessionManager.
 */
public final class LoggedIn {
    private LoggedIn() {}

    public static Context as(String serverUrl, String username, String password) {
        Context ctx = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(ctx);
        session.saveServerUrl(serverUrl);
        session.saveUsername(username);
        session.savePassword(password);
        session.editor.putInt("validity_days", 30)
                .putLong("expiration_date", System.currentTimeMillis() + 30 * 86400000L).apply();
        return ctx;
    }

    /** The JWT pair SplashActivity fetches right after the login (its fetchJwtTokenSync). */
    public static Context withTokens(Context ctx) throws Exception {
        new com.example.unitv.auth.UnifiedAuthenticationManager(ctx).fetchJwtTokenSync();
        return ctx;
    }

    /** As above, with the catalogue in Room from the app's own sync (SplashActivity's SyncStreamsWorker request). */
    public static Context withCatalogue(String serverUrl, String username, String password) throws Exception {
        Context ctx = as(serverUrl, username, password);
        sync(ctx, SyncStreamsWorker.class);
        return ctx;
    }

    /**
     * As SplashActivity.startSyncWorkers: OneTimeWorkRequests with BASE_URL from the API URL, each
     * after the one before; the state of the last.
     */
    @SafeVarargs
    public static WorkInfo.State sync(Context ctx, Class<? extends ListenableWorker>... workers) throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Data input = new Data.Builder().putString("BASE_URL", NativeSecurityManager.getInstance().getApiUrl(ctx)).build();
        WorkManager wm = WorkManager.getInstance(ctx);
        WorkContinuation chain = null;
        OneTimeWorkRequest request = null;
        for (Class<? extends ListenableWorker> worker : workers) {
            request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
            chain = chain == null ? wm.beginWith(request) : chain.then(request);
        }
        chain.enqueue().getResult().get();
        return wm.getWorkInfoById(request.getId()).get().getState();
    }

    /** Runs the main looper, its clock going with the wall clock, until the condition holds (60 s at most), then asserts it. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Assert.assertTrue(condition.getAsBoolean());
    }
}
