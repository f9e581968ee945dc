package unnamed;

import android.view.View;

import com.example.unitv.ui.series.SerieActivityEspecifica;

/** Posted when the season list opens: gives focus to the option of the selected season. */
public final class PostedAction implements Runnable {
    public final int kind;
    public final SerieActivityEspecifica activity;

    public PostedAction(int kind, SerieActivityEspecifica activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.seasonOptions == null || !activity.seasonOptionsVisible) {
            return;
        }
        View option = activity.seasonOptions.getChildAt(activity.selectedSeasonIndex);
        if (option != null) {
            option.requestFocus();
        }
    }
}
