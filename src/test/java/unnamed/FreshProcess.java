package unnamed;

import java.lang.reflect.Field;

/** A new test is a new process: the app's singletons made by an earlier test keep that test's application. */
public final class FreshProcess {
    private FreshProcess() {}

    public static void reset(Class<?>... singletons) throws Exception {
        for (Class<?> c : singletons) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
