/*
 * Plays live channels whose category has isAdult() set, fullscreen, with a side channel list and a
 * bottom info overlay driven by remote keys. onCreate wires the views and the ExoPlayerManager and
 * picks the starting channel from the intent or from saved preferences; loadLiveStreamsFromDB then
 * filters streams on a worker thread and hands them to the UI thread, which fills the list and
 * starts playback. Key presses, list picks and error retries all lead to playStream or the player,
 * with selectedChannelId as the shared record of the chosen channel. The overlay fetches current
 * and next programme data on worker threads, and only the newest reply is applied. Player
 * callbacks show or hide the loading spinner and retry failed playback.
 */
package com.example.unitv.ui.adult;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AdultChannelsRunnable;
import unnamed.DatabaseProvider;
import unnamed.EpgUtils;
import unnamed.FavoritesManager;
import unnamed.FullscreenActivity;
import unnamed.GridSelectionListener;
import unnamed.ImageLoader;
import unnamed.PlaybackCallbacks;

/**
 * Media3's UnstableApi annotation opts this class into Media3 APIs marked unstable, so the
 * PlayerView and player types can be used without lint errors.
 */
@UnstableApi
public class AdultChannelsActivity extends FullscreenActivity implements ChannelListAdapter.ChannelSelectListener, PlaybackCallbacks {

    public static final int DEFAULT_SELECTION;

    /**
     * Set in onCreate through ExoPlayerManager.getInstance; if that setup throws, it stays null,
     * so every later use checks for null first.
     */
    public ExoPlayerManager exoPlayerManager;
    public PlayerView playerView;
    public View progressContainer;

    public RecyclerView recyclerView;
    public VerticalGridView gridView;

    public ChannelListAdapter channelAdapter;
    /**
     * The adapter is built on this exact list object, so it is cleared and refilled in place
     * rather than replaced. onDestroy sets it to null, and the loader's UI step checks for that
     * before touching it.
     */
    public ArrayList<LiveStream> streams;
    /**
     * Seven overlay controls in a fixed order. Index 3 is the favourite button used by the click
     * handler and setFavoriteIconTint. All of them start unfocusable and become focusable only
     * while the bottom overlay is shown.
     */
    public ImageView[] buttons;


    public View lateralContainer;
    public View bottomContainer;
    public Handler hideHandler;
    public Runnable hideLateralRunnable;
    public Runnable hideInfoRunnable;

    /**
     * Stream id of the chosen channel, or -1 for none. It keys the favourite lookup, the saved
     * preference, the adapter highlight, the overlay and playback retries.
     */
    public int selectedChannelId = -1;
    public FavoritesManager favorites;

    static {
        DEFAULT_SELECTION = 0;
    }

    public AppDatabase database;
    /**
     * Wall-clock time in ms of the last switch that actually started playback. Starting at 0 lets
     * the first switch through at once.
     */
    public long lastChannelSwitchTime = 0;
    /**
     * Errors since playback last started or since the last playStream call. At 10, retries stop.
     */
    public int playbackErrorCount = 0;
    /**
     * Holds deferred channel switches, posted with this activity as the token, and error retries,
     * posted without one. onDestroy sets it to null.
     */
    public Handler delayHandler = new Handler(Looper.getMainLooper());

    public TextView loadingText;
    public ImageView loadingIcon;
    public AnimationDrawable loadingAnimation;
    public Handler uiHandler;
    /**
     * Last player position reported through onPositionChanged.
     */
    public long epgTimestamp = 0;
    /**
     * Raised once for each overlay EPG lookup. A reply is applied only if its number still
     * matches, so a slow lookup for a channel already zapped past cannot overwrite newer data.
     */
    private int epgRequest = 0;

