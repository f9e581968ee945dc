/*
 * Cancels work for every string id returned by the work-spec DAO query, all inside one database
 * transaction, and then asks the schedulers to schedule work again using the manager's
 * configuration and database.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;

public final class ClearWorkSpecsTask extends CancelWorkTask {
    public final WorkManagerImpl workManager;

    public ClearWorkSpecsTask(WorkManagerImpl workManagerImpl) {
        this.workManager = workManagerImpl;
    }

    @Override
    public final void runInternal() {
        WorkManagerImpl workManagerImpl = this.workManager;
        WorkDatabase workDatabase = workManagerImpl.workDatabase;
        workDatabase.beginTransaction();
        try {
            Iterator it = workDatabase.workSpecDao().c().iterator();
            while (it.hasNext()) {
                CancelWorkTask.cancelWork(workManagerImpl, (String) it.next());
            }
            // All cancellations commit together here; if any cancelWork call throws, success is
            // never marked and endTransaction discards the whole batch.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs only after the transaction has ended, so the schedulers read the committed state.
        Schedulers.scheduleWork(workManagerImpl.configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers);
    }
}
