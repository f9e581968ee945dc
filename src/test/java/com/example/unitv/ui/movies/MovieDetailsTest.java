/*
 * Drives the movie details activity against a local HTTP server that is started once per class,
 * signing in as a fixed account in each test. Each test builds the activity with a stream_id extra
 * through open. It then polls the main looper with Catalogue.await until asynchronous loading
 * shows the expected title. The first test syncs the catalogue before opening movie 201, while the
 * not-found test opens id 999 without a sync. After each test the shared player manager is
 * released and cleared so the next activity starts with a new one.
 */
package com.example.unitv.ui.movies;

import static com.example.unitv.ui.movies.Catalogue.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.player.PlayerMovieActivity;

import org.junit.After;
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

/** A movie's details screen, opened as the movie rows open it: extra stream_id. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {
    /**
     * Set once in startServer and read by every test, both for signing in and for checking the
     * player's media URI.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any activity is built, since each test's sign-in and sync send requests
        // to it.
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    @After
    public void releasePlayer() {
        // ExoPlayerManager keeps its player in static state (read below through the static field
        // mPlayer), so a player left over from one test would carry into the next.
        ExoPlayerManager m = ExoPlayerManager.getExistingInstance();
        if (m != null) m.forceReleasePlayer();
        // Releasing comes before clearing so that the player the old instance still holds is
        // freed.
        ExoPlayerManager.clearInstance();
    }

    /**
     * setup runs create, start and resume, so the returned activity already has its views and has
     * started loading the movie.
     */
    private static MovieActivityEspecifica open(Context ctx, int streamId) {
        Intent intent = new Intent(ctx, MovieActivityEspecifica.class).putExtra("stream_id", streamId);
        return Robolectric.buildActivity(MovieActivityEspecifica.class, intent).setup().get();
    }

    /** The details show, the preview plays the movie's stream (its track change refreshes the panel), the favourite toggles, the
     * resolution modal opens and fullscreen opens the player. */
    @Test
    public void detailsShowPreviewPlaysAndFavouriteToggles() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        // The assertion inside Catalogue.sync fails the test unless the sync work ends in
        // SUCCEEDED.
        Catalogue.sync(ctx);
        MovieActivityEspecifica a = open(ctx, 201);
        TextView title = a.findViewById(R.id.text_movie_title);
        // Details load asynchronously, so the title is polled rather than read right after setup.
        await(() -> "O Resgate".contentEquals(title.getText()));
        assertTrue(((TextView) a.findViewById(R.id.text_movie_subtitle)).getText().toString().contains("12/05/2023"));
        ExoPlayerManager m = a.exoPlayerManager;
        // ENDED also counts, because a short stream can play out between two polls.
        await(() -> m.getPlaybackState() == Player.STATE_READY || m.getPlaybackState() == Player.STATE_ENDED);
        // The player sits in a private static field, so reflection reads it and get takes null.
        java.lang.reflect.Field f = ExoPlayerManager.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        // The preview must load the movie path for this account and stream id, built on the same
        // base URL.
        assertEquals(base + "movie/ana/ana2024/201.mp4",
                ((ExoPlayer) f.get(null)).getCurrentMediaItem().localConfiguration.uri.toString());
        a.findViewById(R.id.favorites_button_movies).performClick();
        // The click is checked in the activity's preferences store, under a key made from the vod
        // prefix and the stream id.
        assertTrue(a.favoritesStore.prefs.getBoolean("favorite_vod_201", false));
        a.findViewById(R.id.resolution_button_movie).performClick();
        // The modal is added through a fragment transaction that runs later, so the looper is
        // drained before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("modal_resolucao") != null);
        a.findViewById(R.id.button_fullscreen_movie).performClick();
        // Robolectric records started intents instead of launching them, so the next one must
        // target the player with the same stream id.
        Intent player = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerMovieActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(201, player.getIntExtra("stream_id", -1));
    }

    @Test
    public void unknownMovieShowsNotFound() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        // There is no sync here, and for id 999 the screen falls back to a not-found title with
        // the id in the subtitle.
        MovieActivityEspecifica a = open(ctx, 999);
        TextView title = a.findViewById(R.id.text_movie_title);
        await(() -> "Filme não encontrado".contentEquals(title.getText()));
        assertEquals("ID: 999", ((TextView) a.findViewById(R.id.text_movie_subtitle)).getText().toString());
    }
}
