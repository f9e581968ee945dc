package unnamed;

import android.view.View;

import com.example.unitv.ui.SportsReminderActivity;

/** "Assistir" on the game reminder: 0 opens the game; 1 checks the replay URL and opens the replay (DispatchRunnable 21). */
public final class WatchClickListener implements View.OnClickListener {
    public final SportsReminderActivity activity;
    public final int kind;

    public WatchClickListener(SportsReminderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.openGame();
            return;
        }
        // The check runs off the main thread; DispatchTask2 2 enables the button again.
        activity.replayButton.setEnabled(false);
        new Thread(new DispatchRunnable(activity, 21, activity.replayUrl)).start();
    }
}
