/*
 * Exercises the list activity for the three content_type values against a local server, with each
 * test signing in, syncing the catalogue and building the activity through open. The list is read
 * from pagerAdapter.items. Category changes are driven by calling onCategoryClick directly with a
 * Category picked from categoryItems by id. One test takes a page result off the main message
 * queue through holdPage so that a later category can finish first, then checks that the stale
 * page does not replace the newer one. The last test builds the activity without signing in and
 * expects an error toast and an empty list.
 */
package com.example.unitv.ui.movies;

import static com.example.unitv.ui.movies.Catalogue.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.TextView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.VodStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServers;
import unnamed.LoggedIn;

/** The all-movies, kids and adult lists, opened as the movies tab and the menu open them: extra content_type. */
@RunWith(RobolectricTestRunner.class)
public class VodTodosTest {
    /**
     * Set once per class in startServer, and every sign-in in this class goes to it.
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

    /**
     * Package-visible so other tests here can open the list the same way, and setup runs create,
     * start and resume before the activity is returned.
     */
    static VodTodosActivity open(Context ctx, String type) {
        Intent intent = new Intent(ctx, VodTodosActivity.class).putExtra("content_type", type);
        return Robolectric.buildActivity(VodTodosActivity.class, intent).setup().get();
    }

    /**
     * Joins the adapter items into one string with each name followed by ';', so two movies A and
     * B give "A;B;". Items of any other type fall back to toString, so they still show up in
     * assertion messages.
     */
    private static String names(VodTodosActivity a) {
        StringBuilder b = new StringBuilder();
        for (Object o : a.pagerAdapter.items) {
            b.append(o instanceof VodStream ? ((VodStream) o).getName() : o instanceof LiveStream ? ((LiveStream) o).getName() : o).append(';');
        }
        return b.toString();
    }

    @Test
    public void allMoviesListACategoryNarrowsItAndACardOpensTheMovie() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        VodTodosActivity a = open(ctx, "vod");
        // The unfiltered vod list holds two items once its first page has arrived.
        await(() -> a.pagerAdapter.items.size() == 2);
        assertEquals("Filmes - Todos", ((TextView) a.findViewById(R.id.textView12)).getText().toString());
        Category action = null;
        // Keeps the category whose id is "10"; its name is the one the header shows after the
        // click.
        for (Category c : a.categoryItems) if ("10".equals(c.getCategoryId())) action = c;
        a.onCategoryClick(action);
        // The filtered page replaces the whole list, dropping it from two items to one.
        await(() -> a.pagerAdapter.items.size() == 1);
        assertEquals("O Resgate;", names(a));
        assertEquals("Filmes - Ação", ((TextView) a.findViewById(R.id.textView12)).getText().toString());
        // A card opens the movie's details.
        PageAdapter.PageViewHolder page = (PageAdapter.PageViewHolder) a.pagerAdapter.createViewHolder(a.resultsPager, 0);
        // The page is created and bound by hand without any layout, which is enough to give the
        // card views their click handling.
        a.pagerAdapter.bindViewHolder(page, 0);
        ((android.view.View) page.views.get(0)).performClick();
        // The card must start the details screen with the same stream_id extra that
        // MovieDetailsTest opens it with.
        Intent details = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MovieActivityEspecifica.class.getName(), details.getComponent().getClassName());
        assertEquals(201, details.getIntExtra("stream_id", -1));
    }

    /** Takes the page a VodPageFetchTask posted off the main looper once it is there: a fetch slow to return. */
    private static Runnable holdPage() throws InterruptedException {
        // Walks the main looper's pending messages through the private mMessages head and each
        // message's next link, retrying every 20 ms for up to 60 s.
        MessageQueue q = Looper.getMainLooper().getQueue();
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Holds the queue's own monitor, the one its enqueue path takes, so the list does not
            // change while it is walked.
            synchronized (q) {
                for (Message m = ReflectionHelpers.getField(q, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                    Runnable r = m.getCallback();
                    // Matches on the class name, so any callback class whose name contains
                    // VodPageFetchTask is caught, including classes nested in it.
                    if (r != null && r.getClass().getName().contains("VodPageFetchTask")) {
                        // Removing the callback from its handler keeps the page from being applied
                        // until the test runs it.
                        m.getTarget().removeCallbacks(r);
                        return r;
                    }
                }
            }
        }
        // Reached only when no matching message appeared within 60 s.
        throw new AssertionError("no page was posted");
    }

    @Test
    public void aCategoryPageThatReturnsLateLeavesTheNextCategoryShown() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        VodTodosActivity a = open(ctx, "vod");
        await(() -> a.pagerAdapter.items.size() == 2);
        Category action = null, all = null;
        for (Category c : a.categoryItems) {
            if ("10".equals(c.getCategoryId())) action = c;
            if ("todos".equals(c.getCategoryId())) all = c;
        }
        a.onCategoryClick(action);
        // The Ação result is held back, so that category is still loading when the next one is
        // chosen.
        Runnable late = holdPage();
        // Todos is chosen before the Ação page returns, and its page is shown first.
        a.onCategoryClick(all);
        await(() -> !a.loading);
        late.run();
        // Drains anything the late page posted before the checks run.
        ShadowLooper.idleMainLooper();
        // The names go into the failure message so that a stale Ação list is visible.
        assertEquals(names(a), 2, a.pagerAdapter.items.size());
        assertEquals("Filmes - Todos", ((TextView) a.findViewById(R.id.textView12)).getText().toString());
    }

    @Test
    public void kidsListHoldsTheKidsMovie() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        VodTodosActivity a = open(ctx, "kids");
        await(() -> a.pagerAdapter.items.size() > 0);
        // The kids list must hold A Grande Viagem and not the action movie O Resgate; the
        // adapter's items are printed if it fails.
        assertTrue(a.pagerAdapter.items.toString(), names(a).contains("A Grande Viagem") && !names(a).contains("O Resgate"));
    }

    @Test
    public void adultListHoldsTheAdultChannel() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        Catalogue.sync(ctx);
        // The adult type lists live-channel items, which names reads through its LiveStream
        // branch.
        VodTodosActivity a = open(ctx, "adult");
        await(() -> a.pagerAdapter.items.size() > 0);
        assertEquals("Canal Noturno XXX;", names(a));
        assertEquals("Adultos - Todos", ((TextView) a.findViewById(R.id.textView12)).getText().toString());
    }

    @Test
    public void withoutServerTheConfigurationIsInvalid() {
        // The bare application context has no signed-in server, so the activity stops at an
        // invalid-configuration toast and loads nothing.
        Context ctx = RuntimeEnvironment.getApplication();
        VodTodosActivity a = open(ctx, "vod");
        assertEquals(ctx.getString(R.string.vod_invalid_configuration), ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.pagerAdapter.items.size());
    }
}
