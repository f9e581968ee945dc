package unnamed;

import com.example.unitv.ui.MainActivity;

/**
 * Main screen tasks by kind: 1 checks for an app update, 2 puts focus on the VIP code field,
 * 3 checks the local content and syncs it when missing.
 */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                if (activity.updateChecker != null) {
                    activity.updateChecker.checkForUpdates();
                }
                return;
            case 2:
                if (activity.vipCodeInput != null) {
                    activity.vipCodeInput.requestFocus();
                }
                return;
            default:
                activity.checkContentAndSyncIfNeeded();
        }
    }
}
