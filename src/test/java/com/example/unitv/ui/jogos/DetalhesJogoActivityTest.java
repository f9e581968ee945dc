/*
 * Tests the game details screen, opened the way the games lists open it, with an intent that
 * CursorHelper builds from the stored game. For game 9001 it waits for the score and channel list
 * to load and checks that the first of two channels plays. It then opens the channel switcher with
 * OK and switches to the second channel. Game 9004 has neither score nor channels, so nothing
 * plays and OK opens no switcher.
 */
package com.example.unitv.ui.jogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServers;
import unnamed.CursorHelper;
import unnamed.DatabaseProvider;
import unnamed.FootballSession;

/** A game's screen: its score from the football-data API and the channels that show it, the first playing. */
@RunWith(RobolectricTestRunner.class)
public class DetalhesJogoActivityTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    @Test
    public void gameShowsScoreAndPlaysItsChannels() throws Exception {
        Context ctx = FootballSession.synced(base);
        ActivityController<DetalhesJogoActivity> controller = open(ctx, 9001);
        DetalhesJogoActivity activity = controller.get();
        assertEquals("Atlético Central x Porto Azul", activity.titleText.getText().toString());
        // The channel adapter and the score both load asynchronously, so the wait covers both
        // before either is read.
        assertTrue(FootballSession.await(() -> activity.channelAdapter != null
                && activity.scoreText.getText().length() > 0));
        assertEquals("Atlético Central 1 x 0 Porto Azul", activity.scoreText.getText().toString());
        assertEquals(2, activity.channelAdapter.getItemCount());
        assertEquals("Esporte Total HD", ((GameAdapter.GameItem) activity.channelAdapter.items.get(0)).title);
        // Stream 102, the first channel's, is the one playing once the list loads.
        assertEquals(102, activity.playingStreamId);

        // OK opens the switcher; a row plays its channel and closes it.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.isChannelSwitcherVisible());
        assertTrue(FootballSession.await(() -> activity.channelGrid.findViewHolderForAdapterPosition(1) != null));
        activity.channelGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(103, activity.playingStreamId);
        // The screen and its player manager must both move to stream 103, the channel of the
        // second row.
        assertEquals(103, activity.playerManager.getStreamId());
        assertEquals(View.GONE, activity.channelSwitcher.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void gameNotStartedWithoutChannelsShowsNoScoreAndPlaysNothing() throws Exception {
        Context ctx = FootballSession.synced(base);
        DetalhesJogoActivity activity = open(ctx, 9004).get();
        // The wait's result is ignored: it only gives the loads up to 3000 ms to arrive, and the
        // asserts below require that neither did.
        FootballSession.await(() -> activity.channelAdapter != null || activity.scoreText.getText().length() > 0, 3000);
        assertEquals("", activity.scoreText.getText().toString());
        assertNull(activity.channelAdapter);
        // -1 is the value the screen holds when no stream is playing.
        assertEquals(-1, activity.playingStreamId);
        // OK opens no switcher while there is no channel.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(activity.isChannelSwitcherVisible());
    }

    /** As the games lists open a game. */
    private static ActivityController<DetalhesJogoActivity> open(Context ctx, int gameId) {
        // Reads game gameId from the database and passes null as the builder's third argument;
        // setup runs the screen through resume.
        return Robolectric.buildActivity(DetalhesJogoActivity.class, CursorHelper.buildGameIntent(ctx,
                DatabaseProvider.from(ctx).database.footballGameDao().getById(gameId), null)).setup();
    }
}
