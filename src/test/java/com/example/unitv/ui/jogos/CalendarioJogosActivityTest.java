/*
 * Checks the games calendar after a football sync with three games reserved. The test clears the
 * stored sync hashes and enqueues another sync so the games are rewritten. It then opens the
 * calendar, waits for three competition rows and three games, filters by the competition with id 7
 * and opens its first game.
 */
package com.example.unitv.ui.jogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.eaigo.tv.site.R;
import com.example.unitv.model.FootballGame;
import com.example.unitv.worker.SyncFootballWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.StubServers;
import unnamed.FootballSession;

/** The calendar lists the reserved games, by competition as chosen on the left, and opens a game. */
@RunWith(RobolectricTestRunner.class)
public class CalendarioJogosActivityTest {
    /**
     * Stub server root URL for the football session.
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
    public void calendarFiltersByCompetitionAndOpensAGame() throws Exception {
        Context ctx = FootballSession.synced(base);
        // Reserving games 9001, 9003 and 9004 gives the three games the calendar is expected to
        // list.
        FootballSession.reserve(ctx, 9001, 9003, 9004);
        // The next sync that rewrites the games keeps their reservations.
        ctx.getSharedPreferences("football_hashes", Context.MODE_PRIVATE).edit().clear().commit();
        // Runs after the hash prefs are cleared, so this sync rewrites the stored games instead of
        // finding them unchanged.
        SyncFootballWorker.enqueue(ctx);
        CalendarioJogosActivity activity = Robolectric.buildActivity(CalendarioJogosActivity.class).setup().get();
        // "all", then the two competitions that have games.
        assertTrue(FootballSession.await(() -> activity.competitionAdapter.items.size() == 3
                && activity.gameAdapter.getItemCount() == 3));
        // With games listed, the status line shows the hint text.
        assertEquals(activity.getString(R.string.calendario_jogos_hint), activity.statusText.getText().toString());

        // Searches the competition rows for id 7; if none matches, premier stays -1, no view
        // holder is found at that position and the await below fails.
        int premier = -1;
        for (int i = 0; i < activity.competitionAdapter.items.size(); i++) {
            if (((CompetitionAdapter.CompetitionItem) activity.competitionAdapter.items.get(i)).id == 7) {
                premier = i;
            }
        }
        // A final copy, since the lambda cannot capture premier, which the loop reassigns.
        final int row = premier;
        assertTrue(FootballSession.await(() -> activity.competitionList.findViewHolderForAdapterPosition(row) != null));
        activity.competitionList.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The filter applies at once on click: two of the three reserved games belong to
        // competition 7.
        assertEquals(2, activity.gameAdapter.getItemCount());
        for (FootballGame game : activity.gameAdapter.games) {
            assertEquals(7, game.getCompetitionId());
        }

        assertTrue(FootballSession.await(() -> activity.gameList.findViewHolderForAdapterPosition(0) != null));
        activity.gameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DetalhesJogoActivity.class.getName(), details.getComponent().getClassName());
        // The first listed game's id and its competition name travel in the details intent.
        assertEquals(activity.gameAdapter.games.get(0).getId(), details.getIntExtra(DetalhesJogoActivity.EXTRA_GAME_ID, 0));
        assertEquals("Premier League", details.getStringExtra(DetalhesJogoActivity.EXTRA_LEAGUE));
    }
}
