/*
 * Runs one of two tasks chosen by kind: kind 0 peeks at a queue, and any other kind hands out the
 * next alarm id stored in the WorkDatabase.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

public final class CallableTask implements Callable {
    public final int kind;
    public final Object source;
    /**
     * The type of database must match kind: a LinkedBlockingQueue for kind 0, and a TaggedValue
     * wrapping a WorkDatabase otherwise. A mismatch fails with ClassCastException inside call().
     */
    public CallableTask(int i, Object database) {
        this.kind = i;
        this.source = database;      
        
    }

    @Override public final Object call() {
        switch (this.kind){
            case 0:
                // Peek returns the head without removing it, or null when the queue is empty.
                return ((LinkedBlockingQueue)source).peek();
            default:
                
                WorkDatabase workDatabase = (WorkDatabase)((TaggedValue)this.source).value;
                Long nextAlarmManagerId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                // A missing preference counts as 0, so the first id handed out is 0.
                int value = nextAlarmManagerId != null ? nextAlarmManagerId.intValue() : 0;                
                // The stored id wraps at the top of the int range. A stored 5 returns 5 and saves
                // 6, while a stored Integer.MAX_VALUE returns that value and saves 0.
                int nextId = value == Integer.MAX_VALUE ? 0 : value + 1;
                workDatabase.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", (long)nextId));
                return value;            
        }
    }
}
