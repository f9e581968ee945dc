/*
 * Launches SplashActivity with the package's launcher Intent in Robolectric and drives its
 * on-screen keyboard login, its logins from stored credentials and the sync after a login. All of
 * this runs against a stub server whose request and answer logs the tests inspect. Each test
 * starts from setUp, which resets the network singletons, saves the server URL, installs a
 * synchronous WorkManager and empties the database. Tests that need an active WireGuard tunnel
 * bring one up through tunnelUp, and tearDown destroys it. Outcomes are read from the served
 * requests, the visibility of the authentication panel, the next started activity and the work
 * tagged splash_sync, with waitFor polling the main looper.
 */
package com.example.unitv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.TorConnectionManager;
import com.example.unitv.api.TorUrlRecoveryManager;
import com.example.unitv.api.VpnConfigEntry;
import com.example.unitv.api.WgApiClient;
import com.example.unitv.model.AuthenticationMiddleware;
import com.example.unitv.util.NativeUtils;
import com.example.unitv.vpn.DnsVpnManager;
import com.example.unitv.vpn.WireGuardVpnService;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import unnamed.AppConfig;
import unnamed.DatabaseProvider;
import unnamed.Device;
import unnamed.LoggedIn;
import unnamed.SessionManager;
import unnamed.VeilGuard;

