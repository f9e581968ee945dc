package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.unitv.worker.SyncFootballWorker;

/**
 * The football start check: on the first start of a day the games are synced again, since the
 * stored games are those of the day of the last sync. The launch time is then recorded.
 */
public final class StartCheckRunnable implements Runnable {
    public final Context context;
    public final SharedPreferences appMeta;
    public final long launchTime;

    public StartCheckRunnable(Context context, SharedPreferences appMeta, long launchTime) {
        this.context = context;
        this.appMeta = appMeta;
        this.launchTime = launchTime;
    }

    @Override
    public void run() {
        long lastStart = appMeta.getLong("last_start_time", 0L);
        if (lastStart == 0L || !TimeUtil.isToday(new java.util.Date(lastStart))) {
            SyncFootballWorker.enqueue(context);
        }
        appMeta.edit().putLong("last_start_time", launchTime).apply();
    }
}
