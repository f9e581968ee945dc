/*
 * Plays live TV channels full screen on a remote-driven TV screen and layers the navigation UI
 * over the player: a bottom info bar with channel and EPG details, a side menu with category,
 * channel, EPG-day and programme columns, a search keypad, and modals for reservation reminders
 * and a VIP code. onCreate binds the views, builds the adapters and the LiveChannelLoader,
 * restores the last channel from SharedPreferences and attaches the shared ExoPlayerManager.
 * dispatchKeyEvent then routes each remote key according to which overlay is visible. Choosing a
 * channel goes through onChannelSelected or switchToChannelIndex, which update currentChannelId
 * and persist it; onChannelSelected also reaches playStream. State is shared through public fields
 * such as searchVisible, scheduleMode, selectedCategory and navigationStep, and the helper
 * runnables and listeners are all built with the activity, while onDestroy removes the callbacks
 * of the handler fields.
 */
package com.example.unitv.ui.tvplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Reservation;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.util.NativeSecurityManager;

import java.util.Objects;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.FocusChangeHandler;
import unnamed.TvPlayerRetryTask;
import unnamed.EmptyAnimationListener;
import unnamed.ReservationLoadRunnable;
import unnamed.DispatchRunnable;
import unnamed.LateralHideListener;
import unnamed.KeyboardHelper;
import unnamed.SearchTextWatcher;
import unnamed.WatchHistoryRepository;
import unnamed.AuthCallback;
import unnamed.SaveLastChannelTask;
import unnamed.FocusRetryRunnable;
import unnamed.NotificationRunnable;
import unnamed.FetchChannelTask;
import unnamed.InfoBarAnimationListener;
import unnamed.MultiListenerAdapter;
import unnamed.FavoritesManager;
import unnamed.CodeCipher;
import unnamed.DatabaseProvider;
import unnamed.ReservationSearchRunnable;
import unnamed.EpgScrollListener;
import unnamed.ReservationManager;
import unnamed.LetterKeyClickListener;
import unnamed.EpgItemScrollListener;
import unnamed.AdultContentFilter;
import unnamed.EpgDaysAdapter;
import unnamed.StreamRepository;
import unnamed.ButtonClickListener3;
import unnamed.ClickListenerDispatcher;
import unnamed.MemoryPressureMonitor;
import unnamed.ImageLoader;
import unnamed.DeferredRunnable;
import unnamed.PlayerUpdateRunnable;
import unnamed.EpgUtils;
import unnamed.TvPlayerTask;
import unnamed.Preconditions;
import unnamed.TitleRunnable;
import unnamed.VpnLifecycleObserver;
import unnamed.FocusListener2;
import unnamed.ModalClickListener;
import unnamed.ChannelPanelFocusListener;
import unnamed.TvPlayerFocusListener;
import unnamed.FocusRequester;
import unnamed.TaggedValue;
import unnamed.EpgAdapter;
import unnamed.ModalClickListener2;
import unnamed.FullscreenActivity;
import unnamed.EpgRefreshScheduler;
import unnamed.ChannelLogoLoader;
import unnamed.PlaybackCallbacks;
import unnamed.EpgDayLoader;
import unnamed.SecureStringHelper;
import unnamed.KeyNavRunnable;
import unnamed.CategoryScrollListener;
import unnamed.TaskRunnable2;

/**
 * Implements the channel-select and category-click callbacks, PlaybackCallbacks from the player
 * and the VpnLifecycleObserver state listener, so one instance receives list selections, player
 * events and the lifecycle state change.
 */
