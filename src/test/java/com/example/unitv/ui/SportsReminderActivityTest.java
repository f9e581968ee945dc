package com.example.unitv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.eaigo.tv.site.R;
import com.example.unitv.model.ReminderState;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.ReminderLauncher;

/** A pending reminder opens its screen; at kick-off the game's screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SportsReminderActivityTest {

    /** The reminder as ReminderState keeps it, then the screen ReminderLauncher starts for it. */
    private static ActivityController<SportsReminderActivity> remind(Context ctx, long startTimeMillis) {
        ReminderState state = new ReminderState();
        state.set(9002, 103, "União Serrana", "Estrela do Sul", 1203, 1204, startTimeMillis, "Começa às 21:00", 113);
        state.persist(ctx);
        ReminderLauncher.showPendingReminder(ctx);
        Intent popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportsReminderActivity.class.getName(), popup.getComponent().getClassName());
        return Robolectric.buildActivity(SportsReminderActivity.class, popup).setup();
    }

    @Test
    public void reminderOpensTheGameAtKickOff() {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<SportsReminderActivity> controller = remind(ctx, System.currentTimeMillis() + 60000);
        SportsReminderActivity activity = controller.get();
        assertEquals("Começa às 21:00", activity.reminderMessageView.getText().toString());

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DetalhesJogoActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(9002, game.getIntExtra(DetalhesJogoActivity.EXTRA_GAME_ID, 0));
        assertEquals(113, game.getIntExtra(DetalhesJogoActivity.EXTRA_COMPETITION_ID, 0));
        assertTrue(activity.isFinishing());
        assertFalse(ReminderState.load(ctx).isPending());
        controller.destroy();
    }

    @Test
    public void reminderOfAGameOnSaysSoAndWatchOpensIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Nothing pending: nothing opens.
        ReminderLauncher.showPendingReminder(ctx);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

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
}
