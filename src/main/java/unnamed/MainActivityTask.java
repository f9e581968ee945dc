package unnamed;

import com.example.unitv.ui.MainActivity;
import com.example.unitv.worker.SyncFootballWorker;

/**
 * Main screen tasks by kind: 0 runs the football start check, 1 and 2 start the content sync.
 */
public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SyncFootballWorker.runStartCheck(activity);
                return;
            default:
                activity.triggerContentSync();
        }
    }
}
