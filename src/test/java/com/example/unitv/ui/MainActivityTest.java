/*
 * Opens MainActivity in Robolectric as a logged-in user against a stub server. The tests check its
 * menu tabs, header icons, VIP and mobile modals, parental PIN keypad, expiry and update dialogs,
 * and P2P toggle. Each test goes through open, which resets the app's singletons, logs in through
 * LoggedIn and installs a synchronous WorkManager. Unless asked not to, open also runs the
 * streams, EPG and football sync workers, so the catalogue is filled before the activity starts.
 * Asynchronous results are awaited by polling the main looper for up to a minute, and started
 * activities and dialogs are read back through Robolectric shadows.
 */
package com.example.unitv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.search.SearchHomeActivity;
import com.example.unitv.util.IptvSettings;
import com.example.unitv.worker.SyncEpgWorker;
import com.example.unitv.worker.SyncFootballWorker;
import com.example.unitv.worker.SyncStreamsWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.StubServers;
import unnamed.ChannelListFragment;
import unnamed.Device;
import unnamed.FocusEffects;
import unnamed.FocusHighlights;
import unnamed.KidsFragment;
import unnamed.LoggedIn;
import unnamed.MovieGamesFragment;
import unnamed.MoviesFragment;
import unnamed.ParentalManager;
import unnamed.SeriesFragment;

