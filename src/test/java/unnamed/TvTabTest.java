/*
 * Drives MainActivity's TV tab after LiveTv.synced has logged in and synced the catalogue and EPG
 * against the server started once for the class. Each UI test waits for the tab's
 * ChannelListFragment to hold three channels, finds a channel's row by stream id, clicks it and
 * polls until the tab's PlayerView reports READY on that channel's stream. The first test then
 * clicks the row again. The second rebuilds MainActivity to check that the last channel is
 * restored. The third calls StreamRepository.loadFirstPage twice with no wait in between.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.media3.ui.PlayerView;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.StubServers;

/** The TV tab of MainActivity: a channel picked in the list plays, and picked again opens the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class TvTabTest {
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
    public void channelPickedInTheTvTabPlaysThenOpensThePlayer() throws Exception {
        LiveTv.synced(base);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The TV tab is taken as the first fragment MainActivity holds after setup.
        ChannelListFragment tv = (ChannelListFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(LiveTv.await(() -> tv.channels.size() == 3));
        int row = 0;
        while (tv.channels.get(row).getStreamId() != 102) row++;
        View item = tv.channelList.findViewHolderForAdapterPosition(row).itemView;
        item.performClick();
        PlayerView view = tv.getView().findViewById(R.id.exoPlayerView);
        // The state text is the failure message, so a timeout reports the player's state, error
        // and item.
        assertTrue(LiveTv.state(view), LiveTv.await(() -> LiveTv.playing(view, 102)));

        LiveTv.pass(600);
        item.performClick();
        // Clicking the playing channel again starts TvPlayerActivity with the stream id as
        // channel_id; -1 is the default if the extra is absent.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TvPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102, open.getIntExtra("channel_id", -1));
    }

    @Test
    public void theLastChannelPlaysAtTheNextStart() throws Exception {
        LiveTv.synced(base);
        org.robolectric.android.controller.ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ChannelListFragment tv = (ChannelListFragment) first.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(LiveTv.await(() -> tv.channels.size() == 3));
        int row = 0;
        while (tv.channels.get(row).getStreamId() != 103) row++;
        tv.channelList.findViewHolderForAdapterPosition(row).itemView.performClick();
        PlayerView view = tv.getView().findViewById(R.id.exoPlayerView);
        assertTrue(LiveTv.await(() -> LiveTv.playing(view, 103)));
        // The first activity is destroyed before the second is built, so the second must get
        // channel 103 from what was kept while it played, not from the old fragment.
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelListFragment tv2 = (ChannelListFragment) again.getSupportFragmentManager().getFragments().get(0);
        // The channel id is awaited before playback, so a failure shows whether the channel was
        // not restored or did not play.
        assertTrue(LiveTv.await(() -> tv2.currentChannelId == 103));
        PlayerView view2 = tv2.getView().findViewById(R.id.exoPlayerView);
        assertTrue(LiveTv.state(view2), LiveTv.await(() -> LiveTv.playing(view2, 103)));
    }

    /** The TV tab's refresh and the player's loader ask for the first page at once: both get it. */
    @Test
    public void firstPageReachesBothOfTwoCallers() throws Exception {
        // synced runs before getInstance, so the repository is built on this test's application
        // after newProcess cleared the earlier instance.
        StreamRepository repo = StreamRepository.getInstance(LiveTv.synced(base));
        List<List<LiveStream>> got = new ArrayList<>();
        StreamRepository.ListResultCallback<LiveStream> caller = new StreamRepository.ListResultCallback<LiveStream>() {
            public void onResult(List<LiveStream> list) { got.add(list); }
            public void onFailure() { got.add(null); }
        };
        repo.loadFirstPage(caller);
        // Issued before the first call has delivered, so both requests overlap.
        repo.loadFirstPage(caller);
        // The await result is ignored; the size assertion below reports a timeout instead.
        LiveTv.await(() -> got.size() == 2);
        assertEquals(2, got.size());
        // got.get(1) is the later delivery, and 3 is the channel count the tab tests also wait
        // for.
        assertEquals(3, got.get(1).size());
    }
}
