/*
 * One class serves two roles, chosen by index. The one-argument constructor makes the selector
 * form, with index -1. The three-argument form is for an option row. Returning true consumes the
 * key, so the view's default handling does not run for it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.ui.series.SerieActivityEspecifica;

/**
 * Keys on the season selector (index -1): Enter/Center toggles the season list. Keys on a season
 * option: Back closes the list.
 */
public final class SeasonKeyListener implements View.OnKeyListener {
    public final SerieActivityEspecifica activity;
    public final int index;
    /**
     * The label is stored, but onKey never reads it.
     */
    public final String label;

    public SeasonKeyListener(SerieActivityEspecifica activity) {
        this(activity, -1, null);
    }

    public SeasonKeyListener(SerieActivityEspecifica activity, int index, String label) {
        this.activity = activity;
        this.index = index;
        this.label = label;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-up events and repeats of other actions are passed on, so each press acts once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (this.index < 0) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                SerieActivityEspecifica.openSeasonOptions(activity);
                return true;
            }
            // Other keys on the selector return false, so D-pad moves keep working.
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            activity.closeSeasonOptions();
            return true;
        }
        // Keys other than Back or Escape on an option, such as Center, are left to the view's own
        // click handling.
        return false;
    }
}
