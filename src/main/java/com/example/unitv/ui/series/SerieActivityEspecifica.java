/*
 * Shows the detail screen for one series on a d-pad driven TV layout. onCreate binds the views and
 * starts background threads for related series and, when a series id and a stored server URL are
 * both present, for the series info. It also wires the buttons and the two modals.
 * refreshEpisodeList filters the series' episode map down to the selected season and picks a
 * starting episode once, from recent-watch preferences, a saved last episode or the first of the
 * season, then hands it to a background TaskDispatcher. The shared ExoPlayerManager is given the
 * PlayerView in onStart and onResume, and releasePlayerState detaches it on pause and stop unless
 * the manager reports needCancelLifecycle. The open-player methods call cancelLifecycle(true)
 * before launching PlayerMovieActivity.
 */
package com.example.unitv.ui.series;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;

import com.eaigo.tv.site.R;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.model.TrackItem;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.TrackAdapter;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.util.NativeSecurityManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ChildPositionComparator;
import unnamed.ContinueClickListener;
import unnamed.DatabaseProvider;
import unnamed.EntryComparator;
import unnamed.EpisodeAdapter;
import unnamed.FavoritesManager;
import unnamed.FocusListener;
import unnamed.FullscreenActivity;
import unnamed.KeyProvider;
import unnamed.MovieDetailsFragment;
import unnamed.PlayerSettingsPanel;
import unnamed.PostedAction;
import unnamed.RelatedSeriesTask;
import unnamed.ResolutionDialogFragment;
import unnamed.SeasonKeyListener;
import unnamed.SeriesAdapter;
import unnamed.SeriesInfoBinder;
import unnamed.SeriesInfoTask;
import unnamed.SeriesInfoLoader;
import unnamed.SerieClickListener;
import unnamed.SeriePlayerListener;
import unnamed.SubtitleSelectionListener;
import unnamed.SubtitleSettings;
import androidx.fragment.app.FragmentManager;
import unnamed.AudioTrackSelector;
import unnamed.CodeCipher;
import unnamed.TaskDispatcher;

@UnstableApi
public class SerieActivityEspecifica extends FullscreenActivity {
    /**
     * Holds -1 when the intent carried no usable id; the favorites handlers, the info request and
     * the preference keys all check for or embed this value.
     */
    public int seriesId = -1;

    /**
     * Built in onCreate only when a non-empty server URL was recovered from preferences; while
     * null, no series info request is started.
     */
    public SeriesInfoLoader seriesLoader;

    public ConstraintLayout rootLayout;

    public TextView titleText;

    public TextView rankText;

    public TextView subtitleText;

    public TextView genreOneText;

    public TextView genreTwoText;

    public TextView genreThreeText;

    public TextView directorText;

    public TextView castOneText;

    public TextView castTwoText;

    public TextView castThreeText;

    public TextView synopsisText;

    public TextView seasonsText;

    public LinearLayout seasonSelector;

    public TextView seasonSelectorText;

    public ImageView seasonArrow;
    public ImageView backdropImage;

    public LinearLayout seasonOptions;

    public HorizontalGridView relatedSeriesGrid;

    public HorizontalGridView episodesGrid;

    /**
     * Season labels for the selector, read at the same index as seasonNumbers; openSeasonOptions
     * does nothing while this list is empty.
     */
    public final ArrayList seasonTitles = new ArrayList<>();

    /**
     * Boxed Integer season numbers indexed by selectedSeasonIndex; refreshEpisodeList returns
     * early while this is null.
     */
    public ArrayList seasonNumbers;

    /**
     * Index into seasonNumbers and seasonTitles, also used as the child index of the season
     * options container when focusing the current season.
     */
    public int selectedSeasonIndex = 0;

    /**
     * Set while the season dropdown is shown; onBackPressed and the back branch of onKeyDown check
     * it so back closes the list before leaving the screen.
     */
    public boolean seasonOptionsVisible = false;

    public SeriesInfo seriesInfo;

    /**
     * Episode used by openFullscreenPlayer, which does nothing while this is null;
     * releasePlayerState clears it and refreshEpisodeList sets it on the first automatic pick.
     */
    public SeriesInfo.Episode currentEpisode;

    public SeriesInfo.Episode pendingEpisode;

    public EpisodeAdapter episodesAdapter;

    /**
     * Limits the automatic episode pick in refreshEpisodeList to a single run per activity
     * instance, including the one recursive call made after a season switch.
     */
    public boolean initialEpisodeSelected = false;

    public int unusedCounter = 0;

    public SeriesAdapter relatedSeriesAdapter;

    /**
     * Set before the related-series thread starts, so onCreate launches that fetch only once.
     */
    public boolean relatedSeriesLoaded = false;

    public PlayerView playerView;

    public ExoPlayerManager playerManager;

    public View configModal;

    public View continueModal;

    public TextView continueTitleText;

    public TextView continueYesText;

    public TextView continueNoText;

    /**
     * Built lazily by setupConfigModal and set back to null when building fails or
     * releasePlayerState runs; the language button rebuilds it on demand.
     */
    public PlayerSettingsPanel configModalController;

    /**
     * setupConfigModal returns at once while this is null. Because onCreate assigns it only after
     * its own setupConfigModal call, the panel is actually built on the first press of the
     * language button.
     */
    public SubtitleSettings playbackHelper;

    public TrackAdapter audioTracksAdapter;

    public TrackAdapter subtitleTracksAdapter;

    public AppDatabase database;
    public ImageView loadingAnimation; // Animação de loading
    public FavoritesManager favoritesManager;
    /**
     * Fallback start point in milliseconds for openFullscreenPlayer, used only when the player
     * reports no position of its own; that method resets it to -1 after each use.
     */
    public long resumePosition = -1; // Ponto onde o usuário parou, em milissegundos
    public static final int DEFAULT_POSITION = 0;
    public static final int focusState = 0;
    public boolean isFirstLoad = true;
    /**
     * Both job lists are emptied in releasePlayerState and in onDestroy.
     */
    public final ArrayList pendingTasks = new ArrayList<>();
    public final ArrayList activeJobs = new ArrayList<>();

