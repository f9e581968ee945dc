package unnamed;

import android.content.Context;
import android.content.Intent;

import com.example.unitv.model.FootballGame;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

/**
 * Builds the intent that opens a game's detail screen from a game list.
 */
public final class CursorHelper {
    private CursorHelper() {
    }

    /**
     * competitionName is shown as the game's league.
     */
    public static Intent buildGameIntent(Context context, FootballGame game, String competitionName) {
        Intent intent = DetalhesJogoActivity.newIntent(context, game.getId(), null, game.getHomeTeam(), game.getAwayTeam(),
                competitionName, game.getStartTime(), null, null, null);
        intent.putExtra(DetalhesJogoActivity.EXTRA_COMPETITION_ID, game.getCompetitionId());
        return intent;
    }
}
