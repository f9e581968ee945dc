package unnamed;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.FootballCompetition;
import com.example.unitv.model.FootballGame;

import java.util.ArrayList;
import java.util.Date;

/**
 * Loads the jogos tab off the UI thread: the competition names into the fragment's map (which the
 * adapter shares) and today's games, in start order, then hands the list to the UI
 * (TaskRunnable3 kind 1). With scrollToCurrent the list is scrolled to the game on now; without it
 * the list only refreshes.
 */
public final class GamesLoaderTask implements Runnable {
    public final int kind;
    public final MovieGamesFragment fragment;
    public final boolean scrollToCurrent;

    public GamesLoaderTask(int kind, MovieGamesFragment fragment, boolean scrollToCurrent) {
        this.kind = kind;
        this.fragment = fragment;
        this.scrollToCurrent = scrollToCurrent;
    }

    @Override
    public void run() {
        MovieGamesFragment fragment = this.fragment;
        if (fragment.getContext() == null || fragment.gamesGrid == null) {
            return;
        }
        try {
            AppDatabase db = DatabaseProvider.from(fragment.getContext()).database;
            for (FootballCompetition competition : db.footballCompetitionDao().getAllCompetitions()) {
                fragment.gameStates.put(competition.getId(), competition.getName());
            }
            ArrayList<FootballGame> today = new ArrayList<>();
            for (Object item : db.footballGameDao().getCached()) {
                FootballGame game = (FootballGame) item;
                Date start = TimeUtil.parseDate(game.getStartTime());
                if (start != null && TimeUtil.isToday(start)) {
                    today.add(game);
                }
            }
            fragment.games = today;
            int position = this.scrollToCurrent ? TimeUtil.findCurrentIndex(today) : -1;
            fragment.gamesGrid.post(new TaskRunnable3(position, 1, fragment));
        } catch (Exception ignored) {
            // The list keeps what it showed.
        }
    }
}
