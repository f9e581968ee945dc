package unnamed;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.SeriesInfo;

/**
 * Holds what SeriesInfoTask needs to ask the native API for one series' info: the API and the
 * context it reads the session from.
 */
public class SeriesInfoLoader {
    public final XtreamApiNative nativeApi;
    public final Context session;
    public final String serverUrl;

    public interface SeriesInfoCallback {
        void onSuccess(SeriesInfo seriesInfo);

        void onError(Throwable error);
    }

    public SeriesInfoLoader(Context context, String serverUrl) {
        this.session = context.getApplicationContext();
        this.serverUrl = serverUrl;
        this.nativeApi = new XtreamApiNative();
    }
}