    /**
     * Wraps the two EpgUtils.formatTime results in parentheses: if they return 20:00 and 21:00,
     * the result is "(20:00-21:00)". A null bound, or any exception from the formatting, gives
     * "--:--" instead.
     */
    public static String formatTimeRange(String start, String end) {
        if (start == null || end == null) {
            return "--:--";
        }
        try {
            return "(" + EpgUtils.formatTime(start) + "-" +
                    EpgUtils.formatTime(end) + ")";
        } catch (Exception e) {
            return "--:--";
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult_channels);

        playerView = findViewById(R.id.exoPlayerView);
        lateralContainer = findViewById(R.id.container_lateral);
        bottomContainer = findViewById(R.id.container_inferior);
        progressContainer = findViewById(R.id.progress_container);
        loadingText = findViewById(R.id.textView28);
        loadingIcon = findViewById(R.id.imageView29);

        // show/hideLoadingState post their view changes through this handler, so the changes run
        // on the main thread whichever thread calls them.
        uiHandler = new Handler(Looper.getMainLooper());
        favorites = new FavoritesManager(this);
        database = DatabaseProvider.getInstance(getApplicationContext()).database;

        recyclerView = findViewById(R.id.recycler_lista_canais_adultos);
        streams = new ArrayList<>();
        // The adapter gets the same streams list and the EPG dao. Later in-place changes to the
        // list, followed by notifyDataSetChanged, show up in it.
        channelAdapter = new ChannelListAdapter(this, streams, this, database.epgEventDao());

        if (recyclerView != null) {
            // The layout may provide a leanback VerticalGridView or a plain RecyclerView. Only the
            // grid branch sets gridView, and all later setSelectedPosition calls are skipped when
            // it is null. The plain branch supplies a LinearLayoutManager because a plain
            // RecyclerView has none of its own.
            if (recyclerView instanceof VerticalGridView) {
                gridView = (VerticalGridView) recyclerView;
                gridView.setAdapter(channelAdapter);
                gridView.setNumColumns(1);
                gridView.setVerticalSpacing(0);
                gridView.setItemSpacing(0);
                gridView.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ALIGNED);

                // With no item animator, notifyDataSetChanged redraws rows without change
                // animations.
                gridView.setItemAnimator(null);
                gridView.setHasFixedSize(true);
                gridView.setFocusable(true);
                gridView.setFocusableInTouchMode(true);
                gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                gridView.addOnScrollListener(new GridSelectionListener(this));
                // Posting runs the selection after the pending layout pass. The list is still
                // empty here; the loader posts the real position once streams arrive.
                gridView.post(() -> {
                    if (gridView != null) {
                        gridView.setSelectedPosition(0);
                    }
                });
            } else {
                recyclerView.setAdapter(channelAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setItemAnimator(null);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(true);
                recyclerView.setFocusableInTouchMode(true);
                recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }

        // Array order matters: code elsewhere reaches the favourite button as index 3.
        buttons = new ImageView[7];
        buttons[0] = findViewById(R.id.btn_hd_icon);
        buttons[1] = findViewById(R.id.btn_back);
        buttons[2] = findViewById(R.id.btn_screen_size);
        buttons[3] = findViewById(R.id.btn_fav);
        buttons[4] = findViewById(R.id.btn_change);
        buttons[5] = findViewById(R.id.btn_lock);
        buttons[6] = findViewById(R.id.btn_coments);

        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setOnFocusChangeListener((view, hasFocus) -> {
                    // Keep the info panel open while a control has focus
                    if (hasFocus && hideHandler != null) {
                        hideHandler.removeCallbacks(hideInfoRunnable);
                        hideHandler.postDelayed(hideInfoRunnable, 8000);
                    }
                });
                // With focus off, D-pad navigation cannot land on a control while the overlay is
                // hidden. setControlsFocusable turns focus on and off with the overlay.
                buttons[i].setFocusable(false);
                buttons[i].setFocusableInTouchMode(false);
            }
        }

        if (buttons[3] != null) {
            // The new state is the opposite of favorites.isFavorite and is written straight to
            // favorites.preferences under "favorite_live_" plus the id. For example, pressing it
            // on non-favourite channel 42 stores favorite_live_42 = true and tints the button.
            // Nothing happens while no channel is selected.
            buttons[3].setOnClickListener(v -> {
                if (selectedChannelId != -1 && favorites != null) {
                    boolean isFavorite = !favorites.isFavorite(selectedChannelId);
                    favorites.preferences.edit().putBoolean("favorite_live_" + selectedChannelId, isFavorite).apply();
                    setFavoriteIconTint(isFavorite);
                }
            });
        }

