package com.example.unitv.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.util.NativeSecurityManager;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;
import unnamed.DatabaseProvider;
import unnamed.SessionManager;

/** The catalogue sync workers, run by WorkManager against the provider stand-in after a login. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSyncTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    /** The session a login leaves: server setting and Xtream account in unitv_iptv_settings. */
    private static Context login(String user, String pass) {
        Context ctx = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(ctx);
        session.saveServerUrl(base);
        session.saveUsername(user);
        session.savePassword(pass);
        return ctx;
    }

    /** As SplashActivity.startSyncWorkers: a OneTimeWorkRequest with BASE_URL from the API URL. */
    private static WorkInfo.State run(Context ctx, Class<? extends ListenableWorker> worker) throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Data input = new Data.Builder().putString("BASE_URL", NativeSecurityManager.getInstance().getApiUrl(ctx)).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        WorkManager wm = WorkManager.getInstance(ctx);
        wm.enqueue(request).getResult().get();
        return wm.getWorkInfoById(request.getId()).get().getState();
    }

    @Test
    public void epgSyncStoresTheProgrammes() throws Exception {
        Context ctx = login("ana", "ana2024");
        assertEquals(WorkInfo.State.SUCCEEDED, run(ctx, SyncEpgWorker.class));
        AppDatabase db = DatabaseProvider.from(ctx).database;
        List<EpgEvent> events = db.epgEventDao().getEventsForChannel("noticias24.br");
        assertTrue(events.size() >= 4);
        assertEquals("Madrugada Notícias", events.get(0).title);
    }

    @Test
    public void epgSyncFailsOnWrongPasswordOrStoppedServer() throws Exception {
        Context ctx = login("ana", "wrong");
        assertEquals(WorkInfo.State.FAILED, run(ctx, SyncEpgWorker.class));
        StubServers.stop();
        try {
            assertEquals(WorkInfo.State.FAILED, run(login("ana", "ana2024"), SyncEpgWorker.class));
        } finally {
            base = StubServers.start();
        }
    }
}
