package com.example.unitv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Device.await;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.example.unitv.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.TorConnectionManager;
import com.example.unitv.api.TorUrlRecoveryManager;
import com.example.unitv.vpn.DnsVpnManager;
import com.example.unitv.ui.SplashActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import unnamed.Device;
import unnamed.SessionManager;

/** SplashActivity's update check: the offer, the download with its progress screen, the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        StubServers.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StubServers.stop();
    }

    /** The singletons a test makes stay with its process. */
    @After
    public void endProcess() throws Exception {
        // Device.newProcess nulls the instance field of each listed class and resets
        // AppConfig.taskId and cachedVpnConfig, so the next test class starts without this test's
        // objects.
        Device.newProcess(ApiFallbackManager.class, DnsVpnManager.class, TorUrlRecoveryManager.class, TorConnectionManager.class);
    }

    @Before
    public void pointAtStandIns() throws Exception {
        // The singletons are reset before the server setting is saved, so this test's managers
        // start from no instance while the splash screen runs.
        Device.newProcess(ApiFallbackManager.class, DnsVpnManager.class, TorUrlRecoveryManager.class, TorConnectionManager.class);
        new SessionManager(RuntimeEnvironment.getApplication()).saveServerUrl(StubServers.start());
    }

    /** Opens the app, waits for the update offer and accepts it; returns the download request id. */
    private static long acceptOffer(Activity splash) throws Exception {
        // Looking for btn_update tells the offer apart from any other dialog that is the latest
        // one while the splash works.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.update_message)).getText().toString().contains("1.4.9"));
        offer.findViewById(R.id.btn_update).performClick();

        // This is read straight after the click with no waiting, so the click handler itself must
        // show the progress dialog and enqueue the download.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Preparando download...", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
        DownloadManager dm = splash.getSystemService(DownloadManager.class);
        // The first row of the query is taken as the request the click enqueued; with no row,
        // moveToFirst is false and the assertion fails.
        try (android.database.Cursor c = dm.query(new DownloadManager.Query())) {
            assertTrue(c.moveToFirst());
            return c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
    }

    /** The system's download service: fetches the request's URL to its destination and reports the outcome. */
    private static void systemDownloads(Activity splash, long id) {
        DownloadManager dm = splash.getSystemService(DownloadManager.class);
        DownloadManager.Request request = Shadows.shadowOf(dm).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = Shadows.shadowOf(request);
        int status = DownloadManager.STATUS_SUCCESSFUL;
        // The request's URI is fetched with plain URL I/O and written over its destination file.
        // Any exception, such as a refused connection once the servers have stopped, marks the
        // download as failed instead of being thrown.
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            Files.copy(in, new File(shadow.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            status = DownloadManager.STATUS_FAILED;
        }
        // The status is set on the shadow request before the broadcast, so the app's receiver sees
        // the final state when it queries this id.
        shadow.setStatus(status);
        splash.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper runs the receiver that the broadcast reached, so callers can
        // check its effects right away.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOfferedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long id = acceptOffer(splash);

        // The system reads the downloaded package: same package name and signing certificate as the app.
        Signature cert = new Signature("3082010a");
        // The installed app and the archive get the same Signature object, so any comparison
        // between them matches.
        Shadows.shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures = new Signature[] {cert};
        PackageInfo archive = new PackageInfo();
        archive.packageName = ctx.getPackageName();
        archive.signatures = new Signature[] {cert};
        DownloadManager dm = splash.getSystemService(DownloadManager.class);
        // The path is read from the enqueued request, not written into the test, so it follows
        // whatever destination the app chose; the archive info is registered for it before the
        // download finishes.
        String path = Shadows.shadowOf(Shadows.shadowOf(dm).getRequest(id)).getDestination().getPath();
        Shadows.shadowOf(ctx.getPackageManager()).setPackageArchiveInfo(path, archive);

        systemDownloads(splash, id);

        // A non-empty file shows that the stub server really served bytes to the destination.
        assertTrue(new File(path).length() > 0);
        Intent install = Shadows.shadowOf(splash).getNextStartedActivity();
        // Other activities may have been started first; the loop skips them up to the first
        // ACTION_VIEW intent and ends on null if there is none.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected URI pins the FileProvider authority, the downloads path and the fixed file
        // name unitv_update.apk.
        assertEquals("content://com.eaigo.tv.site.fileprovider/downloads/unitv_update.apk", install.getData().toString());
    }

    @Test
    public void aFailedDownloadIsReportedAndInstallsNothing() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long id = acceptOffer(splash);

        // The port is kept so the servers restart at the same address that the saved server URL
        // still names.
        int port = java.net.URI.create(StubServers.baseUrl()).getPort();
        StubServers.stop(); // the update server goes away before the package arrives
        try {
            systemDownloads(splash, id);
        } finally {
            StubServers.start(port, null);
        }

        assertEquals("Falha no download da atualização.", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the progress dialog, which must be dismissed on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Every started intent is drained, and none may be an ACTION_VIEW install intent.
        for (Intent i = Shadows.shadowOf(splash).getNextStartedActivity(); i != null; i = Shadows.shadowOf(splash).getNextStartedActivity()) {
            assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));
        }
    }
}
