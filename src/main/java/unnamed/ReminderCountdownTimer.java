/*
 * Counts down on the reminder screen, updating the watch button each second and opening the game
 * when time runs out, unless the game already launched.
 */
package unnamed;

import android.os.CountDownTimer;

import com.example.unitv.ui.SportsReminderActivity;

public final class ReminderCountdownTimer extends CountDownTimer {
    public final SportsReminderActivity activity;

    public ReminderCountdownTimer(SportsReminderActivity activity, long totalMillis) {
        super(totalMillis, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors, so 4999 ms shows 4s.
        long secondsLeft = millisUntilFinished / 1000;
        activity.watchButton.setText("Assistir (" + secondsLeft + "s)");
    }

    @Override
    public final void onFinish() {
        if (!activity.gameLaunched) {
            activity.watchButton.setText("Assistir");
            activity.openGame();
        }
    }
}
