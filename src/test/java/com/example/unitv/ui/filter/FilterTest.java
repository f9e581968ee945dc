/*
 * Drives the filter screen the way the all-movies list opens it. openFrom builds VodTodosActivity
 * for a content type, clicks its filter button and builds FilterActivity from the intent that
 * click started. The tests then feed genre or year queries to the filter's listeners and wait for
 * the results adapter to settle. They also check the toast the list shows when handed the filter's
 * result, and the screen launched from a result.
 */
package com.example.unitv.ui.filter;

import static com.example.unitv.ui.movies.Catalogue.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.movies.Catalogue;
import com.example.unitv.ui.movies.MovieActivityEspecifica;
import com.example.unitv.ui.movies.VodTodosActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import unnamed.LoggedIn;

/** The filter screen, opened from the all-movies list's filter button, narrows the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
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
     * The list from the latest openFrom, kept so a test can hand it the filter screen's result;
     * each call replaces it.
     */
    private static VodTodosActivity list;

    private static FilterActivity openFrom(Context ctx, String contentType) {
        list = Robolectric.buildActivity(VodTodosActivity.class,
                new Intent(ctx, VodTodosActivity.class).putExtra("content_type", contentType)).setup().get();
        list.findViewById(R.id.btn_filtro_filmes).performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    @Test
    public void genreNarrowsTheMoviesAndAResultOpensItsDetails() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        // The catalogue is synced before the list opens, so the filter has titles to show.
        Catalogue.sync(ctx);
        FilterActivity f = openFrom(ctx, "vod");
        // Results arrive asynchronously, so await polls until the unfiltered vod results hold
        // their two movies.
        await(() -> f.resultsAdapter.items.size() == 2);
        new FilterSecondListener(f).onQueryChanged("Ação");
        await(() -> f.resultsAdapter.items.size() == 1);
        FilterActivity.FilterItem item = (FilterActivity.FilterItem) f.resultsAdapter.items.get(0);
        assertEquals("O Resgate", item.name);
        // Back in the list, the filter's choices are announced.
        Shadows.shadowOf(list).receiveResult(new Intent(list, FilterActivity.class), Shadows.shadowOf(f).getResultCode(),
                Shadows.shadowOf(f).getResultIntent());
        assertEquals("Filtros aplicados: Filmes, Ação, Todos", ShadowToast.getTextOfLatestToast());
        new FilterItemLauncher(f).launchItem(item);
        Intent details = Shadows.shadowOf(f).getNextStartedActivity();
        assertEquals(MovieActivityEspecifica.class.getName(), details.getComponent().getClassName());
        // Stream 201 is the id of O Resgate, which the details screen receives.
        assertEquals(201, details.getIntExtra("stream_id", -1));
    }

    @Test
    public void kidsListFiltersKidsAndAYearWithNothingShowsEmpty() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        FilterActivity f = openFrom(ctx, "kids");
        // Opened from the kids list, the filter starts with that list's single title.
        await(() -> f.resultsAdapter.items.size() == 1);
        assertEquals("A Grande Viagem", ((FilterActivity.FilterItem) f.resultsAdapter.items.get(0)).name);
        new FilterThirdListener(f).onQueryChanged("1999");
        // 1999 matches no kids title, so the wait requires both an empty adapter and the visible
        // empty view.
        await(() -> f.resultsAdapter.items.isEmpty() && f.emptyView.getVisibility() == View.VISIBLE);
    }
}