/** The home screen behind the login: its menu, header icons, modals and parental PIN. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * URL of the stub server started once for the class; every login and sync in these tests
     * points at it.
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

    /** Behind the login, with the catalogue SplashActivity's sync workers stored before it opens this screen. */
    private static MainActivity open() throws Exception {
        return open(true);
    }

    /**
     * With catalogue false the database stays empty, so the screen's own sync can be observed, as
     * anEmptyCatalogueIsSyncedOnOpening does.
     */
    private static MainActivity open(boolean catalogue) throws Exception {
        // The app's singletons keep the application (and server setting) of the test that made them first.
        Device.newProcess(com.example.unitv.api.ApiFallbackManager.class, unnamed.DatabaseProvider.class,
                com.example.unitv.repository.HomeContentRepository.class, com.example.unitv.service.SportsCurationService.class,
                unnamed.SportsCurationRepository.class, unnamed.StreamRepository.class, unnamed.VodTmdbRepository.class);
        // Logs in with the test account on the stub server and returns the context that the rest
        // of the setup uses.
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        // WorkManager is initialised with a SynchronousExecutor before anything is enqueued, so
        // the sync workers run on the thread that enqueues them.
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        if (catalogue) {
            LoggedIn.sync(ctx, SyncStreamsWorker.class, SyncEpgWorker.class, SyncFootballWorker.class);
        }
        // Launched with an explicit Intent built on the logged-in context; setup runs the activity
        // through to resumed.
        return Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup().get();
    }

    /** The content sync the screen starts on an empty catalogue has finished. */
    private static boolean synced(Context ctx) {
        try {
            // Only the first work tagged main_activity_sync is checked, and an empty list counts
            // as not finished.
            List<WorkInfo> sync = WorkManager.getInstance(ctx).getWorkInfosByTag("main_activity_sync").get();
            return !sync.isEmpty() && sync.get(0).getState() == WorkInfo.State.SUCCEEDED;
        } catch (Exception e) {
            // Any failure while querying WorkManager counts as not yet synced, so await keeps
            // polling.
            return false;
        }
    }

    /**
     * Lets await take a lambda that is evaluated again on every poll.
     */
    interface Check { boolean holds(); }

    private static void await(Check check) throws InterruptedException {
        // Polls for up to 60 seconds, running pending main-looper tasks and sleeping 50 ms between
        // checks so that background threads can post their results.
        long end = System.currentTimeMillis() + 60000;
        while (!check.holds() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The condition is evaluated once more after the loop, so one that never held fails the
        // test instead of passing silently on timeout.
        assertTrue(check.holds());
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment currently in fragmentContainer, or null before any is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Clicks a menu entry and waits for its fragment's view. */
    private static <T extends Fragment> T tab(MainActivity activity, int menuId, Class<T> type) throws Exception {
        // The fragment may be attached after the click returns, so the helper waits until it has
        // the requested type and a view before casting.
        activity.findViewById(menuId).performClick();
        await(() -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return type.cast(shown(activity));
    }

    private static int items(View root, int pagerId) {
        RecyclerView.Adapter<?> adapter = ((ViewPager2) root.findViewById(pagerId)).getAdapter();
        // A ViewPager2 without an adapter yet counts as zero items, so awaits can poll a slider
        // before it is filled.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(MainActivity activity) {
        // Pops the next Intent started from the activity: each call removes it, so successive
        // calls return the following ones, and null once none is left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnTheTvTabWithTheChannels() throws Exception {
        MainActivity activity = open();
        assertTrue(shown(activity) instanceof ChannelListFragment);
        ChannelListFragment tv = (ChannelListFragment) shown(activity);
        // Channels load asynchronously after the tab shows; the first one listed is Canal Notícias
        // 24h.
        await(() -> !tv.channels.isEmpty());
        assertEquals("Canal Notícias 24h", tv.channels.get(0).getName());
        // The TV entry is the one marked selected on opening.
        assertTrue(activity.findViewById(R.id.menu_tv).isSelected());
    }

    @Test
    public void anEmptyCatalogueIsSyncedOnOpening() throws Exception {
        MainActivity activity = open(false);
        // With no catalogue synced beforehand, the screen enqueues its own sync, and the test
        // waits until it has succeeded.
        await(() -> synced(activity));
        // The DAO query runs on a single-thread executor rather than the test's main thread, and
        // get blocks until it returns.
        int channels = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                unnamed.DatabaseProvider.getInstance(activity).database.liveStreamDao().getCountNonAdult()).get();
        // The adult channel (category 20-18) is left out, also from the TV player's count.
        assertEquals(3, channels);
        // The second DAO count must agree with the first: three channels.
        assertEquals(3, (int) java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                unnamed.DatabaseProvider.getInstance(activity).database.liveStreamDao().getNonAdultChannelsCount()).get());
    }

    @Test
    public void destaquesShowsTheHighlights() throws Exception {
        MainActivity activity = open();
        FocusHighlights f = tab(activity, R.id.menu_destaques, FocusHighlights.class);
        // The name view starts empty and is filled once the highlights load, so the test waits for
        // any text before checking it.
        await(() -> !text(f.getView(), R.id.textViewName1).isEmpty());
        assertEquals("O Resgate", text(f.getView(), R.id.textViewName1));
    }

    @Test
    public void filmesShowsTheMovieSlider() throws Exception {
        MainActivity activity = open();
        MoviesFragment f = tab(activity, R.id.menu_filmes, MoviesFragment.class);
        // The stub catalogue gives the movie slider exactly two items.
        await(() -> items(f.getView(), R.id.movie_slider) == 2);
    }

    @Test
    public void seriesShowsTheSeriesSlider() throws Exception {
        MainActivity activity = open();
        SeriesFragment f = tab(activity, R.id.menu_series, SeriesFragment.class);
        await(() -> items(f.getView(), R.id.series_slider) == 2);
    }

    @Test
    public void kidsShowsTheKidsSlider() throws Exception {
        MainActivity activity = open();
        KidsFragment f = tab(activity, R.id.menu_kids, KidsFragment.class);
        // The kids slider only has to have some items, not a fixed count.
        await(() -> items(f.getView(), R.id.kids_slider) > 0);
    }

    @Test
    public void jogosShowsTheGames() throws Exception {
        MainActivity activity = open();
        MovieGamesFragment f = tab(activity, R.id.menu_jogos, MovieGamesFragment.class);
        RecyclerView games = f.getView().findViewById(R.id.gamesGridView);
        // The grid's adapter may be set after the view exists, so a null adapter is polled past.
        await(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 0);
    }

    @Test
    public void explorarOpensTheSeriesItShows() throws Exception {
        MainActivity activity = open();
        FocusEffects f = tab(activity, R.id.menu_explorar, FocusEffects.class);
        // The click is retried on each poll because the tile opens a series only once its content
        // has loaded; the poll succeeds only for an Intent carrying series_id.
        await(() -> {
            f.getView().findViewById(R.id.explorar_left_1).performClick();
            Intent next = started(activity);
            return next != null && next.hasExtra("series_id");
        });
    }

    @Test
    public void headerIconsOpenSearchFilterAndHistory() throws Exception {
        MainActivity activity = open();
        // Each icon click is followed by reading the started Intent, so the three checks pop the
        // Intents in order.
        activity.findViewById(R.id.search_icon_home).performClick();
        assertEquals(SearchHomeActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.filter_icon_home).performClick();
        assertEquals(FilterActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.filter_icon_home2).performClick();
        assertEquals(HistoricoFavoritosActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void profileOpensTheVipModalAndItsCodeRestartsTheLogin() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.profile_icon_home).performClick();
        assertEquals(View.VISIBLE, activity.vipModal.getVisibility());
        // The code is typed in lower case; the stored value checked below is upper case.
        activity.vipCodeInput.setText("abc123");
        activity.vipConfirmButton.performClick();
        assertEquals("ABC123", activity.getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE)
                .getString("vip_code", null));
        // Confirming a VIP code restarts at SplashActivity and finishes this screen.
        assertEquals(SplashActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void assistantShowsTheMobileCode() throws Exception {
        MainActivity activity = open();
        // Tokens are put in place after the screen opens and before the assistant icon is clicked;
        // the modal then waits for the mobile code the stub server returns.
        LoggedIn.withTokens(activity);
        activity.findViewById(R.id.assistant_icon_home).performClick();
        assertEquals(View.VISIBLE, activity.mobileModal.getVisibility());
        await(() -> "ana-m7k2".contentEquals(activity.mobileCodeText.getText()));
    }

    private static void typePin(MainActivity activity, String pin) throws Exception {
        for (char c : pin.toCharArray()) {
            // c - '0' turns each digit character into its keypad index, so pin may hold only the
            // digits 0 to 9.
            activity.keypadViews[c - '0'].performClick();
        }
        // Moving the main looper 400 ms ahead runs any work the keypad posts with a delay of up to
        // that long after the last digit.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Opens the Explorar tab and clicks the right_2 tile, which must show the parental modal; the
     * caller then types into its keypad.
     */
    private static MainActivity parentalModal() throws Exception {
        MainActivity activity = open();
        FocusEffects f = tab(activity, R.id.menu_explorar, FocusEffects.class);
        f.getView().findViewById(R.id.explorar_right_2).performClick();
        assertEquals(View.VISIBLE, activity.parentalModal.getVisibility());
        return activity;
    }

    @Test
    public void parentalPinOpensTheAdultCatalogue() throws Exception {
        // The PIN is saved before the screen opens, so the modal asks for it instead of asking to
        // register a new one.
        new ParentalManager(LoggedIn.as(base, "ana", "ana2024")).savePin("4321");
        MainActivity activity = parentalModal();
        typePin(activity, "4321");
        Intent next = started(activity);
        assertEquals(VodTodosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("adult", next.getStringExtra("content_type"));
        // A correct PIN hides the modal as well as starting the adult listing.
        assertEquals(View.GONE, activity.parentalModal.getVisibility());
    }

    @Test
    public void wrongOrEmptyParentalPinIsRefused() throws Exception {
        new ParentalManager(LoggedIn.as(base, "ana", "ana2024")).savePin("4321");
        MainActivity activity = parentalModal();
        // Confirming with nothing typed is refused first; the wrong 1111 is typed after that.
        activity.pinConfirmButton.performClick();
        typePin(activity, "1111");
        assertNull(started(activity));
        assertEquals("Senha incorreta:", activity.pinMessage.getText().toString());
        // A refused PIN leaves nothing entered for the next try.
        assertEquals("", activity.getEnteredPin());
    }

    @Test
    public void aNewPinIsAskedTwiceAndKeptWhenBothMatch() throws Exception {
        MainActivity activity = parentalModal();
        assertEquals("Cadastre um PIN de acesso adulto:", activity.pinMessage.getText().toString());
        // Four digits complete an entry, so 1234 and then 9999 form a first entry and a confirming
        // entry that differ.
        typePin(activity, "1234");
        typePin(activity, "9999");
        assertEquals("PINs não coincidem. Cadastre um PIN de acesso adulto:", activity.pinMessage.getText().toString());
        assertNull(started(activity));
        // A matching pair stores the PIN and opens the adult catalogue.
        typePin(activity, "1234");
        typePin(activity, "1234");
        assertEquals("adult", started(activity).getStringExtra("content_type"));
        assertTrue(activity.parentalManager.hasPin());
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing, so a poll for its text just fails
        // instead of throwing.
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), id) : "";
    }

    @Test
    public void anExpiredAccountIsToldOnOpening() throws Exception {
        // The account is stored in IptvSettings before the screen opens, so the check on opening
        // uses it, and the notice says the subscription has ended.
        IptvSettings settings = new IptvSettings(LoggedIn.as(base, "ana", "ana2024"));
        settings.setXtreamUsername("ana");
        settings.setXtreamPassword("ana2024");
        MainActivity activity = open();
        await(() -> dialogText(R.id.tv_expiration_message).startsWith("Sua assinatura venceu em "));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For an expired account only the logout button is shown, not the OK button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_logout_expiration).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_ok_expiration).getVisibility());
        dialog.findViewById(R.id.btn_logout_expiration).performClick();
        // Logging out returns to SplashActivity and finishes this screen.
        assertEquals(SplashActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiryNoticesAtFiveAndThreeDaysOnly() throws Exception {
        MainActivity activity = open();
        // Three days and one hour ahead: 3 * 86400000 + 3600000 = 262800000 ms from now.
        long in3days = System.currentTimeMillis() + 3 * 86400000L + 3600000L;
        // With the same date, passing 4 shows no dialog, while passing 3 below shows the three-day
        // notice with its OK button.
        activity.notifyExpiration(in3days, 4, false);
        ShadowLooper.idleMainLooper();
        assertEquals("", dialogText(R.id.tv_expiration_message));
        activity.notifyExpiration(in3days, 3, false);
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText(R.id.tv_expiration_message).startsWith("Sua assinatura vence em 3 dias ("));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_expiration).getVisibility());
    }

    @Test
    public void anAnnouncedUpdateIsOffered() throws Exception {
        MainActivity activity = open();
        // Only the message field, Correções, is checked in the dialog; the download URL points at
        // the stub server.
        String update = "{\"packageName\":\"com.eaigo.tv.site\",\"updateAvailable\":true,\"versionCode\":49,"
                + "\"versionName\":\"1.4.9\",\"url\":\"" + base + "download/unitv-49.apk\",\"message\":\"Correções\"}";
        // setPackage limits the broadcast to this app, where the activity picks it up.
        activity.sendBroadcast(new Intent("com.example.unitv.UPDATE_AVAILABLE")
                .setPackage(activity.getPackageName()).putExtra("update_info", update));
        await(() -> dialogText(R.id.update_message).contains("Correções"));
    }

    @Test
    public void theUpdateServerIsAskedAfterThreeSeconds() throws Exception {
        MainActivity activity = open();
        // No update dialog is showing right after opening.
        assertEquals("", dialogText(R.id.update_message));
        // Moving the main looper three seconds ahead fires the delayed update check; the stub's
        // answer carries the message Correções e melhorias.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> dialogText(R.id.update_message).contains("Correções e melhorias."));
    }

    @Test
    public void p2pToggleFlipsTheStoredFlag() throws Exception {
        MainActivity activity = open();
        activity.activateP2pButton.performClick();
        // The first click stores p2p_active as true in unitv_prefs and relabels the button; the
        // second click sets the label back.
        assertTrue(activity.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).getBoolean("p2p_active", false));
        assertEquals("P2P Ativo", activity.activateP2pButton.getText().toString());
        activity.activateP2pButton.performClick();
        assertEquals("Ativar P2P", activity.activateP2pButton.getText().toString());
    }

    @Test
    public void anEmptyVipCodeKeepsTheModal() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.profile_icon_home).performClick();
        // A code of only spaces counts as empty: a toast asks for a valid code, the modal stays
        // and nothing is started.
        activity.vipCodeInput.setText("   ");
        activity.vipConfirmButton.performClick();
        assertEquals("Digite um código VIP válido", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.vipModal.getVisibility());
        assertNull(started(activity));
    }

    @Test
    public void aMenuEntryTakingFocusShowsItsTab() throws Exception {
        MainActivity activity = open();
        // Focus alone, without a click, switches the tab: selectedMenuIndex is 1 for Filmes and 4
        // for TV.
        activity.findViewById(R.id.menu_filmes).requestFocus();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MoviesFragment);
        assertEquals(1, activity.selectedMenuIndex);
        activity.findViewById(R.id.menu_tv).requestFocus();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ChannelListFragment);
        assertEquals(4, activity.selectedMenuIndex);
    }
}
