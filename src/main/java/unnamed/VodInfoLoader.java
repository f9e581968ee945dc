package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.VodInfo;
import com.google.gson.Gson;

/**
 * Fetches one movie's details (get_vod_info) on a new thread; the result or the error is posted to
 * the main looper.
 */
public final class VodInfoLoader {
    public final XtreamApiNative api;
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface VodInfoCallback {
        void onSuccess(VodInfo vodInfo);
        void onError(Throwable error);
    }

    public VodInfoLoader(Context context, String host) {
        this.api = new XtreamApiNative();
        this.context = context.getApplicationContext();
    }

    /** An empty answer, one that is not a JSON object, or one that does not parse is an error. */
    public final void loadVodInfo(int vodId, VodInfoCallback callback) {
        new Thread(() -> {
            try {
                String json = api.getVodInfo(context, "", "", String.valueOf(vodId));
                VodInfo info = json != null && json.trim().startsWith("{") ? new Gson().fromJson(json.trim(), VodInfo.class) : null;
                if (info == null) {
                    mainHandler.post(() -> callback.onError(new Exception("Failed to parse VOD info")));
                } else {
                    mainHandler.post(() -> callback.onSuccess(info));
                }
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        }).start();
    }
}
