package com.example.unitv.ui.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.eaigo.tv.site.R;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;
import unnamed.LoggedIn;

/** A movie's details screen, opened as the movie rows open it: extra stream_id. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MovieActivityEspecifica open(Context ctx, int streamId) {
        Intent intent = new Intent(ctx, MovieActivityEspecifica.class).putExtra("stream_id", streamId);
        return Robolectric.buildActivity(MovieActivityEspecifica.class, intent).setup().get();
    }

    @Test
    public void detailsShowAndFavouriteToggles() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        MovieActivityEspecifica a = open(ctx, 201);
        TextView title = a.findViewById(R.id.text_movie_title);
        await(() -> "O Resgate".contentEquals(title.getText()));
        assertTrue(((TextView) a.findViewById(R.id.text_movie_subtitle)).getText().toString().contains("12/05/2023"));
        a.findViewById(R.id.favorites_button_movies).performClick();
        assertTrue(a.favoritesStore.prefs.getBoolean("favorite_vod_201", false));
    }

    @Test
    public void unknownMovieShowsNotFound() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        MovieActivityEspecifica a = open(ctx, 999);
        TextView title = a.findViewById(R.id.text_movie_title);
        await(() -> "Filme não encontrado".contentEquals(title.getText()));
        assertEquals("ID: 999", ((TextView) a.findViewById(R.id.text_movie_subtitle)).getText().toString());
    }
}
