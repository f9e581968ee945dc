package com.example.unitv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eaigo.tv.site.R;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.ReminderState;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DatabaseProvider;
import unnamed.FullscreenActivity;
import unnamed.ReminderCountdownTimer;
import unnamed.ReminderLauncher;
import unnamed.ReminderRunnable;
import unnamed.TimeUtil;

/**
 * The reminder that ReminderLauncher opens for a reserved game; ReminderRunnable sets up its
 * buttons: before kick-off a countdown (at most one minute) ends by opening the game; once it is
 * on, "watch" opens it; a game over offers its replay where one is given.
 */
public class SportsReminderActivity extends FullscreenActivity {
    public static int launchCount;
    public int gameId;
    public int streamId;
    public int competitionId;
    public String title;
    public String homeTeam;
    public String awayTeam;
    public String league;
    /** The kick-off as the details screen reads it (yyyy-MM-dd'T'HH:mm:ssXXX). */
    public String startTime;
    public String channel;
    public String imageUrl;
    public String replayUrl;
    public long startTimeMillis;
    public boolean gameLaunched;
    public TextView reminderMessageView;
    public Button watchButton;
    public Button cancelButton;
    public Button replayButton;
    public ReminderCountdownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchCount++;
        ReminderLauncher.reminderShown.set(true);
        Intent intent = getIntent();
        this.gameId = intent.getIntExtra("game_id", 0);
        this.streamId = intent.getIntExtra("stream_id", 0);
        this.competitionId = intent.getIntExtra("competition_id", 0);
        this.homeTeam = intent.getStringExtra("home_team");
        this.awayTeam = intent.getStringExtra("away_team");
        this.startTimeMillis = intent.getLongExtra("start_time_millis", 0L);
        this.title = this.homeTeam + " x " + this.awayTeam;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeUtil.timeZone);
        this.startTime = format.format(new Date(this.startTimeMillis));

        setContentView(R.layout.activity_sports_reminder);
        ((TextView) findViewById(R.id.tv_reminder_title)).setText(this.title);
        this.reminderMessageView = (TextView) findViewById(R.id.tv_reminder_message);
        this.watchButton = (Button) findViewById(R.id.btn_reminder_watch);
        this.cancelButton = (Button) findViewById(R.id.btn_reminder_cancel);
        this.replayButton = (Button) findViewById(R.id.btn_reminder_replay);
        // Closes the reminder where ReminderRunnable gives the button no listener of its own (no stream).
        this.cancelButton.setOnClickListener(v -> dismiss());

        if (this.startTimeMillis > System.currentTimeMillis()) {
            this.reminderMessageView.setText(intent.getStringExtra("game_time_display"));
        } else {
            this.reminderMessageView.setText(R.string.reminder_happening_now);
        }
        // The game's channel as the catalogue holds it; the replay URL only where one was given.
        LiveStream stream = DatabaseProvider.getInstance(this).database.liveStreamDao().getChannelById(this.streamId);
        this.channel = stream != null ? stream.getName() : null;
        this.replayUrl = intent.getStringExtra(DetalhesJogoActivity.EXTRA_REPLAY_URL);
        new ReminderRunnable(this, stream != null, this.replayUrl != null, this.channel).run();
        this.watchButton.requestFocus();
    }

    /** Opens the game's screen once and ends the reminder. */
    public final void openGame() {
        if (this.gameLaunched) {
            return;
        }
        this.gameLaunched = true;
        ReminderState.load(this).clear(this);
        Intent intent = DetalhesJogoActivity.newIntent(this, this.gameId, this.title, this.homeTeam, this.awayTeam,
                this.league, this.startTime, this.channel, this.imageUrl, null);
        intent.putExtra(DetalhesJogoActivity.EXTRA_COMPETITION_ID, this.competitionId);
        startActivity(intent);
        finish();
    }

    /** Shows message (or the default) and leaves only the close button. */
    public final void showNoStreamState(String message) {
        this.reminderMessageView.setText(message != null ? message : "Nenhum canal disponível para este jogo");
        this.watchButton.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.requestFocus();
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Closes the reminder without opening the game. */
    public final void dismiss() {
        ReminderState.load(this).clear(this);
        finish();
    }

    @Override
    public void onDestroy() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        ReminderLauncher.reminderShown.set(false);
        super.onDestroy();
    }
}
