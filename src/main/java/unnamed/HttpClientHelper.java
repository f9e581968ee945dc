/*
 * Builds a new OkHttp client on every call with the given connect and read timeouts, then runs a
 * blocking GET on the calling thread and returns the whole body as one string.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET of a text body. Any failure or a non-2xx answer gives null.
 */
public final class HttpClientHelper {
    private HttpClientHelper() {
    }

    public static String fetchString(Context context, String url, int connectTimeoutSeconds, int readTimeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .build();
        // Try-with-resources closes the response on every path, including the early null return,
        // which frees its connection.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            return null;
        }
    }
}
