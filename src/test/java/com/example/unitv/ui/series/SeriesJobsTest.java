/*
 * Covers the series tab, the series screen and episode playback against a local server, with each
 * test starting from a signed-in account and a catalogue synced through synced. Screens are built
 * with open and polled with LoggedIn.until, since series info, episodes and related series load
 * asynchronously. holder forces a list through measure and layout so that a row's view holder
 * exists to be clicked. The playback test hands the intent the series screen started to
 * PlayerMovieActivity and follows autoplay across episodes and into the next season. Other tests
 * cover resuming saved progress, back with the season list open, and series with no episodes or no
 * data.
 */
package com.example.unitv.ui.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.LoggedIn.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.Player;

import com.example.unitv.model.WatchProgress;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.eaigo.tv.site.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;
import unnamed.LoggedIn;

@RunWith(RobolectricTestRunner.class)
public class SeriesJobsTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    /**
     * Returns the signed-in context for tests that need to write preferences or database rows
     * before opening a screen.
     */
    static Context synced() throws Exception {
        return LoggedIn.withCatalogue(base, "ana", "ana2024");
    }

    /**
     * setup takes the activity through create, start and resume, so its loading has begun when it
     * is returned.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Views here have no window, so the list is measured and laid out at 1920x1080 on each poll
     * until the position has a bound holder, which is then looked up again for the caller.
     */
    static androidx.recyclerview.widget.RecyclerView.ViewHolder holder(androidx.recyclerview.widget.RecyclerView list, int pos) throws Exception {
        until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1920, 1080);
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        return list.findViewHolderForAdapterPosition(pos);
    }

    /** Series tab: the slider shows the stand-in's series and a click opens its screen with series_id. */
    @Test
    public void seriesTabOpensASeries() throws Exception {
        synced();
        // MainActivity is built without an intent, as the launcher starts it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_series).performClick();
        // Switching tabs replaces the fragment later, so the test waits until the container holds
        // the series fragment and its adapter is set.
        until(() -> {
            Object o = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            return o instanceof unnamed.SeriesFragment && ((unnamed.SeriesFragment) o).adapter != null;
        });
        unnamed.SeriesFragment tab = (unnamed.SeriesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The slider holds the catalogue's two series.
        assertEquals(2, tab.adapter.getItemCount());
        // The slider's first child is the RecyclerView that holds the cards.
        holder((androidx.recyclerview.widget.RecyclerView) tab.slider.getChildAt(0), 0).itemView.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SerieActivityEspecifica.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("series_id", -1));
    }

    /** Series screen: info from get_series_info, season switch, an episode opens the player. */
    @Test
    public void seriesScreenSwitchesSeasonAndPlaysAnEpisode() throws Exception {
        synced();
        SerieActivityEspecifica screen = open(SerieActivityEspecifica.class,
                new Intent().putExtra("series_id", 301));
        // Waits for both the series info and the two episodes of the first season.
        until(() -> screen.seriesInfo != null && screen.episodesAdapter.episodes.size() == 2);
        assertEquals("Cidade Partida", screen.titleText.getText().toString());
        // There is one option view per season.
        assertEquals(2, screen.seasonOptions.getChildCount());
        screen.seasonSelector.performClick();
        // The second option switches the list to season 2's single episode and renames the
        // selector.
        screen.seasonOptions.getChildAt(1).performClick();
        assertEquals(1, screen.episodesAdapter.episodes.size());
        assertEquals("Temporada 2", screen.seasonSelectorText.getText().toString());
        // Related series load separately, and waiting here lets that load finish before an episode
        // is played.
        until(() -> screen.relatedSeriesAdapter.items.size() > 0);
        screen.seasonSelector.performClick();
        // Switching back to the first season makes episode 3011 the one that is played.
        screen.seasonOptions.getChildAt(0).performClick();
        holder(screen.episodesGrid, 0).itemView.performClick();
        Intent play = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerMovieActivity.class.getName(), play.getComponent().getClassName());
        // An episode is sent to the player with series_id rather than stream_id.
        assertEquals(301, play.getIntExtra("series_id", -1));

        // The player is built from the very intent the series screen started.
        PlayerMovieActivity player = open(PlayerMovieActivity.class, play);
        assertEquals(2, player.episodeAdapter.getItemCount());
        // Playback starts on the first episode of season 1, stream 3011.
        until(() -> player.playerManager.getStreamId() == 3011);
        // each stand-in clip lasts a second: the next episode of the season follows, then the next season's first
        until(() -> player.playerManager.getStreamId() == 3021 && player.episodeAdapter.getItemCount() == 1);
        // currentEpisode follows autoplay to 3021, the first episode of season 2, whose list has
        // one item.
        assertEquals(3021, player.currentEpisode.getId());
        android.content.SharedPreferences prefs = player.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
        // Each finished episode is marked under episode_<id>_completed in unitv_prefs.
        assertTrue(prefs.getBoolean("episode_3011_completed", false) && prefs.getBoolean("episode_3012_completed", false));
    }

    /** Saved progress of the last episode watched: the screen offers to continue from it. */
    @Test
    public void seriesScreenResumesTheLastEpisode() throws Exception {
        Context ctx = synced();
        // Writes the keys the screen reads for series 301's last episode: episode 3012, season 1,
        // number 2, with the current time. commit writes synchronously, so the screen sees these
        // keys when it is created.
        ctx.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit()
                .putInt("current_series_301_episode_id", 3012).putInt("current_series_301_season", 1)
                .putInt("current_series_301_episode_num", 2)
                .putLong("current_series_301_timestamp", System.currentTimeMillis()).commit();
        // A progress of 90000 ms out of 2640000 ms, not completed, gives the screen a point to
        // resume from.
        unnamed.DatabaseProvider.getInstance(ctx).database.watchProgressDao()
                .insert(new WatchProgress(3012, 90000, 2640000, System.currentTimeMillis(), false));
        SerieActivityEspecifica screen = open(SerieActivityEspecifica.class,
                new Intent().putExtra("series_id", 301));
        // The continue prompt appears once the screen has matched the saved state to an episode.
        until(() -> screen.continueModal.getVisibility() == View.VISIBLE);
        assertEquals(3012, screen.pendingEpisode.getId());
        screen.continueYesText.performClick();
        // Accepting sets the manager to stream 3012 and queues 90000 as its resume position.
        assertEquals(3012, screen.playerManager.getStreamId());
        assertEquals(90000, screen.playerManager.getPendingResumePosition());

        // Back with the season list open closes the list; the episode is not stopped.
        until(() -> screen.playerManager.getPlaybackState() != Player.STATE_IDLE);
        // Opens the season list so that back has something to close.
        screen.seasonSelector.performClick();
        // Back is sent both as a key event and through onBackPressed; after both, the list must be
        // closed and playback must not be idle.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.onBackPressed();
        assertFalse(screen.seasonOptionsVisible);
        assertTrue(screen.playerManager.getPlaybackState() != Player.STATE_IDLE);
    }

    /** A series with no episodes shows its info, no season and no episode, and plays nothing. */
    @Test
    public void seriesWithoutEpisodes() throws Exception {
        synced();
        SerieActivityEspecifica screen = open(SerieActivityEspecifica.class,
                new Intent().putExtra("series_id", 302));
        until(() -> "Mar Aberto".equals(screen.titleText.getText().toString()));
        // The title is polled first, then the looper is drained so that season and episode updates
        // have run before the zero counts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, screen.seasonOptions.getChildCount());
        assertEquals(0, screen.episodesAdapter.getItemCount());
        assertNull(screen.currentEpisode);
        screen.findViewById(R.id.button_fullscreen_serie).performClick();
        // With no current episode, the fullscreen button starts no activity.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    /** get_series_info without a series (the provider's empty array) shows the error in the title and plays nothing. */
    @Test
    public void unknownSeriesShowsTheError() throws Exception {
        synced();
        SerieActivityEspecifica screen = open(SerieActivityEspecifica.class,
                new Intent().putExtra("series_id", 999));
        // Series 999 gets the provider's empty answer, and the title carries the error text.
        until(() -> "Erro ao carregar série".equals(screen.titleText.getText().toString()));
        // Loading stops even on error, and no series info is kept.
        assertEquals(View.GONE, screen.loadingAnimation.getVisibility());
        assertNull(screen.seriesInfo);
    }
}
