/*
 * Checks the jogos tab end to end: after FootballSession.synced has logged in and run the
 * live-channel and football syncs against the server started once for the class, the test works
 * out from Room which cached games start today in the America/Sao_Paulo zone. It then opens the
 * tab through MainActivity's menu and compares the adapter's games with that list. Next it reads
 * each row's time text and clicks the first row and two icons, checking the activity the host was
 * asked to start after each click.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;


import com.eaigo.tv.site.R;
import com.example.unitv.model.FootballGame;
import com.example.unitv.ui.JogosActivity;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServers;

/** The jogos tab lists today's games (in the stand-in's time zone) and opens a game, the days and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class MovieGamesFragmentTest {
    /**
     * URL returned by StubServers.start, set once before the test and handed to
     * FootballSession.synced.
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
    public void tabShowsTodaysGamesAndOpensThem() throws Exception {
        Context ctx = FootballSession.synced(base);
        // Both sides of the comparison use this zone, so a game counts as today only by the Sao
        // Paulo calendar: a kick-off at 01:00 UTC falls at 22:00 the day before there.
        ZoneId zone = ZoneId.of("America/Sao_Paulo");
        List<Integer> today = new ArrayList<>();
        // The cached list is read as plain objects, so each element is cast to FootballGame before
        // its start time is parsed.
        for (Object o : DatabaseProvider.from(ctx).database.footballGameDao().getCached()) {
            FootballGame game = (FootballGame) o;
            if (OffsetDateTime.parse(game.getStartTime()).atZoneSameInstant(zone).toLocalDate().equals(LocalDate.now(zone))) {
                today.add(game.getId());
            }
        }
        // Only 9001 is required to start today; 9002 and 9003 are checked in the row loop below
        // only if the tab shows them.
        assertTrue(today.contains(9001));
        // The sync keeps the football API's status of each game.
        assertEquals("live", DatabaseProvider.from(ctx).database.footballGameDao().getById(9001).getStatus());
        // A status is kept as the text the API gave, not mapped to a code: 9003 keeps Fim.
        assertEquals("Fim", DatabaseProvider.from(ctx).database.footballGameDao().getById(9003).getStatus());

        // The menu's jogos entry opens the tab.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = controller.get();
        // The fragment is found by polling, since the replacement may only take effect once the
        // main looper runs.
        host.findViewById(R.id.menu_jogos).performClick();
        assertTrue(FootballSession.await(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MovieGamesFragment));
        MovieGamesFragment fragment = (MovieGamesFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Waits for the count to equal today's games and also for row 0 to be laid out, because
        // the click further down needs row 0's view holder.
        assertTrue(FootballSession.await(() -> fragment.adapter.getItemCount() == today.size()
                && fragment.gamesGrid.findViewHolderForAdapterPosition(0) != null));
        List<Integer> shown = new ArrayList<>();
        for (FootballGame game : fragment.adapter.games) {
            shown.add(game.getId());
        }
        // Together with the equal count awaited above, this means the tab shows today's games and
        // no others, as long as no id is listed twice.
        assertTrue(shown.containsAll(today));
        // A live or finished game shows its score, one not yet started its kick-off time.
        for (int i = 0; i < shown.size(); i++) {
            FootballGame game = fragment.adapter.games.get(i);
            // A final copy of i, so the lambda below can capture it.
            int row = i;
            assertTrue(FootballSession.await(() -> fragment.gamesGrid.findViewHolderForAdapterPosition(row) != null));
            // timeText holds the score for games 9001 and 9003 and the kick-off time for 9002;
            // rows with other ids are read but not checked.
            String time = ((FootballAdapter.GameViewHolder) fragment.gamesGrid.findViewHolderForAdapterPosition(i)).timeText.getText().toString();
            if (game.getId() == 9001) assertEquals("1 x 0", time);
            if (game.getId() == 9003) assertEquals("2 x 2", time);
            if (game.getId() == 9002) {
                // The expected text is the start instant moved to Sao Paulo and formatted HH:mm,
                // so a start of 18:30Z must show 15:30.
                assertEquals(OffsetDateTime.parse(game.getStartTime()).atZoneSameInstant(zone).format(DateTimeFormatter.ofPattern("HH:mm")), time);
            }
        }

        // Drops activities started earlier, so the next getNextStartedActivity returns the one
        // this click starts.
        Shadows.shadowOf(host).clearNextStartedActivities();
        fragment.gamesGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DetalhesJogoActivity.class.getName(), details.getComponent().getClassName());
        // The game of row 0 must reach DetalhesJogoActivity under EXTRA_GAME_ID; the default 0
        // matches none of the ids used here.
        assertEquals((int) shown.get(0), details.getIntExtra(DetalhesJogoActivity.EXTRA_GAME_ID, 0));

        // Each icon click is checked right after it, so each getNextStartedActivity reads the
        // activity that click started.
        fragment.getView().findViewById(R.id.imageView14).performClick();
        assertEquals(JogosActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.imageView18).performClick();
        assertEquals(CalendarioJogosActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Ends the activity's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }
}
