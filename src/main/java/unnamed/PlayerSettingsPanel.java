/*
 * Drives a player settings panel: it wires up the controls of a settings view, fills the audio and
 * subtitle lists from the player's current Tracks, and applies and saves the viewer's choices.
 * bindView must run first, because it creates both TrackAdapters; the populate methods do nothing
 * while an adapter is null. showSettings then makes the view visible and calls refreshTrackState,
 * which loads tracks only once per instance, guarded by tracksLoaded. Track choices are handed to
 * the player when it is an ExoPlayerManager and stored in the "player_settings" SharedPreferences.
 * Subtitle size, style and delay are read from SubtitleSettings and shown by switching between
 * selected and unselected image pairs.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.TrackItem;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.components.players.AppPlayer;
import com.example.unitv.ui.movies.TrackAdapter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Player settings panel - handles audio tracks, subtitle tracks, subtitle style and delay controls.
 */
@UnstableApi
public final class PlayerSettingsPanel {

    /**
     * Used as the Context for the "player_settings" SharedPreferences that the two select methods
     * write.
     */
    public final FullscreenActivity hostContext;
    /**
     * Track changes reach the player only when this object is an ExoPlayerManager; other AppPlayer
     * types still get their labels and preferences updated.
     */
    public final AppPlayer player;
    public final PlayerView playerView;
    /**
     * May be null; the size, style and delay displays then stay as laid out, and
     * applySubtitleStyle does nothing.
     */
    public final SubtitleSettings subtitleStyleSettings;

    /**
     * Both adapters are replaced on every bindView, so any items shown before a rebind are lost
     * unless they are also held in audioItems or subtitleItems.
     */
    public TrackAdapter audioTracksAdapter;
    public TrackAdapter subtitleTracksAdapter;
    public android.view.View settingsView;
    public HorizontalGridView audioTracksGrid;
    public HorizontalGridView subtitleTracksGrid;

    public android.view.View sizeDecreaseButton;
    public android.view.View sizeIncreaseButton;
    public android.widget.TextView delayLabel;
    public android.view.View delayTitleView;

    public android.view.View sizeSmallView;
    public android.view.View sizeNormalView;
    public android.view.View sizeLargeView;

    public android.view.View styleWhiteView;
    public android.view.View styleYellowView;
    public android.view.View styleBlackBgView;

    /**
     * Cached items that bindView loads into the freshly created adapters, but only when the list
     * holds at least one item.
     */
    public final ArrayList<TrackItem> audioItems = new ArrayList<>();
    public final ArrayList<TrackItem> subtitleItems = new ArrayList<>();
    /**
     * Set to true before the first load attempt, so later calls to showSettings never query the
     * player's tracks again.
     */
    public boolean tracksLoaded = false;
    /**
     * Wall-clock time, in ms, of the last click accepted by isClickAllowed; starts at 0 so the
     * first click always passes.
     */
    public long lastClickTime = 0;

    /**
     * Only stores the references it is given; no view is touched until bindView supplies one.
     */
    public PlayerSettingsPanel(FullscreenActivity hostContext, AppPlayer player, PlayerView playerView, SubtitleSettings subtitleStyleSettings) {
        this.hostContext = hostContext;
        this.player = player;
        this.playerView = playerView;
        this.subtitleStyleSettings = subtitleStyleSettings;

        if (player instanceof ExoPlayer) {
            DefaultTrackSelector trackSelector = (DefaultTrackSelector) ((ExoPlayer) player).getTrackSelector();
        }
    }

