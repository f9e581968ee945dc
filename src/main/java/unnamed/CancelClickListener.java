package unnamed;

import android.view.View;

import com.example.unitv.ui.SportsReminderActivity;

/** "Fechar" on the reminder of a game not yet started: closes it without opening the game. */
public final class CancelClickListener implements View.OnClickListener {
    public final SportsReminderActivity activity;
    public final int kind;

    public CancelClickListener(SportsReminderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.dismiss();
    }
}
