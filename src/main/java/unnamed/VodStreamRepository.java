/*
 * Stores VOD stream lists in the local database and checks whether any exist, through the DAO from
 * DatabaseProvider. Both operations swallow exceptions: a failed save is silent and a failed check
 * returns false.
 */
package unnamed;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.VodStream;

import java.net.URI;
import java.util.List;

public final class VodStreamRepository {

    public final XtreamApiNative api;
    public final Context context;

    public VodStreamRepository(Context context, String host) {
        // The host is only parsed and is not stored, and a parse error is caught, so a malformed
        // host does not stop construction.
        try {
            URI uri = URI.create(host);
            uri.getScheme();
            uri.getAuthority();
        } catch (Exception e) {
        }
        this.api = new XtreamApiNative();
        // Holding the application context rather than the one passed in keeps an Activity from
        // being retained by the repository.
        this.context = context.getApplicationContext();
    }

    public interface VodStreamCallback {
        void onSuccess(List<VodStream> streams);
        void onError(Throwable throwable);
    }

    public interface ErrorCallback extends VodStreamCallback {
    }

    public final void saveVodStreams(List<VodStream> data) {
        Context ctx = context;
        try {
            data.size();
            if (!data.isEmpty()) {
                VodStream vs = data.get(0);
                vs.getStreamId();
                vs.getCategoryId();
            }
            DatabaseProvider.getDatabase(ctx).database.vodStreamDao().insertAll(data);
        } catch (Exception e) {
        }
    }

    public final boolean containsVodStream(String query) {
        try {
            // An empty query asks whether any VOD stream exists; otherwise the query is used as a
            // category id. A null query throws here and yields false.
            boolean isEmpty = query.isEmpty();
            Context ctx = context;
            try {
                if (isEmpty) {
                    return DatabaseProvider.getDatabase(ctx).database.vodStreamDao().hasVodStreams();
                }
                return DatabaseProvider.getDatabase(ctx).database.vodStreamDao().hasVodStreamsInCategory(query);
            } catch (Exception e) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
