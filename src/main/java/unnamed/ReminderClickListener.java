package unnamed;

import android.view.View;

import com.example.unitv.ui.SportsReminderActivity;

/** The game reminder's buttons: 0 "Assistir" before kick-off opens the game; 2 and 3 ("Agora não") close the reminder. */
public final class ReminderClickListener implements View.OnClickListener {
    public final SportsReminderActivity activity;
    public final int kind;

    public ReminderClickListener(SportsReminderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.openGame();
        } else {
            activity.dismiss();
        }
    }
}
