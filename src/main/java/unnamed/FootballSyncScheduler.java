/*
 * Schedules SyncFootballWorker as periodic WorkManager work every 4 hours. It sets the WorkSpec's
 * interval and flex directly after clamping them, then enqueues the request as unique work named
 * SyncFootballWorker under the REPLACE policy.
 */
package unnamed;

import androidx.work.ExistingWorkPolicy;
import androidx.work.Logger;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import androidx.work.ExistingWorkPolicy;
import androidx.work.Logger;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.example.unitv.ui.SplashActivity;
import com.example.unitv.worker.SyncFootballWorker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Intrinsics;

public final class FootballSyncScheduler {
    // Enqueues the periodic football sync every 4 hours, replacing any existing one.
    public static void schedule(SplashActivity splashActivity) {
        TimeUnit timeUnit = TimeUnit.HOURS;
        Intrinsics.checkNotNullParameter(timeUnit, "repeatIntervalTimeUnit");
        WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(SyncFootballWorker.class, 4L, timeUnit);
        long millis = timeUnit.toMillis(4L);
        WorkSpec workSpec = builder.getWorkSpec$work_runtime_release();
        workSpec.getClass();
        long minInterval = 900000;
        if (millis < 900000) {
            Logger.get().getClass();
        }
        // The interval has a floor of 900000 ms (15 minutes); 4 hours is 14400000 ms, so it passes
        // through unchanged.
        long interval = millis < 900000 ? 900000L : millis;
        if (millis < 900000) {
            millis = 900000;
        }
        if (interval < 900000) {
            Logger.get().getClass();
        }
        workSpec.intervalDuration = interval >= 900000 ? interval : minInterval;
        if (millis < 300000) {
            Logger.get().getClass();
        }
        if (millis > workSpec.intervalDuration) {
            Logger.get().getClass();
        }
        // Flex must lie between 300000 ms (5 minutes) and the interval; the exception below is
        // unreachable here because the interval is already at least 900000 ms.
        long maxFlex = workSpec.intervalDuration;
        long flex = 300000;
        if (flex > maxFlex) {
            StringBuilder sb = new StringBuilder("Cannot coerce value to an empty range: maximum ");
            sb.append(maxFlex);
            sb.append(" is less than minimum ");
            sb.append(flex);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString());
        }
        // Flex takes the requested value clamped to that range; the requested value here is the
        // full 14400000 ms, which equals the interval, so flex spans the entire period.
        if (millis >= flex) {
            flex = millis > maxFlex ? maxFlex : millis;
        }
        workSpec.flexDuration = flex;
        PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(splashActivity);
        workManager.getClass();
        List singletonList = Collections.singletonList(request);
        ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
        // Only the one periodic request goes into this unique-work continuation; enqueue submits
        // it to the WorkManager instance obtained for the activity's context.
        new WorkContinuationImpl(workManager, "SyncFootballWorker", existingWorkPolicy, singletonList).enqueue();
    }
}
