/*
 * Runs one of two jobs on a CalendarioJogosActivity, chosen by mode. Mode 0 reads competitions and
 * games from the database, rebuilds the id-to-name map, normalizes and sorts the games, and posts
 * the built competition items to the UI thread. If any step throws, it posts a mode-1 task to the
 * UI thread instead. Every other mode shows the no-games message and empties both adapters.
 */
package unnamed;

import com.eaigo.tv.site.R;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.FootballCompetition;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;
import com.example.unitv.ui.jogos.CompetitionAdapter;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GamesCalendarTask implements Runnable {
    public final int mode;
    public final CalendarioJogosActivity activity;

    public GamesCalendarTask(CalendarioJogosActivity calendarioJogosActivity, int i) {
        this.mode = i;
        this.activity = calendarioJogosActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        CalendarioJogosActivity calendarioJogosActivity = this.activity;
        switch (i) {
            case 0:
                HashMap map = calendarioJogosActivity.competitionNames;
                try {
                    AppDatabase appDatabase = DatabaseProvider.getDatabase(calendarioJogosActivity).database;
                    List<FootballCompetition> all = appDatabase.footballCompetitionDao().getAllCompetitions();
                    // Cleared only after the competition query succeeds, so a failing query leaves
                    // the previous names in place.
                    map.clear();
                    for (FootballCompetition footballCompetition : all) {
                        // Competitions without a name are left out of the map.
                        if (footballCompetition.getName() != null) {
                            map.put(footballCompetition.getId(), footballCompetition.getName());
                        }
                    }
                    calendarioJogosActivity.games = appDatabase.footballGameDao().getAll();
                    // The normalized list replaces the loaded one before sorting, so the activity
                    // ends up holding the sorted, normalized games.
                    calendarioJogosActivity.games = TimeUtil.normalize(calendarioJogosActivity.games);
                    calendarioJogosActivity.games.sort(new EntryComparator(3));
                    ArrayList competitionItems = calendarioJogosActivity.buildCompetitionItems(all, calendarioJogosActivity.games);
                    calendarioJogosActivity.runOnUiThread(new UiAction(calendarioJogosActivity, 8, competitionItems));
                    return;
                } catch (Exception e) {
                    calendarioJogosActivity.runOnUiThread(new GamesCalendarTask(calendarioJogosActivity, 1));
                    return;
                }
            default:
                calendarioJogosActivity.statusText.setText(R.string.calendario_sem_jogos);
                CompetitionAdapter competitionAdapter = calendarioJogosActivity.competitionAdapter;
                // Replaces the adapter's items with an empty list and resets the selection to the
                // first position before redrawing.
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = competitionAdapter.items;
                arrayList2.clear();
                arrayList2.addAll(arrayList);
                competitionAdapter.selectedPosition = 0;
                competitionAdapter.notifyDataSetChanged();
                calendarioJogosActivity.gameAdapter.setItems(new ArrayList());
                return;
        }
    }
}
