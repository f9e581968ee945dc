/*
 * Handles a click on a season option: stores episodeIndex as the activity's selectedSeasonIndex,
 * shows the label in the season selector, closes the options, saves the choice and refreshes the
 * episode list.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.example.unitv.ui.series.SerieActivityEspecifica;

public final class EpisodeClickListener implements View.OnClickListener {
    public final SerieActivityEspecifica activity;
    public final int episodeIndex;
    public final String label;

    public EpisodeClickListener(SerieActivityEspecifica activity, int episodeIndex, String label) {
        this.activity = activity;
        this.episodeIndex = episodeIndex;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        SerieActivityEspecifica activity = this.activity;
        activity.selectedSeasonIndex = episodeIndex;
        TextView seasonSelectorText = activity.seasonSelectorText;
        // The selector text may be null; then only the label update is skipped and the rest still
        // runs.
        if (seasonSelectorText != null) {
            seasonSelectorText.setText(label);
        }
        activity.closeSeasonOptions();
        activity.saveSelectedSeason(episodeIndex);
        activity.refreshEpisodeList();
    }
}
