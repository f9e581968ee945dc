/*
 * Holds request headers as lists of value sources and, on the first request, turns them into a
 * flat name-to-string map that is then reused. getHeaders builds that map once using
 * double-checked locking on a volatile field, so concurrent callers share one finished map.
 * buildHeaderMap joins each header's non-empty values with commas and drops headers that end up
 * empty. DefaultHeaders supplies a User-Agent taken from the http.agent system property, using
 * StringHeader as its fixed-value source.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements HeaderSource {
    public final Map<String, List<HeaderValue>> headers;
    public volatile Map<String, String> cachedHeaders;

    public LazyHeaders(Map<String, List<HeaderValue>> headers) {
        // unmodifiableMap wraps the given map as a read-only view rather than copying it.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public final Map<String, String> getHeaders() {
        if (cachedHeaders == null) {
            synchronized (this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building the map twice. volatile makes the published map visible to other
                // threads only once it is fully built.
                if (cachedHeaders == null)
                    cachedHeaders = Collections.unmodifiableMap(buildHeaderMap());
            }
        }
        return cachedHeaders;
    }

    public final HashMap<String, String> buildHeaderMap() {
        HashMap<String, String> headerMap = new HashMap<>();
        for (Map.Entry<String, List<HeaderValue>> entry : headers.entrySet()) {
            List<HeaderValue> headerValues = entry.getValue();
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = headerValues.size(); i < size; i++) {
                // Each source is read only during the single build, so the cached map holds the
                // values as of the first getHeaders call.
                String value = headerValues.get(i).getValue();
                if (!TextUtils.isEmpty(value)) {
                    if (sb.length() > 0)
                        sb.append(',');
                    sb.append(value);
                }
            }
            String value = sb.toString();
            // For example, the values "gzip", "" and "br" become "gzip,br", while a header whose
            // values are all empty is left out.
            if (!TextUtils.isEmpty(value))
                headerMap.put(entry.getKey(), value);
        }
        return headerMap;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hashing depend only on the source header lists, never on whether the cache
        // has been built.
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + headers + "}";
    }

    public static final class DefaultHeaders {
        public static final Map<String, List<HeaderValue>> defaultHeaders;

        static {
            String defaultUserAgent = System.getProperty("http.agent");
            // http.agent may be unset, and TextUtils.isEmpty treats null as empty, so in that case
            // no User-Agent is added.
            if (!TextUtils.isEmpty(defaultUserAgent)) {
                int length = defaultUserAgent.length();
                StringBuilder sb = new StringBuilder(defaultUserAgent.length());
                // Replace control and non-ASCII characters, keeping tabs
                for (int i = 0; i < length; i++) {
                    char c = defaultUserAgent.charAt(i);
                    // Keeps printable ASCII from 0x20 to 0x7e plus tab. For example, a newline or
                    // 'é' becomes '?'.
                    if ((c > 0x1f || c == '\t') && c < 0x7f)
                        sb.append(c);
                    else
                        sb.append('?');
                }
                defaultUserAgent = sb.toString();
            }
            final HashMap<String, List<HeaderValue>> headers = new HashMap<>(2);
            if (!TextUtils.isEmpty(defaultUserAgent))
                headers.put("User-Agent",
                        Collections.singletonList(
                                (HeaderValue) new StringHeader(defaultUserAgent)));
            defaultHeaders = Collections.unmodifiableMap(headers);
        }
    }

    public static final class StringHeader implements HeaderValue {
        public final String value;

        public StringHeader(String value) {
            this.value = value;
        }

        @Override
        public final String getValue() {
            return value;
        }

        @Override
        public final boolean equals(Object o) {
            if (o instanceof StringHeader) {
                StringHeader other = (StringHeader) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return value.hashCode();
        }

        @Override
        public final String toString() {
            return "StringHeaderFactory{value='" + value + '\'' + '}';
        }
    }
}
