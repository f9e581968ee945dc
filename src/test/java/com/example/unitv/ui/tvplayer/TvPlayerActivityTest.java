package com.example.unitv.ui.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.StubServers;
import unnamed.LiveTv;

/** The full-screen live player, opened as the TV tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class TvPlayerActivityTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubServers.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServers.stop();
    }

    /** As MultiListenerAdapter.onStreamSelected puts it. */
    private static TvPlayerActivity open(Context ctx, int channel) {
        Intent intent = new Intent(ctx, TvPlayerActivity.class)
                .putExtra("stream_url", base + "/live/ana/ana2024/" + channel + ".ts")
                .putExtra("channel_id", channel);
        return Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();
    }

    private static void key(TvPlayerActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void zapUpAndDown() throws Exception {
        TvPlayerActivity a = open(LiveTv.synced(base), 102);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 102)));
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 103)));
        // playStream takes one channel change a second.
        LiveTv.pass(1000);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(LiveTv.state(a.playerView), LiveTv.await(() -> LiveTv.playing(a.playerView, 102)));
        assertEquals(102, a.getSharedPreferences("unitv_prefs", 0).getInt("last_channel_id", -1));
    }
}
