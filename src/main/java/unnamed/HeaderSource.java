/*
 * Supplies HTTP header maps. DEFAULT wraps the builder's shared default header factories in a
 * single HeaderMap.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface HeaderSource {
    Map<String, String> getHeaders();
    final static HeaderMap DEFAULT = createDefault();

    static HeaderMap createDefault() {
        Map<String, List<HeaderValueFactory>> headers = HeaderMap.Builder.defaultHeaders;
        return new HeaderMap(headers);
    }
}
