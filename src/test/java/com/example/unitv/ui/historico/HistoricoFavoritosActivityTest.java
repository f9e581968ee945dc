/*
 * Exercises the history and favourites screen opened with an empty intent, as the TV tab's header
 * icon opens it. Helpers read the header from two labels, click a grid row after forcing a layout
 * until its view holder exists, confirm the latest alert dialog and find a movie's row by stream
 * id. One test records a watch by building the movie player, then opens, removes and clears it
 * from the history. The other marks a series favourite on its own screen and finds it in the
 * favourites tab.
 */
package com.example.unitv.ui.historico;

import static org.junit.Assert.assertEquals;
import static unnamed.LoggedIn.until;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;
import unnamed.DatabaseProvider;
import unnamed.LoggedIn;

/** History and favourites as the TV tab's header icon opens the screen (no extras). */
@RunWith(RobolectricTestRunner.class)
public class HistoricoFavoritosActivityTest {
    /**
     * Stub server root URL shared by both tests.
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

    private static HistoricoFavoritosActivity open() {
        return Robolectric.buildActivity(HistoricoFavoritosActivity.class, new Intent()).setup().get();
    }

    /**
     * The header is two labels joined by a space, such as Histórico 3 or Meus Favoritos 1.
     */
    private static String header(HistoricoFavoritosActivity screen) {
        return screen.agendaLabel4.getText() + " " + screen.agendaLabel5.getText();
    }

    /**
     * Under Robolectric the grid binds no rows until it is measured and laid out, so each poll
     * lays it out at 1920x1080 until the row at position is bound, then clicks that row.
     */
    private static void click(HistoricoFavoritosActivity screen, int position) throws Exception {
        RecyclerView grid = screen.gridView;
        until(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1920, 1080);
            return grid.findViewHolderForAdapterPosition(position) != null;
        });
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Presses the positive button of the alert dialog that opened last, so it must follow the
     * click that opened it.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the adapter position of the VodStream with that stream id, or -1 if there is none;
     * items of other types are skipped.
     */
    private static int indexOfMovie(HistoricoFavoritosActivity screen, int streamId) {
        for (int i = 0; i < screen.adapter.items.size(); i++) {
            Object item = screen.adapter.items.get(i);
            if (item instanceof VodStream && ((VodStream) item).getStreamId() == streamId) return i;
        }
        return -1;
    }

    /** A watched movie is in the history, opens its screen to continue, and can be removed; clear empties the list. */
    @Test
    public void watchedMovieInHistoryOpensRemovesAndClears() throws Exception {
        Context ctx = LoggedIn.withCatalogue(base, "ana", "ana2024");
        // as MovieActivityEspecifica.openPlayer starts the player
        Robolectric.buildActivity(PlayerMovieActivity.class, new Intent(ctx, PlayerMovieActivity.class)
                .putExtra("stream_id", 201).putExtra("start_position", 0L).putExtra("movie_title", "O Resgate")).setup();

        // The player was built first, so its watch of stream 201 is what the history should list.
        HistoricoFavoritosActivity screen = open();
        until(() -> indexOfMovie(screen, 201) >= 0);
        // The count is captured once the movie shows, so its removal can be checked as exactly one
        // row fewer.
        int before = screen.adapter.getItemCount();
        assertEquals("Histórico " + before, header(screen));
        click(screen, indexOfMovie(screen, 201));
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieActivityEspecifica.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("stream_id", -1));

        // After this button, clicking the movie asks for confirmation, and confirming removes the
        // movie instead of opening it.
        screen.favoriteButton.performClick();
        click(screen, indexOfMovie(screen, 201));
        confirm();
        until(() -> indexOfMovie(screen, 201) < 0 && screen.adapter.getItemCount() == before - 1);

        // The sort button followed by a confirmation empties the whole list, which is checked both
        // in the adapter and in the watch-history table.
        screen.sortButton.performClick();
        confirm();
        until(() -> screen.adapter.getItemCount() == 0
                && DatabaseProvider.getInstance(ctx).database.watchHistoryDao().getCount() == 0);
    }

    /** A series marked favourite on its screen is listed under the favourites and opens from there. */
    @Test
    public void favouriteSeriesInFavourites() throws Exception {
        LoggedIn.withCatalogue(base, "ana", "ana2024");
        SerieActivityEspecifica series = Robolectric.buildActivity(SerieActivityEspecifica.class,
                new Intent().putExtra("series_id", 301)).setup().get();
        // Marking the series favourite on its own screen is what puts it in the favourites list.
        series.findViewById(R.id.favorites_button).performClick();

        HistoricoFavoritosActivity screen = open();
        // Waiting for the progress view to hide lets the first load finish before the tab is
        // switched.
        until(() -> screen.progressContainer.getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the tab ignores clicks within 500 ms of boot
        // agendaLabel2 switches to the favourites tab, whose header then reads Meus Favoritos and
        // its count.
        screen.agendaLabel2.performClick();
        until(() -> "Meus Favoritos 1".equals(header(screen)));
        assertEquals("Cidade Partida", ((Series) screen.adapter.items.get(0)).getName());
        click(screen, 0);
        assertEquals(301, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("series_id", -1));

        screen.sortButton.performClick();
        confirm();
        until(() -> "Meus Favoritos 0".equals(header(screen)));
    }
}