@UnstableApi
public class TvPlayerActivity extends FullscreenActivity implements ChannelListAdapter.ChannelSelectListener, CategoryAdapter.OnCategoryClickListener, PlaybackCallbacks, VpnLifecycleObserver.StateListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Lower-cases and trims the text, then reports whether any fixed keyword occurs anywhere in it
     * as a substring. A null input gives false. Because matching is by substring, a short keyword
     * also matches inside a longer word: "Essex News" lower-cases to "essex news", which contains
     * "sex", so it returns true.
     */
    public static boolean isAdultKeyword(String current) {
        if (current == null) {
            return false;
        }
        String lowerCase = current.toLowerCase().trim();
        String[] keywords = {"adulto", "adult", "xxx", "+18", "porno", "porn", "sexy", "playboy", "gay", "lésbica", "lesbian", "transsexual", "sexual", "sex", "brasileirinhas", "mofos", "hustler", "brazzers", "sex prive", "venus", "sexy hot", "sextreme", "sexprive", "anal", "buceta", "erotic"};
        // The loop bound of 26 equals the number of entries in keywords; adding an entry without
        // raising the bound leaves the new entry unchecked, and removing one makes the loop read
        // past the array.
        for (int i = 0; i < 26; i++) {
            if (lowerCase.contains(keywords[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Backing list of categoryAdapter; onCreate creates it only when the category grid exists, and
     * onDestroy clears it and sets it to null.
     */
    public ArrayList<Category> categoryList;
    public ImageView progressIcon;
    public TextView playbackText;
    public AnimationDrawable backgroundAnimation;
    public View itemList;
    /**
     * Main-thread handler used by dismissProgress, showProgress and onBandwidthChanged. onDestroy
     * sets it to null, after which those methods skip their posts.
     */
    public Handler uiHandler;
    public View favoritesButton;
    public WatchHistoryRepository dataLoader;
    public View channelLoadingOverlay;
    public ImageView channelLoadingIcon;
    public AnimationDrawable channelLoadingDrawable;
    public ImageView channelListIcon;
    /**
     * Carries the delayed side-menu action of scheduleAction, so a later call can cancel the
     * earlier one.
     */
    public Handler actionHandler;
    public TextClock clock;
    public Runnable pendingActionRunnable;
    public TextView clockLabel;
    public View searchButton;
    public View scheduleButton;
    public View channelsPanel;
    public View searchPanel;
    public TextView channelListTitle;
    public ImageView searchIcon;
    public ImageView clockIcon;
    public ImageView starIcon;
    public ImageView listIcon;
    public EditText searchInput;
    public Handler searchHandler;
    public DispatchRunnable searchRunnable;
    public Thread searchThread;
    /**
     * Seven info-bar buttons filled in onCreate in a fixed order; slot 3 is the favourite button
     * used by setFavoriteIconTint.
     */
    public ImageView[] sideButtons;
    public KeyboardHelper searchPanelHolder;
    public ExoPlayerManager playerManager;
    public FavoritesManager favoritesStore;
    public EpgRefreshScheduler epgRefresher;
    public MemoryPressureMonitor cacheManager;
    public ReservationManager reservationManager;
    public PlayerView playerView;
    public View removeReservationModal;
    public VpnLifecycleObserver lifecycleObserver;
    public View tvControlsView;
    public TextView modalMessage;
    public LiveChannelLoader channelController;
    public View sideMenuPanel;
    public TextView modalCancelButton;
    /**
     * Created lazily by scheduleRetry on the main looper and used to post retryTask.
     */
    public Handler retryHandler;
    public View infoBar;
    public TextView modalConfirmButton;
    public TvPlayerRetryTask retryTask;
    public View epgContainer;
    public Reservation pendingReservation;
    public View menuExpanded;
    public View notificationModal;
    public Handler hideHandler;
    public TextView notificationMessage;
    public TvPlayerTask hideMenuRunnable;
    public TextView notificationNoButton;
    /**
     * The SaveLastChannelTask waiting on channelSwitchHandler; switchToChannelIndex replaces it,
     * so only the newest channel switch survives the 500 ms wait.
     */
    public SaveLastChannelTask pendingChannelRunnable;
    public PlayerUpdateRunnable hideControlsRunnable;
    public TextView notificationYesButton;
    public Handler keepAliveHandler;
    public Reservation pendingNotification;
    public Runnable keepAliveRunnable;
    /**
     * Created when the field is initialised, so it exists before onCreate sets up
     * autoHideRunnable; it posts that runnable 5 s after onCreate and again 30 s after each
     * hideNotification.
     */
    public Handler autoHideHandler = new Handler(Looper.getMainLooper());
    public VerticalGridView channelGrid;
    /**
     * The ReservationCheckTask posted on autoHideHandler.
     */
    public ReservationCheckTask autoHideRunnable;
    public ChannelListAdapter channelAdapter;
    public Handler notificationHandler;
    public ArrayList<LiveStream> channels;
    public NotificationRunnable notificationRunnable;
    public AppDatabase database;
    public VerticalGridView epgDaysGrid;
    public View vipModal;
    public EpgDaysAdapter epgDaysAdapter;
    public EditText vipCodeInput;
    public LiveStream currentStream;
    public TextView vipYesButton;
    public VerticalGridView epgGrid;
    public TextView vipNoButton;
    public EpgAdapter epgAdapter;
    public TextView p2pButton;
    public TextView epgTitle;
    public VerticalGridView categoryGrid;
    public View progressContainer;
    public CategoryAdapter categoryAdapter;
    public TextView loadingText;
    /**
     * Read only on channel-up at the end of the list: when wrapAllowed is true, the list wraps to
     * the first channel only if this is true.
     */
    public boolean wrapRequested = false;
    /**
     * False makes channel-up always wrap from the last channel to the first. It also makes
     * loadChannelsIfNeeded skip reloading once 100 or more channels are loaded.
     */
    public boolean wrapAllowed = true;
    /**
     * Stream id of the channel being watched, not its list position; -1 means none, and
     * saveLastChannel, showInfoBar and findCurrentChannelIndex treat -1 as "nothing selected".
     */
    public int currentChannelId = -1;
    /**
     * Time of the last accepted playStream call, used for its 1000 ms guard; onChannelSelected
     * resets it to 0 when leaving search so that selection is never swallowed.
     */
    public long lastStreamChangeTime = 0L;
    /**
     * Stream id and time of the last favourite toggle; onChannelSelected ignores a selection of
     * that same stream within 1200 ms of it.
     */
    public int lastFavoriteChannelId = -1;
    public long lastFavoriteTime = 0L;
    /**
     * playStream removes every callback queued on this handler at each stream change; onDestroy
     * clears it and then sets it to null.
     */
    public Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public Category selectedCategory = null;
    /**
     * While true, scheduleAction returns at once. Opening the expanded menu with Left sets it.
     */
    public boolean categoryPending = false;
    /**
     * Time of the last Left key that opened the expanded menu; a second open within 100 ms is
     * ignored.
     */
    public long lastMenuExpandTime = 0L;
    /**
     * Shared by showChannelsPanel and refreshChannelsPanel: either call within 500 ms of the last
     * accepted one is dropped.
     */
    public long lastSearchToggleTime = 0L;
    /**
     * Set when BACK closes the side menu during a search; the next exitCategoryFilter then resets
     * the list to all channels and clears the flag.
     */
    public boolean restorePending = false;
    /**
     * Set by exitCategoryFilter so the next showSideMenu uses the one-time, deadline-based focus
     * retry; layoutHandled records that this path has already run.
     */
    public boolean awaitingLayout = false;
    public boolean layoutHandled = false;
    /**
     * Taken from the "is_adult_content" intent extra. It selects the adult_prefs file and its keys
     * instead of unitv_prefs for the last channel, and adds the "Adulto > " title prefix.
     */
    public boolean isAdult = false;
    public String sourceCategoryId = null;
    public String sourceCategoryName = null;
    /**
     * Index of the focused info-bar button, or -1 when none; setSideButtonsFocusable(false) resets
     * it so the next Right starts at button 0.
     */
    public int sideButtonIndex = -1;
    /**
     * Seconds shown in the reservation notification text by updateReservationCountdown.
     */
    public int countdownSeconds = 15;
    /**
     * While true, BACK does not close the VIP modal; hideVipModal clears it.
     */
    public boolean vipBusy = false;
    public long currentBitrate = 0L;
    /**
     * Set together with the loading overlay when a filter or category is applied;
     * hideChannelLoading clears it.
     */
    public boolean keepFocus = false;
    public boolean searchVisible = false;
    public String searchQuery = "";
    /**
     * True only while resetSearch empties searchInput, so code reacting to text changes can tell
     * that change apart from typing.
     */
    public boolean ignoreSearchChange = false;
    /**
     * True while the channel column shows the reminders from showSchedule; restoreCategoryAdapter
     * clears it and puts channelAdapter back on the grid.
     */
    public boolean scheduleMode = false;
    /**
     * Time of the last accepted up/down key in the channel or category column; repeats within 150
     * ms are consumed without moving.
     */
    public long lastDpadTime = 0L;
    /**
     * True from scheduleRetry until cancelRetry, so at most one retry chain is pending.
     */
    public boolean retryScheduled = false;
    public int retryCount = 0;
    /**
     * Main-looper handler used only for the deferred SaveLastChannelTask of switchToChannelIndex.
     */
    public final Handler channelSwitchHandler = new Handler(Looper.getMainLooper());
    /**
     * Column step of Left/Right navigation in the side menu: 0 is the channel column, 1 opens the
     * EPG container, 2 is the step after it. -1 means that no KeyNavRunnable is posted for the
     * key.
     */
    public int navigationStep = 0;

    /**
     * Walks up the parent chain from child and returns true when it meets parent; child itself
     * counts as its own descendant. It stops with false at the top of the hierarchy, where the
     * parent is no longer a View. A null child or null parent gives false.
     */
    public static boolean isDescendantOf(View child, View parent) {
        if (parent == null) {
            return false;
        }
        View current = child;
        while (current != null) {
            if (current == parent) {
                return true;
            }
            if (!(current.getParent() instanceof View)) {
                return false;
            }
            current = (View) current.getParent();
        }
        return false;
    }

    /**
     * Upper-cases the name and tests the labels from best to worst. The order matters because
     * "FHD" also contains "HD": "Canal FHD" gives "FHD", "canal hd" gives "HD", "Canal 480" gives
     * "SD", and a null name or a name with none of these gives "".
     */
    public static String getQualityLabel(String name) {
        if (name == null) {
            return "";
        }
        String upperCase = name.toUpperCase();
        if (upperCase.contains("FHD") || upperCase.contains("1080")) {
            return "FHD";
        }
        if (upperCase.contains("HD") || upperCase.contains("720")) {
            return "HD";
        }
        if (upperCase.contains("SD") || upperCase.contains("480")) {
            return "SD";
        }
        return "";
    }

    /**
     * Produces "(start-stop)" using EpgUtils.formatTime for each end. If either value is null, or
     * formatting throws, it returns "--:--" without parentheses.
     */
    public static String formatTimeRange(String start, String stop) {
        if (start != null && stop != null) {
            try {
                return "(" + EpgUtils.formatTime(start) + "-" + EpgUtils.formatTime(stop) + ")";
            } catch (Exception e) {
                return "--:--";
            }
        }
        return "--:--";
    }

    /**
     * Maps a view to the side-menu column that contains it: 0 channel list, 1 EPG days, 2
     * programmes, 3 categories, -1 anywhere else. dispatchKeyEvent uses -1 to skip column
     * navigation, and uses 0 and 3 to throttle up/down.
     */
    public final int getFocusColumn(View view) {
        if (isDescendantOf(view, this.channelGrid)) return 0;
        if (isDescendantOf(view, this.epgDaysGrid)) return 1;
        if (isDescendantOf(view, this.epgGrid)) return 2;
        if (isDescendantOf(view, this.categoryGrid)) return 3;
        if (view == this.channelGrid) return 0;
        if (view == this.epgDaysGrid) return 1;
        if (view == this.epgGrid) return 2;
        if (view == this.categoryGrid) return 3;
        return -1;
    }

    /**
     * Chooses the side-menu entry that matches the current mode, so returning to the menu lands on
     * the active entry. The order is: search when searchVisible, schedule when scheduleMode,
     * favourites for filter -976, playback for filter -975, then itemList, and finally
     * searchButton.
     */
    public final View getPreferredFocus() {
        if (this.searchVisible && this.searchButton != null) {
            return this.searchButton;
        }
        if (this.scheduleMode && this.scheduleButton != null) {
            return this.scheduleButton;
        }
        LiveChannelLoader controller = this.channelController;
        if (controller != null) {
            int filterMode = controller.filterMode;
            if (filterMode == -976 && this.favoritesButton != null) {
                return this.favoritesButton;
            }
            if (filterMode == -975 && this.playbackText != null) {
                return this.playbackText;
            }
        }
        if (this.itemList != null) {
            return this.itemList;
        }
        return this.searchButton;
    }

    /**
     * Runs on ENTER or centre when the side menu is hidden. It cancels the info-bar hide timer and
     * hides the bar if it is shown, then sets awaitingLayout before showSideMenu so the one-time
     * focus retry is used. If a search had been left with BACK, it also resets the list to all
     * channels (filter -974); the finally block clears restorePending even if that reset throws.
     */
    public final void exitCategoryFilter() {
        this.hideHandler.removeCallbacks(this.hideControlsRunnable);
        System.currentTimeMillis();
        if (this.sideMenuPanel.getVisibility() != View.VISIBLE) {
            if (this.infoBar.getVisibility() == View.VISIBLE) {
                hideInfoBar();
            }
            this.awaitingLayout = true;
            showSideMenu();
            if (this.restorePending) {
                try {
                    restoreCategoryAdapter();
                    this.selectedCategory = null;
                    if (this.categoryAdapter != null) {
                        this.categoryAdapter.setSelectedCategoryId(null);
                    }
                    if (this.channelController != null) {
                        this.channelController.setFilterMode(-974);
                    }
                    setChannelListTitle("Todos os canais");
                } finally {
                    this.restorePending = false;
                }
            }
        }
    }

    /**
     * Debounces side-menu entries: each call cancels the pending runnable and posts a new one 800
     * ms later. When focus crosses several entries quickly, only the last action runs, and only if
     * focus is still on an entry at that time. All calls are ignored while categoryPending is set.
     */
    public final void scheduleAction(final String action) {
        if (this.categoryPending) {
            return;
        }
        if (this.actionHandler != null && this.pendingActionRunnable != null) {
            this.actionHandler.removeCallbacks(this.pendingActionRunnable);
        }
        // Runs the action only if focus is still on one of the side menu entries
        this.pendingActionRunnable = new Runnable() {
            @Override
            public void run() {
                View currentFocus = getCurrentFocus();
                if (currentFocus == null) {
                    return;
                }
                if (currentFocus != searchButton && currentFocus != itemList && currentFocus != playbackText && currentFocus != favoritesButton) {
                    return;
                }
                handleAction(action);
            }
        };
        // The schedule action skips the delay: the channels panel is shown and the schedule is
        // loaded at once, and the runnable just built is never posted.
        if ("activate_schedule".equals(action)) {
            showChannelsPanel();
            handleAction(action);
            return;
        }
        if (this.actionHandler != null) {
            this.actionHandler.postDelayed(this.pendingActionRunnable, 800L);
        }
    }

    /**
     * Flips "p2p_active" in unitv_prefs, which defaults to false, and labels the button with the
     * new state. For example, a stored false becomes true and the text becomes "P2P Ativo".
     */
    public final void toggleP2p() {
        if (this.p2pButton == null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
        boolean current = prefs.getBoolean("p2p_active", false);
        prefs.edit().putBoolean("p2p_active", !current).apply();
        this.p2pButton.setText(!current ? "P2P Ativo" : "Ativar P2P");
    }

    /**
     * An empty trimmed code shows a toast and keeps the modal open. Otherwise it stores the
     * CodeCipher-encrypted code under "uuc", using the key from Preconditions.getEncryptionKey,
     * and the typed code under "vip_code". It removes the stored JWT access token, refresh token
     * and expiry, closes the modal, finishes this screen and starts SplashActivity, so the app
     * restarts its start flow with the new code in place.
     */
    public final void saveVipCode() {
        if (this.vipCodeInput == null) {
            return;
        }
        String code = this.vipCodeInput.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(this, "Digite um código VIP válido", Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = Preconditions.getEncryptionKey();
        String toStore;
        try {
            toStore = CodeCipher.encrypt(code, uid);
        } catch (Exception e) {
            toStore = code;
        }
        getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit().putString("uuc", toStore).apply();
        SharedPreferences.Editor editor = getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE).edit();
        new SecureStringHelper(4);
        NativeSecurityManager.getInstance();
        editor.putString("vip_code", code).apply();
        getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE).edit()
            .remove("jwt_access_token")
            .remove("jwt_refresh_token")
            .remove("jwt_token_expires_at")
            .apply();
        hideVipModal();
        Toast.makeText(this, "Código VIP salvo. Re-autenticando...", Toast.LENGTH_SHORT).show();
        finish();
        startActivity(new Intent(this, SplashActivity.class));
    }

    /**
     * Stops the loading animation only if it is running; any exception from stopping it is
     * ignored. It then hides the icon and the overlay and clears keepFocus, which the filter paths
     * set when they show this overlay.
     */
    public final void hideChannelLoading() {
        try {
            if (this.channelLoadingDrawable != null && this.channelLoadingDrawable.isRunning()) {
                this.channelLoadingDrawable.stop();
            }
        } catch (Exception e) {
        }
        if (this.channelLoadingIcon != null) {
            this.channelLoadingIcon.setVisibility(View.GONE);
        }
        if (this.channelLoadingOverlay != null) {
            this.channelLoadingOverlay.setVisibility(View.GONE);
        }
        this.keepFocus = false;
    }

    /**
     * Returns early when the EPG container is missing or already GONE, so channelListIcon is shown
     * again only on a real transition; opening the EPG with Right hides that icon.
     */
    public final void hideEpgPanel() {
        if (this.epgContainer == null || this.epgContainer.getVisibility() == View.GONE) {
            return;
        }
        this.epgContainer.setVisibility(View.GONE);
        if (this.channelListIcon != null) {
            this.channelListIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the side buttons unfocusable first, which also clears their focus and resets
     * sideButtonIndex, so focus cannot stay on buttons that are fading out. It then plays a 200 ms
     * fade and hands its end to LateralHideListener.
     */
    public final void hideInfoBar() {
        if (this.infoBar.getVisibility() != View.VISIBLE) {
            return;
        }
        setSideButtonsFocusable(false);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200L);
        fadeOut.setAnimationListener(new LateralHideListener(this));
        this.infoBar.startAnimation(fadeOut);
    }

    /**
     * Cancels hideMenuRunnable and moves focus off the channel grid and off any focused view
     * inside the side menu before the panel goes GONE, so no hidden view keeps focus. The EPG
     * panel, the expanded menu and the clock views go with it, and the info bar gets a 200 ms fade
     * handled by InfoBarAnimationListener.
     */
    public final void hideSideMenu() {
        this.hideHandler.removeCallbacks(this.hideMenuRunnable);
        if (this.channelGrid != null && this.channelGrid.hasFocus()) {
            this.channelGrid.clearFocus();
        }
        View focused = getCurrentFocus();
        if (focused != null && this.sideMenuPanel != null) {
            View current = focused;
            // Walks up from the focused view; the focus is cleared only when the side menu panel
            // is one of its ancestors.
            while (current != null) {
                if (current == this.sideMenuPanel) {
                    focused.clearFocus();
                    break;
                }
                if (current.getParent() instanceof View) {
                    current = (View) current.getParent();
                } else {
                    break;
                }
            }
        }
        this.sideMenuPanel.setVisibility(View.GONE);
        hideEpgPanel();
        hideMenuExpanded();
        if (this.clock != null) {
            this.clock.setVisibility(View.GONE);
        }
        if (this.clockLabel != null) {
            this.clockLabel.setVisibility(View.GONE);
        }
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200L);
        fadeOut.setAnimationListener(new InfoBarAnimationListener(this));
        this.infoBar.startAnimation(fadeOut);
    }

    /**
     * Posts PlayerUpdateRunnable(this, 2) to uiHandler, so player callbacks can call this from any
     * thread. It does nothing when the progress view is missing, or after onDestroy has set
     * uiHandler to null.
     */
    public final void dismissProgress() {
        if (this.progressContainer != null && this.uiHandler != null) {
            this.uiHandler.post(new PlayerUpdateRunnable(this, 2));
        }
    }

    public final void hideMenuExpanded() {
        if (this.menuExpanded != null && this.menuExpanded.getVisibility() != View.GONE) {
            this.menuExpanded.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the reminder modal, stops its countdown runnable and drops pendingNotification. It
     * then posts autoHideRunnable again with a 30 000 ms delay.
     */
    public final void hideNotification() {
        if (this.notificationModal != null) {
            this.notificationModal.setVisibility(View.GONE);
        }
        if (this.notificationHandler != null && this.notificationRunnable != null) {
            this.notificationHandler.removeCallbacks(this.notificationRunnable);
        }
        this.pendingNotification = null;
        if (this.autoHideHandler != null && this.autoHideRunnable != null) {
            this.autoHideHandler.postDelayed(this.autoHideRunnable, 30000L);
        }
    }

    /**
     * Hides the modal and drops pendingReservation, which showRemoveReservationModal set.
     */
    public final void hideRemoveReservation() {
        if (this.removeReservationModal != null) {
            this.removeReservationModal.setVisibility(View.GONE);
        }
        this.pendingReservation = null;
    }

    /**
     * Besides hiding the modal, it clears vipBusy, which otherwise blocks BACK, and empties the
     * code field, so the next opening starts blank.
     */
    public final void hideVipModal() {
        if (this.vipModal != null) {
            this.vipModal.setVisibility(View.GONE);
        }
        this.vipBusy = false;
        if (this.vipCodeInput != null) {
            this.vipCodeInput.setText("");
        }
    }

    /**
     * Reuses a view with id fragment_modal_vip if the layout already has one. Otherwise it
     * inflates the modal into the content root and gives it that id, so a later call finds it
     * instead of adding a second copy. The code field gets an all-caps filter, each control gets
     * its click listener, and the modal starts hidden; nothing happens if the content root is
     * missing.
     */
    public final void setupVipModal() {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        this.vipModal = findViewById(R.id.fragment_modal_vip);
        if (this.vipModal == null) {
            this.vipModal = LayoutInflater.from(this).inflate(R.layout.fragment_modal_vip, root, false);
            this.vipModal.setId(R.id.fragment_modal_vip);
            root.addView(this.vipModal);
        }
        this.vipCodeInput = this.vipModal.findViewById(R.id.editTextText3);
        this.vipYesButton = this.vipModal.findViewById(R.id.btn_sim_modal_parental);
        this.vipNoButton = this.vipModal.findViewById(R.id.btn_nao_modal_parental);
        this.p2pButton = this.vipModal.findViewById(R.id.btn_activate_p2p);
        if (this.vipCodeInput != null) {
            this.vipCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            this.vipCodeInput.setHint("Digite o codigo vip...");
            this.vipCodeInput.setFocusable(true);
            this.vipCodeInput.setFocusableInTouchMode(true);
            this.vipCodeInput.setOnClickListener(new ModalClickListener(this, 2));
        }
        if (this.vipYesButton != null) {
            this.vipYesButton.setOnClickListener(new ModalClickListener2(this, 2));
            this.vipYesButton.setFocusable(true);
        }
        if (this.vipNoButton != null) {
            this.vipNoButton.setOnClickListener(new ButtonClickListener3(this, 3));
            this.vipNoButton.setFocusable(true);
        }
        if (this.p2pButton != null) {
            this.p2pButton.setOnClickListener(new ModalClickListener(this, 3));
            this.p2pButton.setFocusable(true);
        }
        this.vipModal.setVisibility(View.GONE);
    }

    /**
     * Looks up searchInput lazily and returns if the panel or the field is missing. It binds 26
     * letter keys and 10 digit keys, plus space, backspace and trash; backspace is bound with null
     * and trash with an empty string, so the dispatcher receives a different value for each of the
     * three.
     */
    public final void setupSearchKeypad() {
        if (this.searchPanel != null && this.searchInput == null) {
            this.searchInput = this.searchPanel.findViewById(R.id.editTextText_tv);
        }
        if (this.searchPanel == null || this.searchInput == null) {
            return;
        }
        bindLetterKey(R.id.a_btn_tv, "A");
        bindLetterKey(R.id.b_btn_tv, "B");
        bindLetterKey(R.id.c_btn_tv, "C");
        bindLetterKey(R.id.d_btn_tv, "D");
        bindLetterKey(R.id.e_btn_tv, "E");
        bindLetterKey(R.id.f_btn_tv, "F");
        bindLetterKey(R.id.g_btn_tv, "G");
        bindLetterKey(R.id.h_btn_tv, "H");
        bindLetterKey(R.id.i_btn_tv, "I");
        bindLetterKey(R.id.j_btn_tv, "J");
        bindLetterKey(R.id.k_btn_tv, "K");
        bindLetterKey(R.id.l_btn_tv, "L");
        bindLetterKey(R.id.m_btn_tv, "M");
        bindLetterKey(R.id.n_btn_tv, "N");
        bindLetterKey(R.id.o_btn_tv, "O");
        bindLetterKey(R.id.p_btn_tv, "P");
        bindLetterKey(R.id.q_btn_tv, "Q");
        bindLetterKey(R.id.r_btn_tv, "R");
        bindLetterKey(R.id.s_btn_tv, "S");
        bindLetterKey(R.id.t_btn_tv, "T");
        bindLetterKey(R.id.u_btn_tv, "U");
        bindLetterKey(R.id.v_btn_tv, "V");
        bindLetterKey(R.id.w_btn_tv, "W");
        bindLetterKey(R.id.x_btn_tv, "X");
        bindLetterKey(R.id.y_btn_tv, "Y");
        bindLetterKey(R.id.z_btn_tv, "Z");
        bindLetterKey(R.id.zero_btn_tv, "0");
        bindLetterKey(R.id.one_btn_tv, "1");
        bindLetterKey(R.id.two_btn_tv, "2");
        bindLetterKey(R.id.three_btn_tv, "3");
        bindLetterKey(R.id.four_btn_tv, "4");
        bindLetterKey(R.id.five_btn_tv, "5");
        bindLetterKey(R.id.six_btn_tv, "6");
        bindLetterKey(R.id.seven_btn_tv, "7");
        bindLetterKey(R.id.eight_btn_tv, "8");
        bindLetterKey(R.id.nine_btn_tv, "9");
        bindSymbolKey(R.id.space_btn_tv, " ");
        bindSymbolKey(R.id.backspace_btn_tv, null);
        bindSymbolKey(R.id.trash_btn_tv, "");
        if (this.searchInput != null) {
            this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        }
    }

    /**
     * Gives false unless the VIP modal is visible. It then matches the four modal controls
     * directly, and otherwise walks up the view's parents looking for the modal root.
     */
    public final boolean isInVipModal(View view) {
        if (view == null || this.vipModal == null || this.vipModal.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view == this.vipCodeInput || view == this.vipYesButton || view == this.vipNoButton || view == this.p2pButton) {
            return true;
        }
        View current = view;
        while (current != null) {
            if (current == this.vipModal) {
                return true;
            }
            if (current.getParent() instanceof View) {
                current = (View) current.getParent();
            } else {
                current = null;
            }
        }
        return false;
    }

    /**
     * Records the stream id and time first, so an onChannelSelected for the same stream within the
     * next 1200 ms is ignored. It then flips "favorite_live_<id>" in unitv_favorites: for stream
     * 501, a stored false becomes true and the "added" toast is shown. The adapter is told about
     * the change.
     */
    public final void toggleFavorite(LiveStream stream) {
        stream.getName();
        stream.getStreamId();
        this.lastFavoriteChannelId = stream.getStreamId();
        this.lastFavoriteTime = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences("unitv_favorites", Context.MODE_PRIVATE);
        String favoriteKey = "favorite_live_" + stream.getStreamId();
        boolean isFavorite = prefs.getBoolean(favoriteKey, false);
        prefs.edit().putBoolean(favoriteKey, !isFavorite).apply();
        if (this.channelAdapter != null) {
            this.channelAdapter.onFavoriteChanged(stream.getStreamId());
        }
        String msg = !isFavorite ? getString(R.string.channel_added_to_favorites, stream.getName()) : getString(R.string.channel_removed_from_favorites, stream.getName());
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        stream.getName();
    }

    /** Loads the programmes of the selected day again. */
    public final void reloadEpg() {
        if (this.epgDaysAdapter != null) {
            loadEpgAsync(this.epgDaysAdapter.selectedDay);
        }
    }

    /**
     * Marks the given value as selected in epgDaysAdapter (reloadEpg passes its selectedDay). When
     * an EPG adapter and a current stream both exist, it starts an EpgDayLoader on a new thread,
     * so nothing loads before a channel is chosen.
     */
    public final void loadEpgAsync(String channelId) {
        if (this.epgDaysAdapter != null) {
            this.epgDaysAdapter.select(channelId);
        }
        if (this.epgAdapter != null && this.currentStream != null) {
            new Thread(new EpgDayLoader(this, channelId, 0)).start();
        }
    }

    /**
     * Writes nothing while currentChannelId is -1. Adult and regular sessions keep separate keys
     * in separate files, so one never overwrites the other's last channel. commit writes
     * synchronously, which onPause and onDestroy rely on.
     */
    public final void saveLastChannel() {
        if (this.currentChannelId == -1) {
            return;
        }
        if (this.isAdult) {
            getSharedPreferences("adult_prefs", Context.MODE_PRIVATE).edit()
                .putInt("last_adult_channel_id", this.currentChannelId)
                .commit();
        } else {
            getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit()
                .putInt("last_channel_id", this.currentChannelId)
                .commit();
        }
    }

    /**
     * Keeps searchVisible and the panel's visibility in step. When hiding, it clears focus from
     * the field, hides the cursor and moves it to the start.
     */
    public final void setSearchVisible(boolean visible) {
        this.searchVisible = visible;
        this.searchPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (this.searchInput != null) {
            if (!visible) {
                this.searchInput.clearFocus();
                this.searchInput.setCursorVisible(false);
                this.searchInput.setSelection(0);
            } else {
                this.searchInput.setCursorVisible(true);
            }
        }
    }

    /**
     * Keys whose id is not found in the search panel are skipped silently.
     */
    public final void bindLetterKey(int viewId, String letter) {
        if (this.searchPanel != null) {
            View keyView = this.searchPanel.findViewById(viewId);
            if (keyView != null) {
                keyView.setOnClickListener(new LetterKeyClickListener(this, 6, letter));
            }
        }
    }

    public final void bindSymbolKey(int viewId, String symbol) {
        if (this.searchPanel != null) {
            View keyView = this.searchPanel.findViewById(viewId);
            if (keyView != null) {
                keyView.setOnClickListener(new ClickListenerDispatcher(this, 12, symbol));
            }
        }
    }

    /**
     * Full path for choosing a channel: it leaves search or schedule mode, updates the selection,
     * closes the menu or shows the info bar, persists the channel, and starts playback through
     * playStream.
     */
    @Override
    public final void onChannelSelected(LiveStream stream) {
        long currentTime = System.currentTimeMillis();
        // Ignores a repeat selection right after a favourite toggle of the same stream. For
        // example, a toggle at 10 000 ms and a selection at 10 900 ms give 900 ≤ 1200, so it is
        // skipped; a selection at 11 300 ms proceeds. A null stream passes this check and fails
        // further down.
        boolean shouldSkip = stream != null && stream.getStreamId() == this.lastFavoriteChannelId && currentTime - this.lastFavoriteTime <= 1200L;
        if (shouldSkip) {
            stream.getStreamId();
            return;
        }
        // Captured before setSearchVisible(false) clears the flag, so the search exit below still
        // knows that a search was open.
        boolean wasSearchVisible = this.searchVisible;
        setSearchVisible(false);
        if (this.searchPanel != null) {
            this.searchPanel.setVisibility(View.GONE);
        }
        if (this.scheduleMode) {
            restoreCategoryAdapter();
        }
        // A pick made from search results resets the list to all channels (filter -974) and clears
        // the category. lastStreamChangeTime is set to 0 so playStream's 1000 ms guard cannot
        // swallow this pick.
        if (wasSearchVisible) {
            boolean wasVisible = this.searchVisible;
            this.searchVisible = false;
            this.searchQuery = "";
            if (wasVisible) {
                setChannelListTitle("Lista de canais");
            }
            this.lastStreamChangeTime = 0L;
            this.selectedCategory = null;
            if (this.categoryAdapter != null) {
                this.categoryAdapter.setSelectedCategoryId(null);
            }
            if (this.channelController != null) {
                this.channelController.setFilterMode(-974);
            }
            setChannelListTitle("Todos os canais");
        }
        int previousChannelId = this.currentChannelId;
        this.currentChannelId = stream.getStreamId();
        this.currentStream = stream;
        // The controller receives the stream id as its selection, the same convention onCreate
        // uses.
        this.channelController.selectedPosition = this.currentChannelId;
        this.channelController.scrollToSelected();
        // The side menu closes only when the channel actually changes; re-selecting the current
        // channel leaves it open.
        if (this.sideMenuPanel != null && this.sideMenuPanel.getVisibility() == View.VISIBLE && stream.getStreamId() != previousChannelId) {
            hideSideMenu();
        }
        if (this.infoBar != null && this.sideMenuPanel.getVisibility() != View.VISIBLE) {
            showInfoBar();
        }
        // The stored server URL, username and password are decoded with SecureStringHelper. A URL
        // is built only when all three are non-empty, as "<server>/live/<user>/<pass>/<id>" passed
        // through resolveStreamUrl: for id 42 this ends in "42.ts" or "42.m3u8". Otherwise
        // streamUrl stays null.
        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
        prefs.edit();
        SecureStringHelper helper = new SecureStringHelper(4);
        NativeSecurityManager.getInstance();
        String serverUrl = helper.decrypt(prefs.getString("server_url", null));
        String username = helper.decrypt(prefs.getString("username", null));
        String password = helper.decrypt(prefs.getString("password", null));
        String streamUrl = null;
        if (serverUrl != null && username != null && password != null && !serverUrl.isEmpty() && !username.isEmpty() && !password.isEmpty()) {
            String baseUrl = serverUrl + "/live/" + username + "/" + password + "/" + stream.getStreamId();
            streamUrl = resolveStreamUrl(stream.getStreamId(), baseUrl);
        }
        stream.getName();
        // Stores the id and the URL, which may be null, with commit under the adult or regular
        // keys that onCreate reads back.
        if (this.isAdult) {
            SharedPreferences adultPrefs = getSharedPreferences("adult_prefs", Context.MODE_PRIVATE);
            adultPrefs.edit()
                .putInt("last_adult_channel_id", stream.getStreamId())
                .putString("last_stream_url", streamUrl)
                .commit();
            stream.getStreamId();
            stream.getName();
            adultPrefs.getInt("last_adult_channel_id", -1);
            adultPrefs.getString("last_stream_url", null);
        } else {
            SharedPreferences prefs2 = getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
            prefs2.edit()
                .putInt("last_channel_id", stream.getStreamId())
                .putString("last_stream_url", streamUrl)
                .commit();
            stream.getStreamId();
            stream.getName();
            prefs2.getInt("last_channel_id", -1);
            prefs2.getString("last_stream_url", null);
        }
        // TvPlayerTask(this, 10) runs 100 ms later on a new main-looper handler that onDestroy
        // does not clear.
        new Handler(Looper.getMainLooper()).postDelayed(new TvPlayerTask(this, 10, (byte) 0), 100L);
        if (this.channelAdapter != null) {
            this.channelAdapter.setSelectedStream(this.currentChannelId);
        }
        // playStream uses the URL only for timeshift links; otherwise it plays by stream id, so a
        // null URL still plays.
        playStream(streamUrl, stream);
    }

    /**
     * Shows the overlay and starts the icon's frame animation when its drawable is an
     * AnimationDrawable, keeping a reference so hideChannelLoading can stop it. Each call also
     * posts PlayerUpdateRunnable(this, 0) on the overlay 1200 ms later.
     */
    public final void showLoadingOverlay() {
        if (this.channelLoadingOverlay != null) {
            this.channelLoadingOverlay.setVisibility(View.VISIBLE);
        }
        if (this.channelLoadingIcon != null) {
            this.channelLoadingIcon.setVisibility(View.VISIBLE);
            try {
                if (this.channelLoadingIcon.getDrawable() instanceof AnimationDrawable) {
                    this.channelLoadingDrawable = (AnimationDrawable) this.channelLoadingIcon.getDrawable();
                    this.channelLoadingDrawable.start();
                }
            } catch (Exception e) {
            }
        }
        if (this.channelLoadingOverlay != null) {
            this.channelLoadingOverlay.postDelayed(new PlayerUpdateRunnable(this, 0), 1200L);
        }
    }

    /**
     * The 500 ms guard runs before the null checks and is shared with refreshChannelsPanel: a call
     * at 1000 ms followed by either method at 1300 ms drops the second. The channels panel is
     * always made visible; the search panel follows searchVisible.
     */
    public final void showChannelsPanel() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastSearchToggleTime < 500L) {
            return;
        }
        this.lastSearchToggleTime = currentTime;
        if (this.channelsPanel == null || this.searchPanel == null) {
            return;
        }
        if (this.searchVisible) {
            this.channelsPanel.setVisibility(View.VISIBLE);
            this.searchPanel.setVisibility(View.VISIBLE);
        } else {
            this.channelsPanel.setVisibility(View.VISIBLE);
            this.searchPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Under the same shared 500 ms guard, posts TvPlayerTask(this, 14) on the channels panel so it
     * runs after the current event.
     */
    public final void refreshChannelsPanel() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastSearchToggleTime < 500L) {
            return;
        }
        this.lastSearchToggleTime = currentTime;
        if (this.channelsPanel == null || this.searchPanel == null) {
            return;
        }
        if (!this.searchVisible) {
            this.channelsPanel.getVisibility();
        }
        if (this.searchVisible && this.channelsPanel.getVisibility() == View.VISIBLE) {
            this.searchPanel.getVisibility();
        }
        this.channelsPanel.post(new TvPlayerTask(this, 14, (byte) 0));
    }

    /**
     * Clears the category and the source category from the intent, leaves schedule mode and sets
     * filter -976, which getPreferredFocus maps back to favoritesButton. The title ends as "Canais
     * Favoritos", set after the prefixed one.
     */
    public final void showFavoritesCategory() {
        this.selectedCategory = null;
        if (this.categoryAdapter != null) {
            this.categoryAdapter.setSelectedCategoryId(null);
        }
        restoreCategoryAdapter();
        this.selectedCategory = null;
        this.sourceCategoryId = null;
        this.sourceCategoryName = null;
        String adultPrefix = this.isAdult ? "Adulto > " : "";
        setChannelListTitle(adultPrefix + "Favoritos");
        if (this.categoryAdapter != null) {
            this.categoryAdapter.setSelectedCategoryId(null);
        }
        this.channelController.setFilterMode(-976);
        setChannelListTitle("Canais Favoritos");
    }

    /**
     * Central key router. A visible VIP modal captures every key first. Otherwise ENTER, MENU,
     * BACK, Left/Right and Up/Down are handled according to whether the side menu, the info bar or
     * neither is visible. Keys it does not claim go to the default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // While the VIP modal is visible, each key-down first pulls focus back into it. BACK or
        // ESC closes it unless vipBusy is set. ENTER or centre acts on the focused control: the
        // field opens the soft keyboard, yes saves, no closes, and the P2P button toggles.
        if (this.vipModal != null && this.vipModal.getVisibility() == View.VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focusVipModal();
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focusVipModal();
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                focusVipModal();
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    if (this.vipBusy) {
                        return true;
                    }
                    hideVipModal();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    View focused = getCurrentFocus();
                    if (focused == this.vipCodeInput) {
                        focusVipInput();
                        return true;
                    }
                    if (focused == this.vipYesButton) {
                        saveVipCode();
                        return true;
                    }
                    if (focused == this.vipNoButton) {
                        hideVipModal();
                        return true;
                    }
                    if (focused == this.p2pButton) {
                        toggleP2p();
                        return true;
                    }
                }
                // Left and Right only move between yes and no; any other horizontal move from
                // those two is consumed so focus cannot leave the modal.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View focused = getCurrentFocus();
                    if (focused == this.vipYesButton && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && this.vipNoButton != null) {
                        this.vipNoButton.requestFocus();
                        return true;
                    }
                    if (focused == this.vipNoButton && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && this.vipYesButton != null) {
                        this.vipYesButton.requestFocus();
                        return true;
                    }
                    if (focused == this.vipYesButton || focused == this.vipNoButton) {
                        return true;
                    }
                }
                // Up and Down cycle inside the modal. Focus outside it goes to the field. Down
                // goes field→yes, yes/no→P2P when it is visible and otherwise the field,
                // P2P→field. Up goes P2P→yes, yes/no→field, field→P2P when it is visible and
                // otherwise yes. Unmatched keys fall through to the default dispatch.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    View focused = getCurrentFocus();
                    boolean p2pVisible = this.p2pButton != null && this.p2pButton.getVisibility() == View.VISIBLE;
                    if (focused == null || !isInVipModal(focused)) {
                        if (this.vipCodeInput != null) {
                            this.vipCodeInput.requestFocus();
                            return true;
                        }
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (focused == this.vipCodeInput && this.vipYesButton != null) {
                            this.vipYesButton.requestFocus();
                            return true;
                        }
                        if ((focused == this.vipYesButton || focused == this.vipNoButton) && p2pVisible && this.p2pButton != null) {
                            this.p2pButton.requestFocus();
                            return true;
                        }
                        if ((focused == this.vipYesButton || focused == this.vipNoButton) && this.vipCodeInput != null) {
                            this.vipCodeInput.requestFocus();
                            return true;
                        }
                        if (focused == this.p2pButton && this.vipCodeInput != null) {
                            this.vipCodeInput.requestFocus();
                            return true;
                        }
                    } else {
                        if (focused == this.p2pButton && this.vipYesButton != null) {
                            this.vipYesButton.requestFocus();
                            return true;
                        }
                        if ((focused == this.vipYesButton || focused == this.vipNoButton) && this.vipCodeInput != null) {
                            this.vipCodeInput.requestFocus();
                            return true;
                        }
                        if (focused == this.vipCodeInput && p2pVisible && this.p2pButton != null) {
                            this.p2pButton.requestFocus();
                            return true;
                        }
                        if (focused == this.vipCodeInput && this.vipYesButton != null) {
                            this.vipYesButton.requestFocus();
                            return true;
                        }
                    }
                }
            }
            return super.dispatchKeyEvent(event);
        }
        boolean consumed = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // With the side menu open, ENTER reaches the focused item; with it hidden, ENTER opens
            // the menu through exitCategoryFilter and is consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (this.sideMenuPanel.getVisibility() == View.VISIBLE) {
                    return super.dispatchKeyEvent(event);
                }
                exitCategoryFilter();
                return true;
            }
            // MENU with the side menu open and focus in the channel column switches the sort:
            // alphabetical becomes by-number, any other mode becomes alphabetical. It updates the
            // controller and the adapter, reloads, and shows the loading overlay. In every other
            // state MENU shows the info bar.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (this.sideMenuPanel != null && this.sideMenuPanel.getVisibility() == View.VISIBLE) {
                    View view = getCurrentFocus();
                    if (view != null && getFocusColumn(view) == 0 && this.channelController != null) {
                        showLoadingOverlay();
                        this.keepFocus = true;
                        LiveChannelLoader controller = this.channelController;
                        ChannelSortMode.SortMode currentMode = controller.sortOrder;
                        ChannelSortMode.SortMode nextMode = ChannelSortMode.SortMode.BY_NAME_ALPHABETICAL;
                        if (currentMode == nextMode) {
                            nextMode = ChannelSortMode.SortMode.BY_CHANNEL_NUMBER;
                        }
                        if (currentMode != nextMode) {
                            controller.sortOrder = nextMode;
                            ChannelListAdapter adapter = controller.adapter;
                            if (adapter != null) {
                                adapter.sortMode = nextMode;
                            }
                            controller.reload();
                        }
                        Objects.toString(controller.sortOrder);
                        return true;
                    }
                }
                showInfoBar();
                return true;
            }
            if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                            event.getKeyCode();
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                        // BACK closes the innermost layer in a fixed order. With no menu and no
                        // info bar it leaves the screen. Otherwise the order is: reminder modal,
                        // remove-reservation modal, search (sets restorePending and hides the
                        // menu), schedule mode, open EPG panel, side menu, info bar. It returns
                        // false when none of these apply.
                        if (this.sideMenuPanel.getVisibility() == View.GONE && this.infoBar.getVisibility() == View.GONE) {
                            if (this.playerManager != null) {
                                this.playerManager.cancelLifecycle(false);
                            }
                            onBackPressed();
                            return true;
                        }
                        if (this.vipModal != null && this.vipModal.getVisibility() == View.VISIBLE) {
                            focusVipModal();
                            if (this.vipBusy) {
                                return true;
                            }
                            hideVipModal();
                            return true;
                        }
                        if (this.notificationModal != null && this.notificationModal.getVisibility() == View.VISIBLE) {
                            hideNotification();
                            return true;
                        }
                        if (this.removeReservationModal != null && this.removeReservationModal.getVisibility() == View.VISIBLE) {
                            hideRemoveReservation();
                            return true;
                        }
                        if (this.sideMenuPanel.getVisibility() == View.VISIBLE && this.searchVisible) {
                            if (this.searchPanel != null && this.searchPanel.getVisibility() == View.VISIBLE) {
                                this.restorePending = true;
                                hideSideMenu();
                                return true;
                            }
                        }
                        if (this.sideMenuPanel.getVisibility() == View.VISIBLE && this.scheduleMode) {
                            restoreCategoryAdapter();
                            refreshChannelsPanel();
                            return true;
                        }
                        if (this.sideMenuPanel.getVisibility() == View.VISIBLE) {
                            // Closing the EPG with a category selected stops there; without one,
                            // the channels panel is refreshed as well.
                            if (this.epgContainer != null && this.epgContainer.getVisibility() == View.VISIBLE) {
                                hideEpgPanel();
                                if (this.selectedCategory != null) {
                                    return true;
                                }
                                refreshChannelsPanel();
                                return true;
                            }
                        }
                        if (this.sideMenuPanel.getVisibility() == View.VISIBLE) {
                            hideSideMenu();
                            return true;
                        }
                        if (this.infoBar.getVisibility() == View.VISIBLE) {
                            hideInfoBar();
                            return true;
                        }
                        return false;
                    }
                } else {
                    View view = getCurrentFocus();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (this.sideMenuPanel.getVisibility() == View.VISIBLE) {
                            // Right on the search entry opens the keypad and puts focus on its "A"
                            // key.
                            if (this.searchButton != null && view == this.searchButton && this.searchPanel != null) {
                                this.searchPanel.setVisibility(View.VISIBLE);
                                View firstKey = this.searchPanel.findViewById(R.id.a_btn_tv);
                                if (firstKey != null) {
                                    firstKey.requestFocus();
                                    return true;
                                }
                            }
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && this.searchPanel != null && view != null) {
                        int focusedId = view.getId();
                        // Left from any of these keypad keys returns focus to the search entry
                        // instead of moving inside the keypad.
                        if (focusedId == R.id.a_btn_tv
                            || focusedId == R.id.g_btn_tv
                            || focusedId == R.id.m_btn_tv
                            || focusedId == R.id.s_btn_tv
                            || focusedId == R.id.y_btn_tv
                            || focusedId == R.id.four_btn_tv
                            || focusedId == R.id.space_btn_tv
                            || focusedId == R.id.trash_btn_tv) {
                            if (this.searchButton != null) {
                                this.searchButton.requestFocus();
                                return true;
                            }
                        }
                    }
                    View searchFocus;
                    // Any other focus inside the search panel uses the default focus search.
                    boolean searchFieldFocused = this.searchPanel != null && (searchFocus = getCurrentFocus()) != null && isDescendantOf(searchFocus, this.searchPanel);
                    if (searchFieldFocused) {
                        return super.dispatchKeyEvent(event);
                    }
                    if (this.sideMenuPanel.getVisibility() == View.VISIBLE) {
                        int keyCode = event.getKeyCode();
                        if (this.channelGrid != null && this.epgDaysGrid != null && this.epgGrid != null) {
                            View focused = getCurrentFocus();
                            if (focused != null) {
                                // Right while the expanded menu and the channel grid are showing
                                // but the channel list is empty is consumed without moving, so
                                // focus is not sent into an empty list.
                                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || this.menuExpanded.getVisibility() != View.VISIBLE || this.channelGrid.getVisibility() != View.VISIBLE || this.channelAdapter.streams.size() != 0) {
                                    int focusedColumn = getFocusColumn(focused);
                                    if (focusedColumn != -1) {
                                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                            View menuFocus = getCurrentFocus();
                                            boolean onMenuEntry = menuFocus != null && (menuFocus == this.searchButton || menuFocus == this.itemList || menuFocus == this.playbackText || menuFocus == this.favoritesButton);
                                            // Right from a side-menu entry refreshes the channels
                                            // panel when not searching and more than 500 ms after
                                            // the last toggle.
                                            if (onMenuEntry && !this.searchVisible && System.currentTimeMillis() - this.lastSearchToggleTime > 500L) {
                                                refreshChannelsPanel();
                                            }
                                            // Right first collapses the expanded menu (step 0).
                                            // After that, with the programme grid visible, it
                                            // steps forward: 0→1 opens the EPG container and hides
                                            // the list icon, and 1→2.
                                            if (!this.searchVisible && this.menuExpanded != null && this.menuExpanded.getVisibility() == View.VISIBLE) {
                                                hideMenuExpanded();
                                                this.navigationStep = 0;
                                            } else if (this.epgGrid.getVisibility() == View.VISIBLE) {
                                                if (this.navigationStep < 1) {
                                                    this.navigationStep = 1;
                                                    if (this.epgContainer != null && this.epgContainer.getVisibility() != View.VISIBLE) {
                                                        this.epgContainer.setVisibility(View.VISIBLE);
                                                        if (this.channelListIcon != null) {
                                                            this.channelListIcon.setVisibility(View.GONE);
                                                        }
                                                    }
                                                } else if (this.navigationStep == 1) {
                                                    this.navigationStep = 2;
                                                }
                                            }
                                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                            // Left with the EPG open steps back from 2 to 1, or
                                            // closes the EPG and returns to step 0.
                                            if (this.epgContainer.getVisibility() == View.VISIBLE) {
                                                if (this.navigationStep == 2) {
                                                    this.navigationStep = 1;
                                                } else {
                                                    this.navigationStep = 0;
                                                    hideEpgPanel();
                                                }
                                            } else if (this.menuExpanded != null && this.menuExpanded.getVisibility() == View.VISIBLE && focusedColumn == 0) {
                                                View preferred = getPreferredFocus();
                                                if (preferred != null) {
                                                    preferred.requestFocus();
                                                    this.navigationStep = -1;
                                                    consumed = true;
                                                }
                                            } else if (this.menuExpanded != null && this.menuExpanded.getVisibility() != View.VISIBLE) {
                                                if (this.sideMenuPanel.getVisibility() != View.VISIBLE) {
                                                    this.navigationStep = -1;
                                                } else {
                                                    // Opens the expanded menu at most once per 100 ms.
                                                    // categoryPending is set, which blocks
                                                    // scheduleAction. With a category chosen, that
                                                    // category is marked and DeferredRunnable(this, 3)
                                                    // is posted on the category grid. Without one, the
                                                    // channels panel is shown, focus is posted to the
                                                    // preferred entry, and PlayerUpdateRunnable(this, 5)
                                                    // runs after 100 ms.
                                                    long currentTime = System.currentTimeMillis();
                                                    if (currentTime - this.lastMenuExpandTime >= 100L) {
                                                        this.lastMenuExpandTime = currentTime;
                                                        if (this.menuExpanded != null && this.menuExpanded.getVisibility() != View.VISIBLE) {
                                                            this.menuExpanded.setVisibility(View.VISIBLE);
                                                            if (!this.searchVisible) {
                                                                if (this.selectedCategory != null) {
                                                                    this.selectedCategory.getCategoryName();
                                                                } else {
                                                                    showChannelsPanel();
                                                                }
                                                            }
                                                            this.categoryPending = true;
                                                            Category category = this.selectedCategory;
                                                            if (category != null && this.categoryGrid != null && this.categoryAdapter != null) {
                                                                this.categoryAdapter.setSelectedCategoryId(category.getCategoryId());
                                                                this.categoryGrid.post(new DeferredRunnable(this, 3));
                                                            } else {
                                                                View preferred = getPreferredFocus();
                                                                if (preferred != null) {
                                                                    preferred.post(new FocusRequester(preferred, 0));
                                                                }
                                                                new Handler(Looper.getMainLooper()).postDelayed(new PlayerUpdateRunnable(this, 5), 100L);
                                                            }
                                                        }
                                                    }
                                                    this.navigationStep = -1;
                                                    consumed = true;
                                                }
                                            }
                                        } else {
                                            this.navigationStep = -1;
                                        }
                                        // Any step other than -1 is applied 50 ms later by
                                        // KeyNavRunnable, and the key is consumed.
                                        int step = this.navigationStep;
                                        if (step != -1) {
                                            new Handler(Looper.getMainLooper()).postDelayed(new KeyNavRunnable(step, 4, this), 50L);
                                            consumed = true;
                                        }
                                    }
                                } else {
                                    consumed = true;
                                }
                            }
                        }
                        if (consumed) {
                            return true;
                        }
                    } else if (this.infoBar.getVisibility() == View.VISIBLE) {
                        // Right makes the info-bar buttons focusable and moves one to the right:
                        // from -1 to 0, from i to i+1, and it stops at the last button. With 7
                        // buttons, index 6 gives -1, so the key is not consumed.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (this.sideButtons != null && this.infoBar.getVisibility() == View.VISIBLE) {
                                for (ImageView sideButton : this.sideButtons) {
                                    if (sideButton != null) {
                                        sideButton.setFocusable(true);
                                        sideButton.setFocusableInTouchMode(true);
                                    }
                                }
                                int nextIndex = this.sideButtonIndex == -1 ? 0 : this.sideButtonIndex < this.sideButtons.length - 1 ? this.sideButtonIndex + 1 : -1;
                                if (nextIndex != -1 && this.sideButtons[nextIndex] != null) {
                                    this.sideButtons[nextIndex].requestFocus();
                                    consumed = true;
                                }
                            }
                            if (consumed) {
                                return true;
                            }
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // Left moves to the previous button only when the index is above 0.
                            if (this.sideButtons != null && this.infoBar.getVisibility() == View.VISIBLE && this.sideButtonIndex > 0 && this.sideButtons[this.sideButtonIndex - 1] != null) {
                                this.sideButtons[this.sideButtonIndex - 1].requestFocus();
                                consumed = true;
                            }
                            if (consumed) {
                                return true;
                            }
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left with neither the menu nor the info bar showing opens the side menu.
                        showSideMenu();
                        return true;
                    }
                }
            } else {
                // Up and Down with the side menu hidden zap channels. Up goes to the next index,
                // Down to the previous one, and the info bar is shown for the result.
                if (this.sideMenuPanel.getVisibility() != View.VISIBLE) {
                    int direction = event.getKeyCode();
                    if (this.sideMenuPanel.getVisibility() != View.VISIBLE) {
                        loadChannelsIfNeeded();
                        if (direction == KeyEvent.KEYCODE_DPAD_UP) {
                            if (this.channels != null && !this.channels.isEmpty() && this.channels.size() > 1) {
                                // findCurrentChannelIndex returns 0 for an unknown channel, so Up
                                // then goes to index 1. At the end of a 10-channel list, index 9
                                // gives 10, which wraps to 0 when wrapAllowed is false or
                                // wrapRequested is true; otherwise the key is not consumed.
                                int nextIndex = findCurrentChannelIndex() + 1;
                                if (!this.wrapAllowed) {
                                    if (nextIndex >= this.channels.size()) {
                                        switchToChannelIndex(0);
                                    } else {
                                        switchToChannelIndex(nextIndex);
                                    }
                                    consumed = true;
                                } else if (nextIndex >= this.channels.size()) {
                                    if (!this.wrapAllowed || this.wrapRequested) {
                                        switchToChannelIndex(0);
                                        consumed = true;
                                    }
                                } else {
                                    switchToChannelIndex(nextIndex);
                                    consumed = true;
                                }
                            }
                        } else if (direction == KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (this.channels != null && !this.channels.isEmpty() && this.channels.size() > 1) {
                                int currentIndex = findCurrentChannelIndex();
                                // Down always wraps: index 0, or an unknown channel, goes to the
                                // last index, for example 9 in a 10-channel list.
                                int prevIndex = (currentIndex <= 0 ? this.channels.size() : currentIndex) - 1;
                                this.channels.get(prevIndex).getName();
                                switchToChannelIndex(prevIndex);
                                consumed = true;
                            }
                        }
                        showInfoBar();
                        // When nothing switched, the visible info bar dims to half opacity over
                        // 100 ms and then runs TvPlayerTask(this, 9). Up and Down are always
                        // consumed here.
                        if (!consumed && this.infoBar.getVisibility() == View.VISIBLE) {
                            this.infoBar.animate()
                                .alpha(0.5f)
                                .setDuration(100L)
                                .withEndAction(new TvPlayerTask(this, 9, (byte) 0))
                                .start();
                            return true;
                        }
                    }
                    return true;
                }
                View view = getCurrentFocus();
                if (view != null) {
                    // In the channel and category columns, up/down repeats closer than 150 ms are
                    // consumed: keys at 1000 ms and 1100 ms drop the second, while a key at 1160
                    // ms passes.
                    int focusColumn = getFocusColumn(view);
                    if (focusColumn == 0 || focusColumn == 3) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - this.lastDpadTime < 150L) {
                            return true;
                        }
                        this.lastDpadTime = currentTime;
                    }
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    View focused = getCurrentFocus();
                    // Up on the first category posts DeferredRunnable(this, 0) on the playback
                    // entry and consumes the key.
                    if (focused != null && getFocusColumn(focused) == 3) {
                        VerticalGridView grid = this.categoryGrid;
                        if (grid != null && this.categoryAdapter != null && grid.getSelectedPosition() == 0 && this.playbackText != null) {
                            this.playbackText.post(new DeferredRunnable(this, 0));
                            consumed = true;
                        }
                    }
                    if (consumed) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Stores the player's bandwidth estimate and posts the speed display to uiHandler, so the
     * player may call this from any thread.
     */
    @Override
    public final void onBandwidthChanged(long position) {
        this.currentBitrate = position;
        if (this.uiHandler != null) {
            this.uiHandler.post(new PlayerUpdateRunnable(this, 3));
        }
    }

    /**
     * Looks for the current channel in the adapter's list, then in channels, and binds the first
     * match. If neither has it and a database exists, PlayerUpdateRunnable(this, 11) runs on a new
     * thread.
     */
    public final void showInfoBar() {
        ArrayList<LiveStream> streamsToSearch = null;
        if (this.channelAdapter != null) {
            streamsToSearch = this.channelAdapter.streams;
        }
        boolean found = false;
        if (streamsToSearch != null && !streamsToSearch.isEmpty() && this.currentChannelId != -1) {
            for (LiveStream item : streamsToSearch) {
                if (item.getStreamId() == this.currentChannelId) {
                    bindChannelInfo(item);
                    item.getName();
                    found = true;
                    break;
                }
            }
        }
        if (!found && this.channels != null && !this.channels.isEmpty() && this.currentChannelId != -1) {
            for (LiveStream item : this.channels) {
                if (item.getStreamId() == this.currentChannelId) {
                    bindChannelInfo(item);
                    item.getName();
                    found = true;
                    break;
                }
            }
        }
        if (!found && this.database != null && this.currentChannelId != -1) {
            new Thread(new PlayerUpdateRunnable(this, 11)).start();
        }
        // The 8 s hide timer is always restarted. A newly shown bar fades in over 200 ms and its
        // buttons become focusable; a bar that is already visible only gets its timer pushed back,
        // so a call at 5 s moves the hide from 8 s to 13 s.
        this.hideHandler.removeCallbacks(this.hideControlsRunnable);
        if (this.infoBar.getVisibility() != View.VISIBLE) {
            this.infoBar.setVisibility(View.VISIBLE);
            setSideButtonsFocusable(true);
            this.hideHandler.postDelayed(this.hideControlsRunnable, 8000L);
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(200L);
            fadeIn.setAnimationListener(new EmptyAnimationListener());
            this.infoBar.startAnimation(fadeIn);
            return;
        }
        this.hideHandler.postDelayed(this.hideControlsRunnable, 8000L);
    }

    /**
     * Acts only when the panel is not already visible. It shows the panel with the channels
     * column, closes the EPG, resets search, shows the clock views, and posts
     * PlayerUpdateRunnable(this, 1) 500 ms later. An empty channel grid outside search and
     * schedule also starts the loading overlay and scheduleRetry.
     */
    public final void showSideMenu() {
        String visibility = this.sideMenuPanel != null ? String.valueOf(this.sideMenuPanel.getVisibility()) : "null";
        visibility.toString();
        if (this.sideMenuPanel.getVisibility() != View.VISIBLE) {
            this.hideHandler.removeCallbacks(this.hideMenuRunnable);
            this.sideMenuPanel.setVisibility(View.VISIBLE);
            hideEpgPanel();
            resetSearch();
            if (this.channelsPanel != null && this.searchPanel != null && this.channelsPanel.getVisibility() != View.VISIBLE && this.searchPanel.getVisibility() != View.VISIBLE) {
                this.channelsPanel.setVisibility(View.VISIBLE);
                this.searchPanel.setVisibility(View.GONE);
            }
            if (this.channelListIcon != null) {
                this.channelListIcon.setVisibility(View.VISIBLE);
            }
            if (this.clock != null) {
                this.clock.setVisibility(View.VISIBLE);
            }
            if (this.clockLabel != null) {
                this.clockLabel.setVisibility(View.VISIBLE);
                if (this.uiHandler != null) {
                    this.uiHandler.post(new PlayerUpdateRunnable(this, 3));
                }
            }
            if (this.channelLoadingOverlay != null) {
                this.channelLoadingOverlay.postDelayed(new PlayerUpdateRunnable(this, 1), 500L);
            }
            try {
                int itemCount = 0;
                if (this.channelGrid != null && this.channelGrid.getAdapter() != null) {
                    itemCount = this.channelGrid.getAdapter().getItemCount();
                }
                if (itemCount == 0 && !this.searchVisible && !this.scheduleMode) {
                    showLoadingOverlay();
                    scheduleRetry();
                }
            } catch (Exception e) {
            }
            // The first opening after exitCategoryFilter posts a FocusRetryRunnable 1000 ms later
            // with a deadline 1000 ms past the current uptime. This class never clears
            // layoutHandled, so later openings take the 120 ms TvPlayerTask(this, 3) path instead.
            if (this.awaitingLayout && !this.layoutHandled) {
                this.layoutHandled = true;
                if (this.currentChannelId != -1 && this.channelGrid != null) {
                    long deadline = Math.max(0L, 1000L) + SystemClock.uptimeMillis();
                    // The runnable keeps a reference to itself so it can re-post until the deadline
                    Runnable[] selfRef = new Runnable[1];
                    FocusRetryRunnable focusRetry = new FocusRetryRunnable(this, deadline, selfRef);
                    selfRef[0] = focusRetry;
                    this.channelGrid.postDelayed(focusRetry, Math.max(0L, 1000L));
                }
                this.awaitingLayout = false;
            } else {
                if (this.currentChannelId != -1 && this.channelGrid != null && this.channelAdapter != null) {
                    this.channelGrid.postDelayed(new TvPlayerTask(this, 3, (byte) 0), Math.max(0L, 120L));
                }
                this.awaitingLayout = false;
            }
        }
    }

    /**
     * Player callback; refreshPlaybackState decides from the player's state whether the progress
     * view shows.
     */
    @Override
    public final void onPlaybackIdle() {
        refreshPlaybackState();
    }

    /**
     * Posts TvPlayerTask(this, 2) to uiHandler, so it is callable from any thread. It does nothing
     * when uiHandler is null, as after onDestroy.
     */
    public final void showProgress() {
        if (this.progressContainer != null && this.uiHandler != null) {
            this.uiHandler.post(new TvPlayerTask(this, 2, (byte) 0));
        }
    }

    /**
     * Player callback routed through refreshPlaybackState, like onPlaybackIdle and onEnded.
     */
    @Override
    public final void onStarted() {
        refreshPlaybackState();
    }

    /**
     * Same reset as showFavoritesCategory, but with filter -975, which getPreferredFocus maps to
     * the playback entry. The title ends as "Canais com Playback".
     */
    public final void showPlaybackCategory() {
        this.selectedCategory = null;
        if (this.categoryAdapter != null) {
            this.categoryAdapter.setSelectedCategoryId(null);
        }
        restoreCategoryAdapter();
        this.selectedCategory = null;
        this.sourceCategoryId = null;
        this.sourceCategoryName = null;
        String adultPrefix = this.isAdult ? "Adulto > " : "";
        setChannelListTitle(adultPrefix + "Playback");
        if (this.categoryAdapter != null) {
            this.categoryAdapter.setSelectedCategoryId(null);
        }
        this.channelController.setFilterMode(-975);
        setChannelListTitle("Canais com Playback");
    }

    /**
     * State-listener callback that restarts the app at MainActivity with a new, cleared task,
     * discarding this screen and the back stack.
     */
    public final void onStateChanged() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Keeps the reservation for the confirm button and builds the question with HH:mm times in the
     * default locale; a reminder from 20:00 to 21:30 reads "… das 20:00-21:30?". bringToFront
     * draws the modal above the other overlays, and DeferredRunnable(this, 4) is posted on the
     * cancel button.
     */
    public final void showRemoveReservationModal(Reservation reservation) {
        if (this.removeReservationModal == null) {
            return;
        }
        this.pendingReservation = reservation;
        String title = reservation.getProgramTitle();
        DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String startTime = formatter.format(new Date(reservation.getStartTime()));
        String endTime = formatter.format(new Date(reservation.getEndTime()));
        String message = "Deseja remover o lembrete \"" + title + "\" das " + startTime + "-" + endTime + "?";
        if (this.modalMessage != null) {
            this.modalMessage.setText(message);
        }
        this.removeReservationModal.setVisibility(View.VISIBLE);
        this.removeReservationModal.bringToFront();
        if (this.modalCancelButton != null) {
            this.modalCancelButton.post(new DeferredRunnable(this, 4));
        }
    }

    /**
     * Ignores categories with a null or blank id. The id is parsed with Integer.parseInt and used
     * directly as the filter mode, so a non-numeric id throws here. The title gets the cleaned
     * category name, with "Adulto > " in adult sessions.
     */
    @Override
    public final void onCategoryClick(Category category) {
        if (category.getCategoryId() == null || category.getCategoryId().trim().isEmpty()) {
            return;
        }
        this.searchVisible = false;
        resetSearch();
        restoreCategoryAdapter();
        showChannelsPanel();
        this.selectedCategory = category;
        String filteredName = AdultContentFilter.cleanName(category.getCategoryName());
        String adultPrefix = this.isAdult ? "Adulto > " : "";
        setChannelListTitle(adultPrefix + filteredName);
        showLoadingOverlay();
        this.keepFocus = true;
        this.channelController.setFilterMode(Integer.parseInt(category.getCategoryId()));
    }

    /**
     * Enters schedule mode and shows the loading overlay. When a reservation manager and a channel
     * grid exist, it loads reminders from the current time on a new thread, and EpgLoadCallback
     * receives the result.
     */
    public final void showSchedule() {
        resetSearch();
        showChannelsPanel();
        this.scheduleMode = true;
        setChannelListTitle("Agendamentos futuros");
        showLoadingOverlay();
        ReservationManager manager = this.reservationManager;
        if (manager != null && this.channelGrid != null) {
            long currentTime = System.currentTimeMillis();
            EpgLoadCallback callback = new EpgLoadCallback(this);
            new Thread(new ReservationSearchRunnable(manager, currentTime, callback)).start();
        }
    }

    /**
     * With a KeyboardHelper it shows its search and results views and empties the results list;
     * without one it swaps the panels and sets up the keypad if needed. The finally block always
     * posts PlayerUpdateRunnable(this, 7) on the search panel, or hides the loading overlay when
     * there is no panel, even if a step threw.
     */
    public final void activateSearch() {
        try {
            showLoadingOverlay();
            restoreCategoryAdapter();
            setSearchVisible(true);
            if (this.searchPanelHolder != null) {
                View searchView = this.searchPanelHolder.searchView;
                if (searchView != null) {
                    searchView.setVisibility(View.VISIBLE);
                }
                View resultsView = this.searchPanelHolder.resultsView;
                if (resultsView != null) {
                    resultsView.setVisibility(View.VISIBLE);
                }
                ChannelListAdapter resultsAdapter = this.searchPanelHolder.resultsAdapter;
                if (resultsAdapter != null) {
                    resultsAdapter.streams.clear();
                    resultsAdapter.notifyDataSetChanged();
                }
            } else if (this.channelsPanel != null && this.searchPanel != null) {
                this.searchPanel.setVisibility(View.VISIBLE);
                this.channelsPanel.setVisibility(View.GONE);
                if (this.searchInput == null) {
                    setupSearchKeypad();
                }
                this.channelsPanel.getVisibility();
                this.searchPanel.getVisibility();
            }
            if (this.searchInput == null && this.searchPanel != null) {
                EditText input = this.searchPanel.findViewById(R.id.editTextText_tv);
                this.searchInput = input;
                if (input != null) {
                    input.addTextChangedListener(new SearchTextWatcher(this));
                }
            }
        } finally {
            if (this.searchPanel != null) {
                this.searchPanel.post(new PlayerUpdateRunnable(this, 7));
            } else {
                hideChannelLoading();
            }
        }
    }

    /**
     * Works only while the modal is visible. It focuses the code field and asks the input method
     * to show its keyboard with flag 1 (SHOW_IMPLICIT).
     */
    public final void focusVipInput() {
        if (this.vipCodeInput == null || this.vipModal == null || this.vipModal.getVisibility() != View.VISIBLE) {
            return;
        }
        this.vipCodeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(this.vipCodeInput, 1);
        }
    }

    /**
     * Does nothing when a retry is already pending or the channel grid already has items. It
     * refreshes the repository caches, ignoring any failure, and keeps a single TvPlayerRetryTask.
     */
    public final void scheduleRetry() {
        if (this.retryScheduled) {
            return;
        }
        int itemCount;
        try {
            if (this.channelGrid != null && this.channelGrid.getAdapter() != null) {
                itemCount = this.channelGrid.getAdapter().getItemCount();
            } else {
                itemCount = 0;
            }
        } catch (Exception e) {
            itemCount = 0;
        }
        if (itemCount > 0) {
            return;
        }
        if (this.retryHandler == null) {
            this.retryHandler = new Handler(Looper.getMainLooper());
        }
        this.retryScheduled = true;
        this.retryCount = 0;
        try {
            StreamRepository.getInstance(this).refreshCaches();
        } catch (Exception e2) {
        }
        if (this.retryTask == null) {
            this.retryTask = new TvPlayerRetryTask(this);
        }
        int attempts = this.retryCount;
        // The delay grows with attempts as min(attempts × 100 + 500, 3000) ms, and 180 000 ms from
        // 100 attempts on. retryCount was just reset to 0, so this first post waits 500 ms; 10
        // attempts would give 1500 ms, and 25 or more give 3000 ms.
        long delayMs = attempts >= 100 ? 180000L : Math.min(attempts * 100L + 500L, 3000L);
        this.retryHandler.postDelayed(this.retryTask, delayMs);
    }

    /**
     * Inserts at the cursor, or at the end when there is no selection, then places the cursor
     * after the insert: "AB" with the cursor at 1 plus "C" gives "ACB" with the cursor at 2. Null
     * input is ignored, and any exception leaves the text unchanged.
     */
    public final void insertSearchText(String str) {
        if (this.searchInput == null || str == null) {
            return;
        }
        try {
            int cursorPos = this.searchInput.getSelectionStart();
            if (cursorPos < 0) {
                cursorPos = this.searchInput.getText().length();
            }
            String currentText = this.searchInput.getText().toString();
            String newText = currentText.substring(0, cursorPos) + str + currentText.substring(cursorPos);
            this.searchInput.setText(newText);
            int newCursorPos = cursorPos + str.length();
            if (newCursorPos <= newText.length()) {
                this.searchInput.setSelection(newCursorPos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the pending flag and removes retryTask only when a retry was scheduled.
     */
    public final void cancelRetry() {
        if (!this.retryScheduled) {
            return;
        }
        this.retryScheduled = false;
        this.retryCount = 0;
        if (this.retryHandler != null && this.retryTask != null) {
            this.retryHandler.removeCallbacks(this.retryTask);
        }
    }

    /**
     * Removes one trailing ".ts" or ".m3u8" and then chooses the extension from the
     * channel_extensions preferences. "channel_<id>" wins, falling back to "default_extension",
     * which defaults to false. ".../42" with neither set gives ".../42.ts"; with channel_42 true
     * it gives ".../42.m3u8". A null or empty URL is returned unchanged.
     */
    public final String resolveStreamUrl(int streamId, String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        String extension = ".ts";
        if (url.endsWith(".ts")) {
            url = url.substring(0, url.length() - 3);
        } else if (url.endsWith(".m3u8")) {
            url = url.substring(0, url.length() - 5);
        }
        SharedPreferences prefs = getSharedPreferences("channel_extensions", Context.MODE_PRIVATE);
        boolean defaultHls = prefs.getBoolean("default_extension", false);
        return url + (prefs.getBoolean("channel_" + streamId, defaultHls) ? ".m3u8" : extension);
    }

    /**
     * Always clears scheduleMode. The channel adapter goes back on the grid, with the plain list
     * title, only if schedule mode was on; outside schedule mode this only clears the flag.
     */
    public final void restoreCategoryAdapter() {
        boolean wasScheduleMode = this.scheduleMode;
        this.scheduleMode = false;
        if (!wasScheduleMode || this.channelGrid == null || this.channelAdapter == null) {
            return;
        }
        this.channelGrid.setAdapter(this.channelAdapter);
        setChannelListTitle("Lista de canais");
    }

    /**
     * READY dismisses the progress view; IDLE and ENDED show it; BUFFERING leaves it as it is.
     * Without a player the progress view is shown.
     */
    public final void refreshPlaybackState() {
        if (this.uiHandler == null) {
            return;
        }
        if (this.playerManager == null) {
            showProgress();
            return;
        }
        int playbackState = this.playerManager.getPlaybackState();
        if (playbackState == Player.STATE_READY) {
            dismissProgress();
        } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            showProgress();
        }
    }

    /**
     * Maps the action strings used by scheduleAction to side-menu modes; an unknown string does
     * nothing. "show_all_channels" sets filter -974, the only mode in which loadChannelsIfNeeded
     * reloads.
     */
    public final void handleAction(String action) {
        switch (action) {
            case "activate_schedule":
                showSchedule();
                break;
            case "show_playback_channels":
                showLoadingOverlay();
                this.keepFocus = true;
                restoreCategoryAdapter();
                showPlaybackCategory();
                break;
            case "show_favorite_channels":
                showLoadingOverlay();
                this.keepFocus = true;
                restoreCategoryAdapter();
                showFavoritesCategory();
                break;
            case "activate_search":
                setChannelListTitle("Buscar");
                activateSearch();
                break;
            case "show_all_channels":
                showLoadingOverlay();
                this.keepFocus = true;
                setChannelListTitle("Todos os Canais");
                restoreCategoryAdapter();
                this.channelController.setFilterMode(-974);
                this.selectedCategory = null;
                this.categoryAdapter.setSelectedCategoryId(null);
                break;
        }
    }

    /**
     * Cancels a delayed side-menu action that has not run yet.
     */
    public final void cancelPendingAction() {
        if (this.actionHandler != null && this.pendingActionRunnable != null) {
            this.actionHandler.removeCallbacks(this.pendingActionRunnable);
        }
    }

    /**
     * Goes through runOnUiThread so background loaders can call it; a null text or a missing title
     * view is ignored.
     */
    public final void setChannelListTitle(String text) {
        if (this.channelListTitle != null && text != null) {
            runOnUiThread(new TitleRunnable(this, text, 0));
        }
    }

    /**
     * Fills the info bar's programme fields. The date uses MM-dd-yyyy in the US locale. Without a
     * current programme the bar shows "Nenhum programa" and "--:--" and hides the progress bar;
     * otherwise the progress comes from EpgUtils.progressPercent.
     */
    public final void bindEpgInfo(EpgEvent currentProgram, EpgEvent nextProgram) {
        if (this.infoBar == null) {
            return;
        }
        TextView titulo_current_program_tv = this.infoBar.findViewById(R.id.atual_program_title);
        TextView time_current_program_tv = this.infoBar.findViewById(R.id.atual_program_time);
        TextView titulo_next_program_tv = this.infoBar.findViewById(R.id.proximo_program_title);
        TextView time_next_program_tv = this.infoBar.findViewById(R.id.proximo_program_time);
        TextView date = this.infoBar.findViewById(R.id.data);
        TextView duration = this.infoBar.findViewById(R.id.data4);
        ProgressBar progress = this.infoBar.findViewById(R.id.progressBar);
        if (date != null) {
            date.setText(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date()));
        }
        if (currentProgram != null) {
            if (titulo_current_program_tv != null) {
                titulo_current_program_tv.setText(currentProgram.title != null ? currentProgram.title : "Programa atual");
            }
            if (time_current_program_tv != null) {
                time_current_program_tv.setText(formatTimeRange(currentProgram.start, currentProgram.stop));
            }
            if (duration != null) {
                duration.setText(EpgUtils.formatTimeRange(currentProgram.start, currentProgram.stop));
            }
            if (progress != null) {
                progress.setProgress(EpgUtils.progressPercent(currentProgram));
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (titulo_current_program_tv != null) {
                titulo_current_program_tv.setText("Nenhum programa");
            }
            if (time_current_program_tv != null) {
                time_current_program_tv.setText("--:--");
            }
            if (duration != null) {
                duration.setText("--:--");
            }
            if (progress != null) {
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
            }
        }
        if (nextProgram != null) {
            if (titulo_next_program_tv != null) {
                titulo_next_program_tv.setText(nextProgram.title != null ? nextProgram.title : "Próximo programa");
            }
            if (time_next_program_tv != null) {
                time_next_program_tv.setText(formatTimeRange(nextProgram.start, nextProgram.stop));
            }
        } else {
            if (titulo_next_program_tv != null) {
                titulo_next_program_tv.setText("Nenhum programa");
            }
            if (time_next_program_tv != null) {
                time_next_program_tv.setText("--:--");
            }
        }
    }

    /**
     * Uses slot 3 of sideButtons, the favourite button, so it needs the array created in onCreate.
     * A favourite gets a fixed SRC_ATOP color filter; otherwise the filter is removed.
     */
    public final void setFavoriteIconTint(boolean isFavorite) {
        ImageView favoriteButton = this.sideButtons[3];
        if (favoriteButton == null) {
            return;
        }
        if (isFavorite) {
            favoriteButton.setColorFilter(-10752, PorterDuff.Mode.SRC_ATOP);
        } else {
            favoriteButton.clearColorFilter();
        }
    }

    /**
     * Posts DeferredRunnable(this, 1) when days are loaded, or TvPlayerTask(this, 1) when they are
     * not. It returns false only when the days grid does not exist.
     */
    public final boolean focusEpgDays() {
        if (this.epgDaysGrid != null && this.epgDaysAdapter != null && this.epgDaysAdapter.days.size() != 0) {
            this.epgDaysGrid.post(new DeferredRunnable(this, 1));
            return true;
        }
        if (this.epgDaysGrid != null) {
            this.epgDaysGrid.post(new TvPlayerTask(this, 1, (byte) 0));
            return true;
        }
        return false;
    }

    /**
     * Indexes outside the list are ignored. Selection and the info bar update at once, but
     * SaveLastChannelTask waits 500 ms and replaces any pending one. With three Up presses 200 ms
     * apart, only the last channel's task runs, 500 ms after the last press.
     */
    public final void switchToChannelIndex(int index) {
        if (this.channels == null || index < 0 || index >= this.channels.size()) {
            return;
        }
        LiveStream target = this.channels.get(index);
        this.currentChannelId = target.getStreamId();
        this.channelController.selectedPosition = this.currentChannelId;
        this.channelController.scrollToSelected();
        if (this.channelAdapter != null) {
            this.channelAdapter.setSelectedStream(this.currentChannelId);
        }
        showInfoBar();
        target.getName();
        if (this.pendingChannelRunnable != null) {
            this.channelSwitchHandler.removeCallbacks(this.pendingChannelRunnable);
        }
        this.pendingChannelRunnable = new SaveLastChannelTask(this, target);
        this.channelSwitchHandler.postDelayed(this.pendingChannelRunnable, 500L);
    }

    /**
     * Switches focusability for every button. Turning it off also clears their focus and resets
     * sideButtonIndex to -1, so the next Right starts at button 0.
     */
    public final void setSideButtonsFocusable(boolean focusable) {
        if (this.sideButtons == null) {
            return;
        }
        for (ImageView button : this.sideButtons) {
            if (button != null) {
                button.setFocusable(focusable);
                button.setFocusableInTouchMode(focusable);
                if (!focusable) {
                    button.clearFocus();
                }
            }
        }
        if (!focusable) {
            this.sideButtonIndex = -1;
        }
    }

    /**
     * Uses the pending reminder's channel id; an id that is missing or not numeric just closes the
     * notification. A channel found in the loaded list goes through onChannelSelected.
     */
    public final void switchToReservedChannel() {
        if (this.pendingNotification == null) {
            hideNotification();
            return;
        }
        String channelId = this.pendingNotification.getChannelId();
        int reservedChannelId;
        try {
            reservedChannelId = Integer.parseInt(channelId);
        } catch (NumberFormatException e) {
            hideNotification();
            return;
        }
        LiveStream targetStream = null;
        if (this.channels != null) {
            for (LiveStream stream : this.channels) {
                if (stream.getStreamId() == reservedChannelId) {
                    targetStream = stream;
                    break;
                }
            }
        }
        if (targetStream != null) {
            targetStream.getName();
            onChannelSelected(targetStream);
        } else {
            // A channel that is not loaded is persisted and played by id directly. This needs all
            // three stored credentials to be non-null; empty values are accepted here, unlike in
            // onChannelSelected. The notification is closed in every case, which re-posts the
            // reservation check.
            SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
            prefs.edit();
            SecureStringHelper helper = new SecureStringHelper(4);
            NativeSecurityManager.getInstance();
            String serverUrl = helper.decrypt(prefs.getString("server_url", null));
            String username = helper.decrypt(prefs.getString("username", null));
            String password = helper.decrypt(prefs.getString("password", null));
            if (serverUrl != null && username != null && password != null) {
                resolveStreamUrl(reservedChannelId, serverUrl + "/live/" + username + "/" + password + "/" + reservedChannelId);
                this.currentChannelId = reservedChannelId;
                if (this.isAdult) {
                    getSharedPreferences("adult_prefs", Context.MODE_PRIVATE).edit()
                        .putInt("last_adult_channel_id", reservedChannelId)
                        .commit();
                } else {
                    getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit()
                        .putInt("last_channel_id", reservedChannelId)
                        .commit();
                }
                this.playerManager.play(reservedChannelId, "ts", "live", false);
                showInfoBar();
            }
        }
        hideNotification();
    }

    /**
     * Reloads only in the unfiltered view: not searching, not in schedule mode, no category, and
     * filter -974 (or no controller yet). When wrapAllowed is false and 100 or more channels are
     * loaded, it returns; otherwise every call, including each zap key, starts TvPlayerTask(this,
     * 0) on a new thread.
     */
    public final void loadChannelsIfNeeded() {
        if (this.searchVisible || this.scheduleMode || this.selectedCategory != null) {
            return;
        }
        LiveChannelLoader controller = this.channelController;
        if (controller != null && controller.filterMode != -974) {
            return;
        }
        if (this.channels != null && !this.channels.isEmpty()) {
            if (this.wrapAllowed) {
                this.channels.size();
            } else {
                if (this.channels.size() >= 100) {
                    this.channels.size();
                    return;
                }
                this.channels.size();
            }
        }
        if (this.channels != null) {
            this.channels.size();
        }
        new Thread(new TvPlayerTask(this, 0, (byte) 0)).start();
    }

    /**
     * Writes the number, the upper-cased name and the quality label into the info bar. It loads
     * the logo through ImageLoader at 300×450 with the default icon as fallback, and shows the
     * favourite icon and tint from favoritesStore. It needs infoBar to be set, and it starts
     * ChannelLogoLoader on a new thread when a database exists.
     */
    public final void bindChannelInfo(LiveStream stream) {
        View logoView = this.infoBar.findViewById(R.id.channel_logo_tv);
        View numberView = this.infoBar.findViewById(R.id.channel_number);
        View nameView = this.infoBar.findViewById(R.id.channel_name);
        View qualityView = this.infoBar.findViewById(R.id.txt_hd);
        ImageView favIconView = this.infoBar.findViewById(R.id.imageView30);
        if (numberView instanceof TextView) {
            ((TextView) numberView).setText(String.valueOf(stream.getNum()));
        }
        if (nameView instanceof TextView) {
            ((TextView) nameView).setText(stream.getName().toUpperCase());
        }
        if (qualityView instanceof TextView) {
            String quality = getQualityLabel(stream.getName());
            ((TextView) qualityView).setText(quality);
        }
        if (qualityView instanceof TextView) {
            String quality = getQualityLabel(stream.getName());
            ((TextView) qualityView).setText(quality);
        }
        if (logoView instanceof ImageView) {
            if (stream.getStreamIcon() != null && !stream.getStreamIcon().trim().isEmpty()) {
                ImageLoader.loadImage(this, stream.getStreamIcon(), (ImageView) logoView, 300, 450, true, null, R.drawable.live_channel_default_icon);
            } else {
                ((ImageView) logoView).setImageResource(R.drawable.live_channel_default_icon);
            }
        }
        if (favIconView != null && this.favoritesStore != null) {
            boolean isFavorite = this.favoritesStore.isFavorite(stream.getStreamId());
            favIconView.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
            setFavoriteIconTint(isFavorite);
            stream.getName();
        }
        if (stream != null && this.database != null) {
            new Thread(new ChannelLogoLoader(this, stream, 0)).start();
        }
    }

    /**
     * Leaves focus alone when it is already inside the visible modal; otherwise it focuses the
     * first visible control in the order field, yes, no, P2P.
     */
    public final void focusVipModal() {
        if (this.vipModal == null || this.vipModal.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isInVipModal(getCurrentFocus())) {
            return;
        }
        if (this.vipCodeInput != null && this.vipCodeInput.getVisibility() == View.VISIBLE) {
            this.vipCodeInput.requestFocus();
            return;
        }
        if (this.vipYesButton != null && this.vipYesButton.getVisibility() == View.VISIBLE) {
            this.vipYesButton.requestFocus();
            return;
        }
        if (this.vipNoButton != null && this.vipNoButton.getVisibility() == View.VISIBLE) {
            this.vipNoButton.requestFocus();
            return;
        }
        if (this.p2pButton != null && this.p2pButton.getVisibility() == View.VISIBLE) {
            this.p2pButton.requestFocus();
        }
    }

    /**
     * Interrupts a running search thread and cancels the pending search runnable, then hides the
     * search and clears the query. ignoreSearchChange is set while the field is emptied and reset
     * in finally, even if setText throws. It ends with the channels panel visible and the search
     * panel hidden.
     */
    public final void resetSearch() {
        if (this.searchThread != null && this.searchThread.isAlive()) {
            this.searchThread.interrupt();
        }
        if (this.searchHandler != null && this.searchRunnable != null) {
            this.searchHandler.removeCallbacks(this.searchRunnable);
        }
        setSearchVisible(false);
        this.searchQuery = "";
        if (this.searchInput != null) {
            try {
                this.ignoreSearchChange = true;
                this.searchInput.setText("");
                this.searchInput.setSelection(0);
            } catch (Exception e) {
            } finally {
                this.ignoreSearchChange = false;
            }
        }
        boolean wasVisible = this.searchVisible;
        this.searchVisible = false;
        this.searchQuery = "";
        if (wasVisible) {
            setChannelListTitle("Lista de canais");
        }
        if (this.channelsPanel != null && this.searchPanel != null) {
            this.channelsPanel.setVisibility(View.VISIBLE);
            this.searchPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the countdown text from the pending reminder and countdownSeconds; with 15 it reads
     * "… vai começar em 15 segundos …". It does nothing without a message view or a pending
     * reminder.
     */
    public final void updateReservationCountdown() {
        if (this.notificationMessage == null || this.pendingNotification == null) {
            return;
        }
        String msg = String.format("O agendamento \"%s\" (%s) vai começar em %d segundos. Deseja mudar de canal?", this.pendingNotification.getProgramTitle(), this.pendingNotification.getChannelName(), Integer.valueOf(this.countdownSeconds));
        this.notificationMessage.setText(msg);
    }

    /**
     * Returns the list position of currentChannelId. An empty list, -1 or an id not in the list
     * all return 0, so callers cannot tell "first channel" from "not found".
     */
    public final int findCurrentChannelIndex() {
        if (this.channels == null || this.channels.isEmpty() || this.currentChannelId == -1) {
            return 0;
        }
        for (int i = 0; i < this.channels.size(); i++) {
            if (this.channels.get(i).getStreamId() == this.currentChannelId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Setup order matters. The database must be ready before ChannelListAdapter is built with its
     * EPG DAO. hideHandler must exist before showInfoBar runs. currentChannelId must be resolved
     * before LiveChannelLoader is given it as selection.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tv_player);
        this.lifecycleObserver = new VpnLifecycleObserver();
        this.lifecycleObserver.stateListener = this;
        getLifecycle().addObserver(this.lifecycleObserver);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (newFocus != null) {
                    int id = newFocus.getId();
                    if (id != -1) {
                        try {
                            getResources().getResourceEntryName(id);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        // Intent extras pick the adult mode and the category the screen was opened from.
        this.isAdult = getIntent().getBooleanExtra("is_adult_content", false);
        this.sourceCategoryId = getIntent().getStringExtra("source_category_id");
        this.sourceCategoryName = getIntent().getStringExtra("source_category_name");
        this.playerView = findViewById(R.id.exoPlayerView);
        // The video surface never takes D-pad focus, so remote navigation stays on the overlays.
        this.playerView.setFocusable(false);
        this.playerView.setFocusableInTouchMode(false);
        this.playerView.setOnClickListener(new ButtonClickListener3(this, 0));
        this.tvControlsView = findViewById(R.id.tv_controls_view);
        this.sideMenuPanel = findViewById(R.id.container_lateral);
        this.infoBar = findViewById(R.id.container_inferior);
        this.epgContainer = findViewById(R.id.epg_container);
        this.menuExpanded = findViewById(R.id.menu_expanded);
        this.playbackText = findViewById(R.id.text_playback);
        this.itemList = findViewById(R.id.item_list);
        this.favoritesButton = findViewById(R.id.favorites);
        this.searchButton = findViewById(R.id.search);
        this.scheduleButton = findViewById(R.id.schedule);
        this.searchIcon = findViewById(R.id.icon_search);
        this.clockIcon = findViewById(R.id.icon_clock);
        this.starIcon = findViewById(R.id.icon_star);
        this.listIcon = findViewById(R.id.icon_list);
        this.channelsPanel = findViewById(R.id.include_channels);
        this.searchPanel = findViewById(R.id.include_search);
        if (this.channelsPanel != null && this.searchPanel != null) {
            this.channelsPanel.setVisibility(View.VISIBLE);
            this.searchPanel.setVisibility(View.GONE);
        }
        if (this.searchPanel != null) {
            // The search panel is measured and laid out once while invisible, then set to GONE. If
            // this throws, the keypad is set up through setupSearchKeypad instead.
            try {
                this.searchPanel.setVisibility(View.INVISIBLE);
                this.searchPanel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                this.searchPanel.requestLayout();
                if (this.searchInput == null) {
                    EditText input = this.searchPanel.findViewById(R.id.editTextText_tv);
                    this.searchInput = input;
                    if (input != null) {
                        input.addTextChangedListener(new SearchTextWatcher(this));
                    }
                }
                this.searchPanel.setVisibility(View.GONE);
            } catch (Exception e) {
                if (this.searchInput == null) {
                    setupSearchKeypad();
                }
            }
        }
        this.dataLoader = new WatchHistoryRepository(this);
        this.progressContainer = findViewById(R.id.progress_container);
        this.loadingText = findViewById(R.id.textView28);
        this.progressIcon = findViewById(R.id.imageView29);
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.channelLoadingOverlay = findViewById(R.id.channel_loading_overlay);
        this.channelLoadingIcon = findViewById(R.id.channel_loading_animation);
        this.clock = findViewById(R.id.textClock);
        this.clockLabel = findViewById(R.id.textView15);
        if (this.clock != null) {
            this.clock.setVisibility(View.GONE);
        }
        if (this.clockLabel != null) {
            this.clockLabel.setVisibility(View.GONE);
        }
        this.favoritesStore = new FavoritesManager(this);
        this.reservationManager = new ReservationManager(this);
        long currentTime = System.currentTimeMillis();
        // Reservations from now on are loaded on a background thread at start.
        new Thread(new ReservationLoadRunnable(this.reservationManager, currentTime, 1)).start();
        this.removeReservationModal = findViewById(R.id.modal_remove_reservation);
        TextView titleText = findViewById(R.id.text_modal_title);
        this.modalMessage = findViewById(R.id.text_modal_message);
        this.modalCancelButton = findViewById(R.id.btn_cancelar_modal_removal);
        this.modalConfirmButton = findViewById(R.id.btn_confirmar_modal_removal);
        if (this.removeReservationModal != null) {
            this.removeReservationModal.setVisibility(View.GONE);
        }
        if (this.modalCancelButton != null) {
            this.modalCancelButton.setOnClickListener(new ButtonClickListener3(this, 4));
            this.modalCancelButton.setFocusable(true);
        }
        if (this.modalConfirmButton != null) {
            this.modalConfirmButton.setOnClickListener(new ModalClickListener(this, 5));
            this.modalConfirmButton.setFocusable(true);
        }
        this.notificationModal = findViewById(R.id.modal_notification_reservation);
        TextView notificationTitleText = findViewById(R.id.text_notification_title);
        this.notificationMessage = findViewById(R.id.text_notification_message);
        this.notificationNoButton = findViewById(R.id.btn_nao_notification);
        this.notificationYesButton = findViewById(R.id.btn_sim_notification);
        if (this.notificationModal != null) {
            this.notificationModal.setVisibility(View.GONE);
        }
        if (this.notificationNoButton != null) {
            this.notificationNoButton.setOnClickListener(new ModalClickListener(this, 4));
            this.notificationNoButton.setFocusable(true);
        }
        if (this.notificationYesButton != null) {
            this.notificationYesButton.setOnClickListener(new ModalClickListener2(this, 3));
            this.notificationYesButton.setFocusable(true);
        }
        // The first reservation check runs 5 s after start; hideNotification later re-posts it at
        // 30 s.
        if (this.reservationManager != null && this.autoHideHandler != null) {
            this.autoHideRunnable = new ReservationCheckTask(this);
            this.autoHideHandler.postDelayed(this.autoHideRunnable, 5000L);
        }
        setupVipModal();
        if (this.menuExpanded != null) {
            this.menuExpanded.setVisibility(View.GONE);
        }
        if (this.channelsPanel != null && this.searchPanel != null) {
            this.channelsPanel.setVisibility(View.VISIBLE);
            this.searchPanel.setVisibility(View.GONE);
        }
        if (this.channelsPanel != null) {
            this.channelListTitle = this.channelsPanel.findViewById(R.id.titulo_lista_canais);
            this.channelListIcon = this.channelsPanel.findViewById(R.id.imageView24);
            if (this.channelListTitle != null) {
                setChannelListTitle(this.isAdult ? "Lista de canais (Adulto)" : "Lista de canais");
            }
            if (this.channelListIcon != null) {
                this.channelListIcon.setFocusable(true);
                this.channelListIcon.setFocusableInTouchMode(true);
                this.channelListIcon.setClickable(true);
                this.channelListIcon.setOnClickListener(new ModalClickListener2(this, 0));
                this.channelListIcon.setOnFocusChangeListener(new TvPlayerFocusListener(this, 2));
            }
        }
        this.database = DatabaseProvider.getInstance(getApplicationContext()).database;
        if (this.channelsPanel != null) {
            this.channelGrid = this.channelsPanel.findViewById(R.id.recycler_lista_canais_fullscreen);
        }
        this.channels = new ArrayList<>();
        this.channelAdapter = new ChannelListAdapter(this, this.channels, this, this.database.epgEventDao());
        this.channelAdapter.activity = this;
        this.epgRefresher = new EpgRefreshScheduler(this, new TaggedValue(4, this));
        // The three grids share one setup: a single column, no item animator, fixed size, and
        // focusable. The channel and programme grids also get scroll listeners.
        if (this.channelGrid != null) {
            this.channelGrid.setAdapter(this.channelAdapter);
            this.channelGrid.setNumColumns(1);
            this.channelGrid.setVerticalSpacing(0);
            this.channelGrid.setItemSpacing(0);
            this.channelGrid.setFocusScrollStrategy(0);
            this.channelGrid.setItemAnimator(null);
            this.channelGrid.setHasFixedSize(true);
            this.channelGrid.setFocusable(true);
            this.channelGrid.setFocusableInTouchMode(true);
            this.channelGrid.addOnScrollListener(new EpgScrollListener(this));
        }
        this.epgDaysGrid = findViewById(R.id.recycler_days_epg);
        if (this.epgDaysGrid != null) {
            this.epgDaysAdapter = new EpgDaysAdapter(this);
            this.epgDaysGrid.setAdapter(this.epgDaysAdapter);
            this.epgDaysGrid.setNumColumns(1);
            this.epgDaysGrid.setVerticalSpacing(8);
            this.epgDaysGrid.setItemSpacing(8);
            this.epgDaysGrid.setFocusScrollStrategy(0);
            this.epgDaysGrid.setItemAnimator(null);
            this.epgDaysGrid.setHasFixedSize(true);
            this.epgDaysGrid.setFocusable(true);
            this.epgDaysGrid.setFocusableInTouchMode(true);
        }
        this.epgGrid = findViewById(R.id.recycler_epg_programs);
        this.epgTitle = findViewById(R.id.titulo_lista_epg);
        if (this.epgGrid != null) {
            this.epgAdapter = new EpgAdapter(this, this);
            this.epgGrid.setAdapter(this.epgAdapter);
            this.epgGrid.setNumColumns(1);
            this.epgGrid.setVerticalSpacing(0);
            this.epgGrid.setItemSpacing(0);
            this.epgGrid.setFocusScrollStrategy(0);
            this.epgGrid.setItemAnimator(null);
            this.epgGrid.setHasFixedSize(true);
            this.epgGrid.setFocusable(true);
            this.epgGrid.setFocusableInTouchMode(true);
            this.epgGrid.addOnScrollListener(new EpgItemScrollListener(this));
        }
        if (this.epgTitle != null) {
            this.epgTitle.setText("Selecione um canal");
        }
        this.categoryGrid = findViewById(R.id.category_list);
        if (this.categoryGrid != null) {
            this.categoryList = new ArrayList<>();
            this.categoryAdapter = new CategoryAdapter(this, this.categoryList, this);
            this.categoryGrid.setAdapter(this.categoryAdapter);
            this.categoryGrid.setNumColumns(1);
            this.categoryGrid.setVerticalSpacing(0);
            this.categoryGrid.setItemSpacing(0);
            this.categoryGrid.setFocusScrollStrategy(0);
            this.categoryGrid.setItemAnimator(null);
            this.categoryGrid.setHasFixedSize(true);
            this.categoryGrid.setFocusable(true);
            this.categoryGrid.setFocusableInTouchMode(true);
            this.categoryGrid.addOnScrollListener(new CategoryScrollListener(this));
            // Categories load on a background thread through TvPlayerTask(this, 5), and only when
            // a database exists.
            if (this.database != null) {
                new Thread(new TvPlayerTask(this, 5, (byte) 0)).start();
            }
        }
        // All seven buttons start unfocusable and get a FocusChangeHandler carrying their index;
        // showInfoBar makes them focusable when the bar appears.
        this.sideButtons = new ImageView[7];
        this.sideButtons[0] = findViewById(R.id.btn_hd_icon);
        this.sideButtons[1] = findViewById(R.id.btn_back);
        this.sideButtons[2] = findViewById(R.id.btn_screen_size);
        this.sideButtons[3] = findViewById(R.id.btn_fav);
        this.sideButtons[4] = findViewById(R.id.btn_change);
        this.sideButtons[5] = findViewById(R.id.btn_lock);
        this.sideButtons[6] = findViewById(R.id.btn_coments);
        for (int i = 0; i < this.sideButtons.length; i++) {
            if (this.sideButtons[i] != null) {
                this.sideButtons[i].setOnFocusChangeListener(new FocusChangeHandler(this, i, 1));
                this.sideButtons[i].setFocusable(false);
                this.sideButtons[i].setFocusableInTouchMode(false);
            }
        }
        if (this.sideButtons[3] != null) {
            this.sideButtons[3].setOnClickListener(new ModalClickListener2(this, 5));
        }
        if (this.searchButton != null) {
            this.searchButton.setOnClickListener(new ModalClickListener(this, 0));
            this.searchButton.setOnFocusChangeListener(new ChannelPanelFocusListener(this, 0));
        }
        if (this.scheduleButton != null) {
            this.scheduleButton.setOnClickListener(new ButtonClickListener3(this, 1));
            this.scheduleButton.setOnFocusChangeListener(new TvPlayerFocusListener(this, 0));
        }
        if (this.itemList != null) {
            this.itemList.setOnClickListener(new ButtonClickListener3(this, 2));
            this.itemList.setOnFocusChangeListener(new TvPlayerFocusListener(this, 1));
        }
        if (this.playbackText != null) {
            this.playbackText.setOnClickListener(new ModalClickListener2(this, 1));
            this.playbackText.setOnFocusChangeListener(new FocusListener2(4, this));
        }
        if (this.favoritesButton != null) {
            this.favoritesButton.setOnClickListener(new ModalClickListener(this, 1));
            this.favoritesButton.setOnFocusChangeListener(new ChannelPanelFocusListener(this, 1));
        }
        if (this.searchIcon != null) {
            this.searchIcon.setOnClickListener(new ModalClickListener(this, 6));
        }
        if (this.clockIcon != null) {
            this.clockIcon.setOnClickListener(new ModalClickListener2(this, 4));
        }
        if (this.starIcon != null) {
            this.starIcon.setOnClickListener(new ButtonClickListener3(this, 5));
        }
        if (this.listIcon != null) {
            this.listIcon.setOnClickListener(new ModalClickListener(this, 7));
        }
        setupSearchKeypad();
        this.hideHandler = new Handler(Looper.getMainLooper());
        this.searchHandler = new Handler(Looper.getMainLooper());
        this.hideMenuRunnable = new TvPlayerTask(this, 4, (byte) 0);
        this.hideControlsRunnable = new PlayerUpdateRunnable(this, 6);
        this.actionHandler = new Handler(Looper.getMainLooper());
        this.notificationHandler = new Handler(Looper.getMainLooper());
        // Memory is trimmed only when no existing player instance is playing. Any failure in this
        // block is swallowed and may leave playerManager null, which the lifecycle and progress
        // methods check for.
        try {
            this.cacheManager = MemoryPressureMonitor.getInstance(this);
            ExoPlayerManager existingInstance = ExoPlayerManager.getExistingInstance();
            if (existingInstance == null || !existingInstance.isPlaying()) {
                MemoryPressureMonitor monitor = this.cacheManager;
                monitor.refreshMemoryState();
                if (monitor.memoryLow) {
                    this.cacheManager.trimMemoryIfNeeded();
                }
            }
            this.playerManager = ExoPlayerManager.getInstance(this);
            this.playerManager.setPlayerView(this.playerView);
            this.playerManager.setPlayerListener(this);
            bindVipErrorListener();
        } catch (Exception e) {
        }
        String streamUrl = getIntent().getStringExtra("stream_url");
        // The channel comes from the intent, or else from the last saved id for the session type.
        // An explicit id is saved at once as the new last channel.
        this.currentChannelId = getIntent().getIntExtra("channel_id", -1);
        SharedPreferences prefs = getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
        if (this.currentChannelId == -1) {
            if (this.isAdult) {
                this.currentChannelId = getSharedPreferences("adult_prefs", Context.MODE_PRIVATE).getInt("last_adult_channel_id", -1);
            } else {
                this.currentChannelId = prefs.getInt("last_channel_id", -1);
            }
        } else if (this.isAdult) {
            getSharedPreferences("adult_prefs", Context.MODE_PRIVATE).edit().putInt("last_adult_channel_id", this.currentChannelId).apply();
        } else {
            prefs.edit().putInt("last_channel_id", this.currentChannelId).apply();
        }
        // The loader receives currentChannelId as its selection, so that id must be settled before
        // this point.
        this.channelController = new LiveChannelLoader(this, StreamRepository.getInstance(this), this.channelGrid, this.channelAdapter, new TvPlayerStateListener(this));
        this.channelController.selectedPosition = this.currentChannelId;
        this.channelController.scrollToSelected();
        if ((streamUrl == null || streamUrl.isEmpty()) && this.currentChannelId != -1) {
            String savedStreamUrl = prefs.getString("last_stream_url", null);
            if (savedStreamUrl != null) {
                savedStreamUrl.isEmpty();
            }
        }
        // For a non-adult session with a known channel, the progress view is shown and
        // DeferredRunnable(this, 5) runs on a new thread.
        if (this.currentChannelId != -1 && !this.isAdult) {
            showProgress();
            new Thread(new DeferredRunnable(this, 5)).start();
        }
        if (this.currentChannelId != -1) {
            setFavoriteIconTint(this.favoritesStore.isFavorite(this.currentChannelId));
            showInfoBar();
        }
        if (this.lifecycleObserver != null) {
            getLifecycle().removeObserver(this.lifecycleObserver);
            this.lifecycleObserver = null;
        }
        this.searchPanelHolder = new KeyboardHelper(this, this.channelAdapter);
        // With the channel grid still empty at start, this schedules the first retry 500 ms later.
        scheduleRetry();
        SharedPreferences xtreamPrefs = getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
        xtreamPrefs.edit();
        String defaultPassword = Preconditions.getEncryptionKey();
        NativeSecurityManager securityManager = NativeSecurityManager.getInstance();
        String apiUrl = "";
        try {
            apiUrl = securityManager.getApiUrl(this);
        } catch (Exception e) {
        }
        // Sign-in runs only when the security manager returns a non-empty API URL. Each stored
        // Xtream value is decrypted with the encryption key. A value starting with a fixed prefix
        // is dropped when decryption throws or yields an empty string; other values that fail to
        // decrypt are used as stored. Authentication starts only when both results are non-empty.
        if (!TextUtils.isEmpty(apiUrl)) {
            String xtreamUser = xtreamPrefs.getString("xtream_username", null);
            if (xtreamUser != null) {
                try {
                    String decrypted = CodeCipher.decrypt(xtreamUser, defaultPassword);
                    xtreamUser = decrypted.isEmpty() && xtreamUser.startsWith("U2FsdGVk") ? null : decrypted;
                } catch (Exception e) {
                    if (xtreamUser.startsWith("U2FsdGVk")) {
                        xtreamUser = null;
                    }
                }
            }
            String xtreamPass = xtreamPrefs.getString("xtream_password", null);
            if (xtreamPass != null) {
                try {
                    String decrypted = CodeCipher.decrypt(xtreamPass, defaultPassword);
                    xtreamPass = decrypted.isEmpty() && xtreamPass.startsWith("U2FsdGVk") ? null : decrypted;
                } catch (Exception e) {
                    if (xtreamPass.startsWith("U2FsdGVk")) {
                        xtreamPass = null;
                    }
                }
            }
            if (!TextUtils.isEmpty(xtreamUser) && !TextUtils.isEmpty(xtreamPass)) {
                new UnifiedAuthenticationManager(this).authenticateUserPassXtream(apiUrl, xtreamUser, xtreamPass, new AuthCallback(this));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Saves the last channel and removes queued callbacks from the handler fields before
        // nulling them. It then releases the lists, adapters and view references and clears
        // Glide's memory cache. showChannelsPanel here is still subject to its 500 ms guard.
        super.onDestroy();
        if (this.playerManager != null) {
            this.playerManager.setVipErrorListener(null);
        }
        if (this.mainThreadHandler != null) {
            this.mainThreadHandler.removeCallbacksAndMessages(null);
        }
        if (this.backgroundAnimation != null) {
            this.backgroundAnimation.stop();
            this.backgroundAnimation = null;
        }
        saveLastChannel();
        this.selectedCategory = null;
        if (this.channelsPanel != null && this.searchPanel != null) {
            showChannelsPanel();
        }
        if (this.mainThreadHandler != null) {
            this.mainThreadHandler.removeCallbacksAndMessages(null);
        }
        if (this.hideHandler != null) {
            this.hideHandler.removeCallbacks(this.hideMenuRunnable);
            this.hideHandler.removeCallbacks(this.hideControlsRunnable);
            this.hideHandler.removeCallbacksAndMessages(null);
        }
        if (this.keepAliveHandler != null) {
            this.keepAliveHandler.removeCallbacks(this.keepAliveRunnable);
            this.keepAliveHandler.removeCallbacksAndMessages(null);
        }
        if (this.channelSwitchHandler != null && this.pendingChannelRunnable != null) {
            this.channelSwitchHandler.removeCallbacks(this.pendingChannelRunnable);
        }
        if (this.actionHandler != null) {
            this.actionHandler.removeCallbacks(this.pendingActionRunnable);
            this.actionHandler = null;
            this.pendingActionRunnable = null;
        }
        if (this.searchHandler != null) {
            this.searchHandler.removeCallbacks(this.searchRunnable);
            this.searchHandler = null;
            this.searchRunnable = null;
        }
        if (this.autoHideHandler != null) {
            this.autoHideHandler.removeCallbacks(this.autoHideRunnable);
            this.autoHideHandler = null;
            this.autoHideRunnable = null;
        }
        if (this.notificationHandler != null) {
            this.notificationHandler.removeCallbacks(this.notificationRunnable);
            this.notificationHandler = null;
            this.notificationRunnable = null;
        }
        if (this.searchThread != null && this.searchThread.isAlive()) {
            this.searchThread.interrupt();
            this.searchThread = null;
        }
        if (this.mainThreadHandler != null) {
            this.mainThreadHandler = null;
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
            this.uiHandler = null;
        }
        cancelRetry();
        if (this.retryHandler != null) {
            this.retryHandler.removeCallbacksAndMessages(null);
            this.retryHandler = null;
        }
        this.retryTask = null;
        if (this.channels != null) {
            this.channels.clear();
            this.channels = null;
        }
        if (this.categoryList != null) {
            this.categoryList.clear();
            this.categoryList = null;
        }
        this.channelAdapter = null;
        this.categoryAdapter = null;
        this.epgDaysAdapter = null;
        this.epgAdapter = null;
        this.epgRefresher = null;
        this.sideMenuPanel = null;
        this.infoBar = null;
        this.epgContainer = null;
        this.menuExpanded = null;
        this.vipModal = null;
        this.vipCodeInput = null;
        this.vipYesButton = null;
        this.vipNoButton = null;
        this.p2pButton = null;
        this.playbackText = null;
        this.itemList = null;
        this.favoritesButton = null;
        this.clock = null;
        this.clockLabel = null;
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public final void onEnded() {
        refreshPlaybackState();
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // When playback starts, the info bar is rebound from the loaded channel and the progress
        // view is dismissed; stopping does not show it here.
        if (isPlaying && this.currentChannelId != -1 && this.channels != null) {
            for (LiveStream stream : this.channels) {
                if (stream.getStreamId() == this.currentChannelId) {
                    bindChannelInfo(stream);
                    stream.getName();
                    break;
                }
            }
        }
        if (isPlaying) {
            dismissProgress();
        }
    }

    /**
     * Pauses the player and writes the last channel with commit while the screen is still paused,
     * before it may be stopped or killed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.playerManager != null) {
            this.playerManager.onPause();
        }
        saveLastChannel();
        if (this.isAdult) {
            getSharedPreferences("adult_prefs", Context.MODE_PRIVATE).getInt("last_adult_channel_id", -1);
            return;
        }
        getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).getInt("last_channel_id", -1);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        error.getMessage();
    }

    /**
     * Re-attaches the view, the listener and the VIP error listener to the shared player each time
     * the screen resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        bindVipErrorListener();
        if (this.playerManager != null) {
            this.playerManager.setPlayerView(this.playerView);
            this.playerManager.setPlayerListener(this);
            bindVipErrorListener();
            this.playerManager.cancelLifecycle(false);
        }
    }

    @Override
    public final void onStart() {
        // Re-attaches the shared player to this view and listener on each start, since another
        // screen may have taken it.
        super.onStart();
        if (this.playerManager != null) {
            this.playerManager.setPlayerView(this.playerView);
            this.playerManager.setPlayerListener(this);
            bindVipErrorListener();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.playerManager != null) {
            this.playerManager.onStop();
        }
    }

    /**
     * Installs a new MultiListenerAdapter each call, replacing the earlier one; onDestroy sets it
     * to null.
     */
    public final void bindVipErrorListener() {
        if (this.playerManager == null) {
            return;
        }
        this.playerManager.setVipErrorListener(new MultiListenerAdapter(15, this));
    }

    /**
     * Clears the queued work of mainThreadHandler, then applies a 1000 ms guard: a change at 5000
     * ms followed by one at 5600 ms only rebinds the info bar for the second. An accepted change
     * records watch history on a background thread, shows the progress view, trims memory if
     * needed and binds the info bar.
     */
    public final void playStream(String urlParam, LiveStream stream) {
        if (urlParam != null && urlParam.length() > 100) {
            urlParam.substring(0, 100);
        }
        if (this.mainThreadHandler != null) {
            this.mainThreadHandler.removeCallbacksAndMessages(null);
        }
        stream.getStreamId();
        System.currentTimeMillis();
        stream.getStreamId();
        long now = System.currentTimeMillis();
        if (now - this.lastStreamChangeTime < 1000L) {
            bindChannelInfo(stream);
            return;
        }
        this.lastStreamChangeTime = now;
        if (this.dataLoader != null) {
            int streamId = stream.getStreamId();
            new Thread(new FetchChannelTask(this.dataLoader, "live", streamId, 11)).start();
        }
        showProgress();
        if (this.cacheManager != null) {
            this.cacheManager.trimMemoryIfNeeded();
        }
        bindChannelInfo(stream);
        // A URL counts as timeshift if it has "stream_type=timeshift", both "action=stream" and
        // "type=timeshift", or "/timeshift/".
        boolean isTimeshift = urlParam != null && !urlParam.isEmpty() && (urlParam.contains("stream_type=timeshift") || (urlParam.contains("action=stream") && urlParam.contains("type=timeshift")) || urlParam.contains("/timeshift/"));
        stream.getStreamId();
        // Timeshift URLs are played as given; live channels are played by stream id
        if (urlParam != null && !urlParam.isEmpty() && isTimeshift) {
            this.playerManager.play(urlParam);
            return;
        }
        this.playerManager.play(stream.getStreamId(), "ts", "live", false);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    /** Receives the upcoming reminders of schedule mode and shows them in the channel column. */
    public static final class EpgLoadCallback implements ReservationManager.ReservationCallback {
        /**
         * Screen that receives the reservations.
         */
        public final TvPlayerActivity activity;

        public EpgLoadCallback(TvPlayerActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs TaskRunnable2(this, 10, reservations) directly on whichever thread delivers the
         * callback, rather than posting it.
         */
        @Override
        public final void onReservations(java.util.List<Reservation> reservations) {
            new TaskRunnable2(this, 10, reservations).run();
        }
    }

    /** Holder of a list load for this screen; its result is applied on the screen's UI thread. */
    public static final class ListLoadCallback {
        /**
         * Screen the load result belongs to.
         */
        public final TvPlayerActivity this$0;

        public ListLoadCallback(TvPlayerActivity activity) {
            this.this$0 = activity;
        }
    }
}
