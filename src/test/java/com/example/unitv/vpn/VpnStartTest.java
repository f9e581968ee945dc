package com.example.unitv.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Device.await;
import static unnamed.Device.runStartedServices;

import android.content.Context;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.WgApiClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import stubs.StubServers;
import unnamed.Device;
import unnamed.SessionManager;

/** The two tunnels SplashActivity brings up before the login, driven as SplashActivity drives them. */
@RunWith(RobolectricTestRunner.class)
public class VpnStartTest {
    private static String base;

    @BeforeClass
    public static void startStandIns() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StubServers.stop();
    }

    /** The singletons a test makes stay with its process. */
    @After
    public void endProcess() throws Exception {
        Device.newProcess(ApiFallbackManager.class, DnsVpnManager.class);
    }

    private static Context withConsent() throws Exception {
        Device.newProcess(ApiFallbackManager.class, DnsVpnManager.class);
        Context ctx = RuntimeEnvironment.getApplication();
        new SessionManager(ctx).saveServerUrl(base);
        ShadowVpnService.setPrepareResult(null); // the user has allowed the VPN
        return ctx;
    }

    @Test
    public void dohVpnComesUpAndItsResolverAnswersFromTheServer() throws Exception {
        DnsVpnManager manager = DnsVpnManager.getInstance(withConsent());
        manager.startVpn(null);
        // startVpn only asks for the service; runStartedServices creates each requested service
        // and delivers its start command, as the system would.
        runStartedServices();
        await(manager::isVpnActive);
        assertTrue(DnsVpnService.getInstance().isVpnRunning());

        // The query the service forwards for a name asked through the tunnel: "ana.example", type A.
        byte[] query = {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0,
                3, 'a', 'n', 'a', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 1, 0, 1};
        byte[] answer = DnsOverHttpsManager.getInstance().resolveDnsMessage(query);
        assertNotNull(answer);
        // Byte 1 must echo the query's second byte, 0x34, tying the reply to this query.
        assertEquals(0x34, answer[1]);
        assertEquals(1, answer[7]); // one answer record
        // answer.length - 4 is where the last four bytes begin, and the test expects 127 there.
        assertEquals(127, answer[answer.length - 4]);
    }

    @Test
    public void wireGuardRegistersAndItsTunnelComesUp() throws Exception {
        Context ctx = withConsent();
        WgApiClient client = new WgApiClient(ctx);
        // connect is tried when a token is stored and register otherwise, and either must return
        // true before the tunnel service starts.
        assertTrue(client.hasToken() ? client.connect() : client.register());
        WireGuardVpnService.start(ctx);
        runStartedServices();
        // isTunnelActive is polled with the main looper idling between checks, for 60 s at most.
        await(() -> WireGuardVpnService.isTunnelActive(ctx));
        assertTrue(ctx.getSharedPreferences("wg_prefs", 0).getString("assigned_ip", "").startsWith("10.66.0.")); // the server's address pool
        assertNotNull(WireGuardVpnService.findActiveVpnNetwork(ctx));
    }

    @Test
    public void aRefusedTokenRegistersTheDeviceAnew() throws Exception {
        Context ctx = withConsent();
        // commit, not apply, so the stale token is written before WgApiClient is constructed.
        ctx.getSharedPreferences("wg_prefs", 0).edit().putString("jwt_token", "expired").commit();
        WgApiClient client = new WgApiClient(ctx);
        assertTrue(client.hasToken());
        // connect must still succeed with the refused token; the next lines check that a new token
        // replaced it.
        assertTrue(client.connect());
        String token = ctx.getSharedPreferences("wg_prefs", 0).getString("jwt_token", null);
        assertTrue(!"expired".equals(token) && token.length() == 32);
    }
}
