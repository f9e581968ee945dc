/*
 * Fills in a SportsReminderActivity's reminder screen using the event's start time, whether
 * playing is allowed and whether a replay exists. run() shows the channel label, then sorts the
 * event into one of three states. A finished event offers a replay or shows the no-stream state. A
 * live event offers watching or shows a happening-now message, and an upcoming one offers
 * cancelling and starts a countdown of at most one minute. Each state attaches its own click
 * listeners to the activity's watch and cancel buttons.
 */
package unnamed;

import android.widget.TextView;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.SportsReminderActivity;

import java.util.Date;

/**
 * Kind 0 sets up the game reminder (SportsReminderActivity, the channel name as payload). The
 * group's media3 wake- and wifi-lock kinds are left out: they call R8-minified library names.
 */
public final class ReminderRunnable implements Runnable {
    /**
     * Whether the user may watch now; when false, the live and upcoming states fall back to
     * showNoStreamState.
     */
    public final boolean allowPlay;
    /**
     * Always 0, since the only constructor sets it, and 0 is the one case run() handles.
     */
    public final int kind;
    public final Object payload;
    public final boolean replayAvailable;
    public final Object target;

    public ReminderRunnable(SportsReminderActivity activity, boolean allowPlay, boolean replayAvailable, String channelName) {
        this.kind = 0;
        this.target = activity;
        this.allowPlay = allowPlay;
        this.replayAvailable = replayAvailable;
        this.payload = channelName;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        boolean replay = this.replayAvailable;
        boolean play = this.allowPlay;
        Object data = this.payload;
        Object owner = this.target;
        switch (currentKind) {
            case 0:
                SportsReminderActivity activity = (SportsReminderActivity) owner;
                String channelName = (String) data;
                TextView channelView = (TextView) activity.findViewById(R.id.tv_channel_name);
                // When no name is passed, the channel label keeps its layout state; 0 is
                // View.VISIBLE.
                if (channelName != null) {
                    channelView.setText("Canal: ".concat(channelName));
                    channelView.setVisibility(0);
                }
                long now = System.currentTimeMillis();
                // Start time lies more than two minutes in the past
                boolean alreadyStarted = activity.startTimeMillis <= now - 120000;
                // Preconditions.isLive decides from the start time whether the event is live.
                // Together with the two-minute check, it separates a finished event from one still
                // running.
                boolean isLive = Preconditions.isLive(new Date(activity.startTimeMillis));
                if (alreadyStarted && !isLive) {
                    if (replay) {
                        activity.reminderMessageView.setText("Este jogo já aconteceu.\nDeseja assistir à reapresentação?");
                        activity.watchButton.setText("Assistir Reapresentação");
                        activity.watchButton.setOnClickListener(new WatchClickListener(activity, 1));
                        activity.cancelButton.setText("Agora não");
                        activity.cancelButton.setVisibility(0);
                        activity.cancelButton.setOnClickListener(new ReminderClickListener(activity, 3));
                        return;
                    }
                    activity.showNoStreamState(null);
                    return;
                }
                if (alreadyStarted && isLive) {
                    if (play) {
                        activity.watchButton.setText("Assistir");
                        activity.watchButton.setOnClickListener(new WatchClickListener(activity, 0));
                        activity.cancelButton.setVisibility(0);
                        activity.cancelButton.setOnClickListener(new ReminderClickListener(activity, 2));
                        return;
                    }
                    activity.showNoStreamState(activity.getString(R.string.reminder_happening_now));
                    return;
                }
                // Reached when the start is in the future or at most two minutes ago. For example,
                // a start one minute ago lands here and, with play allowed, gets "Assistir Agora".
                if (play) {
                    activity.cancelButton.setVisibility(0);
                    activity.cancelButton.setOnClickListener(new CancelClickListener(activity, 0));
                    long currentTime = System.currentTimeMillis();
                    // Caps the countdown at one minute. A start 5 minutes away gives min(300000,
                    // 60000) = 60000 ms, a start 30 seconds away gives 30000 ms, and a start
                    // already passed gives zero or less.
                    long remaining = Math.min(activity.startTimeMillis - currentTime, 60000L);
                    activity.watchButton.setOnClickListener(new ReminderClickListener(activity, 0));
                    if (remaining <= 0) {
                        activity.watchButton.setText("Assistir Agora");
                        return;
                    }
                    ReminderCountdownTimer reminderCountdownTimer = new ReminderCountdownTimer(activity, remaining);
                    activity.countDownTimer = reminderCountdownTimer;
                    reminderCountdownTimer.start();
                    return;
                }
                activity.showNoStreamState(null);
                return;
        }
    }
}
