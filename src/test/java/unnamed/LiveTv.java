package unnamed;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.worker.SyncEpgWorker;
import com.example.unitv.worker.SyncStreamsWorker;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The live-TV tests begin here: logged in, and the catalogue and EPG synced as SplashActivity's workers do. */
public final class LiveTv {
    private LiveTv() {}

    public static Context synced(String base) throws Exception {
        // The app's singletons keep the application (and database file) of the test that made them.
        ExoPlayerManager.clearInstance();
        clear(ExoPlayerManager.class, "mPlayer");
        clear(ExoPlayerManager.class, "mPlayerView");
        Device.newProcess(DatabaseProvider.class, ApiFallbackManager.class, StreamRepository.class);
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        LoggedIn.sync(ctx, SyncStreamsWorker.class, SyncEpgWorker.class);
        return ctx;
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper (its clock too) until done holds or 60 s pass. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** Lets this much time pass, on the main looper's clock and the wall clock alike. */
    public static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** What the player of this view holds, for failure messages. */
    public static String state(PlayerView view) {
        Player p = view.getPlayer();
        return p == null ? "no player" : "state " + p.getPlaybackState() + ", error " + p.getPlayerError() + ", item "
                + (p.getCurrentMediaItem() == null ? null : p.getCurrentMediaItem().localConfiguration.uri);
    }

    /** The player of this view has loaded the live stream of this channel and reports READY. */
    public static boolean playing(PlayerView view, int channel) {
        Player p = view.getPlayer();
        return p != null && p.getPlaybackState() == Player.STATE_READY && p.getCurrentMediaItem() != null
                && p.getCurrentMediaItem().localConfiguration.uri.toString().contains("id=" + channel + "&");
    }
}
