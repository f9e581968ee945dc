package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The device's part in a test: a fresh process, the services the app starts, time passing. */
public final class Device {
    private Device() {}

    /** A new test is a new process: the app's singletons made by an earlier test keep that test's application. */
    public static void newProcess(Class<?>... singletons) throws Exception {
        AppConfig.taskId = null;
        AppConfig.cachedVpnConfig = null;
        for (Class<?> c : singletons) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** What the system does with startService: each service asked for is created and started; returns their names. */
    public static List<String> runStartedServices() throws Exception {
        List<String> started = new ArrayList<>();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            started.add(i.getComponent().getShortClassName());
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i)
                    .create().startCommand(0, 1);
        }
        return started;
    }

    /** Lets the main looper and its clock run until the condition holds (60 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
