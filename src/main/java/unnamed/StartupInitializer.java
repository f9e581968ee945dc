package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.eaigo.tv.site.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A manager that performs the initialization for all discovered {@link Initializer} components.
 *
 * The discovery of {@link Initializer} components is done using the metadata fields. In order
 * for a component to be discoverable, its metadata value must be equal to the
 * {@code androidx_startup} string resource.
 * Components that a component depends on are initialized before it; a dependency cycle
 * throws an {@link IllegalStateException}.
 */
public final class StartupInitializer {
    /**
     * volatile so a thread that skips the lock in getInstance sees a fully constructed instance.
     */
    public static volatile StartupInitializer instance;
    public static final Object lock = new Object();

    public final Context appContext;
    public final HashSet discoveredClasses;
    /**
     * Maps each class to its create() result; a null result still marks the class as done, which
     * is why lookups use containsKey rather than get.
     */
    public final HashMap initializedComponents;

    /**
     * Only the first caller's context is used; once the instance exists, later contexts are
     * ignored.
     */
    public static StartupInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
        return instance;
    }

    public StartupInitializer(Context context) {
        // Keeps the application context, so the singleton holds no Activity passed in by a caller.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Discovers the {@link Initializer} components named by the metadata keys and initializes them.
     *
     * @param metadata the metadata to search; nothing is done when it is null
     */
    public void discoverComponents(Bundle metadata) {
        String startup = appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // Holds the components on the current dependency path; shared across the loop and
                // emptied again as each create() succeeds.
                HashSet initializing = new HashSet();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // A key that names an unloadable class aborts the whole discovery with
                        // InitializationException.
                        Class clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            // Classes that are not Initializers are skipped silently.
                            discoveredClasses.add(clazz);
                        }
                    }
                }
                // discoveredClasses accumulates over calls; classes already created just return
                // their cached result.
                for (Class clazz : (HashSet<Class>) discoveredClasses) {
                    initializeComponent(clazz, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Object initializeComponent(Class component, HashSet initializing) {
        boolean traceEnabled = TraceSupport.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Meeting a class again on its own path is a cycle, e.g. A needs B and B needs A. The
            // check runs before the cache lookup. It is reached only from a nested call, so the
            // caller sees it wrapped in InitializationException by the outer catch.
            if (initializing.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            Object result = null;
            if (initializedComponents.containsKey(component)) {
                result = initializedComponents.get(component);
            } else {
                initializing.add(component);
                try {
                    // Needs a no-argument constructor; a failure here, in dependencies() or in
                    // create() is rethrown as InitializationException.
                    Constructor defaultCtor = component.getDeclaredConstructor();
                    Initializer initializer = (Initializer) defaultCtor.newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            Class dependency = (Class) iterator.next();
                            if (!initializedComponents.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    result = initializer.create(appContext);
                    // The class leaves the path only after create() returns; on failure the
                    // exception ends the discovery.
                    initializing.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable throwable) {
                    throw new InitializationException(throwable);
                }
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
