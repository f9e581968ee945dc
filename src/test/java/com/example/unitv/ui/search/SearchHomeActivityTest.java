/*
 * Exercises the search screen: typed signs in with the synced catalogue, builds the activity from
 * an empty intent and clicks on-screen key buttons by view id. Results arrive asynchronously, so
 * the tests poll through LoggedIn.until on the adapter's items, the searching flag or the header
 * text before asserting. The first test checks that the results span three content types and that
 * clicking the Cidade Partida row starts the series screen. The second types a query with no match
 * and checks that the list stays empty.
 */
package com.example.unitv.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.LoggedIn.until;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.SearchResultItem;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import java.util.HashSet;
import java.util.Set;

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

/** The search screen as the TV tab's search icon opens it (no extras), over the synced catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeActivityTest {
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
     * Key ids are clicked in order, so typed(R.id.z_btn, R.id.z_btn, R.id.buscar_btn) enters ZZ
     * and then presses the search button.
     */
    private static SearchHomeActivity typed(int... keys) throws Exception {
        LoggedIn.withCatalogue(base, "ana", "ana2024");
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class, new Intent()).setup().get();
        for (int key : keys) {
            search.findViewById(key).performClick();
        }
        return search;
    }

    /** Letters typed on the on-screen keyboard find channels, movies and series; a result opens its screen. */
    @Test
    public void lettersFindTheCatalogueAndOpenAResult() throws Exception {
        SearchHomeActivity search = typed(R.id.e_btn);
        // Waits until results exist and searching has cleared, so the items are read after the
        // last update.
        until(() -> !search.adapter.items.isEmpty() && !search.searching);
        Set<SearchResultItem.ContentType> types = new HashSet<>();
        // The Cidade Partida row is located in the same pass that gathers the types.
        int seriesAt = -1;
        for (int i = 0; i < search.adapter.items.size(); i++) {
            SearchResultItem item = (SearchResultItem) search.adapter.items.get(i);
            types.add(item.getType());
            if ("Cidade Partida".equals(item.getTitle())) seriesAt = i;
        }
        // Three distinct types are expected, because the single letter E matches a channel, a
        // movie and a series.
        assertEquals(3, types.size());
        // The header shows the query in quotes.
        assertEquals("\"E\"", ((TextView) search.findViewById(R.id.textView12)).getText().toString());
        RecyclerView list = search.resultsView;
        final int at = seriesAt;
        until(() -> {
            // The list has no window, so it is measured and laid out at 1920x1080 on every poll
            // until the row at the series index is bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1920, 1080);
            return list.findViewHolderForAdapterPosition(at) != null;
        });
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(SerieActivityEspecifica.class.getName(), next.getComponent().getClassName());
        // The series screen is opened with series_id 301, the same id SeriesJobsTest opens.
        assertEquals(301, next.getIntExtra("series_id", -1));
    }

    /** A query nothing matches leaves the list empty and the screen ready for the next search. */
    @Test
    public void searchWithNoResult() throws Exception {
        SearchHomeActivity search = typed(R.id.z_btn, R.id.z_btn, R.id.buscar_btn);
        // The header is polled until it shows the whole query, and then searching is polled until
        // the search is over.
        until(() -> "\"ZZ\"".equals(((TextView) search.findViewById(R.id.textView12)).getText().toString()));
        until(() -> !search.searching);
        // One more second of looper time lets any late result post before the list is checked for
        // emptiness.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(search.adapter.items.isEmpty());
        assertEquals("\"ZZ\"", ((TextView) search.findViewById(R.id.textView12)).getText().toString());
    }
}
