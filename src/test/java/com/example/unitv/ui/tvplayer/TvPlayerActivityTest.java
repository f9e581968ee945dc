/*
 * Drives the full-screen live player against a local server, with each test opening it through
 * open with a stream URL and channel id. Each test then waits through LiveTv.await for the
 * expected channel to play or for currentStream to be set. Key presses go through dispatchKeyEvent
 * as down-and-up pairs. Side-menu, search and guide rows are clicked after row has forced their
 * layout, and LiveTv.pass lets time go by before each further channel change. Beyond zapping, the
 * tests cover favourites and their toasts, the guide by day, reminders stored in the reservation
 * table, a takeover of the account's connection that opens the VIP modal, and a channel with no
 * guide data.
 */
package com.example.unitv.ui.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import static org.junit.Assert.assertFalse;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Category;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.worker.SyncEpgWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseProvider;
import unnamed.EpgUtils;
import unnamed.ReservationStore;

import java.util.concurrent.TimeUnit;

import stubs.StubServers;
import unnamed.LiveTv;
import unnamed.LoggedIn;

/** The full-screen live player, opened as the TV tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class TvPlayerActivityTest {
    /**
     * Set once per class in startServer, and the stream URLs and the auth request below are built
     * on it.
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

    /** As MultiListenerAdapter.onStreamSelected puts it. */
    private static TvPlayerActivity open(Context ctx, int channel) {
        // The URL follows the live path: account, password, then the channel id with a .ts suffix.
        Intent intent = new Intent(ctx, TvPlayerActivity.class)
                .putExtra("stream_url", base + "/live/ana/ana2024/" + channel + ".ts")
                .putExtra("channel_id", channel);
        return Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();
    }

    private static void key(TvPlayerActivity a, int code) {
        // Both edges are sent so that handlers acting on either key down or key up see a full
        // press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void zapUpAndDown() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 102);
        // LiveTv.state becomes the failure message, so a wrong channel shows what the player was
        // doing.
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 102)));
        // Up moves from channel 102 to 103.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 103)));
        // playStream takes one channel change a second.
        LiveTv.pass(1000);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 102)));
        // The channel last played is kept under last_channel_id.
        assertEquals(102, a.getSharedPreferences("unitv_prefs", 0).getInt("last_channel_id", -1));
    }

    /** Rows of this grid, laid out as the screen shows them. */
    private static android.view.View row(androidx.recyclerview.widget.RecyclerView grid, int position) {
        // The grid has no window, so it is measured and laid out at 1280x720 before its row holder
        // is looked up.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1280, 720);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryThenChannel() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 102);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 102)));
        // OK opens the side menu.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(android.view.View.VISIBLE, a.sideMenuPanel.getVisibility());
        assertTrue(LiveTv.await(() -> a.categoryAdapter.getItemCount() > 0));
        // Becomes the index of the category with id 1, whose only channel is 101.
        int news = 0;
        while (!"1".equals(((Category) a.categoryAdapter.categories.get(news)).getCategoryId())) news++;
        row(a.categoryGrid, news).performClick();
        assertTrue(LiveTv.await(() -> a.channelAdapter.streams.size() == 1));
        assertEquals(101, ((LiveStream) a.channelAdapter.streams.get(0)).getStreamId());
        // Time is passed before the click so that this channel change comes a second after the
        // previous one.
        LiveTv.pass(1000);
        row(a.channelGrid, 0).performClick();
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 101)));
    }

    @Test
    public void searchFindsAndPlaysAChannel() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 102);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 102)));
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        a.searchIcon.performClick();
        // Setting the text runs the filter, and "arena" matches only channel 103.
        a.searchInput.setText("arena");
        assertTrue(LiveTv.await(() -> a.channelAdapter.streams.size() == 1));
        assertEquals(103, ((LiveStream) a.channelAdapter.streams.get(0)).getStreamId());
        LiveTv.pass(1000);
        row(a.channelGrid, 0).performClick();
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 103)));
    }

    @Test
    public void favouriteAddedThenRemoved() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 102);
        // The favourite button acts on currentStream, so the test waits for it to be set.
        assertTrue(LiveTv.await(() -> a.currentStream != null));
        a.findViewById(R.id.btn_fav).performClick();
        // The toast carries the channel's name, and a second click removes the favourite again.
        assertEquals(a.getString(R.string.channel_added_to_favorites, "Esporte Total HD"), ShadowToast.getTextOfLatestToast());
        assertTrue(a.favoritesStore.isFavorite(102));
        a.findViewById(R.id.btn_fav).performClick();
        assertEquals(a.getString(R.string.channel_removed_from_favorites, "Esporte Total HD"), ShadowToast.getTextOfLatestToast());
        assertFalse(a.favoritesStore.isFavorite(102));
    }

    @Test
    public void guideByDayAndAReminder() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 101);
        assertTrue(LiveTv.await(() -> a.currentStream != null));
        // Right from the channel column opens the guide; a day is picked with OK.
        a.epgContainer.setVisibility(android.view.View.VISIBLE);
        // For days 0 and 1, OK on the day row loads that day's programmes, and the first event's
        // start, formatted as yyyyMMdd, must equal the day's key.
        for (int day = 0; day < 2; day++) {
            row(a.epgDaysGrid, day).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            String key = a.epgDaysAdapter.days.get(day);
            assertTrue(LiveTv.await(() -> a.epgAdapter.getItemCount() > 0
                    && key.equals(new java.text.SimpleDateFormat("yyyyMMdd").format(EpgUtils.parseEpgDate(((EpgEvent) a.epgAdapter.events.get(0)).start)))));
        }
        // After the loop the list holds day 1's events, and the first of them belongs to the guide
        // channel noticias24.br.
        EpgEvent first = (EpgEvent) a.epgAdapter.events.get(0);
        assertEquals("noticias24.br", first.channel);

        // Tomorrow's first programme is in the future: OK on it stores a reminder.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        // The looper is advanced an hour before this click, and the reminder is stored under the
        // channel and the programme's start in milliseconds.
        row(a.epgGrid, 0).performClick();
        ReservationStore reservations = DatabaseProvider.getInstance(a).database.reservationDao();
        long start = EpgUtils.parseEpgTimeMillis(first.start);
        assertTrue(LiveTv.await(() -> reservations.exists(first.channel, start)));
    }

    @Test
    public void reminderOnAProgrammeAboutToStart() throws Exception {
        Context ctx = LiveTv.synced(base);
        TvPlayerActivity a = open(ctx, 103);
        assertTrue(LiveTv.await(() -> a.currentStream != null));
        // The guide arrives once the screen is open (SplashActivity's EPG request runs on its own),
        // so the programme 30 s ahead is still ahead however long the screen took to open.
        LoggedIn.sync(ctx, SyncEpgWorker.class);
        a.epgContainer.setVisibility(android.view.View.VISIBLE);
        // Day 0 is the first entry in the day grid.
        row(a.epgDaysGrid, 0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(LiveTv.await(() -> a.epgAdapter.getItemCount() > 1));
        int soon = 0;
        while (!"Pênaltis ao Vivo".equals(((EpgEvent) a.epgAdapter.events.get(soon)).title)) soon++;
        // The start of the programme titled Pênaltis ao Vivo becomes the reservation key.
        long start = EpgUtils.parseEpgTimeMillis(((EpgEvent) a.epgAdapter.events.get(soon)).start);
        row(a.epgGrid, soon).performClick();
        ReservationStore reservations = DatabaseProvider.getInstance(a).database.reservationDao();
        assertTrue(LiveTv.await(() -> reservations.exists("arenafutebol.br", start)));

        // ReservationCheckTask looks every 30 s for a reminder due in 10 to 20 s; the notice it
        // shows then counts down by the second, so the clock is run a second at a time.
        long end = System.currentTimeMillis() + 40000;
        // Advances looper time by a second per pass for at most 40 s of wall time, which covers
        // one 30 s check plus the countdown.
        while (a.notificationModal.getVisibility() != android.view.View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertEquals(android.view.View.VISIBLE, a.notificationModal.getVisibility());
        // The pending notification must be the programme that was reserved.
        assertEquals("Pênaltis ao Vivo", a.pendingNotification.getProgramTitle());
    }

    @Test
    public void anotherConnectionOpensTheVipModal() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 102);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 102)));
        // The same account signs in on another device, which takes the connection.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(base + "api/auth.php?action=tokens").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("{\"auth_mode\":\"xtream\",\"username\":\"ana\",\"password\":\"ana2024\"}".getBytes());
        assertEquals(200, c.getResponseCode());
        LiveTv.pass(1000);
        // A channel change a second later is followed by the VIP modal and the
        // multiple_access_detected flag in unitv_iptv_settings.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(LiveTv.await(() -> a.vipModal.getVisibility() == android.view.View.VISIBLE));
        assertTrue(a.getSharedPreferences("unitv_iptv_settings", 0).getBoolean("multiple_access_detected", false));
    }

    @Test
    public void channelWithoutGuide() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 120);
        // Waits until the current stream is channel 120 itself, so the guide checks concern it.
        assertTrue(LiveTv.await(() -> a.currentStream != null && a.currentStream.getStreamId() == 120));
        // Half a second of time lets the guide lookup finish; with no events the adapter stays
        // empty and the title shows the placeholder.
        LiveTv.pass(500);
        assertEquals(0, a.epgAdapter.getItemCount());
        assertEquals("Nenhum programa", ((android.widget.TextView) a.findViewById(R.id.atual_program_title)).getText().toString());
    }
}
