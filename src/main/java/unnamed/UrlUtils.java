/*
 * Answers whether a string, once trimmed, parses as an absolute http or https URL with a non-empty
 * host; any string that does not parse gives false instead of throwing.
 */
package unnamed;

import java.net.URI;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** An absolute http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            // The scheme check ignores case, and a relative URI fails because it has no scheme.
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && uri.getHost() != null && !uri.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
