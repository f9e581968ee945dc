/*
 * Decoder contract: handles checks whether a source fits, and decode builds a resource at the
 * given size.
 */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(T source, LoadOptions options) throws IOException;

    Resource<Z> decode(T source, int width, int height, LoadOptions options) throws IOException;
}
