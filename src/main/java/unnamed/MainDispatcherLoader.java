/*
 * Builds the main coroutine dispatcher once, when the class is initialized, and publishes it in
 * the static dispatcher field. It lists the available DispatcherFactory instances, takes the first
 * and has it create the dispatcher. If no factory is found, initialization fails with an
 * IllegalStateException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/** Creates the main dispatcher from the first available {@link DispatcherFactory}. */
public final class MainDispatcherLoader {
    public static final MainDispatcher dispatcher;

    static {
        int processorCount = SystemProps.processorCount;
        Object first = null;
        String property = null;
        try {
            // A SecurityException while reading the property is ignored, and the property is
            // treated as absent.
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DispatcherFactory[]{new AndroidMainDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the factory list is rethrown as a
            // ServiceConfigurationError, which also aborts class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        IteratorSequence sequence = new IteratorSequence(1, iterator);
        Iterator factories = Sequences.toList(new OnceSequence<>(sequence)).iterator();
        if (factories.hasNext()) {
            first = factories.next();
            if (factories.hasNext()) {
                ((DispatcherFactory) first).getClass();
                do {
                    ((DispatcherFactory) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        // first stays null only when the sequence yields no factory.
        DispatcherFactory factory = (DispatcherFactory) first;
        if (factory == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        dispatcher = factory.createDispatcher();
    }
}
