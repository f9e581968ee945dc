package unnamed;

import android.content.Context;


import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.model.FootballGame;
import com.example.unitv.worker.SyncFootballWorker;
import com.example.unitv.worker.SyncStreamsWorker;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The football jobs' tests begin here: logged in, and the syncs SplashActivity starts (live
 * channels, football) run against the stand-ins.
 */
public final class FootballSession {
    private FootballSession() {}

    public static Context synced(String base) throws Exception {
        Context ctx = LoggedIn.as(base, "ana", "ana2024");
        // The app's singletons keep the application of the test that made them first.
        Device.newProcess(ApiFallbackManager.class, SportsCurationRepository.class);
        // No reservation left by an earlier test: the games table starts empty, as on a new install.
        DatabaseProvider.from(ctx).database.footballGameDao().clear();
        LoggedIn.sync(ctx, SyncStreamsWorker.class);
        SyncFootballWorker.enqueue(ctx);
        return ctx;
    }

    /**
     * Marks the games reserved, as the reservation the calendar lists would (nothing in the app's
     * code sets it; the football sync keeps it).
     */
    public static void reserve(Context ctx, int... gameIds) {
        GameDao dao = DatabaseProvider.from(ctx).database.footballGameDao();
        for (int id : gameIds) {
            FootballGame game = dao.getById(id);
            game.setReserved(true);
            dao.insert(game);
        }
    }

    /** Runs the main looper until condition holds; false after 60 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 60000);
    }

    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
