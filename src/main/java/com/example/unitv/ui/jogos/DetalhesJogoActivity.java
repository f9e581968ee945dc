/*
 * Game screen that plays either a given replay URL or the live channels carrying the game. With no
 * replay, DeferredTask fetches the game's stream ids from the curation panel; setupChannelGrid
 * then turns them into LiveStream rows, looking them up first through AudioSelectionRunnable if
 * they are not yet in categoryChannels. The first channel plays on its own, and playChannel
 * switches between them and marks the playing row. loadScore runs separately in every case and
 * writes the score line once the game has started. Key presses open or close the switcher, and
 * onDestroy stops the player.
 */
package com.example.unitv.ui.jogos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.FootballApi;
import com.example.unitv.api.FootballGameDetailResponse;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.AudioSelectionRunnable;
import unnamed.ChannelSwitcher;
import unnamed.CompositeListener;
import unnamed.DeferredTask;
import unnamed.FullscreenActivity;
import unnamed.VipCodeSaver;

/**
 * A game's screen: its title, score (from the football-data API) and the live channels that carry
 * it, looked up on the curation panel (DeferredTask 0). The first channel plays at once; the
 * channel switcher (bg_troca_canal) lists them all and plays the one chosen. A replay URL, when
 * given, plays instead.
 */
public class DetalhesJogoActivity extends FullscreenActivity {
    public static final int ZERO = 0;
    /**
     * Intent extra keys, written by newIntent and read back in onCreate.
     */
    public static final String EXTRA_GAME_ID = "game_id";
    public static final String EXTRA_COMPETITION_ID = "competition_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HOME_TEAM = "home_team";
    public static final String EXTRA_AWAY_TEAM = "away_team";
    public static final String EXTRA_LEAGUE = "league";
    public static final String EXTRA_START_TIME = "start_time";
    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_REPLAY_URL = "replay_url";
    /**
     * Counts onCreate calls across all instances.
     */
    public static int instanceCount;

    public int gameId;
    public int competitionId;
    public String title;
    public String homeTeam;
    public String awayTeam;
    public String championship;
    public String startTime;
    public String channel;
    public String imageUrl;
    public String replayUrl;
    /** Stream id to LiveStream for the game's channels found in the database. */
    public HashMap categoryChannels = new HashMap();
    /** The game's stream ids in the curation panel's order. */
    public final ArrayList<Integer> streamIds = new ArrayList<>();
    public final ArrayList<LiveStream> channels = new ArrayList<>();
    /**
     * -1 means nothing plays yet; setupChannelGrid compares it with each channel to find the row
     * to mark.
     */
    public int playingStreamId = -1;
    public TextView titleText;
    public TextView scoreText;
    public TextView infoText;
    public View channelSwitcher;
    public RecyclerView channelGrid;
    public GameAdapter channelAdapter;
    public ExoPlayerManager playerManager;
    public VipCodeSaver vipCodeSaver;

    /** A click on a row of the channel list, by position. */
    public interface DetailsClickListener {
        void onItemClick(int position);
    }

    /**
     * Sets every extra except the competition id, which callers add on their own, as
     * SportsReminderActivity does.
     */
    public static Intent newIntent(Context context, int gameId, String title, String homeTeam, String awayTeam,
            String league, String startTime, String channel, String imageUrl, String replayUrl) {
        Intent intent = new Intent(context, DetalhesJogoActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HOME_TEAM, homeTeam);
        intent.putExtra(EXTRA_AWAY_TEAM, awayTeam);
        intent.putExtra(EXTRA_LEAGUE, league);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_REPLAY_URL, replayUrl);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        Intent intent = getIntent();
        // Missing ids read as 0.
        this.gameId = intent.getIntExtra(EXTRA_GAME_ID, 0);
        this.competitionId = intent.getIntExtra(EXTRA_COMPETITION_ID, 0);
        this.title = intent.getStringExtra(EXTRA_TITLE);
        this.homeTeam = intent.getStringExtra(EXTRA_HOME_TEAM);
        this.awayTeam = intent.getStringExtra(EXTRA_AWAY_TEAM);
        this.championship = intent.getStringExtra(EXTRA_LEAGUE);
        this.startTime = intent.getStringExtra(EXTRA_START_TIME);
        this.channel = intent.getStringExtra(EXTRA_CHANNEL);
        this.imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
        this.replayUrl = intent.getStringExtra(EXTRA_REPLAY_URL);
        // A missing title is built as "Home x Away", but only when both team names are present.
        if (this.title == null && this.homeTeam != null && this.awayTeam != null) {
            this.title = this.homeTeam + " x " + this.awayTeam;
        }

