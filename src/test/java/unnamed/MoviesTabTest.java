/*
 * Covers three parts of the movies tab against the server started once for the class, with
 * TmdbApi's API and image bases pointed at that same server. The first test syncs the catalogue
 * with Catalogue.sync and hosts a MoviesFragment in a bare FragmentActivity. It then follows
 * clicks on the slider and the two side posters to the MovieActivityEspecifica intents they start,
 * read back by opened. The second test drives VodTmdbRepository directly with two callbacks that
 * fill a shared array. The third inserts an adult category and movie into Room and calls
 * StreamRepository.pickDailyVodStreams.
 */
package unnamed;

import static com.example.unitv.ui.movies.Catalogue.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.Catalogue;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServers;

/** The movies tab: the curated slider and the two side posters, each opening its movie's details. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTabTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
        // Both TMDB bases point at the local server, so the backdrop URL expected below is base
        // followed by TMDB's image path.
        TmdbApi.apiBase = base;
        TmdbApi.imageBase = base;
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    /**
     * Pops the next started activity, asserts it is the movie details screen and returns its
     * stream_id extra, or -1 when the extra is missing.
     */
    private static int opened(FragmentActivity host) {
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MovieActivityEspecifica.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("stream_id", -1);
    }

    @Test
    public void sliderAndPostersOpenTheirMovies() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        // The app's singletons keep the application of the test that made them first.
        Device.newProcess(ApiFallbackManager.class, SportsCurationRepository.class);
        Catalogue.sync(ctx);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoviesFragment tab = new MoviesFragment();
        // commitNow attaches the fragment at once, so its view exists for the findViewById calls
        // below; the adapter is still set later, hence the await.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The curated slider movie (202) first, then the catalogue's other movie; the highlights beside it.
        await(() -> tab.adapter != null);
        assertEquals(2, tab.adapter.getItemCount());
        assertEquals(202, ((VodStream) tab.adapter.streams.get(0)).getStreamId());

        // The slide's holder is created and bound by hand instead of taken from the slider's
        // layout; position 0 is movie 202, as asserted above.
        RecyclerView.ViewHolder slide = tab.adapter.createViewHolder(tab.slider, 0);
        tab.adapter.bindViewHolder(slide, 0);
        slide.itemView.performClick();
        assertEquals(202, opened(host));
        tab.getView().findViewById(R.id.poster_right_1_movies).performClick();
        assertEquals(201, opened(host));
        // The second poster drops a click within 500 ms of the device's clock start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tab.getView().findViewById(R.id.poster_right_2).performClick();
        assertEquals(202, opened(host));
    }

    /** The slider's backdrop: the movie's tmdb_id from get_vod_info, then TMDB's backdrop; a movie without info has none. */
    @Test
    public void backdropComesFromTmdb() throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        // Clears the singleton so that getInstance below builds a repository on this test's
        // application.
        VodTmdbRepository.instance = null;
        // One slot per request: null while pending, the backdrop URL once found, the empty string
        // once reported missing.
        String[] found = new String[2];
        // A local class, so each callback fills only its own slot; both requests are in flight
        // together and may finish in either order.
        class Result implements VodTmdbRepository.VodTmdbCallback {
            final int slot;
            Result(int slot) { this.slot = slot; }
            public void onFound(String url) { found[slot] = url; }
            public void onMissing() { found[slot] = ""; }
        }
        VodTmdbRepository repository = VodTmdbRepository.getInstance(ctx);
        repository.requestVodTmdbId(201, new Result(0));
        // 999 is a movie with no info, so its callback must end in onMissing.
        repository.requestVodTmdbId(999, new Result(1));
        await(() -> found[0] != null && found[1] != null);
        // The image path is appended straight to base, which therefore ends with a slash: base +
        // t/p/w780/bg550.jpg.
        assertEquals(base + "t/p/w780/bg550.jpg", found[0]);
        assertEquals("", found[1]);
    }

    /** The daily movie picks (loadRecentStreams) leave out a movie of a category marked adult, with fewer than four others. */
    @Test
    public void dailyPicksLeaveOutAdultMovies() throws Exception {
        // withCatalogue runs the app's stream sync first, so the adult movie is added beside the
        // synced movies.
        AppDatabase db = DatabaseProvider.from(LoggedIn.withCatalogue(base, "ana", "ana2024")).database;
        Category adult = new Category();
        adult.setCategoryId("19-18");
        adult.setCategoryName("Adultos");
        adult.setType("movie");
        // Only the category carries the adult flag; the movie is tied to it just through category
        // id 19-18.
        adult.setIsAdult(true);
        db.categoryDao().insertAll(Collections.singletonList(adult));
        VodStream movie = new VodStream();
        movie.setStreamId(299);
        movie.setName("Adulto");
        movie.setCategoryId("19-18");
        db.vodStreamDao().insertAll(Collections.singletonList(movie));
        // Called statically with the database, so the picks come from exactly the rows now in
        // Room.
        List<VodStream> picks = StreamRepository.pickDailyVodStreams(db);
        // Expects both synced movies; the loop checks that 299 is absent instead of trusting the
        // count alone.
        assertEquals(2, picks.size());
        for (VodStream v : picks) assertNotEquals(299, v.getStreamId());
    }
}
