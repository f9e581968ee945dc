/*
 * These Robolectric tests run TorUrlRecoveryManager.checkAllEndpoints against stub servers whose
 * answers are held back by queued delays, and they record each callback as a string. In one test
 * the server hangs once, then answers slowly, and both a first check and a repeat check after
 * onActivityDestroyed are expected to succeed through the Tor service. In the other test the
 * server stays down, and the check is expected to fail and stop Tor.
 */
package com.example.unitv.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Device.await;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;
import unnamed.Device;
import unnamed.SessionManager;

/** SplashActivity's URL check after the tunnels are up, when the server does not answer. */
@RunWith(RobolectricTestRunner.class)
public class TorUrlRecoveryTest {
    /**
     * The stub servers are started once for the class, and the tests call start again to get the
     * base URL.
     */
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
        Device.newProcess(ApiFallbackManager.class, TorUrlRecoveryManager.class, TorConnectionManager.class);
    }

    private static List<String> recover(Context ctx) throws Exception {
        // The callbacks can arrive while the test is polling, so a copy-on-write list lets the
        // test read safely while the callbacks append to it.
        List<String> events = new CopyOnWriteArrayList<>();
        TorUrlRecoveryManager recovery = TorUrlRecoveryManager.getInstance(ctx);
        recovery.setProgressCallback(new TorUrlRecoveryManager.ProgressCallback() {
            @Override public void onBlockingProgress(int attempt, int maxAttempts, String message) { events.add("progress"); }
            @Override public void onBlockingComplete(boolean success, String activeUrl) { events.add(success + " " + activeUrl); }
            @Override public void onBlockingFailed(String error) { events.add("failed " + error); }
        });
        // The list is returned while the check may still be running, so callers poll it with
        // await.
        recovery.checkAllEndpoints();
        return events;
    }

    @Test
    public void anUnansweringServerIsRecoveredThroughTorWhileProgressShows() throws Exception {
        Device.newProcess(ApiFallbackManager.class, TorUrlRecoveryManager.class, TorConnectionManager.class);
        Context ctx = RuntimeEnvironment.getApplication();
        String base = StubServers.start();
        new SessionManager(ctx).saveServerUrl(base);
        assertTrue(new WgApiClient(ctx).register()); // the VPN config the tunnel's registration left

        StubServers.DELAYS.add(6000L); // the server hangs: the first check gives up after 5 s
        StubServers.DELAYS.add(3000L); // then it answers again, slowly
        List<String> events = recover(ctx);

        List<String> services = new ArrayList<>();
        // Started services are run on each poll and their names are kept, so the
        // ForegroundTorService start can be asserted afterwards; the wait ends at the first event
        // that is not a progress event.
        await(() -> {
            services.addAll(Device.runStartedServices());
            return events.stream().anyMatch(e -> !e.equals("progress"));
        });
        assertEquals("progress", events.get(0));
        // The last event must be a successful completion that names the same base URL, so recovery
        // kept the original server.
        assertEquals("true " + base, events.get(events.size() - 1));
        assertTrue(services.contains("com.example.unitv.api.ForegroundTorService"));
        // The saved server URL is left unchanged by the recovery.
        assertEquals(base, new SessionManager(ctx).getServerUrl());

        // The screen is destroyed and a new one, in the same process, checks again.
        TorUrlRecoveryManager.getInstance(ctx).onActivityDestroyed();
        // A second run in the same process must still complete, which shows that the manager
        // remains usable after onActivityDestroyed.
        List<String> again = recover(ctx);
        await(() -> again.stream().anyMatch(e -> !e.equals("progress")));
        assertEquals("true " + base, again.get(again.size() - 1));
    }

    @Test
    public void aServerThatStaysDownFailsTheCheckAndStopsTor() throws Exception {
        Device.newProcess(ApiFallbackManager.class, TorUrlRecoveryManager.class, TorConnectionManager.class);
        Context ctx = RuntimeEnvironment.getApplication();
        new SessionManager(ctx).saveServerUrl(StubServers.start());
        assertTrue(new WgApiClient(ctx).register());

        StubServers.DELAYS.add(6000L);
        StubServers.DELAYS.add(6000L); // both checks give up
        List<String> events = recover(ctx);
        await(() -> {
            Device.runStartedServices();
            return events.stream().anyMatch(e -> !e.equals("progress"));
        });
        // When both queued delays exceed the give-up time, the failure callback carries this
        // message.
        assertEquals("failed Falha ao recuperar URL da API", events.get(events.size() - 1));
        assertFalse(TorConnectionManager.getInstance(ctx).isTorRunning());
        // Robolectric records services that were stopped, and the next stopped service must be the
        // Tor foreground service.
        android.content.Intent stopped = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ForegroundTorService.class.getName(), stopped.getComponent().getClassName());
    }
}