        setContentView(R.layout.activity_detalhes_jogo);
        this.titleText = (TextView) findViewById(R.id.text_titulo_jogo);
        this.scoreText = (TextView) findViewById(R.id.text_placar_jogo);
        this.infoText = (TextView) findViewById(R.id.text_info_jogo);
        this.channelSwitcher = findViewById(R.id.bg_troca_canal);
        this.channelGrid = (RecyclerView) findViewById(R.id.grid_troca_canal);
        this.channelGrid.setLayoutManager(new LinearLayoutManager(this));
        this.titleText.setText(this.title);
        // Builds "league - channel", or just whichever of the two is given, or an empty line when
        // neither is.
        StringBuilder info = new StringBuilder();
        if (this.championship != null) {
            info.append(this.championship);
        }
        if (this.channel != null) {
            info.append(info.length() > 0 ? " - " : "").append(this.channel);
        }
        this.infoText.setText(info);

        this.vipCodeSaver = new VipCodeSaver(this);
        this.playerManager = ExoPlayerManager.getInstance(this);
        this.playerManager.setPlayerView(findViewById(R.id.player_view_jogo));
        this.playerManager.setVipErrorListener(new CompositeListener(0, this.vipCodeSaver));
        // A non-empty replay URL plays directly and skips the channel lookup, so channels stays
        // empty and onKeyDown never opens the switcher.
        if (this.replayUrl != null && !this.replayUrl.isEmpty()) {
            this.playerManager.play(this.replayUrl);
        } else {
            // The panel's streams for the game reach setupChannelGrid through UiUpdateTask 1.
            new Thread(new DeferredTask(this, this.competitionId, this.gameId, this.channelGrid, new ChannelSwitcher(this))).start();
        }
        // The score is fetched on its own thread in both cases, because the Retrofit call below is
        // synchronous.
        new Thread(this::loadScore).start();
    }

    /** Shows the score from the football-data API (web/game/); any failure leaves it empty. */
    public final void loadScore() {
        try {
            // A new Retrofit client is built on each call, pointed at the URL ApiFallbackManager
            // gives.
            FootballApi api = new Retrofit.Builder()
                    .baseUrl(ApiFallbackManager.getInstance(this).getCurationPanelUrl(""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(FootballApi.class);
            // execute blocks until the answer arrives; Retrofit gives a null body for an
            // unsuccessful answer, which the next check treats as no score.
            FootballGameDetailResponse body = api.getGameDetail(5, 31, "America/Sao_Paulo", 21, this.gameId, null).execute().body();
            if (body == null || body.getGame() == null
                    || body.getGame().getHomeCompetitor() == null || body.getGame().getAwayCompetitor() == null) {
                return;
            }
            FootballGameDetailResponse.CompetitorDetail home = body.getGame().getHomeCompetitor();
            FootballGameDetailResponse.CompetitorDetail away = body.getGame().getAwayCompetitor();
            // A negative score means the game has not started.
            if (home.getScore() < 0 || away.getScore() < 0) {
                return;
            }
            // For example, home 2 and away 1 give "Home 2 x 1 Away".
            String score = home.getName() + " " + home.getScore() + " x " + away.getScore() + " " + away.getName();
            // The view is touched only on the UI thread, as this method runs on a worker.
            runOnUiThread(() -> this.scoreText.setText(score));
        } catch (Exception ignored) {
        }
    }

    /**
     * Lists the game's channels (in the panel's order) in grid with listener for clicks; plays the
     * first one when nothing plays yet. While the streams are not yet known as live channels, looks
     * them up first (AudioSelectionRunnable 5, then DispatchTask3 11 calls this again).
     */
    public final void setupChannelGrid(RecyclerView grid, DetailsClickListener listener) {
        // With nothing in the map yet, nothing is shown; if streamIds is also empty, the method
        // does nothing at all.
        if (this.categoryChannels.isEmpty()) {
            if (!this.streamIds.isEmpty()) {
                // Gives the lookup a copy of the ids, so later changes to streamIds do not reach
                // it.
                new Thread(new AudioSelectionRunnable(this, 5, new ArrayList<>(this.streamIds))).start();
            }
            return;
        }
        this.channels.clear();
        // Keeps the panel's order and skips ids with no LiveStream in the map.
        for (Integer id : this.streamIds) {
            LiveStream stream = (LiveStream) this.categoryChannels.get(id);
            if (stream != null) {
                this.channels.add(stream);
            }
        }
        // If no id matched, every known channel is listed instead, in the HashMap's iteration
        // order, which is not defined.
        if (this.channels.isEmpty()) {
            this.channels.addAll(this.categoryChannels.values());
        }
        GameAdapter adapter = new GameAdapter(this);
        for (LiveStream stream : this.channels) {
            adapter.items.add(new GameAdapter.GameItem(stream.getName(), stream.getStreamIcon()));
        }
        adapter.listener = listener;
        // Marks the row of the stream already playing, or none (-1) when it is not in the list.
        adapter.selectedPosition = -1;
        for (int i = 0; i < this.channels.size(); i++) {
            if (this.channels.get(i).getStreamId() == this.playingStreamId) {
                adapter.selectedPosition = i;
            }
        }
        this.channelAdapter = adapter;
        grid.setAdapter(adapter);
        // Auto-plays the first channel only when nothing marked is playing, so rebuilding the list
        // after a choice does not switch channels.
        if (!this.channels.isEmpty() && adapter.selectedPosition < 0) {
            playChannel(0);
        }
    }

    /** Plays the channel at position and marks its row; hides the switcher. */
    public final void playChannel(int position) {
        // Out-of-range positions are ignored, including any click before the list exists.
        if (position < 0 || position >= this.channels.size()) {
            return;
        }
        this.playingStreamId = this.channels.get(position).getStreamId();
        // Plays by stream id as a live "ts" stream instead of by URL.
        this.playerManager.play(this.playingStreamId, "ts", "live", false);
        if (this.channelAdapter != null) {
            int old = this.channelAdapter.selectedPosition;
            this.channelAdapter.selectedPosition = position;
            this.channelAdapter.notifyItemChanged(old);
            this.channelAdapter.notifyItemChanged(position);
        }
        this.channelSwitcher.setVisibility(View.GONE);
    }

    public final boolean isChannelSwitcherVisible() {
        return this.channelSwitcher != null && this.channelSwitcher.getVisibility() == View.VISIBLE;
    }

    /** Gives focus back to the playing row of list. */
    public final void updateChannelSelection(RecyclerView list) {
        if (this.channelAdapter == null || list.getLayoutManager() == null) {
            return;
        }
        // With no marked row (-1), focus goes to the first row.
        int position = Math.max(this.channelAdapter.selectedPosition, 0);
        list.scrollToPosition(position);
        // The row may not be laid out yet, in which case it is null and focus is left unchanged.
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row != null) {
            row.requestFocus();
        }
    }

    /**
     * OK or up/down opens the channel switcher when there are channels; back closes it first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the switcher open only hides it; the screen stays.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChannelSwitcherVisible()) {
            this.channelSwitcher.setVisibility(View.GONE);
            return true;
        }
        // These keys open the switcher only while it is hidden and there is a channel to choose;
        // otherwise they fall through to the default handling.
        if (!isChannelSwitcherVisible() && !this.channels.isEmpty()
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            this.channelSwitcher.setVisibility(View.VISIBLE);
            // Posted so the grid has laid out after becoming visible before focus is moved to the
            // playing row.
            this.channelGrid.post(() -> updateChannelSelection(this.channelGrid));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Detaches this screen's error listener from the manager got through getInstance, then
        // stops playback before the activity is destroyed.
        this.playerManager.setVipErrorListener(null);
        this.playerManager.stop();
        super.onDestroy();
    }
}
