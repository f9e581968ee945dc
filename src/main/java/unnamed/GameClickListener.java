/*
 * Click listener that tells a CompetitionAdapter to select the position fixed at construction,
 * passing true as the second argument.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.jogos.CompetitionAdapter;

public final class GameClickListener implements View.OnClickListener {
    public final CompetitionAdapter gameListener;
    public final int position;

    public GameClickListener(CompetitionAdapter competitionAdapter, int i) {
        this.gameListener = competitionAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.gameListener.selectPosition(this.position, true);
    }
}
