/*
 * Runs one of three jobs, chosen by an integer kind, over a target object, an argument and an int
 * value. Kind 0 hands a list and the value to a LoadResultHandler. Kind 1 fetches series info for
 * an id from the native API and posts the outcome to the main looper as one of several callback
 * tasks. Any other kind updates a title in the watch-history DAO. The three-argument constructor
 * always sets kind 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.SeriesInfo;
import com.google.gson.Gson;

import java.util.List;

public final class SeriesInfoTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int value;

    public SeriesInfoTask(SeriesInfoLoader seriesInfoLoader, int seriesId, SeriesInfoLoader.SeriesInfoCallback seriesInfoCallback) {
        this.kind = 1;
        this.target = seriesInfoLoader;
        this.value = seriesId;
        this.argument = seriesInfoCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoadResultHandler loadResultHandler = (LoadResultHandler) this.target;
                List list = (List) this.argument;
                loadResultHandler.deliverResult(this.value, list);
                return;
            case 1:
                SeriesInfoLoader seriesInfoLoader = (SeriesInfoLoader) this.target;
                int seriesId = this.value;
                SeriesInfoLoader.SeriesInfoCallback seriesInfoCallback = (SeriesInfoLoader.SeriesInfoCallback) this.argument;
                try {
                    String response = seriesInfoLoader.nativeApi.getSeriesInfo(seriesInfoLoader.session, "", "", String.valueOf(seriesId));
                    (response != null ? Integer.valueOf(response.length()) : "NULL").toString();
                    // A null or empty reply goes to DeferredCallback kind 29, which ends in the
                    // callback's onError.
                    if (response == null || response.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new DeferredCallback(29, seriesInfoCallback));
                    } else {
                        String trim = response.trim();
                        if (trim.length() > 200) {
                            trim.substring(0, 200);
                        }
                        // Only text starting with '{' is parsed; anything else goes to the
                        // TaskRunnable path without parsing.
                        if (!trim.startsWith("{")) {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(25, seriesInfoCallback));
                        } else {
                            try {
                                SeriesInfo seriesInfo = new Gson().fromJson(trim, SeriesInfo.class);
                                // If Gson yields null, no task is posted and the callback is never
                                // called.
                                if (seriesInfo != null) {
                                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher(seriesInfoCallback, 14, seriesInfo));
                                }
                            } catch (Exception parseError) {
                                new Handler(Looper.getMainLooper()).post(new ErrorCallbackTask(seriesInfoCallback, parseError, 0));
                            }
                        }
                    }
                    return;
                } catch (Exception requestError) {
                    new Handler(Looper.getMainLooper()).post(new ErrorCallbackTask(seriesInfoCallback, requestError, 1));
                    return;
                }
            // Any kind other than 0 or 1 lands here and needs a WatchHistoryRepository target and
            // a String argument.
            default:
                WatchHistoryRepository watchHistoryRepository = (WatchHistoryRepository) this.target;
                String key = (String) this.argument;
                int position = this.value;
                watchHistoryRepository.dao.updateTitle(position, key);
                return;
        }
    }

    /**
     * General constructor; note that its argument order (target, argument, value, kind) differs
     * from the three-argument one.
     */
    public SeriesInfoTask(Object target, Object argument, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }
}
