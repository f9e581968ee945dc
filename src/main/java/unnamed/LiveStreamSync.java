/*
 * Keeps the application context and an XtreamApiNative instance, and bulk-inserts lists of live
 * streams through the database provider's liveStreamDao.
 */
package unnamed;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.net.URI;
import java.util.List;

public final class LiveStreamSync {

    public final Context appContext;
    public final XtreamApiNative apiNative;

    public LiveStreamSync(String url, VodTodosActivity activity) {
        this.apiNative = new XtreamApiNative();
        this.appContext = activity.getApplicationContext();

        // The URL is only parsed and its parts are discarded. A malformed URL is swallowed, so
        // construction never fails on it.
        try {
            URI uri = URI.create(url);
            uri.getScheme();
            uri.getAuthority();
        } catch (Exception parseEx) {
            // URL invalida - ignorar
        }
    }

    public final void insertLiveStreams(List streams) {
        Context ctx = this.appContext;
        // Any failure is swallowed, including a null list failing at size(), so callers get no
        // signal.
        try {
            streams.size();
            DatabaseProvider.getDatabase(ctx).database.liveStreamDao().insertAll(streams);
        } catch (Exception e) {
            // Ignore sync errors
        }
    }
}
