package unnamed;

import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.jogos.CompetitionAdapter;

import java.util.ArrayList;

/**
 * UI step of the calendar load, run on the UI thread. Kind 8: the competition filter gets the
 * built items, the first ("all games") is selected and the game list is filtered and centred on
 * the current game.
 */
public final class UiAction implements Runnable {
    public final CalendarioJogosActivity activity;
    public final int kind;
    public final Object argument;

    public UiAction(CalendarioJogosActivity activity, int kind, Object argument) {
        this.activity = activity;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
                CompetitionAdapter competitionAdapter = this.activity.competitionAdapter;
                competitionAdapter.items.clear();
                competitionAdapter.items.addAll((ArrayList) this.argument);
                competitionAdapter.selectedPosition = 0;
                competitionAdapter.notifyDataSetChanged();
                this.activity.selectedCompetitionId = -1;
                this.activity.applyFilter(true);
                break;
            default:
                break;
        }
    }
}
