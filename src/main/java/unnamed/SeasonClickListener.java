/*
 * Holds one season's index and label. On a click it stores the index on the activity and shows the
 * label in the selector. It then saves the season, closes the options and rebuilds the episode
 * list, in that order.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.series.SerieActivityEspecifica;

/** A season option's click: selects that season, saves it, closes the list and shows its episodes. */
public final class SeasonClickListener implements View.OnClickListener {
    public final SerieActivityEspecifica activity;
    public final int index;
    public final String label;

    public SeasonClickListener(SerieActivityEspecifica activity, int index, String label) {
        this.activity = activity;
        this.index = index;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedSeasonIndex = index;
        // The selector text may be missing; in that case the label is skipped and the selection
        // still goes ahead.
        if (activity.seasonSelectorText != null) {
            activity.seasonSelectorText.setText(label);
        }
        activity.saveSelectedSeason(index);
        activity.closeSeasonOptions();
        activity.refreshEpisodeList();
    }
}