/** The start: SplashActivity launched as the launcher does, its logins against the stand-in, and what follows a login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Stub server URL for the whole class, saved as the server setting before every test.
     */
    private static String base;
    private Context ctx;
    /**
     * Controller of the tunnel service started by tunnelUp; it stays null in tests that bring no
     * tunnel up.
     */
    private ServiceController<WireGuardVpnService> tunnel;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StubServers.stop();
        // The singletons are reset once more after the class, so later test classes do not get
        // instances built on this class's application.
        newProcess();
    }

    /** Each test is a new process: no singleton keeps an earlier test's application. */
    private static void newProcess() throws Exception {
        Device.newProcess(ApiFallbackManager.class, DnsVpnManager.class, TorUrlRecoveryManager.class, TorConnectionManager.class);
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes before the application is fetched and the server URL is saved, so
        // singletons rebuilt afterwards see this test's setting.
        newProcess();
        ctx = RuntimeEnvironment.getApplication();
        new SessionManager(ctx).saveServerUrl(base);
        // A SynchronousExecutor runs enqueued work on the calling thread, so the splash sync can
        // be checked as soon as it is enqueued.
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The database outlives a test (one holder per process): each test starts with none of the catalogue.
        Thread clear = new Thread(() -> DatabaseProvider.from(ctx).database.clearAllTables());
        // The clearing runs on its own thread and is joined, so the test begins only once the
        // tables are empty.
        clear.start();
        try {
            clear.join();
        } catch (InterruptedException e) {
            // An interrupted wait fails the setup as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The tunnel goes down with the test's process. */
    @After
    public void tearDown() {
        if (tunnel != null) tunnel.destroy();
    }

    private SplashActivity launch() {
        // The launcher Intent for this package, so the activity starts with the action and
        // categories the home screen would send.
        Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 60 s, idling the main looper and sleeping 50 ms between checks; the
        // looper is idled once more before the final assertion so that results posted at the end
        // are applied.
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached in 60 s", condition.getAsBoolean());
    }

    /** The requests the stand-in has served since index from, as "path {fields}". */
    private static boolean served(int from, String... parts) {
        List<String> all = StubServers.REQUESTS;
        // Only requests logged from index from onward are searched, so a test sees just the ones
        // it caused; a request matches when it contains every part.
        for (String r : all.subList(from, all.size())) {
            boolean match = true;
            // The &= keeps match false once any part is missing; with no parts at all, the first
            // request searched would match.
            for (String p : parts) match &= r.contains(p);
            if (match) return true;
        }
        return false;
    }

    private static void click(Activity a, String idName) {
        // Resolves the view id from its name at run time, then idles the main looper so that the
        // work the click posts runs.
        a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName())).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A login typed as the user does: Limpar, the user name on the on-screen keyboard, Entrar, the password, Entrar. */
    private static void login(Activity a, String user, String password) {
        click(a, "btn_cancel");
        type(a, user);
        click(a, "btn_authenticate");
        type(a, password);
        click(a, "btn_authenticate");
    }

    private static void type(Activity a, String text) {
        // Digits map to button ids by word, so '2' gives two_btn_splash, while other characters
        // use themselves, so 'a' gives a_btn_splash; text may hold only characters that have such
        // buttons.
        String[] digits = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : text.toCharArray()) {
            click(a, (Character.isDigit(c) ? digits[c - '0'] : String.valueOf(c)) + "_btn_splash");
        }
    }

    private static boolean panelShown(Activity a) {
        // Whether the manual login panel is visible, which these tests read as a login that was
        // refused or not yet made.
        return a.findViewById(R.id.authentication_panel).getVisibility() == View.VISIBLE;
    }

    private SharedPreferences settings() {
        // The unitv_iptv_settings file, where the tests seed and read the VIP flags, codes and
        // encrypted stored credentials.
        return ctx.getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
    }

    /** A device registered earlier whose WireGuard tunnel is up: SplashActivity goes straight to its login modes. */
    private void tunnelUp() throws Exception {
        // Fetches the VPN config from the stub server and stores it in AppConfig.taskId as a
        // VpnConfigEntry before registering.
        try (InputStream in = new URL(base + "api/vpn/config").openStream()) {
            AppConfig.taskId = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), VpnConfigEntry.class);
        }
        // Registration must succeed before the tunnel service is started.
        assertTrue(new WgApiClient(ctx).register());
        WireGuardVpnService.start(ctx);
        // Robolectric only records the service Intent, so the test builds the service from it and
        // runs startCommand itself.
        Intent start = Shadows.shadowOf((Application) ctx).getNextStartedService();
        tunnel = Robolectric.buildService(WireGuardVpnService.class, start).create().startCommand(0, 1);
        // The tunnel comes up asynchronously; waiting for it keeps the launch from racing it.
        waitFor(() -> WireGuardVpnService.isTunnelActive(ctx));
    }

    @Test
    public void typedLoginOfAnExpiredAccountIsRefused() throws Exception {
        SplashActivity a = launch();
        // Requests logged before this index came from earlier steps and are not searched.
        int from = StubServers.REQUESTS.size();
        login(a, "ana", "ana2024");
        // The middleware login and then the Xtream login are sent; the stand-in refuses both (subscription over).
        waitFor(() -> served(from, "player_api.php", "username=ana", "password=ana2024"));
        assertTrue(served(from, "api/auth.php", "type=userpass", "username=ana"));
        waitFor(() -> panelShown(a));
        // Waiting 300 ms more and idling again checks that the panel stays shown and nothing is
        // started after the refusal.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(panelShown(a));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        // No work tagged splash_sync means the sync after a login never began.
        assertTrue(WorkManager.getInstance(ctx).getWorkInfosByTag("splash_sync").get().isEmpty());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        SplashActivity a = launch();
        int from = StubServers.REQUESTS.size();
        login(a, "ana", "errada");
        // The wrong password does reach the Xtream endpoint, where it is refused.
        waitFor(() -> served(from, "player_api.php", "username=ana", "password=errada"));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(panelShown(a));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        // Limpar, then Entrar on the empty user and password: nothing is sent.
        int later = StubServers.REQUESTS.size();
        click(a, "btn_cancel");
        click(a, "btn_authenticate");
        // The second Entrar on empty fields brings the toast, and the request check below confirms
        // nothing went to api/auth.php.
        click(a, "btn_authenticate");
        assertEquals("Por favor, preencha os campos necessários", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        // Only requests after later are searched, so the refused login above does not count.
        assertFalse(served(later, "api/auth.php"));
    }

    @Test
    public void duplicateConnectionOpensTheVipModalAndItsCodeIsRefused() throws Exception {
        // What the player leaves when the server reports another connection (ExoPlayerManager's flags).
        settings().edit().putBoolean("vip_required", true).putString("vip_error_message", "ANOTHER_CONNECTION_ACTIVE: Outra conexão ativa")
                .putBoolean("multiple_access_detected", true).commit();
        // The flags are committed before launch, so the splash reads them when it starts.
        SplashActivity a = launch();
        int from = StubServers.REQUESTS.size();
        login(a, "ana", "ana2024");
        // The VIP modal's input appears only after the login.
        waitFor(() -> a.findViewById(R.id.editTextText3) != null);
        // The modal shows the stored message without its ANOTHER_CONNECTION_ACTIVE prefix.
        assertEquals("Outra conexão ativa", ((android.widget.TextView) a.findViewById(R.id.textView30_vip)).getText().toString());
        // The duplicate-connection modal cannot be closed with Back.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        ((EditText) a.findViewById(R.id.editTextText3)).setText("VIP123");
        // Confirming stores the code as typed and relaunches SplashActivity, whose Intent is read
        // back next.
        a.findViewById(R.id.btn_sim_modal_parental).performClick();
        assertEquals("VIP123", settings().getString("vip_code", null));
        Intent relaunch = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());

        // The relaunched start logs in again with the code stored; the stand-in still refuses it.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get();
        // Both log sizes are taken before the retry, so only its own traffic is checked.
        int retry = StubServers.REQUESTS.size();
        int answered = StubServers.ANSWERS.size();
        login(again, "ana", "ana2024");
        waitFor(() -> served(retry, "player_api.php", "username=ana"));
        // The middleware login carries the stored code, and the stand-in refuses it as a VIP code.
        assertTrue(served(retry, "api/auth.php", "type=userpass", "vip_code=VIP123"));
        // The stub answers api/auth.php with HTTP 200 and VIP_CODE_INVALID in the body, so the
        // refusal lies in the body, not the status.
        assertTrue(StubServers.ANSWERS.subList(answered, StubServers.ANSWERS.size()).stream()
                .anyMatch(answer -> answer.contains("api/auth.php -> 200") && answer.contains("VIP_CODE_INVALID")));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(panelShown(again));
        // After the refused code the relaunched start shows the panel, not the VIP modal again.
        assertNull(again.findViewById(R.id.editTextText3));
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        // The retry's requests come after the first attempt's in the shared log.
        assertTrue(from < retry);
    }

    @Test
    public void storedMiddlewareCredentialsLogInAtStart() throws Exception {
        // The credentials are stored encrypted with VeilGuard(4), the form SplashActivity reads at
        // start.
        VeilGuard cipher = new VeilGuard(4);
        settings().edit().putString("unified_auth_username", cipher.encrypt("ana"))
                .putString("unified_auth_password", cipher.encrypt("ana2024")).commit();
        tunnelUp();
        // Taken after tunnelUp, so the requests made while registering the tunnel are not
        // searched.
        int from = StubServers.REQUESTS.size();
        SplashActivity a = launch();
        // The stored credentials are sent without typing; the stub refuses them, so the panel
        // comes back and nothing is started.
        waitFor(() -> served(from, "api/auth.php", "type=userpass", "username=ana", "password=ana2024"));
        waitFor(() -> panelShown(a));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void storedMobileTokenLogsInAtStart() throws Exception {
        VeilGuard cipher = new VeilGuard(4);
        settings().edit().putString("auth_type", cipher.encrypt("mobile"))
                .putString("mobile_token", cipher.encrypt("ana-m7k2"))
                .putString("mobile_jwt_token", cipher.encrypt("jwt")).commit();
        tunnelUp();
        int from = StubServers.REQUESTS.size();
        SplashActivity a = launch();
        // The stored mobile token goes out as type=mobile.
        waitFor(() -> served(from, "api/auth.php", "type=mobile", "token=ana-m7k2"));
        // Refused: the short-lived JWT is dropped and the manual login shown.
        waitFor(() -> !settings().contains("mobile_jwt_token") && panelShown(a));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void storedActivationCodeLogsInAtStart() throws Exception {
        VeilGuard cipher = new VeilGuard(4);
        settings().edit().putString("auth_type", cipher.encrypt("activation_code"))
                .putString("activation_code", cipher.encrypt("4815162342")).commit();
        tunnelUp();
        int from = StubServers.REQUESTS.size();
        SplashActivity a = launch();
        // A stored activation code goes out as type=code with the code unchanged.
        waitFor(() -> served(from, "api/auth.php", "type=code", "code=4815162342"));
        waitFor(() -> panelShown(a));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void afterALoginTheSessionIsSavedTheSyncRunsAndMainActivityOpens() throws Exception {
        // Behind the check: the middleware's answer for an account still valid, and the Xtream account
        // copied to unitv_prefs, as the login paths leave them before saveAuthenticationData.
        ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit()
                .putString("xtream_username", "ana").putString("xtream_password", "ana2024").commit();
        // Parsed into AuthenticationMiddleware as a successful answer that names the stub server
        // and a validity of 30 days.
        AuthenticationMiddleware answer = new Gson().fromJson(
                "{\"success\":true,\"server\":\"" + base + "\",\"validity\":30}", AuthenticationMiddleware.class);
        SplashActivity a = launch();
        // Saving copies the account from unitv_prefs into the credentials that NativeUtils
        // returns, and stores validity_days of 30 and an expiration date later than now.
        SplashActivity.runSaveAuthenticationData(a, answer);
        assertEquals("ana", NativeUtils.getUsername(ctx));
        assertEquals("ana2024", NativeUtils.getPassword(ctx));
        assertEquals(30, settings().getInt("validity_days", 0));
        assertTrue(settings().getLong("expiration_date", 0) > System.currentTimeMillis());

        // The sync then starts MainActivity and finishes the splash; here five works are tagged
        // splash_sync and last_sync_time is set.
        SplashActivity.runProceedWithSync(a);
        // peekNextStartedActivity leaves the Intent in place for getNextStartedActivity on the
        // next line.
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(5, WorkManager.getInstance(ctx).getWorkInfosByTag("splash_sync").get().size());
        assertEquals(View.GONE, a.findViewById(R.id.authentication_panel).getVisibility());
        assertTrue(ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).getLong("last_sync_time", 0) > 0);
    }

    @Test
    public void aFailedSyncReturnsToTheLogin() throws Exception {
        // A wrong password makes the sync fail, so the splash shows the error toast and returns to
        // the panel.
        LoggedIn.as(base, "ana", "wrong");
        SplashActivity a = launch();
        SplashActivity.runProceedWithSync(a);
        waitFor(() -> "Erro na sincronização. Verifique sua conexão e tente novamente.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(panelShown(a));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void storedChannelsOpenMainActivityAndSyncInTheBackground() throws Exception {
        LoggedIn.as(base, "ana", "ana2024");
        // A streams sync is run and waited for beforehand, so channels are already stored when the
        // splash starts.
        WorkManager.getInstance(ctx).enqueue(new androidx.work.OneTimeWorkRequest.Builder(com.example.unitv.worker.SyncStreamsWorker.class)
                .setInputData(new androidx.work.Data.Builder().putString("BASE_URL", base).build()).build()).getResult().get();
        SplashActivity a = launch();
        SplashActivity.runProceedWithSync(a);
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Never synced before: streams, EPG and football sync run without being waited for, and the token is fetched.
        assertEquals(3, WorkManager.getInstance(ctx).getWorkInfosByTag("splash_sync").get().size());
        // The token request is the api/auth.php call logged with action=tokens as its first field.
        assertTrue(StubServers.REQUESTS.stream().anyMatch(r -> r.startsWith("api/auth.php {action=tokens")));
    }
}
