/*
 * Builds the services list once, when the class loads, holding a single InitializerApiImpl. The
 * array's iterator is wrapped for one-pass use, and SequenceUtils copies it into the list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * Exposes the list of available InitializerApi services.
 */
public final class ServiceLoaderHolder {

    public static final List services;

    static {
        Iterator<InitializerApi> iterator;
        try {
            iterator = Arrays.asList(new InitializerApi[]{new InitializerApiImpl()}).iterator();
        } catch (Throwable th) {
            // Any failure while constructing the implementation surfaces as a
            // ServiceConfigurationError, which aborts class initialization.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        NullChecks.checkParameter(iterator, "<this>");
        // Kind 1 makes the wrapper return this same iterator, so the sequence can be read only
        // once.
        IterableWrapper wrapper = new IterableWrapper(1, iterator);
        // Converts the resulting sequence to a List
        services = SequenceUtils.toList(new SingleUseSequence<>(wrapper));
    }
}
