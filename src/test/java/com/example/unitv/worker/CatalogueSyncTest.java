package com.example.unitv.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;
import unnamed.DatabaseProvider;
import unnamed.Device;
import unnamed.LoggedIn;
import unnamed.SessionManager;
import unnamed.StreamRepository;

/** The catalogue sync and preload workers, run by WorkManager against the provider stand-in after a login. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSyncTest {
    /**
     * This is reassigned when the EPG failure test restarts the servers, so later logins save the
     * current base URL.
     */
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
        // Every call uses the same application and overwrites the stored server, username and
        // password, so each login replaces the one before it.
        Context ctx = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(ctx);
        session.saveServerUrl(base);
        session.saveUsername(user);
        session.savePassword(pass);
        return ctx;
    }

    /** Whether the stand-in serves path within 60 s (image preloads run on Glide's threads). */
    private static boolean served(int from, String path) throws InterruptedException {
        // The log is scanned again every 50 ms, and false is returned after 60 s with no match.
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            List<String> all = StubServers.REQUESTS;
            // Only entries from index from onward count, so requests from earlier steps are
            // ignored. Requiring a space right after path keeps a longer path with the same start,
            // such as img/ch1010.png for img/ch101.png, from matching.
            for (String r : all.subList(from, all.size())) if (r.startsWith(path + " ")) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void streamsSyncStoresTheCatalogue() throws Exception {
        // StreamRepository is reset, so the repository checked below is one created in this test,
        // before its channels are loaded.
        Device.newProcess(StreamRepository.class);
        Context ctx = login("ana", "ana2024");
        assertEquals(WorkInfo.State.SUCCEEDED, LoggedIn.sync(ctx, SyncStreamsWorker.class));
        AppDatabase db = DatabaseProvider.from(ctx).database;
        List<LiveStream> live = db.liveStreamDao().getAllStreams();
        assertEquals(4, live.size());
        assertEquals("Canal Notícias 24h", live.get(0).getName());
        assertEquals(2, db.vodStreamDao().getVodCount());
        assertEquals(2, db.seriesDao().getCount());
        assertTrue(db.liveStreamDao().hasStreams());
        // The changed catalogue has the repository load its channels again (prefetchChannels).
        StreamRepository repo = StreamRepository.getInstance(ctx);
        // LoggedIn.until waits for channels to be set, and its size must equal the count of
        // non-adult streams in Room.
        LoggedIn.until(() -> repo.channels != null);
        assertEquals(db.liveStreamDao().getAllStreamsNonAdult().size(), repo.channels.size());
    }

    @Test
    public void streamsSyncFailsOnWrongPassword() throws Exception {
        assertEquals(WorkInfo.State.FAILED, LoggedIn.sync(login("ana", "wrong"), SyncStreamsWorker.class));
    }

    @Test
    public void channelIconsArePreloadedAfterTheStreams() throws Exception {
        Context ctx = login("ana", "ana2024");
        // Glide is torn down before the request count is recorded, so the preloads run on a fresh
        // Glide instance.
        com.bumptech.glide.Glide.tearDown();
        int from = StubServers.REQUESTS.size();
        // Both workers go to one sync call, the icon preload after the streams sync whose channels
        // it reads.
        assertEquals(WorkInfo.State.SUCCEEDED, LoggedIn.sync(ctx, SyncStreamsWorker.class, PreloadChannelIconsWorker.class));
        assertTrue(served(from, "img/ch101.png"));
        assertTrue(served(from, "img/ch120.png"));
    }

    @Test
    public void fragmentImagesArePreloaded() throws Exception {
        Context ctx = login("ana", "ana2024");
        // The streams are synced first, unchecked, so Room holds the VOD and series entries whose
        // images the fragment preload fetches.
        LoggedIn.sync(ctx, SyncStreamsWorker.class);
        com.bumptech.glide.Glide.tearDown();
        int from = StubServers.REQUESTS.size();
        assertEquals(WorkInfo.State.SUCCEEDED, LoggedIn.sync(ctx, PreloadFragmentImagesWorker.class));
        assertTrue(served(from, "img/vod201.png"));
        assertTrue(served(from, "img/ser301.png"));
    }

    @Test
    public void epgSyncStoresTheProgrammes() throws Exception {
        Context ctx = login("ana", "ana2024");
        assertEquals(WorkInfo.State.SUCCEEDED, LoggedIn.sync(ctx, SyncEpgWorker.class));
        AppDatabase db = DatabaseProvider.from(ctx).database;
        List<EpgEvent> events = db.epgEventDao().getEventsForChannel("noticias24.br");
        assertTrue(events.size() >= 4);
        assertEquals("Madrugada Notícias", events.get(0).title);
    }

    @Test
    public void epgSyncFailsOnWrongPasswordOrStoppedServer() throws Exception {
        // A successful sync first fills the guide that the two failing syncs must not remove.
        assertEquals(WorkInfo.State.SUCCEEDED, LoggedIn.sync(login("ana", "ana2024"), SyncEpgWorker.class));
        Context ctx = login("ana", "wrong");
        assertEquals(WorkInfo.State.FAILED, LoggedIn.sync(ctx, SyncEpgWorker.class));
        // With the servers stopped, the third sync fails on the connection even though its
        // credentials are correct.
        StubServers.stop();
        try {
            assertEquals(WorkInfo.State.FAILED, LoggedIn.sync(login("ana", "ana2024"), SyncEpgWorker.class));
        } finally {
            // The restart is in finally and the new URL goes to base, so later tests in this class
            // log in against running servers.
            base = StubServers.start();
        }
        // The guide of the last good sync stays.
        assertTrue("the guide is gone after a failed sync", DatabaseProvider.from(ctx).database.epgEventDao().getEventsForChannel("noticias24.br").size() >= 4);
    }
}
