/*
 * Hands pending WorkSpecs to a set of schedulers. Inside one database transaction it reads a
 * limited batch of eligible specs plus all specs, and stamps the batch with the current enqueue
 * time. After commit, remote schedulers get the limited batch and the others get the full list. A
 * null or empty scheduler list does nothing and leaves the database untouched.
 */
package unnamed;

import android.os.Build;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Schedulers {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Runs once on class load; the returned tag is not kept.
        WorkManagerSingleton.tagWithPrefix("Schedulers");
    }

    public static void scheduleWork(Configuration workManagerConfig, WorkDatabase workDatabase, List<Scheduler> schedulers) {
        if (schedulers != null && schedulers.size() != 0) {
            WorkSpecDao workSpecDao = workDatabase.workSpecDao();
            workDatabase.beginTransaction();
            ArrayList eligibleWorkSpecs;
            ArrayList allWorkSpecs;
            
            try {
                int limit = workManagerConfig.h;

                int maxSchedulerLimit;
                // API 23 halves the configured limit; for example, 20 becomes 10. Other versions
                // use it as is.
                if (Build.VERSION.SDK_INT == 23) {
                    maxSchedulerLimit = limit / 2;
                } else {
                    maxSchedulerLimit = limit;
                }

                eligibleWorkSpecs = workSpecDao.getWorkSpecsWithLimit(maxSchedulerLimit);
                allWorkSpecs = workSpecDao.getAllWorkSpecs();

                if (eligibleWorkSpecs.size() > 0) {
                    long enqueueTimestamp = System.currentTimeMillis();
                    Iterator specIterator = eligibleWorkSpecs.iterator();

                    while  (specIterator.hasNext()) {
                        WorkSpec workSpec = (WorkSpec) specIterator.next();
                        // Every spec in the batch gets the same timestamp, taken once before the
                        // loop.
                        workSpecDao.updateLastEnqueueTime(workSpec.taskId, (long) enqueueTimestamp);
                    }
                }

                workDatabase.setTransactionSuccessful();
            } finally {
                // In finally so the transaction always ends. If an exception skips
                // setTransactionSuccessful, the enqueue-time updates are rolled back.
                workDatabase.endTransaction();
            }

            // Runs after commit, so schedulers see the updated enqueue times. The array is built
            // once and shared by all remote schedulers.
            if (eligibleWorkSpecs.size() > 0) {
                WorkSpec[] workSpecs = (WorkSpec[]) eligibleWorkSpecs.toArray(new WorkSpec[eligibleWorkSpecs.size()]);
                Iterator schedulerIterator = schedulers.iterator();

                while (schedulerIterator.hasNext()) {
                    Scheduler scheduler = (Scheduler) schedulerIterator.next();

                    if (scheduler.isRemote()) {
                        scheduler.schedule(workSpecs);
                    }
                }
            }

            // Local schedulers get every spec, not just the limited batch.
            if (allWorkSpecs.size() > 0) {
                WorkSpec[] workSpecs = (WorkSpec[]) allWorkSpecs.toArray(new WorkSpec[allWorkSpecs.size()]);
                Iterator schedulerIterator = schedulers.iterator();

                while (schedulerIterator.hasNext()) {
                    Scheduler scheduler = (Scheduler) schedulerIterator.next();

                    if (!scheduler.isRemote()) {
                        scheduler.schedule(workSpecs);
                    }
                }
            }
        }
    }
}