    /**
     * Any exception thrown while styling is swallowed, so a styling failure never reaches the
     * caller.
     */
    public final void applySubtitleStyle() {
        if (subtitleStyleSettings != null && playerView != null) {
            try {
                SubtitleView subtitleView = playerView.getSubtitleView();
                if (subtitleView != null) {
                    subtitleStyleSettings.applyStyle(subtitleView);
                } else {
                    // Subtitle view not ready yet; retry shortly
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredActionTask(22, this), 300);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing before bindView. Clearing the key listener stops the hidden panel from handling
     * keys, and focus goes back to the player view so it does not stay on a view that is now GONE.
     */
    public final void hide() {
        if (settingsView != null) {
            settingsView.setVisibility(android.view.View.GONE);
            settingsView.setOnKeyListener(null);
            if (playerView != null) {
                playerView.requestFocus();
            }
        }
    }

    public final void bindView(android.view.View view) {
        // Detaches listeners from a previously bound view so that an old view cannot keep calling
        // into this panel after it is replaced.
        if (this.settingsView != null) {
            this.settingsView.setOnKeyListener(null);
            this.settingsView.setOnFocusChangeListener(null);
        }

        this.settingsView = view;

        // Passing null clears the reference and skips all wiring, leaving the grids and buttons
        // from the last bind in their fields.
        if (this.settingsView != null) {
            this.audioTracksGrid = this.settingsView.findViewById(R.id.audio_tracks_grid);
            this.subtitleTracksGrid = this.settingsView.findViewById(R.id.subtitle_tracks_grid);
            this.sizeDecreaseButton = this.settingsView.findViewById(R.id.imageView38);
            this.sizeIncreaseButton = this.settingsView.findViewById(R.id.imageView39);
            this.delayLabel = this.settingsView.findViewById(R.id.txt_sub_0s_refit);
            this.delayTitleView = this.settingsView.findViewById(R.id.textView34);

            this.sizeSmallView = this.settingsView.findViewById(R.id.subtitle_size_small);
            this.sizeNormalView = this.settingsView.findViewById(R.id.subtitle_size_normal);
            this.sizeLargeView = this.settingsView.findViewById(R.id.subtitle_size_large);

            this.styleWhiteView = this.settingsView.findViewById(R.id.subtitle_style_white);
            this.styleYellowView = this.settingsView.findViewById(R.id.subtitle_style_yellow);
            this.styleBlackBgView = this.settingsView.findViewById(R.id.subtitle_style_black_bg);

            if (this.audioTracksGrid != null) {
                // Sets a single scrolling row; row height and spacing are given to the leanback
                // grid in pixels.
                this.audioTracksGrid.setNumRows(1);
                this.audioTracksGrid.setRowHeight(50);
                this.audioTracksGrid.setHorizontalSpacing(16);

                this.audioTracksAdapter = new TrackAdapter(new CompositeListener(7, this));
                this.audioTracksGrid.setAdapter(this.audioTracksAdapter);

                // The adapter gets a copy, so later changes to audioItems do not change the
                // adapter's list.
                if (this.audioTracksAdapter != null && !this.audioItems.isEmpty()) {
                    this.audioTracksAdapter.setItems(new ArrayList<>(this.audioItems));
                    int itemCount = this.audioItems.size();
                }

                this.audioTracksGrid.setOnKeyListener(new AudioGridKeyListener(2, this));
            }


            if (this.subtitleTracksGrid != null) {
                this.subtitleTracksGrid.setNumRows(1);
                this.subtitleTracksGrid.setRowHeight(50);
                this.subtitleTracksGrid.setHorizontalSpacing(16);

                this.subtitleTracksAdapter = new TrackAdapter(new MultiListenerAdapter(8, this));
                this.subtitleTracksGrid.setAdapter(this.subtitleTracksAdapter);

                if (this.subtitleTracksAdapter != null && !this.subtitleItems.isEmpty()) {
                    this.subtitleTracksAdapter.setItems(new ArrayList<>(this.subtitleItems));
                    int itemCount = this.subtitleItems.size();
                }

                this.subtitleTracksGrid.setOnKeyListener(new ImageKeyListener(2, this));
            }

            // Each listener is built from this panel and an int code; the same listener class gets
            // a different code for a different control.
            if (this.sizeDecreaseButton != null) {
                this.sizeDecreaseButton.setOnClickListener(new ClickPresetListener(this, 1));
            }
            if (this.sizeIncreaseButton != null) {
                this.sizeIncreaseButton.setOnClickListener(new ClickActionListener(this, 0));
            }
            if (this.delayTitleView != null) {
                this.delayTitleView.setOnClickListener(new PlaybackMenuListener(this, 0));
            }

            if (this.sizeSmallView != null) {
                this.sizeSmallView.setOnClickListener(new ClickPresetListener(this, 0));
            }
            if (this.sizeNormalView != null) {
                this.sizeNormalView.setOnClickListener(new PlaybackMenuListener(this, 1));
            }
            if (this.sizeLargeView != null) {
                this.sizeLargeView.setOnClickListener(new ClickPresetListener(this, 2));
            }
            // Draws the size indicators right away, so a freshly bound view shows the saved size
            // before showSettings is called.
            updateSizeSelection();

            if (this.styleWhiteView != null) {
                this.styleWhiteView.setOnClickListener(new ClickActionListener(this, 1));
            }
            if (this.styleYellowView != null) {
                this.styleYellowView.setOnClickListener(new PlaybackMenuListener(this, 2));
            }
            if (this.styleBlackBgView != null) {
                this.styleBlackBgView.setOnClickListener(new ClickPresetListener(this, 3));
            }
            // updateStyleSelection draws nothing when subtitleStyleSettings is null, so binding a
            // view also works without settings.
            updateStyleSelection();

            TextView txtTracksLabel = this.settingsView.findViewById(R.id.textView33);
            if (txtTracksLabel != null) {
                txtTracksLabel.setOnClickListener(new ClickActionListener(this, 2));
            }

            // The backdrop listener also receives the backdrop view itself, unlike the other
            // listeners set up here.
            android.view.View modalBg = this.settingsView.findViewById(R.id.modal_idiomas_bg_refit);
            if (modalBg != null) {
                modalBg.setOnClickListener(new ClickListenerDispatcher(this, 4, modalBg));
            }
        }
    }

    // Debounces clicks that arrive within 300 ms of the previous one
    public final boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // Example: an accepted click at 1000 ms, then one at 1200 ms, is rejected because 200 <
        // 300, and lastClickTime stays 1000; a click at 1300 ms passes, since a gap of exactly 300
        // is not less than 300.
        if (currentTime - lastClickTime < 300) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * False before any view is bound, and also when the view is INVISIBLE rather than GONE.
     */
    public final boolean isVisible() {
        return settingsView != null && settingsView.getVisibility() == android.view.View.VISIBLE;
    }

    public final void refreshTrackState() {
        // Runs only on the first call with a non-null player. After that, a track list that was
        // empty or held defaults stays that way unless loadTracks schedules its own retry.
        if (player != null && !tracksLoaded) {
            tracksLoaded = true;
            try {
                Tracks tracks = player.getCurrentTracks();
                boolean hasAudio = false;
                boolean hasText = false;
                int totalGroups = tracks.getGroups().size();

                ImmutableList<Tracks.Group> groupsList = tracks.getGroups();
                UnmodifiableListIterator<Tracks.Group> groupIterator = groupsList.listIterator(0);
                while (groupIterator.hasNext()) {
                    Object groupObj = groupIterator.next();
                    Tracks.Group group = (Tracks.Group) groupObj;
                    int trackType = group.getType();
                    // Type 1 is Media3's C.TRACK_TYPE_AUDIO and 3 is C.TRACK_TYPE_TEXT; the loop
                    // records only whether each type is present and keeps no counts.
                    if (trackType == 1) {
                        hasAudio = true;
                    }
                    if (trackType == 3) {
                        hasText = true;
                    }
                }

                // When the player reports neither type, loadTracks is skipped and the adapters
                // keep whatever items they already hold.
                if (hasAudio || hasText) {
                    loadTracks();
                }
            } catch (Exception e) {
                // Any exception while reading the tracks falls back to the single default audio
                // item and the "Desabilitado" subtitle item.
                showDefaultTracks();
            }

            // Defaults to 1, the normal size, when there are no settings. Unlike
            // updateSizeSelection, this block still draws the indicators in that case.
            int savedSize = 1;
            if (subtitleStyleSettings != null) {
                savedSize = subtitleStyleSettings.size;
            }
            if (sizeSmallView != null) {
                ImageView sizeSmallUnselected = sizeSmallView.findViewById(R.id.size_small_unselected);
                ImageView sizeSmallSelected = sizeSmallView.findViewById(R.id.size_small_selected);
                if (sizeSmallUnselected != null) {
                    // Example: savedSize 2 leaves the small and normal unselected images visible
                    // and shows only the large selected image; a value outside 0..2 marks no
                    // option as selected.
                    sizeSmallUnselected.setVisibility(savedSize == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if (sizeSmallSelected != null) {
                    sizeSmallSelected.setVisibility(savedSize == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
                }
            }
            if (sizeNormalView != null) {
                ImageView sizeNormalUnselected = sizeNormalView.findViewById(R.id.size_normal_unselected);
                ImageView sizeNormalSelected = sizeNormalView.findViewById(R.id.size_normal_selected);
                if (sizeNormalUnselected != null) {
                    sizeNormalUnselected.setVisibility(savedSize == 1 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if (sizeNormalSelected != null) {
                    sizeNormalSelected.setVisibility(savedSize == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
                }
            }
            if (sizeLargeView != null) {
                ImageView sizeLargeUnselected = sizeLargeView.findViewById(R.id.size_large_unselected);
                ImageView sizeLargeSelected = sizeLargeView.findViewById(R.id.size_large_selected);
                if (sizeLargeUnselected != null) {
                    sizeLargeUnselected.setVisibility(savedSize == 2 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if (sizeLargeSelected != null) {
                    sizeLargeSelected.setVisibility(savedSize == 2 ? android.view.View.VISIBLE : android.view.View.GONE);
                }
            }
        }
    }

    /**
     * Hands the choice to the player, saves the track's language and moves the selection
     * highlight. An exception at any step silently skips the steps after it.
     */
    public final void selectAudioTrack(TrackItem track) {
        int trackIndex = track.getTrackIndex();
        String label = track.getLabel();

        if (player != null) {
            try {
                // An index of -1, or a player that is not an ExoPlayerManager, skips the player
                // change, but the language is still saved and the highlight still moves.
                if (track.getTrackIndex() != -1 && player instanceof ExoPlayerManager) {
                    ExoPlayerManager exoPlayerManager = (ExoPlayerManager) player;
                    Tracks tracks = exoPlayerManager.getCurrentTracks();
                    if (tracks != null) {
                        int trackIdx = track.getTrackIndex();
                        TrackGroup trackGroup = track.getTrackGroup();

                        // Without a stored TrackGroup, the first audio group long enough to hold
                        // the index is used. Example: index 2 with audio groups of lengths 2 and 3
                        // skips the first group and overrides on the second.
                        if (trackGroup == null) {
                            ImmutableList<Tracks.Group> groupsList = tracks.getGroups();
                            UnmodifiableListIterator<Tracks.Group> groupIterator = groupsList.listIterator(0);
                            boolean found = false;
                            while (groupIterator.hasNext() && !found) {
                                Object groupObj = groupIterator.next();
                                Tracks.Group group = (Tracks.Group) groupObj;

                                if (group.getType() == 1) {
                                    int groupSize = group.length;

                                    if (track.getTrackIndex() >= 0 && track.getTrackIndex() < groupSize) {
                                        TrackGroup group2 = group.getMediaTrackGroup();
                                        Format format = group.getTrackFormat(track.getTrackIndex());
                                        int trackNumber = track.getTrackIndex();
                                        String trackFormatLanguage = format.language;
                                        // The override names only this one track index within the
                                        // matched group.
                                        exoPlayerManager.setTrackSelectionOverride(1, new TrackSelectionOverride(group2, Arrays.asList(track.getTrackIndex())));
                                        String trackTitle = track.getLabel();
                                        found = true;
                                    } else {
                                        int trackIdx2 = track.getTrackIndex();
                                    }
                                }
                            }
                            // When no group fits the index, the player is left unchanged, yet the
                            // preference write and the highlight below still happen.
                            if (!found) {
                                int trackIdx2 = track.getTrackIndex();
                            }
                        } else {
                            trackGroup.toString();
                            exoPlayerManager.setTrackSelectionOverride(1, new TrackSelectionOverride(trackGroup, Arrays.asList(track.getTrackIndex())));
                            String trackTitle = track.getLabel();
                        }
                    }
                }

                // Written with apply(), so the save runs asynchronously, and it happens whether or
                // not the player accepted the track.
                SharedPreferences audioPrefs = hostContext.getSharedPreferences("player_settings", ContextWrapper.MODE_PRIVATE);
                audioPrefs.edit()
                        .putString("selected_audio_language", track.getLanguage())
                        .apply();

                if (audioTracksAdapter != null) {
                    // Clears the flag on each item returned by copyItems, marks the chosen track,
                    // and then sends a fresh copy to the adapter so that it redraws.
                    ArrayList currentAudioItems = audioTracksAdapter.copyItems();
                    for (Object itemObj : new ArrayList(currentAudioItems)) {
                        TrackItem t = (TrackItem) itemObj;
                        t.setSelected(false);
                    }
                    track.setSelected(true);
                    audioTracksAdapter.setItems(audioTracksAdapter.copyItems());
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Mirrors selectAudioTrack for text tracks. A disabled item, or an index of -1, turns
     * subtitles off instead of selecting a track.
     */
    public final void selectSubtitleTrack(TrackItem track) {
        int trackIndex = track.getTrackIndex();
        String label = track.getLabel();
        boolean isDisabled = track.isDisabled();

        if (player != null) {
            try {
                if (track.isDisabled() || track.getTrackIndex() == -1) {
                    if (player instanceof ExoPlayerManager) {
                        ExoPlayerManager exoPlayerManager = (ExoPlayerManager) player;
                        exoPlayerManager.disableSubtitlesWithSpecialCode();
                    }
                } else if (player instanceof ExoPlayerManager) {
                    ExoPlayerManager exoPlayerManager = (ExoPlayerManager) player;
                    TrackGroup trackGroup = track.getTrackGroup();
                    if (trackGroup != null) {
                        exoPlayerManager.changeTrack(trackGroup, track.getTrackIndex(), 3);
                        String trackName = track.getLabel();
                    } else {
                        // Without a stored TrackGroup, the first text group whose range holds the
                        // index and that supports that track is used; if none matches, the player
                        // stays unchanged.
                        Tracks tracks = exoPlayerManager.getCurrentTracks();
                        if (tracks != null) {
                            ImmutableList<Tracks.Group> groupsList = tracks.getGroups();
                            UnmodifiableListIterator<Tracks.Group> groupIterator = groupsList.listIterator(0);
                            while (groupIterator.hasNext()) {
                                Object groupObj = groupIterator.next();
                                Tracks.Group group = (Tracks.Group) groupObj;

                                if (group.getType() == 3 &&
                                    track.getTrackIndex() >= 0 &&
                                    track.getTrackIndex() < group.length) {

                                    if (group.isTrackSupported(track.getTrackIndex())) {
                                        TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                                        exoPlayerManager.changeTrack(mediaTrackGroup, track.getTrackIndex(), 3);
                                        String trackName = track.getLabel();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Both branches write the enabled flag. A null language given to putString removes
                // that key from the preferences instead of storing a value.
                SharedPreferences subPrefs = hostContext.getSharedPreferences("player_settings", ContextWrapper.MODE_PRIVATE);
                SharedPreferences.Editor editor = subPrefs.edit();
                if (track.isDisabled() || track.getTrackIndex() == -1) {
                    editor.putBoolean("subtitles_enabled", false)
                            .putString("selected_subtitle_language", null);
                } else {
                    editor.putBoolean("subtitles_enabled", true)
                            .putString("selected_subtitle_language", track.getLanguage());
                }
                editor.apply();

                if (subtitleTracksAdapter != null) {
                    ArrayList currentSubItems = subtitleTracksAdapter.copyItems();
                    for (Object itemObj : new ArrayList(currentSubItems)) {
                        TrackItem t = (TrackItem) itemObj;
                        t.setSelected(false);
                    }
                    track.setSelected(true);
                    subtitleTracksAdapter.setItems(subtitleTracksAdapter.copyItems());
                }

                // Styling is applied again after a track change so that the current size and style
                // stay on the subtitle view.
                if (subtitleStyleSettings != null) {
                    applySubtitleStyle();
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing before bindView. The track refresh runs before the labels are redrawn, and the
     * task is posted to the audio grid's queue so it runs after the current pass rather than
     * inside this call.
     */
    public final void showSettings() {
        if (settingsView != null) {
            settingsView.setVisibility(android.view.View.VISIBLE);
            settingsView.bringToFront();

            refreshTrackState();

            updateDelayLabel();
            updateSizeSelection();
            updateStyleSelection();

            if (audioTracksGrid != null) {
                audioTracksGrid.post(new TaskRunnable(12, this));
            }
        }
    }

    /**
     * Rebuilds the audio list from every audio group, with one item per track; the item's index is
     * its position within its own group.
     */
    public final void populateAudioTracks(Tracks tracks) {
        if (audioTracksAdapter == null) return;

        ArrayList tracksList = new ArrayList();
        boolean hasAudioTracks = false;
        ImmutableList<Tracks.Group> groupsList = tracks.getGroups();
        UnmodifiableListIterator<Tracks.Group> groupIterator = groupsList.listIterator(0);
        while (groupIterator.hasNext()) {
            Object trackGroupObj = groupIterator.next();
            Tracks.Group group = (Tracks.Group) trackGroupObj;

            if (group.getType() == 1) {
                hasAudioTracks = true;
                for (int i2 = 0; i2 < group.length; i2++) {
                    Format format2 = group.getTrackFormat(i2);
                    boolean isSelected = group.isTrackSelected(i2);
                    String language;
                    // An empty or missing language becomes "und", and an empty or missing label
                    // becomes "Áudio n", where n is the index plus one.
                    if (format2.language != null && !format2.language.isEmpty()) {
                        language = format2.language;
                    } else {
                        language = "und";
                    }
                    String originalLabel;
                    if (format2.label != null && !format2.label.isEmpty()) {
                        originalLabel = format2.label;
                    } else {
                        String audioNum = String.valueOf(i2 + 1);
                        originalLabel = "Áudio " + audioNum;
                    }
                    StringBuilder labelBuilder = new StringBuilder();
                    // Known codes get a Portuguese name. Other codes are shown upper-cased in the
                    // default locale, and the format label is used only when the language is
                    // "und".
                    if (language.equalsIgnoreCase("pt") || language.equalsIgnoreCase("por")) {
                        labelBuilder.append("Português");
                    } else if (language.equalsIgnoreCase("en") || language.equalsIgnoreCase("eng")) {
                        labelBuilder.append("Inglês");
                    } else if (language.equalsIgnoreCase("es") || language.equalsIgnoreCase("spa")) {
                        labelBuilder.append("Espanhol");
                    } else if (!language.equals("und")) {
                        labelBuilder.append(language.toUpperCase());
                    } else {
                        labelBuilder.append(originalLabel);
                    }
                    // Example: "eng" with 6 channels gives "Inglês 5.1"; "fr" with 1 channel gives
                    // "FR 1ch"; no language, no label, index 0 and 2 channels give "Áudio 1
                    // Estéreo". A channel count of 0 or less adds no suffix.
                    if (format2.channelCount > 0) {
                        if (format2.channelCount == 6) {
                            labelBuilder.append(" 5.1");
                        } else if (format2.channelCount == 8) {
                            labelBuilder.append(" 7.1");
                        } else if (format2.channelCount == 2) {
                            labelBuilder.append(" Estéreo");
                        } else {
                            labelBuilder.append(" ").append(format2.channelCount).append("ch");
                        }
                    }
                    String trackTitle = labelBuilder.toString();
                    TrackGroup trackGroup = group.getMediaTrackGroup();
                    TrackItem trackItem = new TrackItem(i2, trackTitle, language, isSelected, trackGroup);
                    tracksList.add(trackItem);
                    if (isSelected && !isSelected) {
                        new Handler(Looper.getMainLooper()).post(new AudioSelectionRunnable(this, 20, (TrackItem) trackItem));
                    }
                    int bitrate = format2.bitrate;
                    String trackDetails = String.format("Faixa %d: %s (selecionada: %b, idioma: %s, canais: %d, bitrate: %d)", i2, trackTitle, isSelected, language, format2.channelCount, bitrate);
                }
            }
        }

        // Guarantees at least one entry. When no audio groups exist, or they hold no tracks, the
        // adapter shows a single selected "Áudio Principal" item.
        if (!hasAudioTracks || tracksList.isEmpty()) {
            TrackItem defaultAudioTrack = new TrackItem(0, "Áudio Principal", "original", true);
            tracksList.add(defaultAudioTrack);
        }

        audioTracksAdapter.setItems(tracksList);
        int itemCount = tracksList.size();
    }

    /**
     * Chooses between default items, a delayed retry and a full rebuild, depending on the player's
     * state and the tracks it reports.
     */
    public final void loadTracks() {
        if (player == null) {
            showDefaultTracks();
            return;
        }

        int state = player.getPlaybackState();
        // While the player is idle or buffering, track information is not read at all;
        // STATE_ENDED, by contrast, falls through and builds the lists.
        if (state == Player.STATE_IDLE || state == Player.STATE_BUFFERING) {
            player.getPlaybackState();
            showDefaultTracks();
            return;
        }

        try {
            Tracks tracks = player.getCurrentTracks();

            int audioGroupCount = 0;
            int textGroupCount = 0;
            ImmutableList<Tracks.Group> groupsList = tracks.getGroups();
            UnmodifiableListIterator<Tracks.Group> countIterator = groupsList.listIterator(0);
            while (countIterator.hasNext()) {
                Object groupObj = countIterator.next();
                Tracks.Group group = (Tracks.Group) groupObj;
                if (group.getType() == 1) audioGroupCount++;
                else if (group.getType() == 3) textGroupCount++;
            }

            // Ready but no tracks reported yet: try again a bit later
            if (audioGroupCount == 0 && textGroupCount == 0 && player.getPlaybackState() == Player.STATE_READY) {
                // The delayed callback is posted 1000 ms later on the main looper. This branch
                // returns without touching the adapters, so they keep their current items in the
                // meantime.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredCallback(13, this), 1000);
                return;
            }
            // Audio is filled before subtitles; each method returns early by itself when its
            // adapter is null.
            populateAudioTracks(tracks);
            populateSubtitleTracks(tracks);

        } catch (Exception e) {
            showDefaultTracks();
        }
    }

    /**
     * Sizes 0, 1 and 2 map to the small, normal and large options. Each option holds an unselected
     * and a selected image, and when both exist exactly one of them is visible.
     */
    public final void updateSizeSelection() {
        // With no settings object nothing is redrawn, so the indicators keep their last state.
        if (subtitleStyleSettings != null) {
            int currentSize = subtitleStyleSettings.size;
            if (sizeSmallView != null) {
                ImageView sizeSmallUnselected = sizeSmallView.findViewById(R.id.size_small_unselected);
                ImageView sizeSmallSelected = sizeSmallView.findViewById(R.id.size_small_selected);
                if (sizeSmallUnselected != null) {
                    // Example: size 1 hides the normal unselected image and shows its selected
                    // one, while small and large show only their unselected images.
                    sizeSmallUnselected.setVisibility(currentSize == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if (sizeSmallSelected != null) {
                    sizeSmallSelected.setVisibility(currentSize == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
                }
            }
            if (sizeNormalView != null) {
                ImageView sizeNormalUnselected = sizeNormalView.findViewById(R.id.size_normal_unselected);
                ImageView sizeNormalSelected = sizeNormalView.findViewById(R.id.size_normal_selected);
                if (sizeNormalUnselected != null) {
                    sizeNormalUnselected.setVisibility(currentSize == 1 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if (sizeNormalSelected != null) {
                    sizeNormalSelected.setVisibility(currentSize == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
                }
            }
            if (sizeLargeView != null) {
                ImageView sizeLargeUnselected = sizeLargeView.findViewById(R.id.size_large_unselected);
                ImageView sizeLargeSelected = sizeLargeView.findViewById(R.id.size_large_selected);
                if (sizeLargeUnselected != null) {
                    sizeLargeUnselected.setVisibility(currentSize == 2 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if (sizeLargeSelected != null) {
                    sizeLargeSelected.setVisibility(currentSize == 2 ? android.view.View.VISIBLE : android.view.View.GONE);
                }
            }
        }
    }

    /**
     * Works like updateSizeSelection for colour styles, where 0 is white, 1 is yellow and 2 is
     * black background; any other value leaves all three options showing as unselected.
     */
    public final void updateStyleSelection() {
        if (subtitleStyleSettings == null) return;
        int currentStyle = subtitleStyleSettings.style;
        if (styleWhiteView != null) {
            ImageView styleWhiteUnselected = styleWhiteView.findViewById(R.id.style_white_unselected);
            ImageView styleWhiteSelected = styleWhiteView.findViewById(R.id.style_white_selected);
            if (styleWhiteUnselected != null) {
                styleWhiteUnselected.setVisibility(currentStyle == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            if (styleWhiteSelected != null) {
                styleWhiteSelected.setVisibility(currentStyle == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
        if (styleYellowView != null) {
            ImageView styleYellowUnselected = styleYellowView.findViewById(R.id.style_yellow_unselected);
            ImageView styleYellowSelected = styleYellowView.findViewById(R.id.style_yellow_selected);
            if (styleYellowUnselected != null) {
                styleYellowUnselected.setVisibility(currentStyle == 1 ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            if (styleYellowSelected != null) {
                styleYellowSelected.setVisibility(currentStyle == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
        if (styleBlackBgView != null) {
            ImageView styleBlackBgUnselected = styleBlackBgView.findViewById(R.id.style_black_bg_unselected);
            ImageView styleBlackBgSelected = styleBlackBgView.findViewById(R.id.style_black_bg_selected);
            if (styleBlackBgUnselected != null) {
                styleBlackBgUnselected.setVisibility(currentStyle == 2 ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            if (styleBlackBgSelected != null) {
                styleBlackBgSelected.setVisibility(currentStyle == 2 ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
    }

    /**
     * Rebuilds the subtitle list in two passes over the same groups: the first finds out whether
     * any text track is selected, and the second adds the tracks.
     */
    public final void populateSubtitleTracks(Tracks tracks) {
        if (subtitleTracksAdapter == null) return;

        ArrayList tracksList = new ArrayList();
        boolean hasAnySubtitle = false;
        ImmutableList<Tracks.Group> groupsList = tracks.getGroups();
        UnmodifiableListIterator<Tracks.Group> checkIterator = groupsList.listIterator(0);
        while (checkIterator.hasNext()) {
            Object groupObj = checkIterator.next();
            Tracks.Group group = (Tracks.Group) groupObj;

            if (group.getType() == 3) {
                for (int i = 0; i < group.length; i++) {
                    if (group.isTrackSelected(i)) {
                        hasAnySubtitle = true;
                        break;
                    }
                }
            }
        }
        // The "Desabilitado" entry always comes first, and it is marked selected only when the
        // player has no text track selected.
        TrackItem disabledOption = new TrackItem("Desabilitado", !hasAnySubtitle, 3);
        tracksList.add(disabledOption);

        ImmutableList<Tracks.Group> groupsList2 = tracks.getGroups();
        UnmodifiableListIterator<Tracks.Group> mainIterator = groupsList2.listIterator(0);
        while (mainIterator.hasNext()) {
            Object trackGroupObj = mainIterator.next();
            Tracks.Group group = (Tracks.Group) trackGroupObj;

            if (group.getType() == 3) {
                for (int i2 = 0; i2 < group.length; i2++) {
                    // Tracks the player does not support are left out, but indexes stay relative
                    // to the group. Example: if track 0 is unsupported and track 1 has no label,
                    // the list gets "Legenda 2" with index 1.
                    if (group.isTrackSupported(i2)) {
                        Format format2 = group.getTrackFormat(i2);
                        boolean isSelected = group.isTrackSelected(i2);
                        String language;
                        if (format2.language != null && !format2.language.isEmpty()) {
                            language = format2.language;
                        } else {
                            language = "und";
                        }
                        String originalLabel;
                        if (format2.label != null && !format2.label.isEmpty()) {
                            originalLabel = format2.label;
                        } else {
                            String subNum = String.valueOf(i2 + 1);
                            originalLabel = "Legenda " + subNum;
                        }
                        TrackGroup trackGroup = group.getMediaTrackGroup();
                        TrackItem trackItem = new TrackItem(i2, originalLabel, language, isSelected, trackGroup);
                        tracksList.add(trackItem);
                        if (isSelected && !isSelected) {
                            new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(this, 23, (TrackItem) trackItem));
                        }
                        String sampleMimeType = format2.sampleMimeType;
                        String trackDetails = String.format("Faixa %d: %s (selecionada: %b, idioma: %s, formato: %s)", i2, originalLabel, isSelected, language, sampleMimeType);
                    }
                }
            }
        }

        subtitleTracksAdapter.setItems(tracksList);
        int itemCount = tracksList.size();
    }

    /**
     * Does nothing when there are no settings. It also redraws size and style, so callers that
     * call those methods again repeat the same work.
     */
    public final void updateDelayLabel() {
        if (subtitleStyleSettings == null) return;

        if (delayLabel != null) {
            // Formats with one decimal in the default locale: a delay of 0.5 shows as "0.5s" where
            // the decimal separator is a dot, and as "0,5s" where it is a comma.
            String formattedDelay = String.format("%.1fs", subtitleStyleSettings.delay);
            delayLabel.setText(formattedDelay);
        }
        updateSizeSelection();
        updateStyleSelection();
    }

    /**
     * Each adapter that exists gets a single selected entry: "Áudio Principal" for audio and
     * "Desabilitado" for subtitles.
     */
    public final void showDefaultTracks() {
        if (audioTracksAdapter != null) {
            ArrayList defaultAudioTracks = new ArrayList();
            TrackItem defaultAudioTrack = new TrackItem(0, "Áudio Principal", "original", true);
            defaultAudioTracks.add(defaultAudioTrack);
            audioTracksAdapter.setItems(defaultAudioTracks);
        }
        if (subtitleTracksAdapter != null) {
            ArrayList defaultSubtitleTracks = new ArrayList();
            TrackItem disabledItem = new TrackItem("Desabilitado", true, 3);
            defaultSubtitleTracks.add(disabledItem);
            subtitleTracksAdapter.setItems(defaultSubtitleTracks);
        }
    }
}
