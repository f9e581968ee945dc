/*
 * Records work items together with an optional name and an existing-work policy, and collects
 * their ids. While enqueued is false, enqueue builds a new kj0 and an fr runnable, passes the
 * runnable to workManagerImpl.d.a, and stores and returns the kj0. When enqueued is true, it
 * returns the stored operation.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A continuation of work that can be enqueued.
 */
public final class WorkContinuationImpl extends k0 {
    public boolean enqueued;
    public kj0 operation;
    public final lb1 workManagerImpl;
    public final String name;
    public final ps existingWorkPolicy;
    public final List<? extends ub1> work;
    public final ArrayList<String> ids;
    public final ArrayList<String> allIds;

    static {
        da0.b("WorkContinuationImpl");
    }

    public WorkContinuationImpl(lb1 workManagerImpl,
                                List<? extends ub1> work) {
        // The short form has no name and uses the KEEP policy.
        this(workManagerImpl, null, ps.KEEP, work);
    }

    public WorkContinuationImpl(lb1 workManagerImpl,
                                String name,
                                ps existingWorkPolicy,
                                List<? extends ub1> work) {
        this.workManagerImpl = workManagerImpl;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.work = work;
        // Each item's a field becomes a string id that goes into both ids and allIds in list
        // order, so an empty list gives empty id lists.
        this.ids = new ArrayList<>(work.size());
        this.allIds = new ArrayList<>();

        for (int i = 0; i < work.size(); i++) {
            String id = work.get(i).a.toString();
            ids.add(id);
            allIds.add(id);
        }
    }

    public jj0 enqueue() {
        if (!enqueued) {
            kj0 newOperation = new kj0();
            fr enqueueRunnable = new fr(this, newOperation);
            workManagerImpl.d.a(enqueueRunnable);
            operation = newOperation;
        } else {
            // Already enqueued
            da0.a();
            TextUtils.join(", ", ids);
        }
        return operation;
    }

    public static HashSet collectPrerequisites(WorkContinuationImpl continuation) {
        HashSet result = new HashSet();
        return result;
    }
}
