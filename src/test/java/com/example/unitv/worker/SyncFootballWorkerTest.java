package com.example.unitv.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.FootballCompetition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.StubServers;
import unnamed.DatabaseProvider;
import unnamed.Device;
import unnamed.SessionManager;
import unnamed.SportsCurationRepository;

/** The football sync fills the competitions and games of the visible championships into Room. */
@RunWith(RobolectricTestRunner.class)
public class SyncFootballWorkerTest {
    @Test
    public void syncStoresVisibleCompetitionsAndTheirGames() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The app's singletons keep the application of the test that made them first.
        Device.newProcess(ApiFallbackManager.class, SportsCurationRepository.class);
        new SessionManager(ctx).saveServerUrl(StubServers.start());
        // This is initialised before enqueue, so the work goes to this test WorkManager and its
        // synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());

        SyncFootballWorker.enqueue(ctx);

        AppDatabase db = DatabaseProvider.from(ctx).database;
        assertEquals(2, db.visibleChampionshipDao().getCount());
        List<FootballCompetition> comps = db.footballCompetitionDao().getAllCompetitions();
        assertEquals(2, comps.size());
        assertEquals("Brasil", db.footballCompetitionDao().getCompetitionById(113).getCountryName());
        assertEquals(4, db.footballGameDao().getCached().size());
        assertNotNull(db.footballGameDao().getById(9001));
        assertEquals("Atlético Central", db.footballGameDao().getById(9001).getHomeTeam());
    }
}