    /**
     * Splits milliseconds into whole hours, minutes and seconds. For example, 3,725,000 ms gives 1
     * h, 2 min, 5 s and prints "01:02:05", while 65,000 ms has no hour part and prints "01:05".
     */
    public static String formatDuration(long durationMs) {
        long seconds = (durationMs / 1000) % 60;
        long minutes = (durationMs / (1000 * 60)) % 60;
        long hours = (durationMs / (1000 * 60 * 60));
        
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Brings the spinner above its siblings twice, once by z-order in the parent and once by
     * elevation 20, so it draws over the player view. It starts the frame animation only when it
     * is not already running.
     */
    public final void showLoadingAnimation() {
        if (loadingAnimation != null) {
            // Forçar sempre visível
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.bringToFront();
            if (loadingAnimation.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingAnimation.getParent()).bringChildToFront(loadingAnimation);
            }
            loadingAnimation.setElevation(20f);
            Drawable drawable = loadingAnimation.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        }
    }


    /**
     * Undoes showLoadingAnimation by hiding the view, dropping its elevation back to 0 and
     * stopping a running frame animation.
     */
    public final void hideLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.setElevation(0f);
            Drawable drawable = loadingAnimation.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }
    }

    /**
     * Builds the settings panel and the audio and subtitle adapters, then seeds both lists from
     * the player's current tracks. If reading the tracks fails or there is no manager, the lists
     * get defaults. Any other exception leaves configModalController null, which callers treat as
     * no panel being available.
     */
    public final void setupConfigModal() {
        try {
            if (playbackHelper == null) {
                return;
            }
            configModal = findViewById(R.id.modal_config_reproducao);
            if (configModal == null) {
                return;
            }
            configModal.setVisibility(View.GONE);
            // The panel receives the shared manager, the view and the subtitle settings; bindView
            // attaches it to the modal layout found above.
            configModalController = new PlayerSettingsPanel(this, playerManager, playerView, playbackHelper);
            configModalController.bindView(configModal);
            audioTracksAdapter = new TrackAdapter(new AudioTrackSelector(this));
            subtitleTracksAdapter = new TrackAdapter(new SubtitleSelectionListener(this));

            // The outer try still catches here, but a failure while reading tracks falls back to
            // the default lists instead of discarding the panel.
            if (playerManager != null) {
                try {
                    Tracks initialTracks = playerManager.getCurrentTracks();

                    initialTracks.getGroups().size();

                    populateAudioTracks(initialTracks);
                    populateSubtitleTracks(initialTracks);
                } catch (Exception e) {
                    // Ignorar erros
                    // Fallback: faixas padrão
                    resetTrackLists();
                }
            } else {
                resetTrackLists();
            }
        } catch (Exception e) {
            // Ignorar erros
            configModalController = null; // Não lançar exceção
        }
    }

    /**
     * Builds one entry per track in every audio group. The label is the track label or "Áudio N"
     * (N = index + 1), then the upper-cased language, channel count and kbps when known. For
     * example, an unlabeled track 0 in "pt" with 2 channels at 128000 bps reads "Áudio 1 (PT) -
     * 2ch - 128kbps".
     */
    public final void populateAudioTracks(Tracks tracks) {
        if (audioTracksAdapter == null) {
            return;
        }

        ArrayList audioItems = new ArrayList<>();
        boolean hasAudioTracks = false;
        // The track index j restarts at 0 in each group, so each entry also carries its media
        // TrackGroup alongside the index.
        Iterator groupsIterator = tracks.getGroups().listIterator(0);
        while (groupsIterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) groupsIterator.next();
            
            if (group.getType() == C.TRACK_TYPE_AUDIO) {
                hasAudioTracks = true;

                for (int j = 0; j < group.length; j++) {
                    Format format = group.getTrackFormat(j);
                    boolean isSelected = group.isTrackSelected(j);
                    // A null or empty language becomes "und", and that value suppresses the
                    // language suffix below.
                    String language = (format.language != null && !format.language.isEmpty()) ? format.language : "und";
                    String name = (format.label != null && !format.label.isEmpty()) ? format.label : "Áudio " + (j + 1);
                    StringBuilder displayName = new StringBuilder(name);
                    if (!language.equals("und")) {
                        displayName.append(" (").append(language.toUpperCase()).append(")");
                    }
                    if (format.channelCount > 0) {
                        displayName.append(" - ").append(format.channelCount).append("ch");
                    }
                    if (format.bitrate > 0) {
                        displayName.append(" - ").append(format.bitrate / 1000).append("kbps");
                    }

                    // Each audio entry keeps its TrackGroup; the subtitle entries built below do
                    // not.
                    TrackGroup trackGroup = group.getMediaTrackGroup();
                    TrackItem audioItem = new TrackItem(j, displayName.toString(), language, isSelected, trackGroup);

                    audioItems.add(audioItem);
                    audioItem.toString();
                    Objects.toString(trackGroup);
                }
            }
        }
        // When the player exposes no audio group, a single selected "Áudio Principal" entry keeps
        // the list from being empty.
        if (!hasAudioTracks || audioItems.isEmpty()) {
            TrackItem defaultAudio = new TrackItem(0, "Áudio Principal", "original", true);
            audioItems.add(defaultAudio);
        }
        audioTracksAdapter.setItems(audioItems);
        audioItems.size();
    }

    /**
     * Makes two passes over the text groups. The first only learns whether any subtitle is
     * selected, so the leading "Desabilitado" entry is marked selected exactly when none is. The
     * second pass adds one entry per text track, labeled like the audio ones but without channel
     * or bitrate details.
     */
    public final void populateSubtitleTracks(Tracks tracks) {
        if (subtitleTracksAdapter == null) {
            return;
        }

        ArrayList subtitleItems = new ArrayList<>();
        boolean hasAnySubtitleSelected = false;
        // The first pass stops scanning a group at its first selected track, since one selected
        // track anywhere is enough.
        Iterator groupsIterator = tracks.getGroups().listIterator(0);
        while (groupsIterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) groupsIterator.next();
            
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int j = 0; j < group.length; j++) {
                    if (group.isTrackSelected(j)) {
                        hasAnySubtitleSelected = true;
                        break;
                    }
                }
            }
        }
        TrackItem disabledItem = new TrackItem("Desabilitado", !hasAnySubtitleSelected, C.TRACK_TYPE_TEXT);
        subtitleItems.add(disabledItem);
        // The list restarts from index 0 for the second pass, because the first iterator is
        // already exhausted.
        Iterator groupsIterator2 = tracks.getGroups().listIterator(0);
        while (groupsIterator2.hasNext()) {
            Tracks.Group group = (Tracks.Group) groupsIterator2.next();
            
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int j = 0; j < group.length; j++) {
                    Format format = group.getTrackFormat(j);
                    boolean isSelected = group.isTrackSelected(j);
                    String language = (format.language != null && !format.language.isEmpty()) ? format.language : "und";
                    String name = (format.label != null && !format.label.isEmpty()) ? format.label : "Legenda " + (j + 1);
                    StringBuilder displayName = new StringBuilder(name);
                    if (!language.equals("und")) {
                        displayName.append(" (").append(language.toUpperCase()).append(")");
                    }
                    TrackItem subtitleItem = new TrackItem(j, displayName.toString(), language, isSelected);
                    subtitleItems.add(subtitleItem);
                    subtitleItem.toString();
                }
            }
        }
        subtitleTracksAdapter.setItems(subtitleItems);
        subtitleItems.size();
    }

    /**
     * Writes the same defaults that populateAudioTracks and populateSubtitleTracks fall back to:
     * one selected main audio entry and one selected "Desabilitado" subtitle entry.
     */
    public final void resetTrackLists() {
        if (audioTracksAdapter != null) {
            ArrayList defaultAudio = new ArrayList<>();
            defaultAudio.add(new TrackItem(0, "Áudio Principal", "original", true));
            audioTracksAdapter.setItems(defaultAudio);
        }
        if (subtitleTracksAdapter != null) {
            ArrayList emptySubtitles = new ArrayList<>();
            emptySubtitles.add(new TrackItem("Desabilitado", true, C.TRACK_TYPE_TEXT));
            subtitleTracksAdapter.setItems(emptySubtitles);
        }
    }

    /**
     * Places focus on the first visible target in this order: the audio grid, then the subtitle
     * grid, then the modal itself. onKeyDown calls this to pull focus back into the settings
     * panel.
     */
    public final void focusConfigModal() {
        View modal = findViewById(R.id.modal_config_reproducao);
        if (modal != null) {
            View audioGrid = modal.findViewById(R.id.audio_tracks_grid);
            if (audioGrid != null && audioGrid.getVisibility() == View.VISIBLE) {
                audioGrid.requestFocus();
                return;
            }
            View subtitleGrid = modal.findViewById(R.id.subtitle_tracks_grid);
            if (subtitleGrid != null && subtitleGrid.getVisibility() == View.VISIBLE) {
                subtitleGrid.requestFocus();
                return;
            }
            modal.requestFocus();
        }
    }

    /**
     * With the season dropdown open, back only closes it and keeps the screen.
     */
    @Override
    public final void onBackPressed() {
        if (seasonOptionsVisible) {
            closeSeasonOptions();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs its steps in a fixed order: views, modals, the related-series fetch, the episodes grid,
     * player wiring, subtitle settings, then the server URL and series info load, and finally the
     * button handlers. The favorites icon state depends on seriesId, which is read from the intent
     * before that step.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie_especifica);
        // Takes the shared manager and releases whatever player it currently holds before this
        // screen attaches its own view.
        playerManager = ExoPlayerManager.getInstance(this);
        if (playerManager != null) playerManager.forceReleasePlayer();

        rootLayout = findViewById(R.id.root_layout_serie);
        titleText = findViewById(R.id.text_serie_title);
        rankText = findViewById(R.id.text_serie_rank);
        subtitleText = findViewById(R.id.text_serie_subtitle);
        genreOneText = findViewById(R.id.genre_one_serie);
        genreTwoText = findViewById(R.id.genre_two_serie);
        genreThreeText = findViewById(R.id.genre_three_serie);
        directorText = findViewById(R.id.director_namel_serie);
        castOneText = findViewById(R.id.cast1l_serie);
        castTwoText = findViewById(R.id.cast2l_serie);
        castThreeText = findViewById(R.id.cast3l_serie);

        castThreeText = findViewById(R.id.cast3l_serie);
        synopsisText = findViewById(R.id.sinopse_txtl_serie);
        seasonsText = findViewById(R.id.txt_temporadas);
        seasonSelector = findViewById(R.id.season_selector_main);
        seasonSelectorText = findViewById(R.id.season_selector_text);
        seasonArrow = findViewById(R.id.season_selector_arrow);
        seasonOptions = findViewById(R.id.season_options_container);
        relatedSeriesGrid = findViewById(R.id.related_series_grid);
        episodesGrid = findViewById(R.id.episodes_recycler_view);
        playerView = findViewById(R.id.player_view_serie);
        loadingAnimation = findViewById(R.id.loading_animation_movie2);
        configModal = findViewById(R.id.modal_config_reproducao);
        // The continue modal is optional in the layout. Its yes and no texts get the same listener
        // class with different codes and the same focus behavior, and any failure while binding is
        // swallowed so the rest of onCreate still runs.
        try {
            continueModal = findViewById(R.id.modal_continuar_vod);
            if (continueModal != null) {
                continueTitleText = continueModal.findViewById(R.id.textView35);
                continueYesText = continueModal.findViewById(R.id.textView33_cont);
                continueNoText = continueModal.findViewById(R.id.textView32_cont);
                if (continueYesText != null) continueYesText.setOnClickListener(new ContinueClickListener(this, 0));
                if (continueNoText != null) continueNoText.setOnClickListener(new ContinueClickListener(this, 1));
                if (continueYesText != null) {
                    continueYesText.setOnFocusChangeListener(new FocusListener(7));
                }
                if (continueNoText != null) {
                    continueNoText.setOnFocusChangeListener(new FocusListener(7));
                }
            }
        } catch (Exception e) {}
        // The root is made non-focusable so d-pad focus lands on the grids and buttons instead of
        // the container.
        rootLayout.setFocusable(false);
        rootLayout.setFocusableInTouchMode(false);
        // The spinner shows from the start; hideLoadingAnimation runs from releasePlayerState, and
        // onResume shows it again while nothing is playing.
        showLoadingAnimation();
        favoritesManager = new FavoritesManager(this);
        database = DatabaseProvider.getInstance(this).database;

        if (relatedSeriesGrid != null) {
            relatedSeriesAdapter = new SeriesAdapter(this);

            relatedSeriesAdapter.cachedActivity = this;
            relatedSeriesAdapter.loadingActivity = this;
            relatedSeriesGrid.setAdapter(relatedSeriesAdapter);
            relatedSeriesGrid.setItemAnimator(null);
            relatedSeriesGrid.setHasFixedSize(true);
            relatedSeriesGrid.setFocusable(true);
            relatedSeriesGrid.setFocusableInTouchMode(true);
            // The adapter is marked loading before the background task starts, so it shows that
            // state until results arrive.
            if (!relatedSeriesLoaded) {
                relatedSeriesLoaded = true;
                relatedSeriesAdapter.isLoading = true;
                new Thread(new RelatedSeriesTask(this, 1)).start();
            }
        }
        setupEpisodesGrid();
        try {
            // A one-element array gives the player listener a mutable flag that it can both read
            // and write.
            final boolean[] reentrant = { false };
            if (playerView != null) {
                playerManager.setPlayerView(playerView);
                // playbackHelper is still null at this point, so this call returns without
                // building the panel.
                setupConfigModal();
            }
            playerManager.setPlayerListener(new SeriePlayerListener(this, reentrant));
        } catch (Exception e) {
            e.getMessage();
        }
        // Created here, after the first setupConfigModal call, which is why the panel is built
        // later from the language button.
        playbackHelper = new SubtitleSettings(this);
        SharedPreferences securePrefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        securePrefs.edit();
        // Key used to decrypt the stored server URL below.
        String securePassword = KeyProvider.getKey();
        NativeSecurityManager.getInstance();
        
        String encryptedServerUrl = securePrefs.getString("server_url", null);
        String serverUrl = null;
        // A stored value is accepted when it decrypts to something non-empty, or when it does not
        // start with the fixed prefix. If decryption throws, an unprefixed value is used as plain
        // text. A prefixed value that throws or decrypts to empty leaves serverUrl null.
        if (encryptedServerUrl != null) {
            try {
                String decryptedServerUrl = CodeCipher.decrypt(encryptedServerUrl, securePassword);
                if (!decryptedServerUrl.isEmpty() || !encryptedServerUrl.startsWith("U2FsdGVk")) {
                    serverUrl = decryptedServerUrl;
                }
            } catch (Exception e) {
                // Only values without the prefix are trusted as plain text on a decrypt error.
                if (!encryptedServerUrl.startsWith("U2FsdGVk")) {
                    serverUrl = encryptedServerUrl;
                }
            }
        }

        // An empty or missing URL means no loader, and then the series info request below is
        // skipped.
        String savedMacAddress = serverUrl != null ? serverUrl : "";
        if (!savedMacAddress.isEmpty()) seriesLoader = new SeriesInfoLoader(this, savedMacAddress);

        Intent intent = getIntent();
        // Both a valid id and a loader are required; the info request runs on its own thread and
        // hands its result to a SeriesInfoBinder built around this activity.
        if (intent != null && intent.hasExtra("series_id")) {
            int serieId = intent.getIntExtra("series_id", -1);
            seriesId = serieId;
            if (seriesId != -1 && seriesLoader != null) {
                showLoadingAnimation();
                SeriesInfoBinder binder = new SeriesInfoBinder(this);
                new Thread(new SeriesInfoTask(seriesLoader, seriesId, binder)).start();
            }
        }

        // The selector shows a placeholder until seasons are filled in; click, focus and key
        // handling for the dropdown are attached here.
        if (seasonSelector != null && seasonSelectorText != null) {
            seasonSelectorText.setText("Carregando...");

            seasonSelector.setOnClickListener(new SerieClickListener(this));
            seasonSelector.setOnFocusChangeListener(new com.example.unitv.ui.series.SerieFocusListener(this));
            seasonSelector.setOnKeyListener(new SeasonKeyListener(this));
        }

        // Ensures a settings panel exists, shows the modal on top, and refreshes both track lists
        // from the player's tracks at the moment of the press. It then opens the settings view and
        // moves focus into it. Errors are swallowed so a press never crashes the screen.
        LinearLayout buttonLanguage = findViewById(R.id.button_language_serie);
        buttonLanguage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A panel dropped by releasePlayerState, or never built, is rebuilt here; if that
                // still fails, the press does nothing.
                if (configModalController == null) {
                    setupConfigModal();
                    if (configModalController == null) {
                        return;
                    }
                }
                try {
                    if (configModal != null) {
                        configModal.setVisibility(View.VISIBLE);
                        configModal.bringToFront();
                    }
                    if (playerManager != null) {
                        try {
                            Tracks currentTracks = playerManager.getCurrentTracks();
                            if (currentTracks != null) {
                                populateAudioTracks(currentTracks);
                                populateSubtitleTracks(currentTracks);
                            }
                        } catch (Exception e) {
                            // Ignorar erros
                        }
                    }
                    configModalController.showSettings();
                    focusConfigModal();
                } catch (Exception e) {
                    // Ignorar erros
                }
            }
        });

        // Opens the resolution dialog under the tag "modal_resolucao".
        LinearLayout resolutionButton = findViewById(R.id.resolution_button_serie);
        resolutionButton.setOnClickListener(view -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ResolutionDialogFragment dialog = new ResolutionDialogFragment();
            dialog.show(fragmentManager, "modal_resolucao");
        });
        // Tapping any of these four info views opens a details dialog filled from seriesInfo;
        // nothing happens until that info has loaded.
        int[] synopsisLikeIds = new int[]{R.id.sinopse_txtl_serie, R.id.cast1l_serie, R.id.director_namel_serie, R.id.genre_one_serie};
        for (int id : synopsisLikeIds) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (seriesInfo != null && seriesInfo.getInfo() != null) {
                            SeriesInfo.Info info = seriesInfo.getInfo();
                            String title = info.getName() != null ? info.getName() : "";
                            String year = info.getReleaseDate() != null ? info.getReleaseDate() : "";
                            String genre = info.getGenre() != null ? info.getGenre() : "";
                            String rating = "";
                            // Prefers the 5-based rating when positive, formatted to one decimal
                            // place in the default locale. Otherwise it parses the raw rating
                            // string, so "8" shows as 8.0, and a non-numeric string such as "N/A"
                            // is passed through unchanged.
                            if (info.getRating5Based() > 0) rating = String.format("%.1f", info.getRating5Based());
                            else if (info.getRating() != null && !info.getRating().isEmpty()) {
                                try { 
                                    double r = Double.parseDouble(info.getRating()); 
                                    rating = String.format("%.1f", r); 
                                } catch (NumberFormatException e) { 
                                    rating = info.getRating(); 
                                }
                            }
                            String director = info.getDirector() != null ? info.getDirector() : "";
                            String actor = info.getCast() != null ? info.getCast() : "";
                            String plot = info.getPlot() != null ? info.getPlot() : "";
                            FragmentManager fm = getSupportFragmentManager();
                            MovieDetailsFragment dialog = new MovieDetailsFragment();
                            Bundle args = new Bundle();
                            args.putString("title", title);
                            args.putString("release_date", year);
                            args.putString("genre", genre);
                            args.putString("rating", rating);
                            args.putString("director", director);
                            args.putString("cast", actor);
                            args.putString("synopsis", plot);
                            dialog.setArguments(args);
                            dialog.show(fm, "modal_title_details");
                        }
                    }
                });
            }
        }

        // Toggles a boolean stored under "favorite_series_<id>" in the FavoritesManager
        // preferences; for id 42 the key is "favorite_series_42". Nothing happens while seriesId
        // is -1.
        LinearLayout favoritesButton = findViewById(R.id.favorites_button);
        ImageView favoritesIcon = favoritesButton.findViewById(R.id.favorites_icon);
        favoritesButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seriesId != -1) {
                    String favoriteKey = "favorite_series_" + seriesId;
                    SharedPreferences favoritePrefs = favoritesManager.preferences;
                    boolean wasFavorite = favoritePrefs.getBoolean(favoriteKey, false);
                    boolean newFavoriteState = !wasFavorite;
                    favoritePrefs.edit().putBoolean(favoriteKey, newFavoriteState).apply();
                    if (favoritesIcon != null) {
                        favoritesIcon.setImageResource(R.drawable.ic_favorite);
                    // 0xFFFFD600 tints a favorite yellow, and -1 is opaque white (0xFFFFFFFF) as
                    // an ARGB int.
                    favoritesIcon.setColorFilter(newFavoriteState ? 0xFFFFD600 : -1);
                        favoritesIcon.setSelected(newFavoriteState);
                    }
                }
            }
        });
        // Paints the icon from the stored flag once at startup, using the same key and colors as
        // the click handler.
        if (seriesId != -1) {
            boolean isFavorite = favoritesManager.preferences.getBoolean("favorite_series_" + seriesId, false);
            if (favoritesIcon != null) {
                favoritesIcon.setImageResource(R.drawable.ic_favorite);
                favoritesIcon.setColorFilter(isFavorite ? 0xFFFFD600 : -1);
                favoritesIcon.setSelected(isFavorite);
            }
        }

        // The fullscreen button and a tap on the embedded player both go through
        // openFullscreenPlayer.
        LinearLayout buttonFullscreen = findViewById(R.id.button_fullscreen_serie);
        buttonFullscreen.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullscreenPlayer();
            }
        });
        if (playerView != null) {
            playerView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFullscreenPlayer();
                }
            });
        }
    }

    /**
     * Handles keys in priority order: the settings panel, then the continue modal, then back on
     * the main screen. While either modal is visible, keys outside the navigation set are
     * consumed, and navigation is passed on only when focus already sits inside that modal.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (configModalController != null && configModalController.isVisible()) {
            // Back or escape only closes the settings panel and consumes the key.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                configModalController.hide();
                return true;
            }
            // Navigation and select keys are checked against the focused view's ancestors; a key
            // whose focus lies outside the modal is redirected by refocusing the modal and then
            // consumed.
            switch (keyCode) {
                case android.view.KeyEvent.KEYCODE_DPAD_UP:
                case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                case android.view.KeyEvent.KEYCODE_ENTER:
                case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                    android.view.View focused = getCurrentFocus();
                    if (focused != null) {
                        android.view.View modalRoot = findViewById(R.id.modal_config_reproducao);
                        if (modalRoot != null) {
                            // The walk starts at the focused view's parent and climbs until it
                            // leaves the view hierarchy.
                            android.view.ViewParent parent = focused.getParent();
                            while (parent instanceof android.view.View) {
                                if (parent == modalRoot) {
                                    return super.onKeyDown(keyCode, event);
                                }
                                parent = parent.getParent();
                            }
                        }
                        focusConfigModal();
                        return true;
                    }
                    // With nothing focused, the key goes to the default handling.
                    return super.onKeyDown(keyCode, event);
                // Any other key is swallowed while the panel is open.
                default:
                    return true;
            }
        }
        // Same trapping scheme for the continue modal: back or escape hides it, and focus that has
        // escaped is pulled back to the "no" option first, then "yes", then the modal itself.
        if (continueModal != null && continueModal.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                try { if (continueModal != null) continueModal.setVisibility(View.GONE); } catch (Exception e) {}
                return true;
            }
            switch (keyCode) {
                case android.view.KeyEvent.KEYCODE_DPAD_UP:
                case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                case android.view.KeyEvent.KEYCODE_ENTER:
                case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                    android.view.View focused = getCurrentFocus();
                    if (focused != null) {
                        if (continueModal != null) {
                            android.view.ViewParent parent = focused.getParent();
                            while (parent instanceof android.view.View) {
                                if (parent == continueModal) return super.onKeyDown(keyCode, event);
                                parent = parent.getParent();
                            }
                        }
                        if (continueModal != null) {
                            if (continueNoText != null) { continueNoText.requestFocus(); return true; }
                            if (continueYesText != null) { continueYesText.requestFocus(); return true; }
                            continueModal.requestFocus();
                            return true;
                        }
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                default:
                    return true;
            }
        }
        // With no modal or dropdown open, back or escape stops the shared player before the
        // superclass handles the key; with the dropdown open, the key is left to the superclass
        // without stopping playback.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && !seasonOptionsVisible) {
            playerManager.stop();
            playerManager.onStop();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pausing forwards to the manager and then runs the same release as onStop.
     */
    @Override
    public final void onPause() {
        super.onPause();
        playerManager.onPause();
        releasePlayerState();
    }

    /**
     * Reattaches the view on every start, since releasePlayerState detaches it on pause and stop.
     */
    @Override
    public final void onStart() {
        super.onStart();
        playerManager.setPlayerView(playerView);
    }

    /**
     * Stopping forwards to the manager and then releases this screen's player state.
     */
    @Override
    public final void onStop() {
        super.onStop();
        playerManager.onStop();
        releasePlayerState();
    }

    /**
     * Skipped while the manager reports needCancelLifecycle. The open-player methods call
     * cancelLifecycle(true) just before startActivity, and onResume calls cancelLifecycle(false).
     * Otherwise it clears the current episode and its highlight, hides and drops the settings
     * panel, empties the job lists and detaches the view from the player.
     */
    public final void releasePlayerState() {
        if (playerManager.needCancelLifecycle()) {
            return;
        }
        hideLoadingAnimation();
        currentEpisode = null;
        if (episodesAdapter != null) {
            episodesAdapter.selectedEpisode = null;
            episodesAdapter.notifyDataSetChanged();
        }
        // The panel is set to null so the next language-button press rebuilds it against the
        // current player.
        if (configModalController != null) {
            configModalController.hide();
            configModalController = null;
        }
        pendingTasks.clear();
        activeJobs.clear();
        if (playerView != null) {
            try {
                // Detaching happens last, after the UI state tied to the episode has been cleared.
                playerView.setPlayer(null);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Reattaches the view, shows the spinner while nothing plays, and then clears the cancel flag
     * so later pauses and stops release state again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        playerManager.setPlayerView(playerView);
        if (!playerManager.isPlaying()) {
            showLoadingAnimation();
        }
        // Cleared only after the view is reattached.
        playerManager.cancelLifecycle(false);
    }

    /**
     * Only the job lists are cleared here; releasing the player is left to onPause, onStop and the
     * back key.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        pendingTasks.clear();
        activeJobs.clear();
    }

    /**
     * Creates a new adapter every call and binds it to a single-row grid; refreshEpisodeList calls
     * this again whenever episodesAdapter is still null.
     */
    @SuppressLint("RestrictedApi")
    public final void setupEpisodesGrid() {
        episodesGrid = findViewById(R.id.episodes_recycler_view);
        if (episodesGrid == null) {
            return;
        }
        episodesAdapter = new EpisodeAdapter(this);

        episodesAdapter.callbackActivity = this;
        episodesGrid.setAdapter(episodesAdapter);
        // Row height and spacing are in pixels; aligned focus scrolling keeps the focused episode
        // at the grid's alignment position while the user moves through it.
        episodesGrid.setNumRows(1);
        episodesGrid.setRowHeight(65);
        episodesGrid.setItemSpacing(16);
        episodesGrid.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ALIGNED);

        // With no item animator, the frequent notifyDataSetChanged calls redraw in place without
        // change animations.
        episodesGrid.setItemAnimator(null);
        episodesGrid.setHasFixedSize(true);
        episodesGrid.setFocusable(true);
        episodesGrid.setFocusableInTouchMode(true);
			}

			/**
			 * Rebuilds the episode row for the selected season and highlights either the recent
			 * episode or currentEpisode. On its first successful run it also picks an episode to
			 * load. If that pick lies in another season, it switches the season, saves it,
			 * recurses once so the list and the pick match, and the dispatch happens inside that
			 * recursive call.
			 */
			public final void refreshEpisodeList() {
        if (episodesAdapter == null) {
            setupEpisodesGrid();
            if (episodesAdapter == null) {
                return;
            }
        }
        // Requires loaded info and an index inside seasonNumbers; for example, index 2 with
        // seasonNumbers [1, 2] returns without changes.
        if (seriesInfo == null || seasonNumbers == null || selectedSeasonIndex < 0 || selectedSeasonIndex >= seasonNumbers.size()) {
            return;
        }
        int seasonNumber = (Integer) seasonNumbers.get(selectedSeasonIndex);
        Map episodes = seriesInfo.getEpisodes();
        if (episodes == null) {
            return;
        }

        // Filters on each episode's own season number across every list in the map, not by map
        // key; with seasonNumbers [1, 2] and index 1, every episode reporting season 2 is kept.
        ArrayList filteredEpisodes = new ArrayList<>();
        Collection episodeCollections = episodes.values();

        Iterator collectionsIterator = episodeCollections.iterator();
        while (collectionsIterator.hasNext()) {
            List episodeList = (List) collectionsIterator.next();
            if (episodeList != null) {
                Iterator episodeIterator = episodeList.iterator();
                while (episodeIterator.hasNext()) {
                    SeriesInfo.Episode episode = (SeriesInfo.Episode) episodeIterator.next();
                    if (episode != null && episode.getSeason() == seasonNumber) {
                        filteredEpisodes.add(episode);
                    }
                }
            }
        }

        // An empty season clears the row and returns before the initial pick, so
        // initialEpisodeSelected stays false and a later refresh tries the pick again.
        if (filteredEpisodes.isEmpty()) {
            ArrayList emptyEpisodes = new ArrayList<>();
            episodesAdapter.episodes = new ArrayList<>(emptyEpisodes);
            episodesAdapter.notifyDataSetChanged();
            return;
        }
        // The adapter gets its own copy of the sorted list.
        filteredEpisodes.sort(new EntryComparator(7));
        filteredEpisodes.size();
        episodesAdapter.episodes = new ArrayList<>(filteredEpisodes);
        episodesAdapter.notifyDataSetChanged();
        // The recent episode wins the highlight only when it belongs to the season being shown;
        // otherwise currentEpisode is highlighted, if set.
        SeriesInfo.Episode recentEpisode = findRecentEpisode();
        if (recentEpisode != null && recentEpisode.getSeason() == seasonNumber) {
            episodesAdapter.selectedEpisode = recentEpisode;
            episodesAdapter.notifyDataSetChanged();
            recentEpisode.getSeason();
            recentEpisode.getEpisodeNum();
        } else if (currentEpisode != null) {
            episodesAdapter.selectedEpisode = currentEpisode;
            episodesAdapter.notifyDataSetChanged();
            currentEpisode.getSeason();
            currentEpisode.getEpisodeNum();
        }

        // Picks, in order: the recent episode from findRecentEpisode, the episode stored under the
        // series_<id>_last_episode_* keys, and the first episode of the selected season after
        // sorting.
        if (!initialEpisodeSelected) {
            SeriesInfo.Episode targetEpisode = findRecentEpisode();

            if (targetEpisode != null) {
                // Looks up the recent episode's season in seasonNumbers. If the season is not
                // listed, the loop ends with no change and that episode is still used below.
                boolean seasonChanged = false;
                if (seasonNumbers != null) {
                    int targetSeason = targetEpisode.getSeason();
                    int i = 0;
                    while (true) {
                        if (i >= seasonNumbers.size()) {
                            break;
                        }
                        if ((Integer) seasonNumbers.get(i) == targetSeason) {
                            if (selectedSeasonIndex != i) {
                                selectedSeasonIndex = i;
                                seasonChanged = true;
                                if (seasonSelectorText != null && seasonTitles.size() > i) {
                                    seasonSelectorText.setText((CharSequence) seasonTitles.get(i));
                                }
                                saveSelectedSeason(selectedSeasonIndex);
                            }
                            break;
                        }
                        i++;
                    }
                }

                // Example: the recent episode is in season 2 while index 0 (season 1) is shown.
                // The index becomes 1, the label and the saved index update, and the recursive
                // call finds the seasons matching, so it dispatches and sets the flag.
                if (seasonChanged) {
                    refreshEpisodeList();
                    initialEpisodeSelected = true;
                    return;
                }
            } else {
                // All three saved values must be present, but the match uses only the stored
                // episode id, searched across every season.
                int lastEpisodeId = getSharedPreferences("unitv_prefs", MODE_PRIVATE).getInt("series_" + seriesId + "_last_episode_id", -1);
                int lastEpisodeSeason = getSharedPreferences("unitv_prefs", MODE_PRIVATE).getInt("series_" + seriesId + "_last_episode_season", -1);
                int lastEpisodeNum = getSharedPreferences("unitv_prefs", MODE_PRIVATE).getInt("series_" + seriesId + "_last_episode_num", -1);

                // The labeled break ends both loops as soon as the id matches.
                if (lastEpisodeId != -1 && lastEpisodeSeason != -1 && lastEpisodeNum != -1) {
                    if (seriesInfo != null && seriesInfo.getEpisodes() != null) {
                        outerloop:
                        for (List<SeriesInfo.Episode> seasonEpisodes : seriesInfo.getEpisodes().values()) {
                            if (seasonEpisodes != null) {
                                for (SeriesInfo.Episode episode : seasonEpisodes) {
                                    if (episode != null && episode.getId() == lastEpisodeId) {
                                        targetEpisode = episode;
                                        episode.getSeason();
                                        episode.getEpisodeNum();
                                        break outerloop;
                                    }
                                }
                            }
                        }
                    }
                }

                // Last resort: the first episode of the currently selected season under
                // ChildPositionComparator ordering.
                if (targetEpisode == null) {
                    if (seriesInfo != null && seasonNumbers != null && selectedSeasonIndex >= 0 && selectedSeasonIndex < seasonNumbers.size()) {
                        int firstEpisodeSeason = (Integer) seasonNumbers.get(selectedSeasonIndex);
                        Map episodesMap = seriesInfo.getEpisodes();
                        if (episodesMap != null) {
                            ArrayList seasonEpisodesList = new ArrayList();
                            Collection allEpisodes = episodesMap.values();
                            Iterator it = allEpisodes.iterator();

                            while (it.hasNext()) {
                                List sEpisodes = (List) it.next();
                                if (sEpisodes != null) {
                                    Iterator epIt = sEpisodes.iterator();
                                    while (epIt.hasNext()) {
                                        SeriesInfo.Episode ep = (SeriesInfo.Episode) epIt.next();
                                        if (ep != null && ep.getSeason() == firstEpisodeSeason) {
                                            seasonEpisodesList.add(ep);
                                        }
                                    }
                                }
                            }

                            if (!seasonEpisodesList.isEmpty()) {
                                // A different comparator from the one used for the displayed row.
                                seasonEpisodesList.sort(new ChildPositionComparator(4));
                                targetEpisode = (SeriesInfo.Episode) seasonEpisodesList.get(0);
                                targetEpisode.getSeason();
                                targetEpisode.getEpisodeNum();
                            }
                        }
                    }
                }
            }

            // The picked episode becomes current and highlighted, and is then loaded on a
            // background thread with the spinner showing.
            if (targetEpisode != null) {
                currentEpisode = targetEpisode;
                if (episodesAdapter != null) {
                    episodesAdapter.selectedEpisode = targetEpisode;
                    episodesAdapter.notifyDataSetChanged();
                }
                showLoadingAnimation();
                new Thread(new TaskDispatcher(this, 11, targetEpisode)).start();
            }
            // Set even when no episode was found, so the pick is attempted only once.
            initialEpisodeSelected = true;
        }
    }

    /**
     * Works out the start position for the fullscreen player. The live position wins when
     * positive; otherwise it uses the manager's pending resume position, then resumePosition. For
     * example, a current position of 0, a manager value of -1 and a resumePosition of 90000 start
     * at 90000, while a current position of 120000 starts at 120000.
     */
    public final void openFullscreenPlayer() {
        if (currentEpisode == null) return;
        if (seriesInfo == null) return;
        currentEpisode.getTitle();
        currentEpisode.getSeason();
        currentEpisode.getEpisodeNum();
        long currentPosition = 0;
        if (playerManager != null) currentPosition = playerManager.getCurrentPosition();
        // -1 stays the default when there is no manager, and in that case only a positive
        // resumePosition can replace it.
        long exoplayerPendingPosition = -1;
        if (playerManager != null) exoplayerPendingPosition = playerManager.getPendingResumePosition();
        if (exoplayerPendingPosition > 0) {
            // usar valor do ExoPlayer como preferência
        } else if (resumePosition > 0) {
            exoplayerPendingPosition = resumePosition;
        }
        // If neither source is positive, this falls back to currentPosition, which can be 0.
        long finalPosition = (currentPosition <= 0 && exoplayerPendingPosition > 0) ? exoplayerPendingPosition : currentPosition;
        // Both pending values are cleared so a later launch does not reuse an old resume point.
        resumePosition = -1;
        if (playerManager != null) playerManager.clearPendingResumePosition();

        Intent intent = new Intent(SerieActivityEspecifica.this, PlayerMovieActivity.class);
        intent.putExtra("series_info", seriesInfo);
        intent.putExtra("episode_info", currentEpisode);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("start_position", finalPosition);
        // Set before startActivity, so the onPause and onStop that the launch triggers find
        // needCancelLifecycle set and skip releasePlayerState.
        playerManager.cancelLifecycle(true);
        startActivity(intent);
    }

    /**
     * Launches the player for a given episode with the same extras as openFullscreenPlayer, except
     * that it passes no start_position and adds the rebuffer flag.
     */
    public final void openPlayerForEpisode(SeriesInfo.Episode episode) {
        episode.getSeason();
        episode.getEpisodeNum();
        if (episode.getTitle() != null) {
            episode.getTitle();
        }

        Intent intent = new Intent(this, PlayerMovieActivity.class);
        intent.putExtra("series_info", seriesInfo);
        intent.putExtra("episode_info", episode);
        intent.putExtra("series_id", seriesId);
				// The receiving activity reads this extra only under the "rebuffer" key.
				intent.putExtra("rebuffer", true);
        playerManager.cancelLifecycle(true);
        startActivity(intent);
    }

    /**
     * Stores the season index, not the season number, under "series_<id>_selected_season"; for id
     * 42 and index 1 the stored entry is "series_42_selected_season" = 1.
     */
    public final void saveSelectedSeason(int seasonIndex) {
        getSharedPreferences("unitv_prefs", MODE_PRIVATE).edit().putInt("series_" + seriesId + "_selected_season", seasonIndex).apply();
    }

    /**
     * Returns the episode saved under the current_series_<id>_* keys, matched by id across all
     * seasons, when all three values exist and the visit is recent enough. It returns null when
     * info has not loaded, a value is missing, or the id is no longer in the episode map.
     */
    public final SeriesInfo.Episode findRecentEpisode() {
        SharedPreferences prefs = getSharedPreferences("unitv_prefs", MODE_PRIVATE);
        int episodeId = prefs.getInt("current_series_" + seriesId + "_episode_id", -1);
        int season = prefs.getInt("current_series_" + seriesId + "_season", -1);
        int episodeNum = prefs.getInt("current_series_" + seriesId + "_episode_num", -1);
        long savedTimestamp = prefs.getLong("current_series_" + seriesId + "_timestamp", 0);
        // A missing season or episode number rejects the entry even though only the id is used for
        // matching.
        if (episodeId != -1 && season != -1 && episodeNum != -1) {
            // Whole days through integer division, so 7.9 days counts as 7 and is accepted while 8
            // days is rejected. A missing timestamp reads as 0, which gives a huge age and returns
            // null.
            long daysSinceVisit = (System.currentTimeMillis() - savedTimestamp) / 86400000L;
            if (daysSinceVisit > 7) {
                return null;
            }
            // Scans every season list because the saved season value is not used to narrow the
            // search.
            if (seriesInfo != null && seriesInfo.getEpisodes() != null) {
                Collection seasonKeys = seriesInfo.getEpisodes().values();
                Iterator it = seasonKeys.iterator();
                while (it.hasNext()) {
                    List seasonEpisodes = (List) it.next();
                    if (seasonEpisodes != null) {
                        Iterator epIt = seasonEpisodes.iterator();
                        while (epIt.hasNext()) {
                            SeriesInfo.Episode ep = (SeriesInfo.Episode) epIt.next();
                            if (ep != null && ep.getId() == episodeId) {
                                ep.getSeason();
                                ep.getEpisodeNum();
                                return ep;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hides the dropdown, resets the arrow and hands focus back to the selector; it does nothing
     * when the layout lacks the options container.
     */
    public final void closeSeasonOptions() {
        if (seasonOptions == null) return;
        seasonOptions.setVisibility(View.GONE);
        seasonOptionsVisible = false;
        if (seasonArrow != null) seasonArrow.setRotation(0f);
        if (seasonSelector != null) seasonSelector.requestFocus();
    }

    /**
     * Toggles the dropdown: a second call while it is open closes it. Opening requires season
     * titles and a selector. It shows the list, flips the arrow 180 degrees and focuses the child
     * at selectedSeasonIndex, which assumes the options are laid out in season order.
     */
    public static void openSeasonOptions(SerieActivityEspecifica activity) {
        if (activity.seasonOptions == null) return;
        if (activity.seasonOptionsVisible) {
            activity.closeSeasonOptions();
            return;
        }

        if (activity.seasonTitles.isEmpty()) return;
        if (activity.seasonSelector == null) return;

        // The posted action runs on a later pass of the UI thread queue, after this method has
        // already made the list visible and moved focus.
        if (activity.seasonOptions != null) {
            activity.seasonSelector.post(new PostedAction(3, activity));
        }

        activity.seasonOptions.setVisibility(View.VISIBLE);
        activity.seasonOptionsVisible = true;
        if (activity.seasonArrow != null) activity.seasonArrow.setRotation(180f);

        // The bounds check keeps an out-of-range index from asking for a missing child.
        if (activity.selectedSeasonIndex >= 0 && activity.selectedSeasonIndex < activity.seasonOptions.getChildCount()) {
            View selectedView = activity.seasonOptions.getChildAt(activity.selectedSeasonIndex);
            if (selectedView != null) selectedView.requestFocus();
        }
    }
}
