package com.example.unitv.ui.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.movies.VodTodosActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.StubServers;
import unnamed.DatabaseProvider;
import unnamed.FavoritesManager;
import unnamed.LiveTv;
import unnamed.ParentalManager;

/** The adult channels open behind the parental PIN of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdultChannelsTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    /** The parental modal's own keypad and confirm button, as MainActivity wired them. */
    private static void enterPin(MainActivity main, String pin) {
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // what MainActivity started before the PIN
        }
        main.showParentalModal();
        for (char c : pin.toCharArray()) main.keypadViews[c - '0'].performClick();
        main.pinConfirmButton.performClick();
    }

    @Test
    public void rightPinOpensTheAdultChannelsWhichPlay() throws Exception {
        Context ctx = LiveTv.synced(base);
        new ParentalManager(ctx).savePin("4321");
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // The TV tab starts its channel 250 ms after it resumes, on the shared player: as a viewer
        // would, let it play before leaving for the PIN, so no late start takes the player away.
        PlayerView tab = main.findViewById(R.id.exoPlayerView);
        assertTrue(LiveTv.state(tab), LiveTv.await(() -> tab.getPlayer() != null && tab.getPlayer().getPlaybackState() == Player.STATE_READY));
        enterPin(main, "4321");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VodTodosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("adult", next.getStringExtra("content_type"));

        home.pause().stop();
        // As VodTodosActivity.onLiveClicked opens a channel of an adult category.
        Intent open = new Intent(ctx, AdultChannelsActivity.class).putExtra("selected_channel_id", 120);
        org.robolectric.android.controller.ActivityController<AdultChannelsActivity> screen = Robolectric.buildActivity(AdultChannelsActivity.class, open).setup();
        AdultChannelsActivity adult = screen.get();
        PlayerView view = adult.findViewById(R.id.exoPlayerView);
        // The adult screen lists only the adult channel, which the TV tab leaves out.
        assertTrue(LiveTv.await(() -> adult.streams.size() == 1 && adult.streams.get(0).getStreamId() == 120));
        // The adult screen plays its channel list's selection.
        assertTrue(LiveTv.state(view), LiveTv.await(() -> LiveTv.playing(view, 120)));
        // The favourite button marks the channel in the favourites the TV player keeps.
        adult.buttons[3].performClick();
        assertTrue(new FavoritesManager(ctx).isFavorite(120));
        screen.pause();
        assertEquals(120, ctx.getSharedPreferences("adult_prefs", 0).getInt("last_adult_channel_id", -1));
    }

    @Test
    public void aZapWithinASecondOfTheLastSwitchStillPlaysItsChannel() throws Exception {
        Context ctx = LiveTv.synced(base);
        // A provider whose news category is an adult one too: two adult channels, 101 and 120.
        DatabaseProvider.getInstance(ctx).database.categoryDao().updateIsAdult("1", true);
        Intent open = new Intent(ctx, AdultChannelsActivity.class).putExtra("selected_channel_id", 120);
        AdultChannelsActivity adult = Robolectric.buildActivity(AdultChannelsActivity.class, open).setup().get();
        PlayerView view = adult.findViewById(R.id.exoPlayerView);
        assertTrue(LiveTv.await(() -> adult.streams.size() == 2));
        // Right after the list plays channel 120, the news channel's row is chosen in the list.
        adult.onChannelSelected(adult.streams.get(adult.streams.get(0).getStreamId() == 101 ? 0 : 1));
        assertTrue(LiveTv.state(view), LiveTv.await(() -> LiveTv.playing(view, 101)));
    }

    @Test
    public void wrongPinOpensNothing() throws Exception {
        Context ctx = LiveTv.synced(base);
        new ParentalManager(ctx).savePin("4321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        enterPin(main, "1234");
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("Senha incorreta:", main.pinMessage.getText().toString());
    }
}
