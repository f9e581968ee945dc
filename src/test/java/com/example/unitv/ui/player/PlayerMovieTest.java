package com.example.unitv.ui.player;

import static com.example.unitv.ui.movies.Catalogue.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.TrackItem;
import com.example.unitv.model.WatchProgress;
import com.example.unitv.ui.movies.TrackAdapter;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.Catalogue;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;
import unnamed.DatabaseProvider;
import unnamed.LoggedIn;

/** A movie plays in PlayerMovieActivity, opened as the details screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerMovieTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    /** The player manager is a process-wide singleton: each test starts with a fresh one. */
    @After
    public void releasePlayer() {
        ExoPlayerManager m = ExoPlayerManager.getExistingInstance();
        if (m != null) m.forceReleasePlayer();
        ExoPlayerManager.clearInstance();
    }

    private static PlayerMovieActivity open(Context ctx, long startPosition) {
        Intent intent = new Intent(ctx, PlayerMovieActivity.class).putExtra("stream_id", 201)
                .putExtra("start_position", startPosition).putExtra("movie_title", "O Resgate");
        return Robolectric.buildActivity(PlayerMovieActivity.class, intent).setup().get();
    }

    /** The stand-in's short stream reaches READY and plays to its end, which marks the movie completed. */
    @Test
    public void moviePlaysToTheEndAndIsMarkedCompleted() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        PlayerMovieActivity a = open(ctx, 0L);
        ExoPlayerManager m = a.playerManager;
        // Playing to the end needs the player's clock (the looper's) to run, not only the looper.
        assertTrue(unnamed.LiveTv.await(() -> m.getPlaybackState() == Player.STATE_ENDED));
        await(() -> {
            WatchProgress p = DatabaseProvider.from(ctx).database.watchProgressDao().findByEpisodeId(201);
            return p != null && p.isCompleted();
        });
    }

    /** Without a start position from the details screen, the saved progress becomes the resume point. */
    @Test
    public void savedProgressIsResumed() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        DatabaseProvider.from(ctx).database.watchProgressDao().insert(new WatchProgress(201, 400, 1000, 1, false));
        PlayerMovieActivity a = open(ctx, -1L);
        await(() -> a.vodStream != null);
        long end = System.currentTimeMillis() + 60000;
        while (a.playerManager.getPendingResumePosition() != 400 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(400, a.playerManager.getPendingResumePosition());
    }

    /** Down opens the options; choosing 4:3 sets the player's resize mode and is kept for next time. */
    @Test
    public void aspectChoiceTakesEffect() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        PlayerMovieActivity a = open(ctx, 0L);
        a.controlsContainer.setVisibility(View.VISIBLE);
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(View.VISIBLE, a.optionsContainer.getVisibility());
        RecyclerView.ViewHolder h = a.aspectRatioAdapter.createViewHolder(a.aspectRatioGrid, 0);
        a.aspectRatioAdapter.bindViewHolder(h, 2);
        h.itemView.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, a.playerView.getResizeMode());
        assertEquals("4:3", ctx.getSharedPreferences("unitv_prefs", 0).getString("preferred_aspect_ratio", null));
    }

    /** The settings button lists the stream's audio track; choosing it sets the player's track override. */
    @Test
    public void audioTrackChoiceTakesEffect() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        PlayerMovieActivity a = open(ctx, 0L);
        ExoPlayerManager m = a.playerManager;
        await(() -> m.getPlaybackState() == Player.STATE_READY || m.getPlaybackState() == Player.STATE_ENDED);
        a.findViewById(R.id.config_language_btn).performClick();
        TrackAdapter audio = a.configModal.audioTracksAdapter;
        RecyclerView grid = a.configModal.audioTracksGrid;
        // Frames run as the clock moves: the grid lays out its rows.
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return grid.getChildCount() > 0 && ((TrackItem) audio.items.get(0)).getTrackIndex() >= 0;
        });
        grid.getChildAt(0).performClick();
        java.lang.reflect.Field f = ExoPlayerManager.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        ExoPlayer player = (ExoPlayer) f.get(null);
        assertEquals(1, player.getTrackSelectionParameters().overrides.size());
    }
}
