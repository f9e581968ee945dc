/*
 * Drives JogosActivity and CalendarioJogosActivity in Robolectric against a stub server started
 * once for the class. FootballSession prepares a synced football catalogue and, in the first test,
 * reserves two games. The tests poll with FootballSession.await until the adapters, which fill
 * asynchronously, reach the expected counts. Only then do they click items and read the Intent the
 * activity starts.
 */
package com.example.unitv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.StubServers;
import unnamed.FootballSession;

/** Games by day: the strip lists the days of the reserved games, today first chosen; a day shows its games. */
@RunWith(RobolectricTestRunner.class)
public class JogosActivityTest {
    /**
     * Base URL of the stub server, shared by both tests and set before either runs.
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

    @Test
    public void daysShowTheirGamesAndOpenOne() throws Exception {
        // 9001 began half an hour ago, 9004 begins in 25 hours.
        FootballSession.reserve(FootballSession.synced(base), 9001, 9004);
        JogosActivity activity = Robolectric.buildActivity(JogosActivity.class).setup().get();
        // Two days for the two reserved games and one game for the preselected day; the adapters
        // fill asynchronously, hence the polling.
        assertTrue(FootballSession.await(() -> activity.dateAdapter.getItemCount() == 2
                && activity.gameAdapter.getItemCount() == 1));
        // Index 0 is the first day, holding game 9001, which began half an hour ago.
        assertEquals(0, activity.dateAdapter.selectedIndex);
        assertEquals(9001, activity.gameAdapter.games.get(0).getId());

        // The RecyclerView has a holder for position 1 only after layout, so the click waits for
        // it.
        assertTrue(FootballSession.await(() -> activity.dateList.findViewHolderForAdapterPosition(1) != null));
        activity.dateList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click on the second day selects it at once, and the game list then shows its single
        // game, 9004.
        assertEquals(1, activity.dateAdapter.selectedIndex);
        assertEquals(9004, activity.gameAdapter.games.get(0).getId());

        assertTrue(FootballSession.await(() -> activity.gameList.findViewHolderForAdapterPosition(0) != null));
        activity.gameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the game starts DetalhesJogoActivity; getIntExtra's default of 0 would show up
        // as a failure if the game id or competition id 7 were missing.
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DetalhesJogoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(9004, details.getIntExtra(DetalhesJogoActivity.EXTRA_GAME_ID, 0));
        assertEquals(7, details.getIntExtra(DetalhesJogoActivity.EXTRA_COMPETITION_ID, 0));
    }

    @Test
    public void withoutGamesTheDaysAndTheCalendarSayNone() throws Exception {
        FootballSession.synced(base);
        JogosActivity days = Robolectric.buildActivity(JogosActivity.class).setup().get();
        // With a synced catalogue and nothing reserved, the date header shows the no-dates text
        // and no game is listed.
        assertTrue(FootballSession.await(() -> "Nenhuma data disponível".equals(days.dateHeader.getText().toString())));
        assertEquals(0, days.gameAdapter.getItemCount());

        CalendarioJogosActivity calendar = Robolectric.buildActivity(CalendarioJogosActivity.class).setup().get();
        // The calendar still lists one competition but, having no games, shows the
        // calendario_sem_jogos text.
        assertTrue(FootballSession.await(() -> calendar.competitionAdapter.items.size() == 1));
        assertEquals(calendar.getString(R.string.calendario_sem_jogos), calendar.statusText.getText().toString());
        assertEquals(0, calendar.gameAdapter.getItemCount());
    }
}
