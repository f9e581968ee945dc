/*
 * Holds a new XtreamApiNative and the given activity's application context. The base URL is
 * parsed, but its parts are discarded and none of it is kept.
 */
package unnamed;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.net.URI;

public final class XtreamSession {

    public final XtreamApiNative api;
    public final Context appContext;

    public XtreamSession(String baseUrl, VodTodosActivity anchor) {
        // The URL is only parsed; a malformed value is ignored.
        try {
            URI uri = URI.create(baseUrl);
            uri.getScheme();
            uri.getAuthority();
        } catch (Exception e) {
        }

        this.api = new XtreamApiNative();
        // Keeps the application context rather than the activity itself.
        this.appContext = anchor.getApplicationContext();
    }
}
