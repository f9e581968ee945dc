/*
 * Checks the sports reminder screen under Robolectric against stub servers started once for the
 * class. Each test logs in with a catalogue. The remind helper stores a reminder, lets
 * ReminderLauncher start the popup, takes that started intent from the application and builds the
 * activity from it, so the screen runs on exactly the intent the launcher produced. The cases vary
 * only the stream, the kick-off time and the replay URL: a future game opens its details once the
 * main looper passes kick-off, a game already on says so and opens on Watch, and an unknown stream
 * or a past game leaves only closing or a replay.
 */
package com.example.unitv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.ReminderState;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.StubServers;
import unnamed.LoggedIn;
import unnamed.ReminderLauncher;

/** A pending reminder opens its screen, set up by ReminderRunnable; at kick-off the game's screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SportsReminderActivityTest {
    /**
     * Stub server root URL, shared by every test; the replay URL in the last test is built on it.
     */
    private static String base;

    /**
     * Started once before any test and stopped after the last, so every test in the class talks to
     * the same stub server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    /** The reminder as ReminderState keeps it, then the screen ReminderLauncher starts for it (with the replay URL, if any). */
    private static ActivityController<SportsReminderActivity> remind(Context ctx, int streamId, long startTimeMillis, String replayUrl) {
        ReminderState state = new ReminderState();
        // Game 9002 and competition 113 are the values the tests later read back from the game's
        // intent; the message is what the screen shows before kick-off.
        state.set(9002, streamId, "União Serrana", "Estrela do Sul", 1203, 1204, startTimeMillis, "Começa às 21:00", 113);
        // Persisting first matters: showPendingReminder reads the stored state, and with nothing
        // stored it starts nothing, as the second test shows.
        state.persist(ctx);
        ReminderLauncher.showPendingReminder(ctx);
        // Taking the intent removes it from the application's started-activity queue, so a later
        // null check sees only new starts.
        Intent popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportsReminderActivity.class.getName(), popup.getComponent().getClassName());
        // The replay URL is added to the launcher's intent only when one is given.
        if (replayUrl != null) popup.putExtra(DetalhesJogoActivity.EXTRA_REPLAY_URL, replayUrl);
        // setup runs create, start and resume, so the text and buttons are in place before the
        // test reads them.
        return Robolectric.buildActivity(SportsReminderActivity.class, popup).setup();
    }

    private static ActivityController<SportsReminderActivity> remind(Context ctx, long startTimeMillis) {
        return remind(ctx, 103, startTimeMillis, null);
    }

    @Test
    public void reminderOpensTheGameAtKickOff() throws Exception {
        Context ctx = LoggedIn.withCatalogue(base, "ana", "ana2024");
        // Kick-off one minute ahead, so the screen first shows the stored message rather than the
        // happening-now text.
        ActivityController<SportsReminderActivity> controller = remind(ctx, System.currentTimeMillis() + 60000);
        SportsReminderActivity activity = controller.get();
        assertEquals("Começa às 21:00", activity.reminderMessageView.getText().toString());
        assertEquals("Canal: Arena Futebol", ((TextView) activity.findViewById(R.id.tv_channel_name)).getText().toString());

        // Advancing the main looper 61 seconds moves the clock one second past kick-off, so work
        // the screen scheduled for kick-off has run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DetalhesJogoActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(9002, game.getIntExtra(DetalhesJogoActivity.EXTRA_GAME_ID, 0));
        assertEquals(113, game.getIntExtra(DetalhesJogoActivity.EXTRA_COMPETITION_ID, 0));
        assertTrue(activity.isFinishing());
        // Opening the game also clears the stored reminder, so it does not pop up again.
        assertFalse(ReminderState.load(ctx).isPending());
        controller.destroy();
    }

    @Test
    public void reminderOfAGameOnSaysSoAndWatchOpensIt() throws Exception {
        Context ctx = LoggedIn.withCatalogue(base, "ana", "ana2024");
        // Nothing pending: nothing opens.
        ReminderLauncher.showPendingReminder(ctx);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Kick-off a minute in the past makes the game already on.
        ActivityController<SportsReminderActivity> controller = remind(ctx, System.currentTimeMillis() - 60000);
        SportsReminderActivity activity = controller.get();
        assertEquals(activity.getString(R.string.reminder_happening_now), activity.reminderMessageView.getText().toString());
        // While the reminder shows, a second one is not started over it.
        ReminderLauncher.showPendingReminder(ctx);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        activity.watchButton.performClick();
        assertEquals(9002, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra(DetalhesJogoActivity.EXTRA_GAME_ID, 0));
        controller.destroy();
    }

    @Test
    public void aGameWithoutItsChannelOrOverOnlyClosesOrOffersItsReplay() throws Exception {
        Context ctx = LoggedIn.withCatalogue(base, "ana", "ana2024");
        // A stream the catalogue doesn't hold: nothing to watch, only closing.
        ActivityController<SportsReminderActivity> controller = remind(ctx, 999, System.currentTimeMillis() - 60000, null);
        SportsReminderActivity activity = controller.get();
        assertEquals("Nenhum canal disponível para este jogo", activity.reminderMessageView.getText().toString());
        assertEquals(View.GONE, activity.watchButton.getVisibility());
        activity.cancelButton.performClick();
        assertTrue(activity.isFinishing());
        // Closing without watching clears the stored reminder too.
        assertFalse(ReminderState.load(ctx).isPending());
        // Each remind builds a new screen, so the old one is taken down through pause, stop and
        // destroy first.
        controller.pause().stop().destroy();

        // Yesterday's game without a replay is over; with one, "Assistir Reapresentação" checks it and opens it.
        long yesterday = System.currentTimeMillis() - 86400000L;
        // 86,400,000 ms is one day, so kick-off lies 24 hours back, and without a replay the watch
        // button stays hidden.
        controller = remind(ctx, 103, yesterday, null);
        assertEquals(View.GONE, controller.get().watchButton.getVisibility());
        controller.pause().stop().destroy();
        String replay = base + "live/ana/ana2024/103.ts";
        controller = remind(ctx, 103, yesterday, replay);
        SportsReminderActivity over = controller.get();
        assertEquals("Assistir Reapresentação", over.watchButton.getText().toString());
        over.watchButton.performClick();
        // Opening the replay is not immediate, so the test polls with peek, which leaves the
        // intent queued for the next line to take.
        LoggedIn.until(() -> Shadows.shadowOf(over).peekNextStartedActivity() != null);
        Intent game = Shadows.shadowOf(over).getNextStartedActivity();
        assertEquals(replay, game.getStringExtra(DetalhesJogoActivity.EXTRA_REPLAY_URL));
        assertTrue(over.isFinishing());
        controller.pause().stop().destroy();
    }
}
