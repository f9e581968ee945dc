/*
 * Shows the detail screen for one video-on-demand title, chosen by the stream id in the launching
 * intent. It fills the metadata texts, runs an inline preview through an ExoPlayerManager, and
 * offers buttons for fullscreen playback, audio and subtitle choice, resolution, details and
 * favorites. onCreate wires everything in a fixed order: views and the resume modal, then the
 * stored server address and credentials, the metadata request, the player view and background
 * tasks, the track panel, the buttons and finally the related-titles grid. The language button
 * fills the two track adapters from the player's current Tracks, and their listeners push the
 * chosen track back to the player and persist it. Lifecycle methods and onKeyDown keep the view
 * attached to the manager, toggle the loading animation and send remote-control keys to whichever
 * overlay is showing.
 */
package com.example.unitv.ui.movies;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import com.eaigo.tv.site.R;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.TrackItem;
import com.example.unitv.model.VodInfo;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.util.NativeUtils;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.TaskRunnable;
import unnamed.DatabaseProvider;
import unnamed.DeferredCallback;
import unnamed.FavoritesManager;
import unnamed.FetchChannelTask;
import unnamed.FullscreenActivity;
import unnamed.MediaTrackTask;
import unnamed.MovieClickListener;
import unnamed.MovieDetailsFragment;
import unnamed.MovieHorizontalAdapter;
import unnamed.MovieResetTask;
import unnamed.MovieStreamTask;
import unnamed.MovieTaskRunnable;
import unnamed.PlaybackCallbacks;
import unnamed.PlayerSettingsPanel;
import unnamed.ResolutionDialogFragment;
import unnamed.SecureStringHelper;
import unnamed.SubtitleSettings;
import unnamed.ViewClickHandler;
import unnamed.BottomImageFocusListener;
import unnamed.VodInfoCallback;
import unnamed.VodInfoLoader;
import unnamed.WatchHistoryRepository;

/**
 * Uses Media3 APIs marked unstable, hence the annotation. Most state sits in public fields, and
 * the helper tasks and listeners constructed here receive the activity instance itself.
 */
@UnstableApi
public class MovieActivityEspecifica extends FullscreenActivity {
    
    
    /**
     * Player wrapper obtained in onCreate; every lifecycle callback and track handler goes through
     * it, so it must be set before onStart runs.
     */
    public ExoPlayerManager exoPlayerManager;
    /**
     * Metadata client; it stays null when no server address is stored, and then onCreate makes no
     * metadata request.
     */
    public VodInfoLoader vodApi;
    /**
     * Created with this activity in onCreate and handed to the background fetch task for the
     * selected stream.
     */
    public WatchHistoryRepository vodLoader;
    public int selectedStreamId = -1; // -1 indica que não há ID válido
    public static final int ZERO = 0;
    
    public int retryCount = 0;
    
    public ConstraintLayout rootLayout;
    public TextView titleText;
    public TextView rankText;
    public TextView subtitleText;
    public TextView genreOneText;
    public TextView genreTwoText;
    public TextView genreThreeText;
    public TextView directorText;
    public TextView cast1Text;
    public TextView cast2Text;
    public TextView cast3Text;
    public TextView synopsisText;
    
    public HorizontalGridView relatedMoviesGrid;
    public MovieHorizontalAdapter relatedAdapter;
    
    
    /**
     * Guards the related-titles load so the grid's background task starts at most once per
     * activity instance.
     */
    public boolean relatedLoaded = false;
    
    
    public PlayerView playerView;
    public ImageView loadingImage;
    /**
     * Set only when the loading image's drawable is an AnimationDrawable; showLoading and
     * hideLoading both tolerate it being null.
     */
    public AnimationDrawable loadingAnimation;
    
    
    /**
     * Its SharedPreferences hold each title's favorite flag under a per-stream key.
     */
    public FavoritesManager favoritesStore;
    
    
    /**
     * Title metadata; while it is null, clicks on the info texts do nothing and openPlayer sends
     * no title extra.
     */
    public VodInfo vodInfo;
    
    
    public AppDatabase appDatabase;
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    
    
    public boolean isActive = true;
    
    
    /**
     * Text views inside the resume modal; they are looked up only when the modal exists, so any of
     * them can be null.
     */
    public TextView continueTitleText;
    public TextView continueYesText;
    public TextView continueNoText;
    
    
    /**
     * Saved playback position in ms, with -1 meaning none. openPlayer uses it only when it is
     * positive and the manager has no pending position, then resets it to -1.
     */
    public long resumePosition = -1; 
    
    
    /**
     * Resume prompt overlay; while it is visible, onKeyDown keeps D-pad focus inside it.
     */
    public View continueModal;
    
    
    /**
     * Built by setupTrackPanel and set back to null if setup throws, which makes the language
     * button retry setup on its next press.
     */
    public PlayerSettingsPanel playbackConfigPanel;
    /**
     * Lists in these adapters are replaced by populateDefaultTracks and by the populate methods
     * for real tracks; their listeners apply the picked track to the player.
     */
    public TrackAdapter audioTrackAdapter;
    public TrackAdapter subtitleTrackAdapter;
    /**
     * setupTrackPanel returns early while this is null, so it is created in onCreate before that
     * call.
     */
    public SubtitleSettings subtitleStyler;
    /**
     * Root view of the playback settings overlay; onKeyDown walks the focused view's parents up to
     * this view to decide whether focus is inside the panel.
     */
    public View trackPanel;
    
    /**
     * Timestamp in ms of the last accepted click. openPlayer and the info-text handler share it,
     * so a click on either one within 300 ms of an accepted click on the other is also ignored.
     */
    public long lastClickTime = 0;
    
