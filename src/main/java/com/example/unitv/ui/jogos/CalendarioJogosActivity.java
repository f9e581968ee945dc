/*
 * Shows a football calendar with a list of competitions beside a list of games. onCreate wires
 * both grids to their adapters and starts a background task, and onResume starts another.
 * buildCompetitionItems turns the loaded games and competitions into the competition list.
 * applyFilter rebuilds the game list from the games field whenever selectedCompetitionId changes,
 * which CompetitionAdapter.selectPosition sets just before calling it.
 */
package com.example.unitv.ui.jogos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.FootballCompetition;
import com.example.unitv.model.FootballGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.FullscreenActivity;
import unnamed.GamesAdapter;
import unnamed.GamesCalendarTask;
import unnamed.ScrollToPositionTask2;
import unnamed.TaskRunnable;
import unnamed.TimeUtil;

public class CalendarioJogosActivity extends FullscreenActivity {
    public static final int DEFAULT_INDEX = 0;
    public CompetitionAdapter competitionAdapter;
    public VerticalGridView competitionList;
    public List<FootballGame> games = new ArrayList();
    public GamesAdapter gameAdapter;
    public VerticalGridView gameList;
    public final HashMap competitionNames = new HashMap();
    /**
     * -1 means no competition filter, so applyFilter shows every game; it also matches the id of
     * the leading "all games" item.
     */
    public int selectedCompetitionId = -1;
    public TextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario_jogos);
        this.statusText = (TextView) findViewById(R.id.textView56);
        this.competitionList = (VerticalGridView) findViewById(R.id.list_competitions_calendario);
        this.gameList = (VerticalGridView) findViewById(R.id.list_games_calendario);
        this.competitionList.setNumColumns(1);
        this.competitionList.setHasFixedSize(true);
        this.competitionList.setFocusable(true);
        this.gameList.setNumColumns(1);
        this.gameList.setHasFixedSize(true);
        this.gameList.setFocusable(true);
        this.competitionAdapter = new CompetitionAdapter(this);
        this.gameAdapter = new GamesAdapter(this);
        this.competitionList.setAdapter(this.competitionAdapter);
        this.gameList.setAdapter(this.gameAdapter);
        // Loading runs on a new thread, off the UI thread.
        new Thread(new GamesCalendarTask(this, 0)).start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh thread starts on every resume, including the first one right after onCreate.
        new Thread(new TaskRunnable(0, this)).start();
    }

    /**
     * The result always starts with the "all games" item (id -1), followed by the competitions, in
     * the given order, that have at least one game. Example: games with competition ids 5, 5, 0
     * and 7 and competitions 3, 5, 7 give items all, 5, 7; id 0 is skipped because only ids above
     * 0 count. A null competitions list yields just the "all" item.
     */
    public final ArrayList buildCompetitionItems(List competitions, List loadedGames) {
        HashSet competitionIds = new HashSet();
        for (FootballGame game : (List<FootballGame>) loadedGames) {
            if (game.getCompetitionId() > 0) {
                competitionIds.add(game.getCompetitionId());
            }
        }
        ArrayList items = new ArrayList();
        items.add(new CompetitionAdapter.CompetitionItem(-1, getString(R.string.calendario_todos_jogos)));
        if (competitions != null) {
            for (FootballCompetition competition : (List<FootballCompetition>) competitions) {
                if (competitionIds.contains(competition.getId())) {
                    String name = competition.getName();
                    // Fall back to the numeric id when the competition has no name
                    if (name == null) {
                        name = String.valueOf(competition.getId());
                    }
                    items.add(new CompetitionAdapter.CompetitionItem(competition.getId(), name));
                }
            }
        }
        return items;
    }

    public final void applyFilter(final boolean shouldCentreCurrent) {
        List<FootballGame> filteredGames = new ArrayList<>();
        for (FootballGame game : this.games) {
            if (this.selectedCompetitionId == -1 || game.getCompetitionId() == this.selectedCompetitionId) {
                filteredGames.add(game);
            }
        }
        this.gameAdapter.setItems(filteredGames);
        // An empty result still clears the adapter before the no-games message shows, and no
        // scroll is attempted.
        if (filteredGames.isEmpty()) {
            this.statusText.setText(R.string.calendario_sem_jogos);
            return;
        }
        this.statusText.setText(R.string.calendario_jogos_hint);
        if (shouldCentreCurrent) {
            final VerticalGridView clampedList = this.gameList;
            int clamped = TimeUtil.findCurrentIndex(filteredGames);
            // Scrolling happens only when the helper returns a non-negative index.
            if (clampedList != null && clamped >= 0) {
                // Posting queues the scroll behind the current UI-thread work, so it runs after
                // the new items reach the adapter.
                clampedList.post(new ScrollToPositionTask2(clampedList, clamped, 1));
            }
        }
    }
}
