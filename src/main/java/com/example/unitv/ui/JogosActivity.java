package com.example.unitv.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import com.eaigo.tv.site.R;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.FootballCompetition;
import com.example.unitv.model.FootballGame;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import unnamed.CursorHelper;
import unnamed.DatabaseProvider;
import unnamed.DateAdapter;
import unnamed.DeferredActionTask;
import unnamed.FootballAdapter;
import unnamed.FullscreenActivity;
import unnamed.TaskRunnable;
import unnamed.TimeUtil;

/**
 * Games by day: the strip on top lists the days that have games, the list below shows the games
 * of the selected day.
 */
public class JogosActivity extends FullscreenActivity {
    public static final int DEFAULT_VALUE = 0;
    public DateAdapter dateAdapter;
    public HorizontalGridView dateList;
    public TextView dateHeader;
    public FootballAdapter gameAdapter;
    public VerticalGridView gameList;
    public List<FootballGame> games = new ArrayList<>();
    /** The days (midnight in TimeUtil.timeZone) that have at least one game, in order. */
    public ArrayList<Date> gamesList = new ArrayList<>();
    public Date selectedDate;
    public final HashMap<Integer, String> competitionNames = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jogos);
        this.dateList = (HorizontalGridView) findViewById(R.id.list_datas_jogos);
        this.dateHeader = (TextView) findViewById(R.id.text_data_jogos);
        this.gameList = (VerticalGridView) findViewById(R.id.list_jogos_data);
        Locale locale = new Locale("pt", "BR");
        this.dateAdapter = new DateAdapter();
        this.dateAdapter.activity = this;
        this.dateAdapter.dates = this.gamesList;
        this.dateAdapter.dayFormat = new SimpleDateFormat("EEE", locale);
        this.dateAdapter.dayFormat.setTimeZone(TimeUtil.timeZone);
        this.dateAdapter.timeFormat = new SimpleDateFormat("dd/MM", locale);
        this.dateAdapter.timeFormat.setTimeZone(TimeUtil.timeZone);
        this.gameAdapter = new FootballAdapter(new ArrayList<>(), this.competitionNames, this::openGame);
        this.dateList.setAdapter(this.dateAdapter);
        this.gameList.setNumColumns(1);
        this.gameList.setAdapter(this.gameAdapter);
        new Thread(this::loadGames).start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the games and shows the selected day again (nothing while no day is selected).
        new Thread(new DeferredActionTask(21, this)).start();
    }

    /**
     * Reads the competitions and games from the database, collects the days with games and hands
     * them to TaskRunnable 11 on the UI thread. A database error leaves the lists empty.
     */
    public final void loadGames() {
        try {
            AppDatabase database = DatabaseProvider.getInstance(this).database;
            for (FootballCompetition competition : database.footballCompetitionDao().getAllCompetitions()) {
                this.competitionNames.put(competition.getId(), competition.getName());
            }
            this.games = TimeUtil.normalize((List<FootballGame>) database.footballGameDao().getAll());
            TreeSet<Date> days = new TreeSet<>();
            for (FootballGame game : this.games) {
                Date start = TimeUtil.parseDate(game.getStartTime());
                if (start != null) {
                    days.add(startOfDay(start));
                }
            }
            this.gamesList = new ArrayList<>(days);
        } catch (Exception ignored) {
        }
        runOnUiThread(new TaskRunnable(11, this));
    }

    /**
     * Marks the day of date in the strip and shows its games.
     */
    public final void selectDate(Date date, boolean centreCurrent) {
        Date day = startOfDay(date);
        int index = this.gamesList.indexOf(day);
        if (index >= 0 && index != this.dateAdapter.selectedIndex) {
            int old = this.dateAdapter.selectedIndex;
            this.dateAdapter.selectedIndex = index;
            this.dateAdapter.notifyItemChanged(old);
            this.dateAdapter.notifyItemChanged(index);
        }
        showGamesForDate(day, centreCurrent);
    }

    /**
     * Shows the games that start on the day of date, by start time; with centreCurrent the list
     * scrolls to the first game not over yet.
     */
    public final void showGamesForDate(Date date, boolean centreCurrent) {
        this.selectedDate = date;
        Date day = startOfDay(date);
        ArrayList<FootballGame> dayGames = new ArrayList<>();
        for (FootballGame game : this.games) {
            Date start = TimeUtil.parseDate(game.getStartTime());
            if (start != null && startOfDay(start).equals(day)) {
                dayGames.add(game);
            }
        }
        dayGames.sort((a, b) -> TimeUtil.parseDate(a.getStartTime()).compareTo(TimeUtil.parseDate(b.getStartTime())));
        SimpleDateFormat header = new SimpleDateFormat("EEEE, dd/MM", new Locale("pt", "BR"));
        header.setTimeZone(TimeUtil.timeZone);
        this.dateHeader.setText(header.format(day));
        this.gameAdapter.updateGames(dayGames);
        if (centreCurrent && !dayGames.isEmpty()) {
            this.gameList.scrollToPosition(TimeUtil.findCurrentIndex(dayGames));
        }
    }

    public final void openGame(FootballGame game) {
        startActivity(CursorHelper.buildGameIntent(this, game, this.competitionNames.get(game.getCompetitionId())));
    }

    /** Midnight of the day of date in TimeUtil.timeZone. */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance(TimeUtil.timeZone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