    /**
     * Order matters here: the loading views must exist before showLoading, subtitleStyler before
     * setupTrackPanel, and favoritesStore before the favorite icon state is read.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_especifica);
        
        
        // Stops any playback already active through the manager before this screen binds its own
        // view.
        ExoPlayerManager.stopActivePlayback(this);
        
        
        exoPlayerManager = ExoPlayerManager.getInstance(this);
        
        
        rootLayout = findViewById(R.id.main_root_layout);
        
        
        titleText = findViewById(R.id.text_movie_title);
        rankText = findViewById(R.id.text_movie_rank);
        subtitleText = findViewById(R.id.text_movie_subtitle);
        genreOneText = findViewById(R.id.genre_one_movie);
        genreTwoText = findViewById(R.id.genre_two_movie);
        genreThreeText = findViewById(R.id.genre_three_movie);
        directorText = findViewById(R.id.director_namel_movie);
        cast1Text = findViewById(R.id.cast1l_movie);
        cast2Text = findViewById(R.id.cast2l_movie);
        cast3Text = findViewById(R.id.cast3l_movie);
        synopsisText = findViewById(R.id.sinopse_txtl_movie);
        
        loadingImage = findViewById(R.id.loading_animation_movie);
        if (loadingImage != null) {
            if (loadingImage.getDrawable() instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            }
        }
        
        
        // The resume modal wiring is wrapped so that a missing or mismatched layout view leaves
        // the modal inert instead of aborting onCreate.
        try {
            
            continueModal = findViewById(R.id.modal_continuar_vod);
            if (continueModal != null) {
                
                continueTitleText = continueModal.findViewById(R.id.textView35);
                continueYesText = continueModal.findViewById(R.id.textView33_cont);
                continueNoText = continueModal.findViewById(R.id.textView32_cont);
                
                if (continueYesText != null) {
                    // The Yes and No options get different click handler objects, built with this
                    // activity and different int arguments, and the same focus listener.
                    continueYesText.setOnClickListener(new MovieClickListener(this, 1));
                }
                if (continueNoText != null) {
                    continueNoText.setOnClickListener(new ViewClickHandler(3, this));
                }
                
                if (continueYesText != null) {
                    continueYesText.setOnFocusChangeListener(new BottomImageFocusListener(5));
                }
                if (continueNoText != null) {
                    continueNoText.setOnFocusChangeListener(new BottomImageFocusListener(5));
                }
            }
        } catch (Exception e) {
        }
        
        
        // The back-reference to this activity is set separately after construction.
        subtitleStyler = new SubtitleSettings(this);
        
        subtitleStyler.activity = this;
        
        
        // The loading animation shows from the start and stays until hideLoading runs, for example
        // when playback reports playing or showMovieNotFound is reached.
        showLoading();
        
        
        favoritesStore = new FavoritesManager(this);
        
        
        vodLoader = new WatchHistoryRepository(this);
        
        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = prefs.edit();
        
        // Each stored string goes through this helper's decode before use; a missing preference is
        // passed to it as null.
        SecureStringHelper secureStringHelper = new SecureStringHelper(4);
        
        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
        
        
        String serverUrl = secureStringHelper.decode(prefs.getString("server_url", null));
        
        String username = null;
        String password = null;
        
        // Credentials come from NativeUtils first. Both null and a thrown exception become an
        // empty string, so the emptiness check below only has to test isEmpty.
        try {
            username = NativeUtils.getUsername(this);
            if (username == null) username = "";
        } catch (Exception e) {
            username = "";
        }
        
        try {
            password = NativeUtils.getPassword(this);
            if (password == null) password = "";
        } catch (Exception e) {
            password = "";
        }
        
        
        // If either native value is empty, both the username and the password are replaced by the
        // decoded stored values, so the pair never mixes two sources.
        if (username.isEmpty() || password.isEmpty()) {
            username = secureStringHelper.decode(prefs.getString("xtream_username", null));
            password = secureStringHelper.decode(prefs.getString("xtream_password", null));
        }
        
        
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            String legacyUsername = secureStringHelper.decode(prefs.getString("username", null));
            String legacyPassword = secureStringHelper.decode(prefs.getString("password", null));
        }
        
        
        // A missing address becomes empty, and an empty address leaves vodApi null.
        if (serverUrl == null) serverUrl = "";
        
        if (!serverUrl.isEmpty()) {
            vodApi = new VodInfoLoader(this, serverUrl);
        }
        
        
        Intent intent = getIntent();
        // Loading starts only when the intent carries a stream_id other than -1 and vodApi exists.
        // selectedStreamId is still recorded without vodApi, so the favorite button keeps working.
        if (intent != null && intent.hasExtra("stream_id")) {
            selectedStreamId = intent.getIntExtra("stream_id", -1);
            if (selectedStreamId != -1 && vodApi != null) {
                
                // The fetch for this stream runs on its own plain thread, alongside the metadata
                // request and not ordered with it.
                new Thread(new FetchChannelTask(vodLoader, "vod", selectedStreamId, 11)).start();
                
                
                int streamId = selectedStreamId;
                
                
                showLoading();
                
                
                if (vodApi == null) {
                    
                    
                    if (appDatabase == null) {
                        showMovieNotFound(streamId);
                    } else {
                        
                        new Thread(new MovieStreamTask(this, streamId, 0)).start();
                    }
                } else {
                    
                    // Metadata is requested asynchronously; the callback receives this activity
                    // and the stream id.
                    vodApi.loadVodInfo(streamId, new VodInfoCallback(this, streamId));
                }
            }
        }
        
        // Database handle from the provider; it is fetched again from the application context
        // further down.
        appDatabase = DatabaseProvider.get(this).database;
        
        
        // The root is made non-focusable so D-pad focus lands on the player view and the buttons
        // rather than on the container.
        rootLayout.setFocusable(false);
        rootLayout.setFocusableInTouchMode(false);
        
        try {
            
            playerView = findViewById(R.id.exoPlayerView);
            
            
            // The view is attached to the manager here and attached again in onStart and onResume.
            exoPlayerManager.setPlayerView(playerView);
            
            
            
            playerView.setOnClickListener(new MovieClickListener(this, 0));
            
            if (playerView != null) {
                playerView.setFocusable(true);
                playerView.setFocusableInTouchMode(true);
                // Posted to the view's message queue, so the task runs after onCreate returns
                // rather than inline.
                playerView.post(new MovieResetTask(this, 1));
            }
            
            
            if (selectedStreamId != -1) {
                // The background task starts only for a valid stream id.
                new Thread(new MovieTaskRunnable(this, 1)).start();
            }
            
        } catch (Exception e) {
            // If any player view setup throws, the manager's player is released and onCreate
            // continues with the rest of the screen.
            e.getMessage();
            
            
            exoPlayerManager.release();
        }
        
        
        // Builds the settings panel and track adapters once up front; the language button rebuilds
        // them only if this left playbackConfigPanel null.
        setupTrackPanel();
        
        
        LinearLayout fullscreenButton = findViewById(R.id.button_fullscreen_movie);
        fullscreenButton.setOnClickListener(v -> openPlayer());
        
        
        LinearLayout languageButton = findViewById(R.id.button_language_movie);
        // Makes sure the panel exists, shows it above other views, and refreshes both track lists
        // from the player's current tracks. It then opens the settings and moves focus inside. A
        // failure while reading tracks leaves the previous lists in place.
        languageButton.setOnClickListener(v -> {
            
            
            if (playbackConfigPanel == null) {
                setupTrackPanel();
                if (playbackConfigPanel == null) {
                    return;
                }
            }
            
            
            try {
                
                
                if (trackPanel != null) {
                    trackPanel.setVisibility(View.VISIBLE);
                    trackPanel.bringToFront();
                }
                
                
                if (exoPlayerManager != null) {
                    try {
                        Tracks tracks = exoPlayerManager.getCurrentTracks();
                        if (tracks != null) {
                            populateAudioTracks(tracks);
                            populateSubtitleTracks(tracks);
                        }
                    } catch (Exception ex) {
                    }
                }
                
                
                playbackConfigPanel.showSettings();
                
                
                focusTrackPanel();
                
                
            } catch (Exception e) {
            }
        });
        
        
        LinearLayout resolutionButton = findViewById(R.id.resolution_button_movie);
        // Resolution choice is handed to a dialog fragment shown under a fixed tag.
        resolutionButton.setOnClickListener(v -> {
            
            FragmentManager fragmentManager = getSupportFragmentManager();
            
            ResolutionDialogFragment modal = new ResolutionDialogFragment();
            
            modal.show(fragmentManager, "modal_resolucao");
        });
        
        
        // Every metadata text view opens the same details dialog when clicked.
        int[] movieInfoIds = {
            R.id.genre_one_movie, R.id.genre_two_movie, R.id.genre_three_movie,
            R.id.director_namel_movie, R.id.cast1l_movie, R.id.cast2l_movie, 
            R.id.cast3l_movie, R.id.sinopse_txtl_movie
        };
        
        for (int id : movieInfoIds) {
            View movieInfo = findViewById(id);
            if (movieInfo != null) {
                movieInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Controle de duplo clique
                        long currentTime = System.currentTimeMillis();
                        // Example: an accepted click at 10000 ms followed by one at 10250 ms gives
                        // 250 < 300, so the second is dropped; a click at 10300 ms would pass.
                        if (currentTime - lastClickTime < 300) {
                            return;
                        }
                        lastClickTime = currentTime;
                        
                        if (vodInfo != null) {
                            try {
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                
                                MovieDetailsFragment modal = new MovieDetailsFragment();
                                
                                Bundle args = new Bundle();
                                
                                // When info is null the dialog still opens, with an empty argument
                                // bundle.
                                VodInfo.Info info = vodInfo.getInfo();
                                if (info != null) {
                                    args.putString("title", info.getName());
                                    
                                    // Usar plot primeiro, depois description como fallback
                                    String synopsis = info.getPlot();
                                    if (synopsis == null || synopsis.isEmpty()) {
                                        synopsis = info.getDescription();
                                    }
                                    args.putString("synopsis", synopsis);
                                    
                                    args.putString("cast", info.getCast());
                                    args.putString("director", info.getDirector());
                                    args.putString("genre", info.getGenre());
                                    
                                    // Usar rating_5based como prioridade
                                    String rating = "";
                                    // A positive five-point rating wins and is printed with one
                                    // decimal, e.g. 4.0 gives "4.0" in a locale that uses a dot.
                                    // Otherwise a non-empty text rating is passed as it is, else
                                    // an empty string.
                                    if (info.getRating5Based() > 0) {
                                        rating = String.format("%.1f", info.getRating5Based());
                                    } else if (info.getRating() != null && !info.getRating().isEmpty()) {
                                        rating = info.getRating();
                                    }
                                    args.putString("rating", rating);
                                    
                                    args.putString("releaseDate", info.getReleaseDate());
                                    args.putString("country", info.getCountry());
                                }
                                
                                modal.setArguments(args);
                                modal.show(fragmentManager, "fragment_modal_title_details");
                                
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
        
        
        LinearLayout favoritesButton = findViewById(R.id.favorites_button_movies);
        
        // Looked up once; the click handler and the initial state below share it.
        ImageView favoritesIcon = favoritesButton.findViewById(R.id.favorites_icon);
        
        favoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a valid stream id has been received.
                if (selectedStreamId != -1) {
                    // Alterna o estado de favorito salvo nas preferências
                    String favoriteKey = "favorite_vod_" + selectedStreamId;
                    // The key is per title, e.g. stream 42 uses favorite_vod_42. A missing key
                    // reads as false, so the first press stores true.
                    SharedPreferences favoritePrefs = favoritesStore.prefs;
                    boolean wasFavorite = favoritePrefs.getBoolean(favoriteKey, false);
                    boolean isFavorite = !wasFavorite;
                    // apply writes asynchronously, so the icon is updated at once from the new
                    // value instead of re-reading the preference.
                    favoritePrefs.edit().putBoolean(favoriteKey, isFavorite).apply();
                    
                    if (favoritesIcon != null) {
                        if (isFavorite) {
                            favoritesIcon.setImageResource(R.drawable.ic_favorite);
                            
                            favoritesIcon.setColorFilter(0xFFFFD600); // Tom quente amarelo
                            favoritesIcon.setSelected(true);
                        } else {
                            favoritesIcon.setImageResource(R.drawable.ic_favorite);
                            
                            favoritesIcon.setColorFilter(0xFFFFFFFF); // Branco
                            favoritesIcon.setSelected(false);
                        }
                    }
                }
            }
        });
        
        
        // Restores the icon to the stored favorite state when the screen opens, using the same
        // yellow or white tint as the toggle.
        if (selectedStreamId != -1) {
            boolean isFavorite = favoritesStore.prefs.getBoolean("favorite_vod_" + selectedStreamId, false);
            if (favoritesIcon != null) {
                favoritesIcon.setImageResource(R.drawable.ic_favorite);
                
                favoritesIcon.setColorFilter(isFavorite ? 0xFFFFD600 : 0xFFFFFFFF);
                favoritesIcon.setSelected(isFavorite);
            }
        }
        
        
        appDatabase = DatabaseProvider.get(getApplicationContext()).database;
        
        
        // The adapter receives this activity as both its paging owner and its current activity.
        relatedAdapter = new MovieHorizontalAdapter(this);
        relatedAdapter.pagingActivity = this;
        relatedAdapter.currentActivity = this;
        relatedMoviesGrid = findViewById(R.id.related_movies_grid);
        if (relatedMoviesGrid != null) {
            relatedMoviesGrid.setAdapter(relatedAdapter);
            // One row of fixed height, with no item animation and a fixed size; the grid is
            // focusable so D-pad navigation can enter it.
            relatedMoviesGrid.setNumRows(1);
            relatedMoviesGrid.setRowHeight(280);
            relatedMoviesGrid.setItemSpacing(0);
            relatedMoviesGrid.setFocusScrollStrategy(0);
            relatedMoviesGrid.setItemAnimator(null);
            relatedMoviesGrid.setHasFixedSize(true);
            relatedMoviesGrid.setFocusable(true);
            relatedMoviesGrid.setFocusableInTouchMode(true);
            
            // The first load marks the adapter as loading before the background task runs.
            if (!relatedLoaded) {
                relatedLoaded = true;
                relatedAdapter.isLoading = true;
                new Thread(new MovieTaskRunnable(this, 4)).start();
            }
        }
    }
    
    
    /**
     * Walks the player's current track groups of the given type and reads each track's format,
     * selection flag and language. A null manager or null tracks, or any exception, ends it
     * silently. Both track listeners call it before applying a choice.
     */
    public final void logTrackLanguages(int targetTrackType) {
        if (exoPlayerManager == null) return;
        
        try {
            Tracks tracks = exoPlayerManager.getCurrentTracks();
            if (tracks != null) {
                com.google.common.collect.ImmutableList<Tracks.Group> groups = tracks.getGroups();
                for (Tracks.Group group : groups) {
                    if (group.getType() == targetTrackType) {
                        for (int i = 0; i < group.length; i++) {
                            Format format = group.getTrackFormat(i);
                            boolean isSelected = group.isTrackSelected(i);
                            
                            
                            String lang = format.language;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    
    /**
     * Switches to another title by stopping and force-releasing the player, detaching the view,
     * then launching a fresh instance of this activity with the new stream_id and finishing the
     * current one. Each teardown step has its own try, so a failure in one still lets the next
     * step run.
     */
    public final void restartWithStream(VodStream streamInfo) {
        
        
        showLoading();
        
        
        if (exoPlayerManager != null) {
            try {
                exoPlayerManager.stop();
            } catch (Exception e) {
            }
            
            try {
                
                exoPlayerManager.forceReleasePlayer();
            } catch (Exception e) {
            }
        }
        
        if (playerView != null) {
            try {
                playerView.setPlayer(null);
            } catch (Exception e) {
            }
        }
        
        
        Intent intent = new Intent(this, MovieActivityEspecifica.class);
        intent.putExtra("stream_id", streamInfo.getStreamId());
        
        startActivity(intent);
        finish();
    }
    
    
    /**
     * Launches the fullscreen player at a start position: the manager's pending position if
     * positive, else resumePosition if positive, else 0. Example: pending 0 and resumePosition
     * 90000 start at 90000 ms. Both sources are cleared before launch, so returning here and
     * opening again does not reuse them. cancelLifecycle gets true here and false in onResume.
     */
    public final void openPlayer() {
        
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 300) {
            return;
        }
        lastClickTime = currentTime;
        
        try {
            long currentPosition = exoPlayerManager.getPendingResumePosition();
            
            // Sem posição pendente, usa a posição de retomada salva
            if (currentPosition <= 0) {
                currentPosition = resumePosition > 0 ? resumePosition : 0;
            }
            
            long startPosition = currentPosition > 0 ? currentPosition : 0;
            
            // Resetar resumePosition da Activity
            resumePosition = -1;
            
            // Limpar a posição pendente do player também
            exoPlayerManager.clearPendingResumePosition();
            
            Intent intent = new Intent(this, PlayerMovieActivity.class);
            intent.putExtra("stream_id", selectedStreamId);
            intent.putExtra("start_position", startPosition);
            
            if (vodInfo != null && vodInfo.getInfo() != null) {
                intent.putExtra("movie_title", vodInfo.getInfo().getName());
            }
            
            exoPlayerManager.cancelLifecycle(true);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
    
    /**
     * Fallback when metadata cannot be shown: it displays the id, clears the other metadata texts
     * and hides the loading indicator. The null checks let it run even if some views are missing
     * from the layout.
     */
    public final void showMovieNotFound(int streamId) {
        // Atualizar campos com mensagem de erro
        if (titleText != null) titleText.setText("Filme não encontrado");
        if (subtitleText != null) subtitleText.setText("ID: " + streamId);
        if (synopsisText != null) synopsisText.setText("Não foi possível carregar as informações do filme. Verifique sua conexão e tente novamente.");
        if (rankText != null) rankText.setText("");
        if (genreOneText != null) genreOneText.setText("");
        if (genreTwoText != null) genreTwoText.setText("");
        if (genreThreeText != null) genreThreeText.setText("");
        if (directorText != null) directorText.setText("");
        if (cast1Text != null) cast1Text.setText("");
        if (cast2Text != null) cast2Text.setText("");
        if (cast3Text != null) cast3Text.setText("");
        
        // Esconder loading
        hideLoading();
    }

    /**
     * Hides the loading indicator and detaches the view from its player. The manager is not
     * released here, so onPause, onStop and onDestroy call it after their own manager calls.
     */
    public final void releasePlayer() {
        hideLoading();
        
        if (playerView != null) {
            try {
                playerView.setPlayer(null);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
    
    /**
     * Raises the loading image above its siblings by reordering it within its parent and giving it
     * elevation 20, because elevation also affects drawing order. The animation is restarted when
     * present.
     */
    public final void showLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.bringToFront();
            if (loadingImage.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingImage.getParent()).bringChildToFront(loadingImage);
            }
            loadingImage.setElevation(20f);
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
        }
    }
    
    /**
     * Hides the image with GONE and drops its elevation back to 0; the animation is stopped only
     * while it is running.
     */
    public final void hideLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
            loadingImage.setElevation(0f);
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }
    
    
    /**
     * Re-attaches the view, installs the playback callbacks and then starts a background task. The
     * loading indicator is shown last and cleared by the next onIsPlayingChanged(true).
     */
    public final void setupPlayerListener() {
        // Configurar o playerView antes de configurar o listener
        exoPlayerManager.setPlayerView(playerView);
        
        exoPlayerManager.setPlayerListener(new PlaybackCallbacks() {
            @Override
            public void onTracksChanged(Tracks tracks) {
                if (tracks == null) return;
                // Processa a mudança de faixas na thread de UI
                runOnUiThread(new TaskRunnable(16, MovieActivityEspecifica.this));
            }
            
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Playing hides the indicator; any non-playing state, including buffering stalls,
                // shows it again.
                if (isPlaying) {
                    hideLoading();
                } else {
                    showLoading();
                }
            }
            
            @Override
            public void onPlayerError(androidx.media3.common.PlaybackException error) {
                error.getMessage();
            }
            
            @Override
            public void onEnded() {
                // At the end the indicator is shown and the manager marks the title completed at
                // its full duration.
                showLoading();
                long duration = exoPlayerManager.getDuration();
                exoPlayerManager.markAsCompleted(duration);
            }

            @Override
            public void onPositionChanged(long position) {
            }

            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onReady() {
                // Nada específico para MovieActivityEspecifica
            }
        });
        
        new Thread(new MovieTaskRunnable(this, 0)).start();
        
        // Mostrar loading enquanto carrega
        showLoading();
    }
    
    
    
    /**
     * Rebinds the view each time the activity becomes visible, since onPause and onStop detach it.
     */
    @Override
    public final void onStart() {
        super.onStart();
        exoPlayerManager.setPlayerView(playerView);
    }
    
    /**
     * Reattaches the view, shows loading if nothing is playing yet, then calls
     * cancelLifecycle(false).
     */
    @Override
    public final void onResume() {
        super.onResume();
        
        exoPlayerManager.setPlayerView(playerView);
        
        
        
        if (!exoPlayerManager.isPlaying()) {
            showLoading();
        }
        
        
        
        exoPlayerManager.cancelLifecycle(false);
    }
    
    
    
    /**
     * The manager is notified first, then the view is detached from the player.
     */
    @Override
    public final void onPause() {
        super.onPause();
        exoPlayerManager.onPause();
        
        
        releasePlayer();
    }
    
    /**
     * Same order as onPause: the manager's stop handling first, then the view detach.
     */
    @Override
    public final void onStop() {
        super.onStop();
        
        
        
        exoPlayerManager.onStop();
        releasePlayer();
    }
    
    
    /**
     * Detaches the view and clears Glide's memory cache through the adapter's context. The adapter
     * is null-checked because onCreate creates it near its end.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        releasePlayer();
        
        
        if (relatedAdapter != null) {
            com.bumptech.glide.Glide.get(relatedAdapter.context).clearMemory();
        }
    }
    
    /**
     * Keys are routed by overlay priority: the settings panel first, then the resume modal, then
     * the screen itself. Inside an overlay, keys not listed are consumed, so they cannot reach
     * views behind it.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Se o painel de configurações estiver visível, tratar navegação primeiro
        if (playbackConfigPanel != null && playbackConfigPanel.isVisible()) {
            // Back closes the panel. D-pad and confirm keys pass on only when the focused view
            // sits somewhere under trackPanel; otherwise focus is pulled back into the panel.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    playbackConfigPanel.hide();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    View currentFocus = getCurrentFocus();
                    if (currentFocus == null) {
                        // With nothing focused, the key falls through to default handling.
                        return super.onKeyDown(keyCode, event);
                    }
                    if (trackPanel != null) {
                        android.view.ViewParent parent = currentFocus.getParent();
                        boolean isInsidePanel = false;
                        // Climbs parents until trackPanel is found or the chain reaches a parent
                        // that is not a View at the top of the hierarchy.
                        while (parent instanceof View) {
                            if (parent == trackPanel) {
                                isInsidePanel = true;
                                break;
                            }
                            parent = parent.getParent();
                        }
                        if (isInsidePanel) {
                            return super.onKeyDown(keyCode, event);
                        }
                    }
                    focusTrackPanel();
                    return true;
                default:
                    return true;
            }
        }
        
        // Resume modal: Back hides it and consumes the key. Navigation keys pull focus back into
        // the modal when it is outside.
        if (continueModal != null && continueModal.getVisibility() == View.VISIBLE) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                try {
                    if (continueModal != null) continueModal.setVisibility(View.GONE);
                } catch (Exception e) {}
                
                return true;
                
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    
                    boolean isInsideModal = false;
                    if (continueModal != null) {
                        android.view.ViewParent parent = currentFocus.getParent();
                        while (parent != null && parent instanceof View) {
                            if (parent == continueModal) {
                                isInsideModal = true;
                                break;
                            }
                            parent = parent.getParent();
                        }
                    }
                    
                    
                    if (!isInsideModal && continueModal != null) {
                        
                        // Focus goes to the No option first, then Yes, then the modal itself.
                        View targetToFocus = continueNoText != null ? continueNoText : 
                                           (continueYesText != null ? continueYesText : continueModal);
                        
                        if (targetToFocus != null) {
                            targetToFocus.requestFocus();
                            return true;
                        }
                    }
                    
                    
                    return super.onKeyDown(keyCode, event);
                }
                // With no focused view, control leaves the switch and ends at the default handling
                // below.
                break;
                
                default:
                    return true;
            }
        }
        
        // Back outside any overlay stops playback through the manager before the default handler
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            exoPlayerManager.stop();
            exoPlayerManager.onStop();
            
        }
        return super.onKeyDown(keyCode, event);
    }
    

    
    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once the value reaches one hour; fractions of a
     * second are truncated. Example: 3725000 ms is 3725 s, giving 1 h, (3725 % 3600) / 60 = 2 min
     * and 5 s, so "01:02:05"; 125000 ms gives "02:05".
     */
    public static String formatDuration(long durationMs) {
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            return String.format(java.util.Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds);
        }
    }
    
    
    /**
     * Builds the settings panel on the modal view, creates the audio and subtitle adapters with
     * their selection listeners, then fills them with placeholders. It returns early, leaving
     * playbackConfigPanel unchanged, when subtitleStyler or the modal view is missing. Any
     * exception sets the panel to null.
     */
    public final void setupTrackPanel() {
        try {
            if (subtitleStyler == null) {
                return;
            }
            
            trackPanel = findViewById(R.id.modal_config_reproducao);
            if (trackPanel == null) {
                return;
            }
            
            // Ocultar o painel inicialmente
            trackPanel.setVisibility(View.GONE);
            
            // The panel gets the manager, the player view and the subtitle styler, then binds to
            // the modal view.
            playbackConfigPanel = new PlayerSettingsPanel(this, exoPlayerManager, playerView, subtitleStyler);
            ((PlayerSettingsPanel) playbackConfigPanel).bindView(trackPanel);
            
            
            // Audio selection applies an override unless the index is -1, saves the language,
            // refreshes the list's selection marks and schedules a follow-up task one second
            // later.
            audioTrackAdapter = new TrackAdapter(new TrackAdapter.TrackSelectListener() {
                @Override
                public void onTrackSelected(TrackItem trackItem) {
                    String label = trackItem.getLabel();
                    int trackIndex = trackItem.getTrackIndex();
                    
                    try {
                        
                        
                        if (exoPlayerManager != null) {
                            
                            // Índice -1 representa a trilha padrão
                            if (trackItem.getTrackIndex() != -1) {
                                logTrackLanguages(C.TRACK_TYPE_AUDIO);
                                
                                
                                TrackGroup trackGroup = trackItem.getTrackGroup();
                                // The preferred path uses the group stored on the item, with the
                                // index bounds-checked against that group.
                                if (trackGroup != null) {
                                    
                                    if (trackItem.getTrackIndex() >= 0 && trackItem.getTrackIndex() < trackGroup.length) {
                                        Format format = trackGroup.getFormat(trackItem.getTrackIndex());
                                        
                                        String actualLanguage = format.language;
                                        
                                        
                                        TrackSelectionOverride override = new TrackSelectionOverride(
                                            trackGroup,
                                            java.util.Arrays.asList(trackItem.getTrackIndex())
                                        );
                                        
                                        exoPlayerManager.setTrackSelectionOverride(C.TRACK_TYPE_AUDIO, override);
                                    }
                                } else {
                                    
                                    // Without a stored group, the first audio group long enough
                                    // for the index is used. Example: index 2 with audio groups of
                                    // length 2 and 3 skips the first group and overrides in the
                                    // second.
                                    Tracks tracks = exoPlayerManager.getCurrentTracks();
                                    if (tracks != null) {
                                        com.google.common.collect.ImmutableList<Tracks.Group> groups = tracks.getGroups();
                                        for (int i = 0; i < groups.size(); i++) {
                                            Tracks.Group group = groups.get(i);
                                            
                                            if (group.getType() == C.TRACK_TYPE_AUDIO) {
                                                
                                                if (trackItem.getTrackIndex() >= 0 && trackItem.getTrackIndex() < group.length) {
                                                    TrackGroup group2 = group.getMediaTrackGroup();
                                                    
                                                    TrackSelectionOverride override = new TrackSelectionOverride(
                                                        group2,
                                                        java.util.Arrays.asList(trackItem.getTrackIndex())
                                                    );
                                                    
                                                    exoPlayerManager.setTrackSelectionOverride(C.TRACK_TYPE_AUDIO, override);
                                                    
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            
                            // Atualiza o SharedPreferences para evitar reversão automática
                            getSharedPreferences("player_settings", Context.MODE_PRIVATE)
                                .edit()
                                .putString("selected_audio_language", trackItem.getLanguage())
                                .apply();
                            
                            // Atualiza o adapter para refletir a seleção visual
                            if (audioTrackAdapter != null) {
                                // Selection marks are cleared on a copied list and the chosen item
                                // is marked; then a fresh copy is set so the adapter redraws.
                                ArrayList<TrackItem> items = audioTrackAdapter.copyItems();
                                for (TrackItem item : items) item.setSelected(false);
                                trackItem.setSelected(true);
                                audioTrackAdapter.setItems(audioTrackAdapter.copyItems());
                            }

                            String audioLanguage = trackItem.getLanguage();
                            
                            if (exoPlayerManager != null) {
                                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                                // Delayed by one second on the main looper; the task gets this
                                // activity, a display label, the language and the track type.
                                mainHandler.postDelayed(new MediaTrackTask(
                                    MovieActivityEspecifica.this, "ÁUDIO", audioLanguage, C.TRACK_TYPE_AUDIO), 1000);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Subtitle selection mirrors the audio flow, with two differences: a disabled item
            // turns subtitles off through the manager, and a real track is switched with
            // changeTrack instead of an override.
            subtitleTrackAdapter = new TrackAdapter(new TrackAdapter.TrackSelectListener() {
                @Override
                public void onTrackSelected(TrackItem trackItem) {
                    String label = trackItem.getLabel();
                    int trackIndex = trackItem.getTrackIndex();
                    boolean isDisabled = trackItem.isDisabled();
                    
                    try {
                        
                        
                        if (exoPlayerManager != null) {
                            
                            if (trackItem.isDisabled()) {
                                exoPlayerManager.disableSubtitlesWithSpecialCode();
                            } else {
                                logTrackLanguages(C.TRACK_TYPE_TEXT);
                                
                                
                                TrackGroup trackGroup = trackItem.getTrackGroup();
                                if (trackGroup != null) {
                                    
                                    trackItem.getTrackIndex(); trackItem.getLabel(); trackItem.getLanguage();
                                    
                                    
                                    exoPlayerManager.changeTrack(trackGroup, trackItem.getTrackIndex(), C.TRACK_TYPE_TEXT);
                                } else {
                                    
                                    Tracks tracks = exoPlayerManager.getCurrentTracks();
                                    if (tracks != null) {
                                        com.google.common.collect.ImmutableList<Tracks.Group> groups = tracks.getGroups();
                                        for (int i = 0; i < groups.size(); i++) {
                                            Tracks.Group group = groups.get(i);
                                            
                                            if (group.getType() == C.TRACK_TYPE_TEXT) {
                                                
                                                // The fallback also requires the player to report
                                                // the track as supported, so an unplayable track in
                                                // one text group lets the search continue to the
                                                // next group.
                                                if (trackItem.getTrackIndex() >= 0 && trackItem.getTrackIndex() < group.length
                                                        && group.isTrackSupported(trackItem.getTrackIndex())) {
                                                    TrackGroup group2 = group.getMediaTrackGroup();
                                                    
                                                    exoPlayerManager.changeTrack(group2, trackItem.getTrackIndex(), C.TRACK_TYPE_TEXT);
                                                    
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            
                            // Atualiza o SharedPreferences para evitar reversão automática
                            SharedPreferences.Editor prefsEditor =
                                getSharedPreferences("player_settings", Context.MODE_PRIVATE).edit();
                            // Disabling also stores a null language, which clears the saved
                            // language; enabling stores the item's language.
                            if (trackItem.isDisabled()) {
                                prefsEditor.putBoolean("subtitles_enabled", false)
                                    .putString("selected_subtitle_language", null);
                            } else {
                                prefsEditor.putBoolean("subtitles_enabled", true)
                                    .putString("selected_subtitle_language", trackItem.getLanguage());
                            }
                            prefsEditor.apply();

                            // Atualiza o adapter para refletir a seleção visual
                            if (subtitleTrackAdapter != null) {
                                ArrayList<TrackItem> items = subtitleTrackAdapter.copyItems();
                                for (TrackItem item : items) item.setSelected(false);
                                trackItem.setSelected(true);
                                subtitleTrackAdapter.setItems(subtitleTrackAdapter.copyItems());
                            }

                            String subtitleLanguage = trackItem.getLanguage();
                            
                            if (exoPlayerManager != null) {
                                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                                mainHandler.postDelayed(new MediaTrackTask(
                                    MovieActivityEspecifica.this, "LEGENDA", subtitleLanguage, C.TRACK_TYPE_TEXT), 1000);
                            }
                            
                            // Aplicar estilo customizado das legendas se definido
                            if (subtitleStyler != null && playerView != null) {
                                // The user's style is applied before the embedded-style flags
                                // below are set on the same view.
                                SubtitleView styledView = playerView.getSubtitleView();
                                if (styledView != null) {
                                    try {
                                        subtitleStyler.applyStyle(styledView);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            
                            // Garantir que as legendas sejam exibidas
                            if (playerView != null) {
                                SubtitleView subtitleView = playerView.getSubtitleView();
                                if (subtitleView != null) {
                                    // The subtitle view is forced visible with embedded styles and
                                    // font sizes honoured, then a deferred callback runs on it one
                                    // second later.
                                    subtitleView.setVisibility(View.VISIBLE);
                                    subtitleView.setApplyEmbeddedStyles(true);
                                    subtitleView.setApplyEmbeddedFontSizes(true);
                                    
                                    // Forçar atualização após um delay
                                    android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
                                    handler.postDelayed(new DeferredCallback(19, subtitleView), 1000);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            
            // Placeholder entries stay until real tracks are read when the language button is
            // pressed.
            populateDefaultTracks();
            
        } catch (Exception e) {
            // Null here tells the language button to retry setup.
            playbackConfigPanel = null;
        }
    }
    
    /**
     * Placeholder lists: one selected main-audio entry at index 0 with language "original", and a
     * single Disabled subtitle entry.
     */
    public final void populateDefaultTracks() {
        if (audioTrackAdapter != null) {
            ArrayList<TrackItem> defaultAudioTracks = new ArrayList<>();
            defaultAudioTracks.add(new TrackItem(0, "Áudio Principal", "original", true));
            audioTrackAdapter.setItems(defaultAudioTracks);
        }

        if (subtitleTrackAdapter != null) {
            ArrayList<TrackItem> defaultSubtitleTracks = new ArrayList<>();
            defaultSubtitleTracks.add(new TrackItem("Desabilitado", true, C.TRACK_TYPE_TEXT));
            subtitleTrackAdapter.setItems(defaultSubtitleTracks);
        }
    }
    
    /**
     * Rebuilds the audio list from every audio group, one entry per track, and keeps each track's
     * group so a selection can be applied directly. Labels use the format label or a 1-based
     * position within the group, then add the uppercased language unless it is und, the channel
     * count and the kbps. Example: no label, language pt, 2 channels, 128000 bit/s at position 0
     * gives "Áudio 1 (PT) - 2ch - 128kbps".
     */
    public final void populateAudioTracks(Tracks tracks) {
        if (audioTrackAdapter == null) return;
        
        ArrayList<TrackItem> audioTracks = new ArrayList<>();
        boolean hasAudioTracks = false;
        
        com.google.common.collect.ImmutableList<Tracks.Group> groups = tracks.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            Tracks.Group group = groups.get(i);
            
            if (group.getType() == C.TRACK_TYPE_AUDIO) {
                hasAudioTracks = true;
                for (int j = 0; j < group.length; j++) {
                    Format format = group.getTrackFormat(j);
                    boolean isSelected = group.isTrackSelected(j);
                    
                    String displayLanguage = "und";
                    // A missing or empty language becomes und, which also suppresses the language
                    // suffix.
                    if (format.language != null && !format.language.isEmpty()) {
                        displayLanguage = format.language;
                    }
                    
                    // Construir o nome de exibição
                    String displayName;
                    if (format.label != null && !format.label.isEmpty()) {
                        displayName = format.label;
                    } else {
                        displayName = "Áudio " + (j + 1);
                    }
                    
                    StringBuilder displayText = new StringBuilder(displayName);
                    
                    // Adicionar informação do idioma
                    if (!displayLanguage.equals("und")) {
                        displayText.append(" (").append(displayLanguage.toUpperCase()).append(")");
                    }
                    
                    // Adicionar informações adicionais
                    if (format.channelCount > 0) {
                        displayText.append(" - ").append(format.channelCount).append("ch");
                    }
                    if (format.bitrate > 0) {
                        // Bitrate is in bit/s and integer division truncates, e.g. 96500 shows as
                        // 96kbps.
                        displayText.append(" - ").append(format.bitrate / 1000).append("kbps");
                    }
                    
                    
                    TrackGroup group2 = group.getMediaTrackGroup();
                    
                    // The entry stores the in-group index j and the media group, which the audio
                    // listener uses to build its override. Numbering restarts in each group.
                    audioTracks.add(new TrackItem(j, displayText.toString(), displayLanguage, isSelected, group2));
                    Objects.toString(group2);
                }
            }
        }
        
        
        // With no audio track, the same placeholder as populateDefaultTracks is used, so the list
        // is never empty.
        if (!hasAudioTracks || audioTracks.isEmpty()) {
            audioTracks.add(new TrackItem(0, "Áudio Principal", "original", true));
        }
        
        audioTrackAdapter.setItems(audioTracks);
        audioTracks.size();
    }
    
    /**
     * Rebuilds the subtitle list with a Disabled entry first, marked selected only when no text
     * track is selected. One entry per text track follows, labelled like the audio list but
     * without channel or bitrate details. Example: label Forced with language en gives "Forced
     * (EN)". The list always holds at least the Disabled entry.
     */
    public final void populateSubtitleTracks(Tracks tracks) {
        if (subtitleTrackAdapter == null) return;
        
        ArrayList<TrackItem> subtitleTracks = new ArrayList<>();
        
        // Verificar se alguma track de legenda está selecionada
        boolean anySubtitleSelected = false;
        com.google.common.collect.ImmutableList<Tracks.Group> groups = tracks.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            Tracks.Group group = groups.get(i);
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int j = 0; j < group.length; j++) {
                    if (group.isTrackSelected(j)) {
                        anySubtitleSelected = true;
                        // break leaves only the inner loop, so later groups are still scanned;
                        // that cannot change the result once the flag is true.
                        break;
                    }
                }
            }
        }
        
        // Adicionar opção "Desabilitado"
        subtitleTracks.add(new TrackItem("Desabilitado", !anySubtitleSelected, C.TRACK_TYPE_TEXT));
        
        // Coletar legendas embutidas
        com.google.common.collect.ImmutableList<Tracks.Group> groups2 = tracks.getGroups();
        for (int i = 0; i < groups2.size(); i++) {
            Tracks.Group group = groups2.get(i);
            
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int j = 0; j < group.length; j++) {
                    Format format = group.getTrackFormat(j);
                    boolean isSelected = group.isTrackSelected(j);
                    
                    String displayLanguage = "und";
                    if (format.language != null && !format.language.isEmpty()) {
                        displayLanguage = format.language;
                    }
                    
                    // Construir o nome de exibição
                    String displayName;
                    if (format.label != null && !format.label.isEmpty()) {
                        displayName = format.label;
                    } else {
                        displayName = "Legenda " + (j + 1);
                    }
                    
                    StringBuilder displayText = new StringBuilder(displayName);
                    
                    // Adicionar informação do idioma
                    if (!displayLanguage.equals("und")) {
                        displayText.append(" (").append(displayLanguage.toUpperCase()).append(")");
                    }
                    
                    
                    
                    TrackGroup group2 = group.getMediaTrackGroup();
                    
                    // As with audio, each entry keeps its in-group index and media group for the
                    // subtitle listener's changeTrack call.
                    subtitleTracks.add(new TrackItem(j, displayText.toString(), displayLanguage, isSelected, group2));
                    Objects.toString(group2);
                }
            }
        }
        
        
        
        subtitleTrackAdapter.setItems(subtitleTracks);
        subtitleTracks.size();
    }


    
    /**
     * Moves focus into the panel: the audio grid if it is visible, else the subtitle grid if it is
     * visible, else the panel root. Nothing happens without the panel.
     */
    public final void focusTrackPanel() {
        if (trackPanel != null) {
            // Tenta focar um item da lista de áudio ou legendas
            View audioList = trackPanel.findViewById(R.id.audio_tracks_grid);
            if (audioList != null && audioList.getVisibility() == View.VISIBLE) {
                audioList.requestFocus();
                return;
            }
            
            View subtitlesList = trackPanel.findViewById(R.id.subtitle_tracks_grid);
            if (subtitlesList != null && subtitlesList.getVisibility() == View.VISIBLE) {
                subtitlesList.requestFocus();
                return;
            }
            
            // Se não há listas visíveis, foca o painel
            trackPanel.requestFocus();
        }
    }

}