        // The focus listeners above read hideHandler only when focus changes later, after this
        // assignment has run, and they null-check it anyway.
        hideHandler = new Handler(Looper.getMainLooper());
        hideLateralRunnable = () -> {
            if (lateralContainer != null) {
                lateralContainer.setVisibility(View.GONE);
            }
        };
        // Posted 8000 ms after the overlay is shown or a control gains focus. It hides the panel
        // only if it is still visible at that time.
        hideInfoRunnable = () -> {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hideInfoPanel();
            }
        };

        // Any exception while getting or binding the player is swallowed, leaving exoPlayerManager
        // as it was (null if getInstance threw).
        try {
            exoPlayerManager = ExoPlayerManager.getInstance(this);
            exoPlayerManager.setPlayerView(playerView);
            exoPlayerManager.setPlayerListener(this);
        } catch (Exception e) {
        }

        // The intent extra "selected_channel_id" wins. Otherwise the last channel saved in
        // "adult_prefs" is used, and -1 if neither exists.
        int incomingChannelId = getIntent().getIntExtra("selected_channel_id", -1);
        if (incomingChannelId != -1) {
            selectedChannelId = incomingChannelId;
        } else {

            android.content.SharedPreferences prefs = getSharedPreferences("adult_prefs", Context.MODE_PRIVATE);
            selectedChannelId = prefs.getInt("last_adult_channel_id", -1);
        }

        // The load returns before the list is filled, because the filtering runs on a worker
        // thread. So the overlay call below finds no matching stream yet and only shows the panel
        // and arms its hide timer; the channel details arrive when the loader starts playback.
        loadLiveStreamsFromDB();
        if (selectedChannelId != -1) {
            setFavoriteIconTint(favorites.isFavorite(selectedChannelId));
            showOverlayAndScheduleHide();
        }
    }

    /**
     * The list is built on a new thread. A stream is kept when its type is "live", its category id
     * is non-empty and that category's isAdult() is true, with one category lookup per stream. An
     * exception ends the scan: the streams collected so far are still shown, along with an error
     * toast.
     */
    private void loadLiveStreamsFromDB() {
        database = DatabaseProvider.getInstance(getApplicationContext()).database;
        if (database != null) {
            try {
                ArrayList<Category> all = database.categoryDao().getAll();
                int adultCount = 0;
                for (Category c : all) {
                    if (c.isAdult()) {
                        adultCount++;
                    }
                }
            } catch (Exception e) {

            }
        }

        if (database != null) {
            try {
                ArrayList<LiveStream> allLive = database.liveStreamDao().getAllStreams();

                int filtered = 0;
                for (LiveStream ls : allLive) {
                    boolean dbAdult = false;
                    if (ls != null) {
                        try {
                            String catId = ls.getCategoryId();
                            if (catId != null && !catId.isEmpty()) {
                                Category c = database.categoryDao().getCategoryById(catId);
                                dbAdult = c != null && c.isAdult();
                            }
                        } catch (Exception e) {

                        }
                    }

                    boolean isLiveType = "live".equals(ls.getStreamType());
                    if (dbAdult && isLiveType) {
                        filtered++;

                    }
                }
            } catch (Exception e) {

            }
        }

        new Thread(() -> {
            ArrayList<LiveStream> fromDb = new ArrayList<>();
            // A one-element array lets the lambda below set the flag, since lambdas can only
            // capture effectively final locals.
            final boolean[] failed = {false};
            try {
                ArrayList<LiveStream> allLive = database.liveStreamDao().getAllStreams();
                for (LiveStream ls : allLive) {
                    if (ls == null || !"live".equals(ls.getStreamType())) {
                        continue;
                    }
                    String catId = ls.getCategoryId();
                    if (catId == null || catId.isEmpty()) {
                        continue;
                    }
                    Category c = database.categoryDao().getCategoryById(catId);
                    if (c != null && c.isAdult()) {
                        fromDb.add(ls);
                    }
                }
            } catch (Exception e) {
                failed[0] = true;
            }

            runOnUiThread(() -> {
                // A null list means onDestroy has already run, so the results are dropped.
                if (streams == null) {
                    return;
                }
                if (failed[0]) {
                    Toast.makeText(this, "Erro ao carregar canais", Toast.LENGTH_LONG).show();
                }
                // Replacing the contents in place keeps the adapter's reference valid;
                // notifyDataSetChanged then rebinds every row.
                streams.clear();
                streams.addAll(fromDb);

                if (channelAdapter != null) {
                    channelAdapter.notifyDataSetChanged();
                    channelAdapter.setSelectedStream(selectedChannelId);
                }

                if (gridView != null) {
                    // Posted so the grid selects the row after the adapter change has been laid
                    // out. findCurrentStreamIndex falls back to row 0 if the saved id is absent.
                    gridView.post(() -> gridView.setSelectedPosition(findCurrentStreamIndex()));
                }

                // Playback starts by itself. If saved id 17 sits at index 4, index 4 plays. If the
                // id is not in the list, index 0 plays and selectedChannelId becomes that stream's
                // id.
                if (!streams.isEmpty()) {
                    playStreamAtIndex(findCurrentStreamIndex());
                }
            });
        }).start();
    }

    /**
     * Linear search by stream id. It returns 0 for a null or empty list, for no selection and for
     * an id that is not found, so callers cannot tell the first row from a missing one.
     */
    public final int findCurrentStreamIndex() {
        if (streams == null || streams.isEmpty() || selectedChannelId == -1) return 0;

        for (int i = 0; i < streams.size(); i++) {
            if (streams.get(i).getStreamId() == selectedChannelId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final void onChannelSelected(LiveStream stream) {

        if (lateralContainer != null && lateralContainer.getVisibility() == View.VISIBLE) {
            hideHandler.removeCallbacks(hideLateralRunnable);
            if (lateralContainer != null) {
                lateralContainer.setVisibility(View.GONE);
            }
        }

        if (bottomContainer != null) {
            showOverlayAndScheduleHide();
        }

        selectedChannelId = stream.getStreamId();

        android.content.SharedPreferences prefs = getSharedPreferences("adult_prefs", Context.MODE_PRIVATE);
        // The choice is saved right away, and again in onPause.
        prefs.edit().putInt("last_adult_channel_id", stream.getStreamId()).apply();

        if (channelAdapter != null) {
            channelAdapter.setSelectedStream(selectedChannelId);

            if (recyclerView != null && channelAdapter != null && selectedChannelId != -1) {
                // A negative index means the adapter does not hold this id, and then no scroll
                // happens.
                int index = channelAdapter.indexOfStreamId(selectedChannelId);
                if (index >= 0) {
                    recyclerView.scrollToPosition(index);
                }
            }
        }

        playStream(stream);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // The pending overlay hide is cancelled for any Enter press. Paths that show
                    // the overlay again re-arm it.
                    hideHandler.removeCallbacks(hideInfoRunnable);

                    // With the side list open and a row focused, Enter plays that row's channel.
                    // getChildAdapterPosition can return -1 for a row that is not bound, so the
                    // range check is needed.
                    if (lateralContainer != null && lateralContainer.getVisibility() == View.VISIBLE) {
                        if (recyclerView != null && recyclerView.getFocusedChild() != null) {
                            View focused = recyclerView.getFocusedChild();
                            int position = recyclerView.getChildAdapterPosition(focused);
                            if (position >= 0 && position < streams.size()) {
                                LiveStream stream = streams.get(position);
                                onChannelSelected(stream);
                                return true;
                            }
                        }
                    }

                    // Otherwise Enter toggles the side list. Opening it hides the info panel, then
                    // after layout selects the playing channel's row and moves focus into the
                    // list.
                    if (lateralContainer != null) {
                        if (lateralContainer.getVisibility() == View.VISIBLE) {
                            lateralContainer.setVisibility(View.GONE);
                            return true;
                        } else {
                            lateralContainer.setVisibility(View.VISIBLE);

                            if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) {
                                hideInfoPanel();
                            }

                            if (recyclerView != null) {
                                recyclerView.post(() -> {
                                    int playingPosition = findCurrentStreamIndex();
                                    if (gridView != null) {
                                        gridView.setSelectedPosition(playingPosition);
                                    }
                                    recyclerView.requestFocus();
                                });
                            }
                            return true;
                        }
                    }
                    // Reached only when lateralContainer is null; the key is still consumed.
                    return true;

                case KeyEvent.KEYCODE_MENU:
                    showOverlayAndScheduleHide();
                    return true;

                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:

                    boolean channelChanged = false;

                    // With the list open, Up and Down move the grid selection with wrap-around and
                    // only preview the channel in the overlay; nothing plays and selectedChannelId
                    // stays the same. With 5 streams, Up at row 0 goes to row 4 and Down at row 4
                    // goes to row 0. The range check keeps the list read in bounds.
                    if (lateralContainer != null && lateralContainer.getVisibility() == View.VISIBLE) {
                        if (gridView != null) {
                            int currentPosition = gridView.getSelectedPosition();
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                currentPosition = (currentPosition > 0) ? currentPosition - 1 : streams.size() - 1;
                            } else {
                                currentPosition = (currentPosition < streams.size() - 1) ? currentPosition + 1 : 0;
                            }
                            gridView.setSelectedPosition(currentPosition);
                            if (currentPosition >= 0 && currentPosition < streams.size()) {
                                LiveStream selectedStream = streams.get(currentPosition);
                                updateOverlayInfo(selectedStream);
                                return true;
                            }
                        }
                        return true;
                    }

                    // With the list closed, Up and Down zap straight to the previous or next
                    // channel with wrap-around, and only when there are at least two. With 3
                    // streams, Up at index 0 plays index 2 and Down at index 2 plays index 0.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (streams != null && !streams.isEmpty() && streams.size() > 1) {
                            int currentIndex = findCurrentStreamIndex();
                            int previousIndex = (currentIndex > 0) ? currentIndex - 1 : streams.size() - 1;
                            playStreamAtIndex(previousIndex);
                            channelChanged = true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (streams != null && !streams.isEmpty() && streams.size() > 1) {
                            int currentIndex = findCurrentStreamIndex();
                            int nextIndex = currentIndex + 1;
                            if (nextIndex >= streams.size()) {
                                nextIndex = 0;
                            }
                            playStreamAtIndex(nextIndex);
                            channelChanged = true;
                        }
                    }

                    // When a channel changed, playStreamAtIndex has already shown the overlay, and
                    // this call only restarts its 8-second timer from now.
                    showOverlayAndScheduleHide();

                    // When nothing changed (one stream or none) and the overlay is up, its alpha
                    // dips to 0.5 and back over 200 ms as feedback.
                    if (!channelChanged && bottomContainer.getVisibility() == View.VISIBLE) {
                        bottomContainer.animate()
                                .alpha(0.5f)
                                .setDuration(100)
                                .withEndAction(() -> bottomContainer.animate().alpha(1.0f).setDuration(100).start())
                                .start();
                        return true;
                    }

                    return true;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // Back and Escape open VodTodosActivity with content_type "adult". CLEAR_TOP
                    // with SINGLE_TOP reuses an instance already in the task instead of stacking a
                    // new one, and this activity then finishes.
                    Intent intent = new Intent(this, VodTodosActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("content_type", "adult");
                    startActivity(intent);
                    finish();
                    return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * An index out of range is ignored. The channel is not saved here; onPause saves it.
     */
    public final void playStreamAtIndex(int index) {
        if (streams != null && index >= 0 && index < streams.size()) {
            LiveStream stream = streams.get(index);
            selectedChannelId = stream.getStreamId();

            if (channelAdapter != null) {
                channelAdapter.setSelectedStream(selectedChannelId);
            }

            showOverlayAndScheduleHide();
            playStream(stream);
        }
    }

    /**
     * Controls lose focus first, so focus leaves them before the panel fades. The panel stays
     * VISIBLE during the 200 ms fade and becomes GONE only when the animation ends.
     */
    public final void hideInfoPanel() {
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        setControlsFocusable(false);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottomContainer.startAnimation(fadeOut);
    }

    /**
     * Refreshes the overlay for the selected channel if it is in the list. It then cancels any
     * pending hide and either fades the panel in and makes the controls focusable, or, if the
     * panel is already up, just restarts the timer. Either way the panel hides 8000 ms after the
     * latest call, so zapping every 3 s keeps it up.
     */
    public final void showOverlayAndScheduleHide() {
        if (streams != null && !streams.isEmpty() && selectedChannelId != -1) {
            LiveStream currentStream = null;
            for (LiveStream stream : streams) {
                if (stream.getStreamId() == selectedChannelId) {
                    currentStream = stream;
                    break;
                }
            }

            if (currentStream != null) {
                updateOverlayInfo(currentStream);
            }
        }

        hideHandler.removeCallbacks(hideInfoRunnable);

        if (bottomContainer.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.VISIBLE);
            setControlsFocusable(true);

            hideHandler.postDelayed(hideInfoRunnable, 8000);

            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(200);
            bottomContainer.startAnimation(fadeIn);
        } else {
            hideHandler.postDelayed(hideInfoRunnable, 8000);
        }
    }

    public final void playStream(LiveStream stream) {
        playbackErrorCount = 0;

        long currentTime = System.currentTimeMillis();
        // Channel switches less than 1000 ms after the last real switch only refresh the overlay,
        // and the selected channel plays when those 1000 ms are up. lastChannelSwitchTime moves
        // only when a switch goes through, so zapping at 0, 400 and 900 ms plays at 0 and then the
        // 900 ms channel at 1000. Each switch replaces the play still pending. The error count is
        // reset first, so even a deferred switch clears it.
        delayHandler.removeCallbacksAndMessages(this);
        if (currentTime - lastChannelSwitchTime < 1000) {
            updateOverlayInfo(stream);
            // The delay is what remains of the 1000 ms window, measured on the uptime clock that
            // postAtTime uses. With 400 ms elapsed, the runnable is posted 600 ms ahead. The token
            // this is what lets removeCallbacksAndMessages(this) above cancel it.
            delayHandler.postAtTime(new AdultChannelsRunnable(this, 2), this, SystemClock.uptimeMillis() + 1000 - (currentTime - lastChannelSwitchTime));
            return;
        }

        lastChannelSwitchTime = currentTime;
        // The spinner stays up until onIsPlayingChanged(true), onPlaybackStarted or a READY state
        // hides it.
        showLoadingState();

        updateOverlayInfo(stream);

        if (exoPlayerManager != null) {
            exoPlayerManager.play(stream.getStreamId(), "ts", "live", true);
        }
    }

    /**
     * Views are looked up inside bottomContainer on every call. The instanceof and null checks
     * skip any view that is missing or of another type.
     */
    public final void updateOverlayInfo(LiveStream stream) {
        View channelLogo = bottomContainer.findViewById(R.id.channel_logo_tv);
        View channelNumber = bottomContainer.findViewById(R.id.channel_number);
        View channelName = bottomContainer.findViewById(R.id.channel_name);
        View hdText = bottomContainer.findViewById(R.id.txt_hd);
        ImageView favoriteIcon = bottomContainer.findViewById(R.id.imageView30);

        if (channelNumber instanceof TextView) {
            ((TextView) channelNumber).setText(String.valueOf(stream.getNum()));
        }
        if (channelName instanceof TextView) {
            ((TextView) channelName).setText(stream.getName() != null ? stream.getName().toUpperCase() : "");
        }

        // The name is checked in order, so FHD wins over HD. "SPORTS FHD" gives FHD, "NEWS 720"
        // gives HD, and "MOVIES" gives an empty label.
        if (hdText instanceof TextView) {
            String name = stream.getName();
            String quality = "";
            if (name != null) {
                String upper = name.toUpperCase();
                if (upper.contains("FHD") || upper.contains("1080")) {
                    quality = "FHD";
                } else if (upper.contains("HD") || upper.contains("720")) {
                    quality = "HD";
                } else if (upper.contains("SD") || upper.contains("480")) {
                    quality = "SD";
                }
            }
            ((TextView) hdText).setText(quality);
        }

        if (channelLogo instanceof ImageView) {
            // A blank or whitespace-only icon URL sets the default icon directly, without calling
            // the loader.
            if (stream.getStreamIcon() != null && !stream.getStreamIcon().trim().isEmpty()) {
                ImageLoader.loadImage(
                        this,
                        stream.getStreamIcon(),
                        (ImageView) channelLogo,
                        300, 450,
                        true,
                        null,
                        R.drawable.live_channel_default_icon
                );
            } else {
                ((ImageView) channelLogo).setImageResource(R.drawable.live_channel_default_icon);
            }
        }

        // The star in the overlay is shown only for favourites, and the same state tints favourite
        // button 3.
        if (favoriteIcon != null && favorites != null) {
            boolean isFavorite = favorites.isFavorite(stream.getStreamId());
            favoriteIcon.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
            setFavoriteIconTint(isFavorite);
        }

        if (stream != null && database != null) {
            // The request number is taken on the UI thread before the worker starts. With channel
            // A as request 1 and B as request 2, a late reply for A is dropped. The
            // bottomContainer check skips replies that arrive after onDestroy.
            final int request = ++epgRequest;
            new Thread(() -> {
                EpgUtils.getCurrentAndNextEpg(stream.getEpgChannelId(), database, new EpgUtils.EpgCallback() {
                    @Override
                    public void onResult(EpgEvent current, EpgEvent next) {
                        runOnUiThread(() -> {
                            if (bottomContainer != null && request == epgRequest) {
                                updateEpgInfo(current, next);
                            }
                        });
                    }
                });
            }).start();
        }
    }

    /**
     * The date uses MM-dd-yyyy with Locale.US. The programme time view gets this class's bracketed
     * range, while data4 gets EpgUtils.formatTimeRange. With no current programme, placeholders
     * are shown and the progress bar is hidden and reset to 0.
     */
    public final void updateEpgInfo(EpgEvent current, EpgEvent next) {
        TextView currentTitle = bottomContainer.findViewById(R.id.atual_program_title);
        TextView currentTime = bottomContainer.findViewById(R.id.atual_program_time);
        TextView nextTitle = bottomContainer.findViewById(R.id.proximo_program_title);
        TextView nextTime = bottomContainer.findViewById(R.id.proximo_program_time);

        TextView dateText = bottomContainer.findViewById(R.id.data);
        TextView timeText = bottomContainer.findViewById(R.id.data4);
        ProgressBar epgProgress = bottomContainer.findViewById(R.id.progressBar);

        // Data
        if (dateText != null) {
            dateText.setText(
                    new SimpleDateFormat("MM-dd-yyyy", Locale.US)
                            .format(new Date())
            );
        }

        if (current != null) {
            if (currentTitle != null) {
                currentTitle.setText(current.title != null ? current.title : "Programa atual");
            }
            if (currentTime != null) {
                currentTime.setText(formatTimeRange(current.start, current.stop));
            }
            // Atualiza campo data4 com faixa horária (EpgUtils)
            if (timeText != null) {
                timeText.setText(EpgUtils.formatTimeRange(current.start, current.stop));
            }
            // Atualiza barra de progresso (EpgUtils)
            if (epgProgress != null) {
                // The percentage comes from EpgUtils.progressPercent for the current event.
                int percent = EpgUtils.progressPercent(current);
                epgProgress.setProgress(percent);
                epgProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentTitle != null) {
                currentTitle.setText("Nenhum programa");
            }
            if (currentTime != null) {
                currentTime.setText("--:--");
            }
            if (timeText != null) {
                timeText.setText("--:--");
            }
            if (epgProgress != null) {
                epgProgress.setProgress(0);
                epgProgress.setVisibility(View.GONE);
            }
        }

        if (next != null) {
            if (nextTitle != null) {
                nextTitle.setText(next.title != null ? next.title : "Próximo programa");
            }
            if (nextTime != null) {
                nextTime.setText(formatTimeRange(next.start, next.stop));
            }
        } else {
            if (nextTitle != null) {
                nextTitle.setText("Nenhum programa");
            }
            if (nextTime != null) {
                nextTime.setText("--:--");
            }
        }
    }

    /**
     * Needs buttons to be filled in, which onCreate does. A favourite gets an ARGB colour filter
     * in SRC_ATOP mode; otherwise the filter is cleared.
     */
    public final void setFavoriteIconTint(boolean isFavorite) {
        ImageView btnFav = buttons[3];
        if (btnFav != null) {
            if (isFavorite) {
                btnFav.setColorFilter(0xFFFFD600, PorterDuff.Mode.SRC_ATOP);
            } else {
                btnFav.clearColorFilter();
            }
        }
    }

    /**
     * A button that loses focusability also clears its focus, so a focused control does not keep
     * focus while the panel hides.
     */
    public final void setControlsFocusable(boolean focusable) {
        if (buttons == null) return;

        for (ImageView button : buttons) {
            if (button != null) {
                button.setFocusable(focusable);
                button.setFocusableInTouchMode(focusable);
                if (!focusable) {
                    button.clearFocus();
                }
            }
        }
    }

    /**
     * Posted to the main thread. The AnimationDrawable is cached so hideLoadingState stops the
     * same instance; if the icon is not an AnimationDrawable, the cached field keeps its previous
     * value.
     */
    public final void showLoadingState() {
        if (progressContainer != null && uiHandler != null) {
            uiHandler.post(() -> {
                progressContainer.setVisibility(View.VISIBLE);
                if (loadingIcon != null && loadingIcon.getDrawable() instanceof AnimationDrawable) {
                    loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
                    loadingAnimation.start();
                }
            });
        }
    }

    /**
     * Hides the container and stops the animation cached by showLoadingState, if there is one.
     */
    public final void hideLoadingState() {
        if (progressContainer != null && uiHandler != null) {
            uiHandler.post(() -> {
                progressContainer.setVisibility(View.GONE);
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
            });
        }
    }

    /**
     * READY hides the spinner, IDLE or ENDED shows it, and BUFFERING leaves it as it is. Without a
     * player manager the spinner is shown. After onDestroy has cleared uiHandler, the method does
     * nothing.
     */
    public final void updatePlaybackState() {
        if (uiHandler == null) {
            return;
        }
        if (exoPlayerManager == null) {
            showLoadingState();
            return;
        }

        int state = exoPlayerManager.getPlaybackState();
        if (state == androidx.media3.common.Player.STATE_READY) {
            hideLoadingState();
        } else if (state == androidx.media3.common.Player.STATE_IDLE ||
                state == androidx.media3.common.Player.STATE_ENDED) {
            showLoadingState();
        }
    }

    /**
     * The view and listener are bound again each time the activity starts.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (exoPlayerManager != null) {
            exoPlayerManager.setPlayerView(playerView);
            exoPlayerManager.setPlayerListener(this);
        }
    }

    /**
     * Binds the view and listener once more on resume, before the lifecycle call on the manager.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.setPlayerView(playerView);
            exoPlayerManager.setPlayerListener(this);
            exoPlayerManager.cancelLifecycle(false);
        }
    }

    @Override
    public final void onPause() {
        // A null token removes every message on delayHandler, so pending deferred switches and
        // error retries are all dropped. The current channel is then saved.
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }

        if (selectedChannelId != -1) {
            android.content.SharedPreferences prefs = getSharedPreferences("adult_prefs", Context.MODE_PRIVATE);
            prefs.edit().putInt("last_adult_channel_id", selectedChannelId).apply();
        }
    }

    @Override
    public final void onStop() {
        // Passes the stop on to the player manager.
        super.onStop();
        if (exoPlayerManager != null) {
            exoPlayerManager.onStop();
        }
    }

    /**
     * Only the start of playback is acted on here; a pause leaves the spinner as it is.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            hideLoadingState();
        }
    }

    /**
     * Shows the spinner, refreshes the overlay (which starts a new EPG lookup) and counts the
     * error. Errors 1 to 9 each schedule a retry 3000 ms later. The 10th resets the count, hides
     * the spinner and stops retrying. Retries go straight to the player rather than through
     * playStream, so the count keeps growing until playback starts.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        showLoadingState();

        if (streams != null && !streams.isEmpty() && selectedChannelId != -1) {

            LiveStream currentStream = null;
            for (LiveStream stream : streams) {
                if (stream.getStreamId() == selectedChannelId) {
                    currentStream = stream;
                    break;
                }
            }
            if (currentStream != null) {
                updateOverlayInfo(currentStream);
            }
        }

        playbackErrorCount++;

        if (playbackErrorCount >= 10) {
            runOnUiThread(() -> {
            });
            playbackErrorCount = 0;
            hideLoadingState();
            return;
        }

        // Retry the current channel after a short delay
        delayHandler.postDelayed(() -> {
            if (exoPlayerManager != null && selectedChannelId != -1) {
                // Retries are posted without a token, so the removeCallbacksAndMessages(this) in
                // playStream leaves them in place; only onPause and onDestroy remove them.
                exoPlayerManager.play(selectedChannelId, "ts", "live", true);
            }
        }, 3000);
    }

    @Override
    public final void onEnded() {
        // Ending re-checks the state, and the spinner comes back for ENDED.
        updatePlaybackState();
    }

    @Override
    public final void onPlaybackStarted() {
        // Successful playback clears the error count, so a later failure gets a fresh set of 10
        // retries.
        updatePlaybackState();
        playbackErrorCount = 0;
        hideLoadingState();
    }

    @Override
    public final void onPlaybackPaused() {
        // Pausing re-checks the state, so the spinner shows only if the player reports IDLE or
        // ENDED.
        updatePlaybackState();
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onPositionChanged(long positionMs) {
        // Each position report stores the position and queues a recheck of the loading state on
        // the main thread.
        epgTimestamp = positionMs;
        if (uiHandler != null) {
            uiHandler.post(() -> updatePlaybackState());
        }
    }

    @Override
    public final void onDestroy() {
        // Every pending task is removed from all three handlers. The handlers, list and views are
        // then set to null, so callbacks that arrive late fail the null checks in the loader, in
        // the EPG reply and in show/hideLoadingState.
        super.onDestroy();

        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideLateralRunnable);
            hideHandler.removeCallbacks(hideInfoRunnable);
            hideHandler.removeCallbacksAndMessages(null);
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (streams != null) {
            streams.clear();
            streams = null;
        }
        channelAdapter = null;

        playerView = null;
        lateralContainer = null;
        bottomContainer = null;

    }

}
