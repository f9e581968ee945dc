/*
 * Opens the sports reminder screen for a pending reminder saved in ReminderState. It skips doing
 * so when the shared reminderShown flag is set or the splash or reminder screen is in front. The
 * saved game details travel as intent extras to SportsReminderActivity, so the extra keys here
 * must match what that activity reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.unitv.model.ReminderState;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.SportsReminderActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReminderLauncher {

    /**
     * Read here but never set in this class; other code must set it to suppress the popup.
     */
    public static final AtomicBoolean reminderShown = new AtomicBoolean(false);

    /**
     * Shows the reminder popup if a pending reminder exists and neither the
     * splash screen nor the reminder screen is in the foreground.
     */
    public static void showPendingReminder(Context context) {
        if (reminderShown.get()) return;

        ReminderState reminderState = ReminderState.load(context);
        if (!reminderState.isPending()) return;

        // Not shown over the splash or reminder screen
        Activity foreground = VpnLifecycleObserver.foregroundActivity.get();
        if (foreground instanceof SplashActivity ||
            foreground instanceof SportsReminderActivity) return;

        int gameId = reminderState.getGameId();
        int streamId = reminderState.getStreamId();
        String homeTeam = reminderState.getHomeTeam();
        String awayTeam = reminderState.getAwayTeam();
        int homeTeamId = reminderState.getHomeTeamId();
        int awayTeamId = reminderState.getAwayTeamId();
        long startTimeMillis = reminderState.getStartTimeMillis();
        String gameTimeDisplay = reminderState.getGameTimeDisplay();
        int competitionId = reminderState.getCompetitionId();
        int launchCount = SportsReminderActivity.launchCount;
        Intent popupIntent = new Intent(context, SportsReminderActivity.class);
        // Required when context is not an Activity, such as an application or service context.
        // Without it startActivity throws.
        popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        popupIntent.putExtra("game_id", gameId);
        popupIntent.putExtra("stream_id", streamId);
        popupIntent.putExtra("home_team", homeTeam);
        popupIntent.putExtra("away_team", awayTeam);
        popupIntent.putExtra("home_team_id", homeTeamId);
        popupIntent.putExtra("away_team_id", awayTeamId);
        popupIntent.putExtra("start_time_millis", startTimeMillis);
        popupIntent.putExtra("game_time_display", gameTimeDisplay);
        popupIntent.putExtra("competition_id", competitionId);
        context.startActivity(popupIntent);
    }
}
