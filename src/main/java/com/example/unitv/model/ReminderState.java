/*
 * Keeps at most one pending game reminder and stores it in a private SharedPreferences file, so it
 * is still there after a restart. A caller fills the fields with set, writes them with persist,
 * reads them back later with the static load, and removes them with clear. All three storage calls
 * go through the application context and do nothing with storage when the context is null.
 */
package com.example.unitv.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holder for a pending sports reminder, persisted in SharedPreferences.
 */
public class ReminderState {
    /**
     * All keys live in this one preferences file, so there is only a single reminder slot, and a
     * new persist overwrites the previous reminder.
     */
    private static final String PREFS = "sports_reminder_state";
    private static final String KEY_PENDING = "pending";
    private static final String KEY_GAME_ID = "game_id";
    private static final String KEY_STREAM_ID = "stream_id";
    private static final String KEY_HOME_TEAM = "home_team";
    private static final String KEY_AWAY_TEAM = "away_team";
    private static final String KEY_HOME_TEAM_ID = "home_team_id";
    private static final String KEY_AWAY_TEAM_ID = "away_team_id";
    private static final String KEY_START_TIME = "start_time_millis";
    private static final String KEY_GAME_TIME = "game_time_display";
    private static final String KEY_COMPETITION_ID = "competition_id";

    /**
     * The flag that gates everything else: load reads the game details only when this was stored
     * as true.
     */
    private boolean pending;
    private int gameId;
    private int streamId;
    private String homeTeam;
    private String awayTeam;
    private int homeTeamId;
    private int awayTeamId;
    private long startTimeMillis;
    private String gameTimeDisplay;
    private int competitionId;

    /**
     * Always returns a non-null instance, so a caller checks isPending rather than null.
     */
    public static ReminderState load(Context context) {
        ReminderState state = new ReminderState();
        // With no context the result is an empty, not-pending state, the same as when nothing was
        // ever stored.
        if (context == null) return state;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        state.pending = sp.getBoolean(KEY_PENDING, false);
        // A stored false leaves every field at its Java default, so team names are null rather
        // than "" in that case.
        if (state.pending) {
            state.gameId = sp.getInt(KEY_GAME_ID, 0);
            state.streamId = sp.getInt(KEY_STREAM_ID, 0);
            state.homeTeam = sp.getString(KEY_HOME_TEAM, "");
            state.awayTeam = sp.getString(KEY_AWAY_TEAM, "");
            state.homeTeamId = sp.getInt(KEY_HOME_TEAM_ID, 0);
            state.awayTeamId = sp.getInt(KEY_AWAY_TEAM_ID, 0);
            state.startTimeMillis = sp.getLong(KEY_START_TIME, 0);
            // Unlike the team names, which fall back to "", a missing display time stays null, so
            // callers must null-check it.
            state.gameTimeDisplay = sp.getString(KEY_GAME_TIME, null);
            state.competitionId = sp.getInt(KEY_COMPETITION_ID, 0);
        }
        return state;
    }

    /**
     * Resets only the in-memory pending flag, so the getters still return the old game details
     * afterwards.
     */
    public void clear(Context context) {
        pending = false;
        // The in-memory flag is reset even when there is no context to reach storage.
        if (context == null) return;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Clearing the whole file removes every key. The next load then sees pending as false.
        sp.edit().clear().apply();
    }

    /**
     * Writes every field, including the current pending flag, so persisting after clear stores a
     * not-pending record. apply writes asynchronously and reports no failure.
     */
    public void persist(Context context) {
        if (context == null) return;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit()
                .putBoolean(KEY_PENDING, pending)
                .putInt(KEY_GAME_ID, gameId)
                .putInt(KEY_STREAM_ID, streamId)
                .putString(KEY_HOME_TEAM, homeTeam)
                .putString(KEY_AWAY_TEAM, awayTeam)
                .putInt(KEY_HOME_TEAM_ID, homeTeamId)
                .putInt(KEY_AWAY_TEAM_ID, awayTeamId)
                .putLong(KEY_START_TIME, startTimeMillis)
                .putString(KEY_GAME_TIME, gameTimeDisplay)
                .putInt(KEY_COMPETITION_ID, competitionId)
                .apply();
    }

    /**
     * Fills every field and marks the reminder pending, but only in memory; persist must follow
     * for load to see it later.
     */
    public void set(int gameId, int streamId, String homeTeam, String awayTeam,
                    int homeTeamId, int awayTeamId, long startTimeMillis, String gameTimeDisplay, int competitionId) {
        this.gameId = gameId;
        this.streamId = streamId;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
        this.startTimeMillis = startTimeMillis;
        this.gameTimeDisplay = gameTimeDisplay;
        this.competitionId = competitionId;
        this.pending = true;
    }

    public int getGameId() { return gameId; }
    public int getStreamId() { return streamId; }
    public String getHomeTeam() { return homeTeam; }
    public String getAwayTeam() { return awayTeam; }
    public int getHomeTeamId() { return homeTeamId; }
    public int getAwayTeamId() { return awayTeamId; }
    public long getStartTimeMillis() { return startTimeMillis; }
    public String getGameTimeDisplay() { return gameTimeDisplay; }
    public int getCompetitionId() { return competitionId; }
    public boolean isPending() { return pending; }
}
