/*
 * Manages one process-wide ExoPlayer for live, on-demand and timeshift streams. It builds a stream
 * URL from stored server settings and credentials, or from a native discovery routine, then
 * follows redirects on a background thread, picks a media source by URL text and starts playback
 * on the main thread. The player and its view are static, and the manager is a lazily created
 * singleton holding the application context, so every caller shares one playback session. A
 * listener attached once per player sends errors to recovery paths: timeshift format rotation,
 * HTTP 409 and auth counting that ends in a stream-status check, timed live reconnects, and one
 * retry for on-demand content. While the fullscreen flag set by cancelLifecycle is on, release and
 * lifecycle calls return early so the same player can move between views.
 */
package com.example.unitv.ui.components.players;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.model.WatchProgress;
import com.example.unitv.ui.adult.AdultChannelsActivity;
import com.example.unitv.util.NativeUtils;
import com.example.unitv.vpn.WireGuardVpnService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.Checks;
import unnamed.DatabaseProvider;
import unnamed.PlaybackCallbacks;
import unnamed.SessionStore;

@UnstableApi
public class ExoPlayerManager implements AppPlayer {

    private static final String TAG = "ExoPlayerManager";
    private native void buildDataSourceFactoryNative(String streamType, Context context, SimpleCache cache, String userAgent);
    /**
     * Native binding that buildDataSourceFactory calls before each direct play, passing the stream
     * type, shared cache, user agent and the current JWT, which may be null.
     */
    private native void buildDataSourceFactoryWithTokenNative(String streamType, Context context, SimpleCache cache, String userAgent, String jwtToken);
    /**
     * Native discovery lookup; getUrlWithDiscovery wraps it and turns a null or empty result, or
     * any exception, into an empty string.
     */
    private native String getUrlWithDiscoveryNative(int streamId, String extension, String streamType, Context context, String username, String password);
    private native String getUserAgentNative();

    /**
     * Static, so the static track-check helpers below and every instance read the same player; a
     * new instance does not get a new player.
     */
    private static ExoPlayer mPlayer;
    /**
     * Static like mPlayer; attachPlayerViewIfNeeded and setPlayerView keep this view bound to
     * whichever player instance is current.
     */
    private static PlayerView mPlayerView;
    private PlaybackCallbacks mPlayerListener;
    private Context mContext;
    private static ExoPlayerManager INSTANCE;
    private DataSource.Factory dataSourceFactory;

    private String extension;

    private int streamId;
    private String streamType;
    /**
     * Also used as a freshness check: the redirect-resolution thread only starts playback if this
     * still equals the URL it was given.
     */
    private String currentDirectUrl; // URL direta em reprodução
    /**
     * Counts format switches for the same timeshift stream; with the limit of 2, one stream can go
     * m3u8 to mpeg to ts and no further.
     */
    private int timeshiftFormatRetryCount = 0;
    private static final int MAX_TIMESHIFT_FORMAT_RETRIES = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 5 seconds, so progress keeps being saved until stopSaveWatchProgress
     * removes it or something clears all handler messages.
     */
    private final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            saveWatchProgress();
            handler.postDelayed(this, 5000);
        }
    };
    private SessionStore iptvSettings;
    private DatabaseProvider databaseManager;
    private UnifiedAuthenticationManager authManager;
    private static final String ANOTHER_CONNECTION_ACTIVE = "ANOTHER_CONNECTION_ACTIVE";
    private static final String MULTIPLE_ACCESS_MESSAGE =
            "Detectamos multiplos acessos, entre em contato com o suporte e peca o seu codigo VIP";

    private final Handler liveReconnectHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingLiveReconnectRunnable;
    private int liveReconnectAttemptCount = 0;
    private int liveReconnectLastStreamId = -1;
    /**
     * Reconnect delay is 150 ms plus 100 ms per earlier attempt, capped at 3000 ms; from the 100th
     * attempt on it becomes 3 minutes.
     */
    private static final long LIVE_RECONNECT_MIN_DELAY_MS = 150L;
    private static final long LIVE_RECONNECT_MAX_DELAY_MS = 3000L;
    private static final long LIVE_RECONNECT_INCREMENT_MS = 100L;
    private static final int LIVE_RECONNECT_SLOW_MODE_AFTER_ATTEMPTS = 100;
    private static final long LIVE_RECONNECT_SLOW_DELAY_MS = 3 * 60 * 1000L;
    /**
     * Two STATE_ENDED events on a live stream within 150 seconds of each other count as one burst,
     * which drives the ts to m3u8 switch.
     */
    private static final long LIVE_ENDS_BURST_WINDOW_MS = 150_000L;
    private boolean isAdultChannel = false;

    // JWT token para autenticação no servidor
    private String mJwtToken;
    /**
     * Guards setErrorListener so listeners are added once per player instance; every release path
     * resets it to false so a new player gets fresh listeners.
     */
    private boolean playerListenersAttached = false;
    private long lastLiveEndedAtMs = 0L;
    private int consecutiveLiveEndedCount = 0;
    /**
     * While true, releasePlayer, releasePlayerSynchronously, resetPlayer (with a player present),
     * onPause and onStop return early, and play(String) only re-attaches the view if playback is
     * active.
     */
    private boolean goingToFullscreen = false;
    private long fullscreenStartTime = 0;
    private static final long FULLSCREEN_RESET_GRACE_MS = 1200;
    private Handler fullscreenHandler = new Handler(Looper.getMainLooper());
    /**
     * When run, ends the fullscreen transition and releases the player if it is left without a
     * bound view, since a player with no view would keep decoding unseen.
     */
    private Runnable fullscreenRunnable = new Runnable() {
        @Override
        public void run() {
            goingToFullscreen = false;
            fullscreenStartTime = 0;
            fullscreenHandler.removeCallbacks(this);
            if (mPlayer != null && (mPlayerView == null || mPlayerView.getPlayer() == null)) {
                forceReleasePlayer();
            }
        }
    };

    /**
     * Sentinel -99 means no pending seek; any positive value is a position saved before an
     * on-demand retry and applied once the retried stream starts playing.
     */
    private long seekToError = -99;
    /**
     * -1 means no pending resume; a positive value is applied once the player first reaches READY,
     * then cleared.
     */
    private long pendingResumePositionMs = -1L;

    public interface VipErrorListener {
        void onVipError(String errorMessage);
    }

    private VipErrorListener vipErrorListener;

    private String pendingVipMessage;
    /**
     * Set when no URL could be built, or after an on-demand error that did not use discovery, so
     * the next play(int, ...) tries discovery before the normal URL.
     */
    private boolean forceDiscoveryNextPlay = false;
    private boolean lastPlayUsedDiscovery = false;
    /**
     * Stream that has already had its single on-demand retry; reset to -1 when any stream reaches
     * READY, which re-arms the retry.
     */
    private int onDemandRetryStreamId = -1;
    /**
     * Volatile because it is written on the player thread callback and read when the
     * duplicate-access check starts, so the last error can be reported if no duplicate is
     * confirmed.
     */
    private volatile PlaybackException lastPlaybackExceptionForAuthCheck;
    /**
     * Per-stream counters keyed by stream id; they are cleared for the current stream when
     * playback recovers and emptied fully by prepareExclusiveLivePlayback.
     */
    private final ConcurrentHashMap<Integer, Integer> streamUnauthorizedErrors = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> streamConflictErrors = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Integer> streamAudioDiscontinuityCount = new ConcurrentHashMap<>();
    private static final int MAX_UNAUTHORIZED_ERRORS = 2;
    private static final int MAX_CONFLICT_ERRORS = 2;
    private static final int MAX_AUDIO_DISCONTINUITY_RECONNECTS = 3;
    /**
     * True while a duplicate-access check is running, so repeated auth or conflict errors do not
     * start a second check; read and written under authLock.
     */
    private volatile boolean isCheckingMultipleAccess = false;
    private static final long CONFLICT_CLEANUP_DELAY_MS = 5000;
    private final Object authLock = new Object();
    private Player.Listener internalPlayerListener;
    private AnalyticsListener internalAnalyticsListener;

    /**
     * Receives the application context from getInstance; the settings store, database and auth
     * manager are created once per singleton.
     */
    private ExoPlayerManager(Context context) {
        this.mContext = context;
        iptvSettings = new SessionStore(context);
        databaseManager = DatabaseProvider.getInstance(context);
        authManager = new UnifiedAuthenticationManager(context);
    }

    public static ExoPlayerManager getExistingInstance() {
        return INSTANCE;
    }

    /**
     * While goingToFullscreen is set, releasePlayer returns at once, so the static player and view
     * stay alive even though the singleton reference is dropped.
     */
    public static void clearInstance() {
        if (INSTANCE != null) {
            INSTANCE.releasePlayer();
            INSTANCE = null;
        }
    }

    /**
     * Only the first caller's context is used, turned into the application context; later calls
     * return the same instance whatever context they pass.
     */
    public static ExoPlayerManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ExoPlayerManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExoPlayerManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Stops any playback, clears error counters and pending reconnects, and releases the player,
     * so a following play starts from an empty state.
     */
    public static void stopActivePlayback(Context context) {
        getInstance(context).prepareExclusiveLivePlayback();
    }

    /**
     * Returns the existing player or builds one sized to the device. A device counts as low-memory
     * when its memory class is at most 128 MB, or else when total RAM is under 512 MiB. Low-memory
     * devices buffer 2000 to 8000 ms with an 8 MiB byte target; others start at 5000 to 20000 ms,
     * which the doubling step turns into 10000 to 40000 ms, with a 16 MiB target. If the
     * ActivityManager is null, the device is treated as not low-memory.
     */
    private static ExoPlayer getPlayer(Context context) {
        if (mPlayer != null) {
            return mPlayer;
        }

        DefaultRenderersFactory renderersFactory = createRenderesFactory(context);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // Limitar resolução e bitrate do vídeo
        try {
            // Caps selected video at 854 by 1080 pixels and 1.5 Mbit/s; if building the parameters
            // throws, the selector keeps its defaults.
            DefaultTrackSelector.Parameters.Builder paramBuilder = trackSelector.getParameters().buildUpon();
            paramBuilder.setMaxVideoSize(854, 1080);
            paramBuilder.setMaxVideoBitrate(1_500_000);
            trackSelector.setParameters(paramBuilder.build());
        } catch (Exception e) {
        }

        // Detectar se é device com pouca memória
        Context appContext = context.getApplicationContext();
        boolean isLowRamDevice = false;
        android.app.ActivityManager am = (android.app.ActivityManager)
                appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getMemoryClass() <= 128) {
            isLowRamDevice = true;
        } else {
            android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
            if (am != null) { am.getMemoryInfo(mi); isLowRamDevice = mi.totalMem < 512L * 1024 * 1024; }
        }

        int minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, targetBufferBytes;

        if (isLowRamDevice) {
            minBufferMs = 2000;
            maxBufferMs = 8000;
            bufferForPlaybackMs = 500;
            bufferForPlaybackAfterRebufferMs = 1500;
            targetBufferBytes = 8 * 1024 * 1024;
        } else {
            minBufferMs = 5000;
            maxBufferMs = 20000;
            bufferForPlaybackMs = 1000;
            bufferForPlaybackAfterRebufferMs = 3000;
            targetBufferBytes = 16 * 1024 * 1024;
        }

        // Devices com mais memória usam o dobro do buffer
        if (!isLowRamDevice) {
            minBufferMs *= 2;
            maxBufferMs *= 2;
        }

        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
            .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
            .setTargetBufferBytes(targetBufferBytes)
            .build();

        mPlayer = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        try {
            mPlayer.getAudioAttributes();
            // Sets default audio attributes with handleAudioFocus false, so the player does not
            // request or react to audio focus itself.
            mPlayer.setAudioAttributes(AudioAttributes.DEFAULT, false);
        } catch (Exception e) {
        }
        return mPlayer;
    }

    /**
     * Chooses a URL and starts playback. Normally getUrl runs first and discovery only if that
     * yields nothing; when forceDiscoveryNextPlay is set, discovery goes first and getUrl is the
     * fallback. If both are empty, the flag is set and nothing plays, so the next call starts with
     * discovery. Both URL builders set streamId, so a play posted from a background thread is
     * skipped when a later request has already changed the stream.
     */
    public synchronized void play(int id, String extension, String streamType, boolean isAdultChannel) {
        cancelPendingLiveReconnect("New play request");
        this.isAdultChannel = isAdultChannel;

        // Resetar contagem de timeshift format retry ao iniciar novo play
        timeshiftFormatRetryCount = 0;
        // Cleared before the URL lookup so a pending redirect result for an older direct URL no
        // longer matches and is dropped.
        currentDirectUrl = null; // Limpar URL direta ao trocar por play() normal

        String url;
        boolean usedDiscovery = false;
        
        if (forceDiscoveryNextPlay) {
            url = tryGetDiscoveryUrl(id, extension, streamType);
            if (url != null && !url.isEmpty()) {
                usedDiscovery = true;
            } else {
                // Discovery falhou, tentar URL padrão como fallback
                url = getUrl(id, extension, streamType);
            }
        } else {
            url = getUrl(id, extension, streamType);
            if (url == null || url.isEmpty()) {
                String discoveryUrl = tryGetDiscoveryUrl(id, extension, streamType);
                if (discoveryUrl != null && !discoveryUrl.isEmpty()) {
                    url = discoveryUrl;
                    usedDiscovery = true;
                }
            }
        }

        if (url == null || url.isEmpty()) {
            forceDiscoveryNextPlay = true;
            return;
        }
        
        forceDiscoveryNextPlay = false;
        lastPlayUsedDiscovery = usedDiscovery;
        // play(String) touches the player and views, so off-main-thread callers such as the
        // reconnect and retry threads hand the URL over to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            play(url);
        } else {
            final String playUrl = url;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (streamId == id) {
                    play(playUrl);
                }
            });
        }
    }

    /**
     * Plays a ready URL in steps whose order matters: sync stream context from the query, check
     * the one-shot VIP block, cancel pending reconnects, remember the URL, rebuild the native data
     * source factory, ensure a player, bind the view, add listeners once, then stop and clear the
     * old item. A background thread resolves redirects, and the result is used only if no newer
     * URL has replaced currentDirectUrl meanwhile.
     */
    public void play(String currentDirectUrl) {
        if (currentDirectUrl == null || currentDirectUrl.isEmpty()) {
            return;
        }
        // Durante a transição para tela cheia, apenas reanexar o player ativo
        if (goingToFullscreen && isPlaybackActive()) {
            syncPlaybackContextFromUrl(currentDirectUrl);
            this.currentDirectUrl = currentDirectUrl;
            attachPlayerViewIfNeeded();
            return;
        }
        syncPlaybackContextFromUrl(currentDirectUrl);
        this.currentDirectUrl = currentDirectUrl;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
        // The flag is written by showVipModalForMultipleAccess; it is consumed here so only the
        // next direct play is blocked and reported, and later plays go through.
        if (sharedPreferences.getBoolean("vip_required", false)) {
            String message = sharedPreferences.getString("vip_error_message",
                    "Este conteudo requer um codigo VIP. Solicite um ao suporte.");
            sharedPreferences.edit().putBoolean("vip_required", false).apply();
            if (vipErrorListener != null) {
                vipErrorListener.onVipError(message);
            }
            return;
        }
        cancelPendingLiveReconnect("Direct URL playback request");
        saveStreamUrlToPrefs(currentDirectUrl);
        resetConnections();
        buildDataSourceFactory();
        if (mPlayer == null) {
            mPlayer = getPlayer(mContext);
        }
        attachPlayerViewIfNeeded();
        setErrorListener();
        try {
            mPlayer.stop();
            mPlayer.clearMediaItems();
        } catch (Exception e) {
        }
        final String requestedUrl = currentDirectUrl;
        new Thread(() -> {
            String resolvedUrl = resolveRedirectUrl(requestedUrl);
            String finalUrl = resolvedUrl != null ? resolvedUrl : requestedUrl;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (requestedUrl.equals(this.currentDirectUrl)) {
                    startPlayback(finalUrl);
                }
            });
        }).start();
    }

    /**
     * Expects mPlayer to be non-null, as play(String) ensures; any exception while building or
     * preparing the source is swallowed and playback simply does not start.
     */
    public void startPlayback(String url) {
        try {
            MediaSource mediaSource = getMediaSource(url);
            mPlayer.setMediaSource(mediaSource);
            mPlayer.prepare();
            mPlayer.play();
        } catch (Exception e) {
        }
    }

    /**
     * Picks a source by substring anywhere in the URL, so check order decides: any URL containing
     * m3u8 gets HLS with chunkless preparation, then ts or mpeg, mkv, .mp4 and .avi get a
     * progressive source, the last three with an explicit MIME type. For example a query ending
     * format=ts goes to the progressive source, format=m3u8 to HLS. Anything else falls to the
     * default factory, which infers the type itself.
     */
    public MediaSource getMediaSource(String url) {
        if (url.contains("/api/apps/unitv/")) {
            url = url.replace("/api/apps/unitv/", "/");
        }
        if (url.contains("m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(url));
        }
        if (url.contains("ts") || url.contains("mpeg")) {
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url));
        }
        if (url.contains("mkv")) {
            MediaItem item = new MediaItem.Builder().setUri(Uri.parse(url)).setMimeType("video/x-matroska").build();
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        }
        if (url.contains(".mp4")) {
            MediaItem item = new MediaItem.Builder().setUri(Uri.parse(url)).setMimeType("video/mp4").build();
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        }
        if (url.contains(".avi")) {
            MediaItem item = new MediaItem.Builder().setUri(Uri.parse(url)).setMimeType("video/x-msvideo").build();
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        }
        return new DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url));
    }

    /**
     * True only for token-based stream API URLs, meaning an action=stream URL that carries token=
     * or is played while a JWT is held; those skip the HEAD precheck and play as given.
     */
    private boolean shouldSkipStreamUrlPrecheck(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (!url.contains("action=stream")) {
            return false;
        }
        if (!url.contains("token=") && (mJwtToken == null || mJwtToken.isEmpty())) {
            return false;
        }
        return true;
    }

    /**
     * Sends a HEAD request with the user agent and, when present, a bearer token; when the client
     * follows redirects, the final response's request carries the last URL, which is returned
     * after stripping the /api/apps/ path segment. Any exception returns the input URL unchanged,
     * so playback still starts.
     */
    private String resolveRedirectUrl(String url) {
        if (shouldSkipStreamUrlPrecheck(url)) {
            return url;
        }
        try {
            OkHttpClient client = WireGuardVpnService.getVpnOkHttpClient(mContext);
            Request.Builder builder = new Request.Builder().url(url).head().header("User-Agent", getUserAgent());
            if (mJwtToken != null && !mJwtToken.isEmpty()) {
                builder.header("Authorization", "Bearer " + mJwtToken);
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                String finalUrl = response.request().url().toString();
                if (finalUrl.contains("/api/apps/unitv/")) {
                    finalUrl = finalUrl.replace("/api/apps/unitv/", "/");
                }
                return finalUrl;
            }
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Copies stream context from the URL query so error handling sees the right stream. For a
     * query action=stream&type=timeshift&id=42&format=m3u8 it sets streamType timeshift, extension
     * m3u8 and streamId 42. A non-numeric id keeps the previous streamId. The timeshift retry
     * count survives only when the id is unchanged, which lets tryRecoverTimeshiftFormat step
     * through formats for one stream.
     */
    private void syncPlaybackContextFromUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String action = uri.getQueryParameter("action");
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");
            String format = uri.getQueryParameter("format");
            int previousStreamId = streamId;
            if ("stream".equals(action) && type != null && !type.isEmpty()) {
                streamType = type;
            }
            if (format != null && !format.isEmpty()) {
                extension = format;
            }
            if (id != null && !id.isEmpty()) {
                try {
                    streamId = Integer.parseInt(id);
                } catch (NumberFormatException ignored) {
                }
            }
            // Manter as tentativas de formato apenas para o mesmo timeshift
            if ("timeshift".equals(streamType)) {
                if (previousStreamId != streamId) {
                    timeshiftFormatRetryCount = 0;
                }
            } else {
                timeshiftFormatRetryCount = 0;
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    public void changeTrack(TrackGroup trackGroup, int trackIndex, int trackType) {
        if (mPlayer == null) {
            return;
        }
        try {
            // Track index -888 is a sentinel that disables all text tracks instead of selecting
            // one.
            if (trackType == C.TRACK_TYPE_TEXT && trackIndex == -888) {
                TrackSelectionParameters currentParams = mPlayer.getTrackSelectionParameters();
                mPlayer.setTrackSelectionParameters(
                        currentParams.buildUpon()
                                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                                .build()
                );
                
                return;
            }
            TrackSelectionOverride trackSelectionOverride = new TrackSelectionOverride(trackGroup, trackIndex);
            TrackSelectionParameters currentParams = mPlayer.getTrackSelectionParameters();
            // Re-enables the track type before overriding, since an override on a disabled type
            // would have no effect.
            mPlayer.setTrackSelectionParameters(
                    currentParams.buildUpon()
                            .setTrackTypeDisabled(trackType, false)
                            .setOverrideForType(trackSelectionOverride)
                            .build()
            );
            new Handler(Looper.getMainLooper()).postDelayed(
                () -> verifyTrackSelection(trackType, trackIndex),
                500
            );
        } catch (Exception e) {
        }
    }

    private void verifyTrackSelection(int trackType, int trackIndex) {
        if (mPlayer == null) {
            return;
        }
        Tracks currentTracks = mPlayer.getCurrentTracks();
        if (currentTracks == null) {
            return;
        }
        for (Tracks.Group group : currentTracks.getGroups()) {
            if (group.getType() == trackType) {
                for (int i = 0; i < group.length; i++) {
                    group.isTrackSelected(i);
                }
            }
        }
    }

    public void play() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    /**
     * Unlike releasePlayer this ignores goingToFullscreen and clears it, and the finally block
     * nulls the player fields even when release throws, so a new player is built on the next play.
     */
    public void forceReleasePlayer() {
        resetLiveReconnectBackoff("Force release player");
        stopSaveWatchProgress();
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Exception e) {
                String message = e.getMessage();
            } finally {
                mPlayer = null;
                playerListenersAttached = false;
                internalPlayerListener = null;
                internalAnalyticsListener = null;
            }
        }
        if (mPlayerView != null) {
            try {
                mPlayerView.setPlayer(null);
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
        clearCurrentChannelFromPrefs();
        goingToFullscreen = false;
        fullscreenStartTime = 0;
        fullscreenHandler.removeCallbacks(fullscreenRunnable);
        fullscreenHandler.removeCallbacksAndMessages(null);
    }

    /**
     * true marks the start of a fullscreen transition and drops any pending reset. false after a
     * transition ends it at once if 1200 ms have passed, otherwise after the rest of the grace
     * period; a call at 400 ms, for instance, clears the flag 800 ms later.
     */
    public void cancelLifecycle(boolean shouldCancel) {
        if (shouldCancel) {
            fullscreenHandler.removeCallbacksAndMessages(null);
            goingToFullscreen = true;
            fullscreenStartTime = System.currentTimeMillis();
        } else if (goingToFullscreen) {
            long elapsed = System.currentTimeMillis() - fullscreenStartTime;
            if (fullscreenStartTime == 0 || elapsed >= FULLSCREEN_RESET_GRACE_MS) {
                goingToFullscreen = false;
                fullscreenStartTime = 0;
            } else {
                fullscreenHandler.removeCallbacksAndMessages(null);
                fullscreenHandler.postDelayed(() -> {
                    goingToFullscreen = false;
                    fullscreenStartTime = 0;
                }, FULLSCREEN_RESET_GRACE_MS - elapsed);
            }
        } else {
            fullscreenStartTime = 0;
        }
    }

    public boolean needCancelLifecycle() {
        return goingToFullscreen;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * A paused player in READY counts as active, so a fullscreen re-entry keeps a paused stream
     * instead of rebuilding it.
     */
    public boolean isPlaybackActive() {
        if (mPlayer == null) {
            return false;
        }
        int playbackState = mPlayer.getPlaybackState();
        return playbackState == Player.STATE_READY
                || playbackState == Player.STATE_BUFFERING
                || mPlayer.isPlaying();
    }

    /**
     * Used to avoid restarting a live channel already on screen; non-positive ids never match.
     */
    public boolean isSameLiveStreamActive(int streamIdValue) {
        return streamIdValue > 0
                && streamId == streamIdValue
                && "live".equals(streamType)
                && isPlaybackActive();
    }

    public void setPendingResumePosition(long positionMs) {
        // Non-positive positions are stored as -1 so they are never applied.
        pendingResumePositionMs = positionMs > 0 ? positionMs : -1L;
    }

    public void clearPendingResumePosition() {
        pendingResumePositionMs = -1L;
    }

    public long getPendingResumePosition() {
        return pendingResumePositionMs;
    }

    /**
     * Applied once, only in READY, and cleared before the seek so it cannot repeat. A position at
     * or past a known duration is dropped, e.g. 3,700,000 ms on a 3,600,000 ms item; an unknown
     * duration, which is negative, skips that check.
     */
    private void applyPendingResumePositionIfNeeded() {
        if (pendingResumePositionMs <= 0 || mPlayer == null || mPlayer.getPlaybackState() != Player.STATE_READY) {
            return;
        }
        long resumePositionMs = pendingResumePositionMs;
        long durationMs = mPlayer.getDuration();
        pendingResumePositionMs = -1L;
        if (durationMs > 0 && resumePositionMs >= durationMs) {
            return;
        }
        mPlayer.seekTo(resumePositionMs);
    }

    /**
     * Binds only when the view shows another player, avoiding a needless re-bind that would reset
     * the surface; the controller stays off and the last frame is kept across resets.
     */
    private void attachPlayerViewIfNeeded() {
        if (mPlayerView == null || mPlayer == null) {
            return;
        }
        if (mPlayerView.getPlayer() != mPlayer) {
            mPlayerView.setPlayer(mPlayer);
            mPlayerView.setKeepContentOnPlayerReset(true);
            mPlayerView.setUseController(false);
        }
    }

    /**
     * Ignores views that are not PlayerView. For the same view it only re-binds the current
     * player. For a new view, switchTargetView moves the player's output from the old view to the
     * new one, or the old view is just cleared when there is no player. A paused player is then
     * resumed.
     */
    public void setPlayerView(View view) {
        if (!(view instanceof PlayerView)) {
            return;
        }
        PlayerView newPlayerView = (PlayerView) view;
        PlayerView oldPlayerView = mPlayerView;
        if (oldPlayerView == newPlayerView) {
            if (mPlayer != null && newPlayerView.getPlayer() != mPlayer) {
                newPlayerView.setPlayer(mPlayer);
            }
            newPlayerView.setKeepContentOnPlayerReset(true);
            newPlayerView.setUseController(false);
            return;
        }
        mPlayerView = newPlayerView;
        if (mPlayer != null) {
            PlayerView.switchTargetView(mPlayer, oldPlayerView, newPlayerView);
        } else if (oldPlayerView != null) {
            oldPlayerView.setPlayer(null);
        }
        mPlayerView.setKeepContentOnPlayerReset(true);
        mPlayerView.setUseController(false);
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.play();
        }
    }

    /**
     * Every branch ends with extension renderers preferred and decoder fallback enabled, whatever
     * the memory class.
     */
    private static DefaultRenderersFactory createRenderesFactory(Context context) {
        DefaultRenderersFactory factory = new DefaultRenderersFactory(context);
        android.app.ActivityManager am = (android.app.ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getMemoryClass() <= 128) {
            factory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            factory.setEnableDecoderFallback(true);
        } else {
            factory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            factory.setEnableDecoderFallback(true);
        }
        return factory
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                .setEnableDecoderFallback(true);
    }

    public void performSafetyCheck() {
        if (isPlayerOrphaned()) {
            forceReleasePlayer();
        }
    }
    
    /**
     * True when audio or video is playing with no view bound to the player, the case
     * performSafetyCheck releases.
     */
    public boolean isPlayerOrphaned() {
        return mPlayer != null
                && mPlayer.isPlaying()
                && (mPlayerView == null || mPlayerView.getPlayer() == null);
    }

    public void setPlayerListener(PlaybackCallbacks listener) {
        mPlayerListener = listener;
    }

    /**
     * A message stored while no listener was set is delivered once, posted to the main thread, and
     * then forgotten.
     */
    public void setVipErrorListener(VipErrorListener listener) {
        this.vipErrorListener = listener;
        if (listener != null && pendingVipMessage != null) {
            String message = pendingVipMessage;
            pendingVipMessage = null;
            new Handler(Looper.getMainLooper()).post(() -> notifyVipErrorListener(listener, message));
        }
    }

    private static void notifyVipErrorListener(VipErrorListener listener, String message) {
        listener.onVipError(message);
    }

    /**
     * Only a status whose sessionReplaced flag is set leads to the VIP prompt; null is treated as
     * no replacement.
     */
    public static boolean shouldShowVipModalForStreamStatus(StreamStatus status) {
        return status != null && status.sessionReplaced;
    }

    private void showVipModalForMultipleAccess() {
        showVipModalForMultipleAccess(MULTIPLE_ACCESS_MESSAGE);
    }

    /**
     * Persists the VIP flags so the next play(String) is blocked and reported even after a
     * restart; without a listener the message is kept for setVipErrorListener.
     */
    private void showVipModalForMultipleAccess(String message) {
        if (message == null || message.isEmpty()) {
            message = MULTIPLE_ACCESS_MESSAGE;
        }
        mContext.getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("vip_required", true)
                .putString("vip_error_message", message)
                .putBoolean("multiple_access_detected", true)
                .apply();
        if (vipErrorListener != null) {
            vipErrorListener.onVipError(message);
            return;
        }
        // Guardar a mensagem até que um listener seja registrado
        pendingVipMessage = message;
    }

    /**
     * Returns a copy, so callers can hold the list while tracks change; with no player the list is
     * empty and immutable.
     */
    public List<Tracks.Group> getTrackGroups() {
        if (mPlayer != null) {
            Tracks tracks = mPlayer.getCurrentTracks();
            ArrayList<Tracks.Group> groups = new ArrayList<>();
            Iterator<Tracks.Group> it = tracks.getGroups().iterator();
            while (it.hasNext()) {
                groups.add(it.next());
            }
            return groups;
        }
        return Collections.emptyList();
    }

    public void seekTo(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * Only removes the tracked runnable; messages posted to liveReconnectHandler in other ways,
     * such as the 409 retry, stay queued.
     */
    private void cancelPendingLiveReconnect(String reason) {
        if (pendingLiveReconnectRunnable != null) {
            liveReconnectHandler.removeCallbacks(pendingLiveReconnectRunnable);
            pendingLiveReconnectRunnable = null;
        }
    }

    /**
     * Clears per-stream error counters for the current streamId only; counters for other streams
     * remain.
     */
    private void resetLiveReconnectBackoff(String reason) {
        cancelPendingLiveReconnect(reason);
        liveReconnectAttemptCount = 0;
        liveReconnectLastStreamId = -1;
        streamUnauthorizedErrors.remove(streamId);
        streamConflictErrors.remove(streamId);
        streamAudioDiscontinuityCount.remove(streamId);
    }

    /**
     * Examples: attempt 0 waits 150 ms, attempt 10 waits 1150 ms, attempt 28 waits 2950 ms,
     * attempts 29 to 99 wait 3000 ms, and attempt 100 onward waits 180,000 ms.
     */
    private long getLiveReconnectDelayMs(int attemptPosition) {
        if (attemptPosition >= LIVE_RECONNECT_SLOW_MODE_AFTER_ATTEMPTS) {
            return LIVE_RECONNECT_SLOW_DELAY_MS;
        }
        return Math.min(
            LIVE_RECONNECT_MIN_DELAY_MS + (attemptPosition * LIVE_RECONNECT_INCREMENT_MS),
            LIVE_RECONNECT_MAX_DELAY_MS
        );
    }

    /**
     * Live streams with a positive id only. Switching to another stream resets the attempt and
     * burst counters. The delay uses the count before it is incremented, so the first reconnect
     * waits 150 ms. When it fires, the runnable checks that the same live stream is still current
     * and then calls play(int, ...) on a new thread, since URL building may make a blocking token
     * request.
     */
    private void scheduleLiveReconnect(
        int expectedStreamId,
        String reconnectExtension,
        String reconnectStreamType,
        boolean reconnectAdultChannel,
        String reason
    ) {
        if (!"live".equals(reconnectStreamType) || expectedStreamId <= 0) {
            return;
        }
        if (liveReconnectLastStreamId != expectedStreamId) {
            liveReconnectAttemptCount = 0;
            liveReconnectLastStreamId = expectedStreamId;
            consecutiveLiveEndedCount = 0;
            lastLiveEndedAtMs = 0L;
        }
        cancelPendingLiveReconnect("Rescheduling live reconnect");
        int scheduledAttempt = liveReconnectAttemptCount;
        long delay = getLiveReconnectDelayMs(scheduledAttempt);
        pendingLiveReconnectRunnable = () -> {
            pendingLiveReconnectRunnable = null;
            if (!"live".equals(streamType) || streamId <= 0) {
                return;
            }
            if (streamId != expectedStreamId) {
                return;
            }
            new Thread(() -> play(expectedStreamId, reconnectExtension, reconnectStreamType, reconnectAdultChannel)).start();
        };
        liveReconnectHandler.postDelayed(pendingLiveReconnectRunnable, delay);
        liveReconnectAttemptCount++;
    }

    /**
     * Replaces the player with a fresh one and re-binds the view, except during a fullscreen
     * transition when a player exists; the new player has no media until play is called again.
     */
    private void resetPlayer() {
        if (goingToFullscreen && mPlayer != null) {
            return;
        }
        releasePlayerSynchronously();
        mPlayer = getPlayer(mContext);
        if (mPlayerView != null) {
            setPlayerView(mPlayerView);
        }
    }

    private void resetConnections() {
    }
    
    private void resetPlayerForNewToken() {
        releasePlayerSynchronously();
    }

    /**
     * Sets up the shared Checks instance once under Checks.LOCK with double-checked locking, then
     * rebuilds the data source factory natively with the current stream type, cache, user agent
     * and token.
     */
    private void buildDataSourceFactory() {
        // Inicializa o cache compartilhado e monta a fábrica de DataSource no código nativo
        if (Checks.instance == null) {
            synchronized (Checks.LOCK) {
                if (Checks.instance == null) {
                    Checks.instance = new Checks(0);
                    Checks.initialize(mContext.getApplicationContext());
                }
            }
        }
        buildDataSourceFactoryWithTokenNative(streamType, mContext, Checks.cache, getUserAgent(), mJwtToken);
    }

    public static boolean isXcDirectStreamType(String streamType) {
        return "movie".equals(streamType) || "vod".equals(streamType) || "series".equals(streamType);
    }

    /**
     * Builds a path-style URL; vod becomes movie. With server S, user u, password p, id 7,
     * extension mkv and type vod the result is S + movie/u/p/7.mkv, so serverUrl must end with a
     * slash.
     */
    public static String buildXcStreamUrl(
        String serverUrl,
        String username,
        String password,
        int streamId,
        String extension,
        String streamType
    ) {
        String xcType = "vod".equals(streamType) ? "movie" : streamType;
        return serverUrl + xcType + "/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    /**
     * Records stream id, extension and type first, so reconnect logic has context even if no URL
     * results. Credentials come from native storage, each falling back to stored settings when
     * empty. Movie, vod and series get a path URL without a token. Other types need a JWT, read
     * from stored prefs or fetched with a blocking request, and map vod to movie and playback to
     * timeshift, giving S + api/auth.php?action=stream&type=timeshift&id=42&format=m3u8&token=...
     * An empty string means no server URL or no token.
     */
    private String getUrl(int streamId, String extension, String streamType) {
        // Salvar valores originais para contexto de reconexão (sempre)
        this.streamId = streamId;
        this.extension = extension;
        this.streamType = streamType;
        if ("live".equals(streamType)) {
            // Runs after streamType is set above, because saveCurrentChannelToPrefs checks that
            // the type is live.
            saveCurrentChannelToPrefs(streamId);
        }

        // --- Credenciais nativas primeiro
        String nativeUsername;
        try {
            nativeUsername = NativeUtils.getUsername(mContext);
            if (nativeUsername == null) {
                nativeUsername = "";
            }
        } catch (Exception e) {
            nativeUsername = "";
        }
        String nativePassword;
        try {
            nativePassword = NativeUtils.getPassword(mContext);
            if (nativePassword == null) {
                nativePassword = "";
            }
        } catch (Exception e) {
            nativePassword = "";
        }

        // --- Fallback para as configurações salvas
        String username = nativeUsername.isEmpty() ? iptvSettings.getUsername() : nativeUsername;
        String password = nativePassword.isEmpty() ? iptvSettings.getPassword() : nativePassword;

        // --- Load server URL
        String serverUrl = iptvSettings.getServerUrl();

        if (serverUrl != null && !serverUrl.isEmpty()) {

            if (serverUrl.contains("/api/apps/unitv/")) {
                serverUrl = serverUrl.replace("/api/apps/unitv/", "/");
            }

            if (!serverUrl.endsWith("/")) {
                serverUrl += "/";
            }

            if (isXcDirectStreamType(streamType)) {
                return buildXcStreamUrl(serverUrl, username, password, streamId, extension, streamType);
            }

            // Obter token JWT para autenticação no servidor
            mJwtToken = iptvSettings.tokenCipher.decrypt(iptvSettings.prefs.getString("jwt_access_token", null));
            if (mJwtToken == null || mJwtToken.isEmpty()) {
                // Blocking network call; on any failure it returns null and the method ends up
                // returning an empty string.
                String xcClientToken = fetchJwtTokenSync(serverUrl, username, password);
                if (xcClientToken != null && !xcClientToken.isEmpty()) {
                    mJwtToken = xcClientToken;
                }
            }
            
            if (mJwtToken != null && !mJwtToken.isEmpty()) {
                String apiStreamType = "vod".equals(streamType) ? "movie" : ("playback".equals(streamType) ? "timeshift" : streamType);
                // Usar encoded token para URL (Uri.encode mantém caracteres seguros do JWT)
                String encodedToken = Uri.encode(mJwtToken);
                String streamUrl = serverUrl + "api/auth.php?action=stream&type=" + apiStreamType + "&id=" + streamId + "&format=" + extension + "&token=" + encodedToken;
                return streamUrl;
            }
        }

        return "";
    }

    /**
     * Obtém token JWT de forma síncrona (bloqueante)
     * Usado internamente quando mJwtToken não está disponível
     */
    private String fetchJwtTokenSync(String serverUrl, String username, String password) {
        if (serverUrl == null || serverUrl.isEmpty() || username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return null;
        }
        
        try {
            // Normalizar URL (garantir barra final)
            String normalizedUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
            String tokenUrl = normalizedUrl + "api/auth.php?action=tokens";
            
            // Criar JSON de autenticação
            JsonObject authJson = new JsonObject();
            authJson.addProperty("auth_mode", "xtream");
            authJson.addProperty("username", username);
            authJson.addProperty("password", password);
            String jsonBody = authJson.toString();
            
            OkHttpClient client = WireGuardVpnService.getVpnOkHttpClient(mContext);
            Request request = new Request.Builder()
                    .url(tokenUrl)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody))
                    .addHeader("X-Package-Name", mContext.getPackageName())
                    .build();
            
            try (Response response = client.newCall(request).execute()) {
            
            if (response.isSuccessful() && response.body() != null) {
                String responseBody = response.body().string();
                Gson gson = new Gson();
                JsonObject jsonResponse = gson.fromJson(responseBody, JsonObject.class);
                
                if (jsonResponse != null && jsonResponse.has("access_token")) {
                    String accessToken = jsonResponse.get("access_token").getAsString();
                    String refreshToken = jsonResponse.has("refresh_token") ? jsonResponse.get("refresh_token").getAsString() : "";
                    int expiresIn = jsonResponse.has("expires_in") ? jsonResponse.get("expires_in").getAsInt() : 3600;
                    
                    // Salvar tokens no SessionStore
                    iptvSettings.saveTokens(expiresIn, accessToken, refreshToken, username, password);
                    
                    return accessToken;
                }
            }
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
        
        return null;
    }

    /**
     * Never returns null, so callers only need the isEmpty check.
     */
    private String tryGetDiscoveryUrl(int streamId, String extension, String streamType) {
        String url = getUrlWithDiscovery(streamId, extension, streamType);
        return url == null ? "" : url;
    }

    /**
     * Sets the same stream context as getUrl. Unlike getUrl, if either native credential is empty
     * both username and password are taken from stored settings.
     */
    private String getUrlWithDiscovery(int streamId, String extension, String streamType) {
        this.streamId = streamId;
        this.extension = extension;
        this.streamType = streamType;
        if ("live".equals(streamType)) {
            saveCurrentChannelToPrefs(streamId);
        }

        try {
            String username;
            try {
                username = NativeUtils.getUsername(mContext);
                if (username == null) {
                    username = "";
                }
            } catch (Exception e) {
                username = "";
            }
            String password;
            try {
                password = NativeUtils.getPassword(mContext);
                if (password == null) {
                    password = "";
                }
            } catch (Exception e) {
                password = "";
            }

            if (username.isEmpty() || password.isEmpty()) {
                username = iptvSettings.getUsername();
                password = iptvSettings.getPassword();
            }

            String url = getUrlWithDiscoveryNative(streamId, extension, streamType, mContext, username, password);
            if (url != null && !url.isEmpty()) {
                return url;
            }
        } catch (Exception e) {
        }
        
        return "";
    }

    /**
     * Falls back to a fixed string when the native user agent is null, empty or throws, so request
     * headers always get a value.
     */
    private String getUserAgent() {
        try {
            String userAgent = getUserAgentNative();
            if (userAgent != null && !userAgent.isEmpty()) {
                return userAgent;
            }
        } catch (Exception e) {
        }
        return "Falha";
    }

    private String maskPasswordInUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (url.contains("password=")) {
            return url.replaceAll("password=[^&]*", "password=******");
        }
        if (url.contains("/") && url.matches(".*/[^/]+/[^/]+\\..*")) {
            url = url.replaceAll("(https?://[^/]+/[^/]+)/([^/]+)(/.*)", "$1/******$3");
        }
        return url;
    }

    /**
     * Rebuilds the query without the key and appends key=value at the end, so format=m3u8 becomes
     * format=mpeg moved to the last position. On a parse error the original URL is returned, which
     * tryRecoverTimeshiftFormat treats as no change.
     */
    private String replaceQueryParameter(String url, String key, String value) {
        try {
            Uri currentUri = Uri.parse(url);
            Uri.Builder builder = currentUri.buildUpon().clearQuery();
            for (String paramName : currentUri.getQueryParameterNames()) {
                if (key.equals(paramName)) {
                    continue;
                }
                List<String> values = currentUri.getQueryParameters(paramName);
                if (values == null || values.isEmpty()) {
                    builder.appendQueryParameter(paramName, null);
                    continue;
                }
                for (String paramValue : values) {
                    builder.appendQueryParameter(paramName, paramValue);
                }
            }
            builder.appendQueryParameter(key, value);
            return builder.build().toString();
        } catch (Exception e) {
            String message = e.getMessage();
            return url;
        }
    }

    /**
     * Rotation order: null or empty or m3u8 go to mpeg, mpeg or mpegts go to ts, and ts or
     * anything else returns null to stop rotating.
     */
    private String getNextTimeshiftFormat(String currentFormat) {
        if (currentFormat == null || currentFormat.isEmpty()) {
            return "mpeg";
        }
        String normalized = currentFormat.toLowerCase();
        if ("m3u8".equals(normalized)) {
            return "mpeg";
        }
        if ("mpeg".equals(normalized) || "mpegts".equals(normalized)) {
            return "ts";
        }
        return null;
    }

    /**
     * Looks for the playlist header #EXTM3U in the message or anywhere in the cause chain, meaning
     * playlist text arrived where media data was expected.
     */
    private boolean isTimeshiftFormatMismatch(PlaybackException error) {
        if (error == null) {
            return false;
        }
        String msg = error.getMessage();
        if (msg != null && msg.contains("#EXTM3U")) {
            return true;
        }
        Throwable cause = error.getCause();
        while (cause != null) {
            String causeMsg = cause.getMessage();
            if (causeMsg != null && causeMsg.contains("#EXTM3U")) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Tries the next format only for a timeshift stream API URL whose error shows a playlist
     * header. Trace: format=m3u8 fails, count goes to 1 and format=mpeg plays; that fails, count 2
     * and format=ts plays; the next failure hits the limit and returns false, so normal error
     * handling runs. The count is raised before play so syncPlaybackContextFromUrl, seeing the
     * same id, keeps it.
     */
    private boolean tryRecoverTimeshiftFormat(@NonNull PlaybackException error) {
        if (!"timeshift".equals(streamType)) {
            return false;
        }
        if (currentDirectUrl == null || currentDirectUrl.isEmpty()
                || !currentDirectUrl.contains("action=stream")
                || !currentDirectUrl.contains("type=timeshift")) {
            return false;
        }
        if (!isTimeshiftFormatMismatch(error)) {
            return false;
        }
        if (timeshiftFormatRetryCount >= MAX_TIMESHIFT_FORMAT_RETRIES) {
            return false;
        }
        String currentFormat = null;
        try {
            currentFormat = Uri.parse(currentDirectUrl).getQueryParameter("format");
        } catch (Exception ignored) {
        }
        String nextFormat = getNextTimeshiftFormat(currentFormat);
        if (nextFormat == null) {
            return false;
        }
        String updatedUrl = replaceQueryParameter(currentDirectUrl, "format", nextFormat);
        if (updatedUrl == null || updatedUrl.isEmpty() || updatedUrl.equals(currentDirectUrl)) {
            return false;
        }
        timeshiftFormatRetryCount++;
        play(updatedUrl);
        return true;
    }

    /**
     * Adds the player and analytics listeners once per player instance; the flag is reset whenever
     * the player is released.
     */
    private void setErrorListener() {
        if (mPlayer == null || playerListenersAttached) {
            return;
        }
        internalPlayerListener = new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                lastPlaybackExceptionForAuthCheck = error;
                if (tryRecoverTimeshiftFormat(error)) {
                    return;
                }
                boolean isConflict = isConflictError(error);

                if (isConflict) {
                    handleConflictError();
                    return;
                }

                boolean isAuthError = isAuthenticationError(error);

                // The first auth error on a stream falls through to normal handling and a
                // reconnect; the second, e.g. two 401s in a row, triggers the duplicate-access
                // check unless one is already running.
                if (isAuthError) {

                    int currentStreamId = streamId;
                    int unauthorizedCount = streamUnauthorizedErrors.getOrDefault(currentStreamId, 0);
                    unauthorizedCount++;
                    streamUnauthorizedErrors.put(currentStreamId, unauthorizedCount);

                    boolean isCurrentlyChecking;
                    synchronized (authLock) {
                        isCurrentlyChecking = isCheckingMultipleAccess;
                    }

                    if (unauthorizedCount >= MAX_UNAUTHORIZED_ERRORS && !isCurrentlyChecking) {
                        handleMultipleAuthErrors();
                        return;
                    }
                } else {
                    // A non-auth error resets the auth and conflict counters for this stream, so
                    // only consecutive auth errors reach the limit.
                    streamUnauthorizedErrors.remove(streamId);
                    streamConflictErrors.remove(streamId);
                }


                if (mPlayerListener != null) {
                    mPlayerListener.onPlayerError(error);
                }

                // Se for stream live, agendar reconexão
                if ("live".equals(streamType) && streamId > 0) {
                    // Audio timestamp discontinuities reconnect with the same format on counts 1
                    // and 2; on the third the counter is cleared and the error is reported to the
                    // callback instead.
                    if (error.getMessage() != null && error.getMessage().contains("Unexpected audio track timestamp discontinuity")) {
                        // Usar contador específico para discontinuidade de timestamp
                        int disContinuityCount = streamAudioDiscontinuityCount.getOrDefault(streamId, 0);
                        disContinuityCount++;
                        streamAudioDiscontinuityCount.put(streamId, disContinuityCount);
                        
                        if (disContinuityCount < MAX_AUDIO_DISCONTINUITY_RECONNECTS) {
                            scheduleLiveReconnect(streamId, extension, streamType, isAdultChannel, "Player error: audio timestamp discontinuity");
                        } else {
                            streamAudioDiscontinuityCount.remove(streamId);
                            if (mPlayerListener != null) {
                                mPlayerListener.onPlayerError(error);
                            }
                        }
                        return;
                    }
                    // Para outros erros, alternar o formato entre m3u8 e ts
                    if ("ts".equals(extension)) {
                        scheduleLiveReconnect(streamId, "m3u8", streamType, isAdultChannel, "Player error: switching ts -> m3u8");
                        return;
                    }
                    scheduleLiveReconnect(streamId, "ts", streamType, isAdultChannel, "Player error: switching m3u8 -> ts");
                    return;
                }

                // On-demand content is replayed once per stream until it reaches READY.
                if (onDemandRetryStreamId == streamId) {
                    return;
                }
                onDemandRetryStreamId = streamId;

                if (!lastPlayUsedDiscovery) {
                    forceDiscoveryNextPlay = true;
                }

                // Salvar posição atual antes de tentar fallback
                seekToError = mPlayer.getCurrentPosition();
                stopSaveWatchProgress();

                if (mPlayer != null) {
                    mPlayer.stop();
                }
                final int retryStreamId = streamId;
                final String retryExtension = extension;
                final String retryStreamType = streamType;
                final boolean retryAdultChannel = isAdultChannel;
                // Retried on a new thread because play(int, ...) may block on a token request; the
                // retry keeps the current extension and type.
                new Thread(() -> play(retryStreamId, retryExtension, retryStreamType, retryAdultChannel)).start();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_BUFFERING) {
                    if (mPlayerListener != null) {
                        mPlayerListener.onBuffering();
                    }
                } else if (state == Player.STATE_READY) {
                    // Reaching READY counts as recovery: reconnect delays restart from 150 ms,
                    // error counters for the stream are cleared and the on-demand retry is
                    // re-armed.
                    resetLiveReconnectBackoff("Playback state ready");
                    onDemandRetryStreamId = -1;
                    applyPendingResumePositionIfNeeded();
                    if (mPlayerListener != null) {
                        mPlayerListener.onReady();
                    }
                } else if (state == Player.STATE_ENDED) {
                    if (mPlayerListener != null) {
                        mPlayerListener.onEnded();
                    }
                    // For live streams an end is treated as a dropped connection. The first end
                    // sets the burst count to 1, since the last time starts at 0; a second end
                    // within 150 s raises it to 2, and a ts stream then reconnects as m3u8.
                    if ("live".equals(streamType) && streamId > 0) {
                        long now = System.currentTimeMillis();
                        if (now - lastLiveEndedAtMs <= LIVE_ENDS_BURST_WINDOW_MS) {
                            consecutiveLiveEndedCount++;
                        } else {
                            consecutiveLiveEndedCount = 1;
                        }
                        lastLiveEndedAtMs = now;

                        String reconnectExtension = extension;
                        if ("ts".equals(extension) && consecutiveLiveEndedCount >= 2) {
                            reconnectExtension = "m3u8";
                        }

                        scheduleLiveReconnect(
                            streamId,
                            reconnectExtension,
                            streamType,
                            isAdultChannel,
                            "Playback ended (burst=" + consecutiveLiveEndedCount + ")"
                        );
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Applied on the first playing event after an on-demand retry, then reset so it
                // happens once.
                if (isPlaying && seekToError > 0) {
                    seekTo(seekToError);
                    seekToError = -99;
                }
                if (isPlaying) {
                    applyPendingResumePositionIfNeeded();
                    resetLiveReconnectBackoff("Playback resumed");
                }
                // Gerenciar salvamentos de progresso
                if (!"live".equals(streamType)) {
                    if (isPlaying) {
                        startSaveWatchProgress();
                    } else {
                        stopSaveWatchProgress();
                    }
                }

                if (mPlayerListener != null) {
                    mPlayerListener.onIsPlayingChanged(isPlaying);
                }
            }

            @Override
            public void onTracksChanged(@NonNull Tracks tracks) {
                if (mPlayerListener != null) {
                    mPlayerListener.onTracksChanged(tracks);
                }
            }
        };
        mPlayer.addListener(internalPlayerListener);
        internalAnalyticsListener = new AnalyticsListener() {
            @Override
            public void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs,
                                            long totalBytesLoaded, long bitrateEstimate) {
                if (mPlayerListener != null) {
                    mPlayerListener.onBandwidthEstimate(bitrateEstimate);
                }
            }
        };
        mPlayer.addAnalyticsListener(internalAnalyticsListener);
        playerListenersAttached = true;
    }

    /**
     * Extrai o código de resposta HTTP da mensagem do erro ou da sua causa
     */
    private int getHttpResponseCode(PlaybackException error) {
        if (error == null) {
            return -1;
        }

        String errorMessage = error.getMessage();
        if (errorMessage != null && errorMessage.contains("Response code:")) {
            try {
                int start = errorMessage.indexOf("Response code:") + 14;
                String codeStr = errorMessage.substring(start).trim();
                int end = codeStr.indexOf(' ');
                if (end > 0) {
                    codeStr = codeStr.substring(0, end);
                }
                return Integer.parseInt(codeStr);
            } catch (Exception e) {
            }
        }

        Throwable cause = error.getCause();
        if (cause != null) {
            String causeMessage = cause.getMessage();
            if (causeMessage != null && causeMessage.contains("Response code:")) {
                try {
                    int start = causeMessage.indexOf("Response code:") + 14;
                    String codeStr = causeMessage.substring(start).trim();
                    int end = codeStr.indexOf(' ');
                    if (end > 0) {
                        codeStr = codeStr.substring(0, end);
                    }
                    return Integer.parseInt(codeStr);
                } catch (Exception e) {
                }
            }
        }

        return -1;
    }

    /**
     * Counts HTTP 401, 403, 406 and 429 as auth errors, and also any message with those numbers or
     * words such as token, session or vip, plus a cause message with 401, 403, 429, unauthorized
     * or forbidden. Matching is by substring, so any message containing these texts qualifies.
     */
    private boolean isAuthenticationError(PlaybackException error) {
        if (error == null) {
            return false;
        }

        int responseCode = getHttpResponseCode(error);
        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
            responseCode == HttpURLConnection.HTTP_FORBIDDEN ||
            responseCode == 406 ||
            responseCode == 429) {
            return true;
        }

        String errorMessage = error.getMessage();
        if (errorMessage != null) {
            if (errorMessage.contains("401") || errorMessage.contains("403") || errorMessage.contains("429")) {
                return true;
            }
            String lowerMessage = errorMessage.toLowerCase();
            if (lowerMessage.contains("unauthorized") || lowerMessage.contains("forbidden") ||
                lowerMessage.contains("authentication") || lowerMessage.contains("max connection") ||
                lowerMessage.contains("token") || lowerMessage.contains("vip") ||
                lowerMessage.contains("session")) {
                return true;
            }
        }

        Throwable cause = error.getCause();
        if (cause != null) {
            String causeMessage = cause.getMessage();
            if (causeMessage != null) {
                if (causeMessage.contains("401") || causeMessage.contains("403") || causeMessage.contains("429")) {
                    return true;
                }
                String lowerCause = causeMessage.toLowerCase();
                if (lowerCause.contains("unauthorized") || lowerCause.contains("forbidden")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Verifica se é um erro de conflito (HTTP 409)
     */
    private boolean isConflictError(PlaybackException error) {
        return getHttpResponseCode(error) == 409;
    }

    /**
     * Trata erro de conflito (409) - tenta limpar conexões antigas e retentar
     */
    private void handleConflictError() {

        int currentStreamId = streamId;
        if (currentStreamId <= 0) {
            return;
        }

        int conflictCount = streamConflictErrors.getOrDefault(currentStreamId, 0);
        conflictCount++;
        streamConflictErrors.put(currentStreamId, conflictCount);

        if (conflictCount >= MAX_CONFLICT_ERRORS) {
            confirmDuplicateAccessBeforeVipModal(currentStreamId);
        } else {
            // Limpar conexões e tentar reconectar
            cancelPendingLiveReconnect("HTTP 409 conflict - cleanup and retry");
            handler.removeCallbacksAndMessages(null);
            liveReconnectHandler.removeCallbacksAndMessages(null);

            releasePlayerSynchronously(false);

            // Aguardar um pouco e tentar novamente
            final int retryStreamId = currentStreamId;
            final String retryExtension = extension;
            final String retryStreamType = streamType;
            final boolean retryIsAdultChannel = isAdultChannel;
            liveReconnectHandler.postDelayed(() -> {
                synchronized (authLock) {
                    isCheckingMultipleAccess = false;
                }
                if (retryStreamId > 0 && retryStreamId == streamId) {
                    new Thread(() -> play(retryStreamId, retryExtension, retryStreamType, retryIsAdultChannel)).start();
                }
            }, CONFLICT_CLEANUP_DELAY_MS);
        }
    }

    /**
     * Trata erros de autenticação múltipla - confirma a duplicidade antes de exibir o aviso
     */
    private void handleMultipleAuthErrors() {
        // Ignores streams with non-positive ids, so only real streams can lead to the VIP prompt.
        int currentStreamId = streamId;
        if (currentStreamId <= 0) {
            return;
        }
        confirmDuplicateAccessBeforeVipModal(currentStreamId);
    }

    /**
     * Enters only if no check is running, then snapshots the last error and clears pending
     * reconnects and all handler messages, which also stops progress saving. The token falls back
     * to the stored JWT, and the status request runs on a named background thread.
     */
    private void confirmDuplicateAccessBeforeVipModal(int customerStreamId) {
        synchronized (authLock) {
            if (isCheckingMultipleAccess) {
                return;
            }
            isCheckingMultipleAccess = true;
        }

        PlaybackException authError = lastPlaybackExceptionForAuthCheck;
        cancelPendingLiveReconnect("Verificando duplicidade antes do modal VIP");
        handler.removeCallbacksAndMessages(null);
        liveReconnectHandler.removeCallbacksAndMessages(null);

        String authToken = mJwtToken;
        if (authToken == null || authToken.isEmpty()) {
            authToken = iptvSettings.tokenCipher.decrypt(iptvSettings.prefs.getString("jwt_access_token", null));
        }
        String statusToken = authToken;
        new Thread(() -> checkDuplicateAccessNow(statusToken, customerStreamId, authError), "ExoPlayer-stream-status").start();
    }

    /**
     * Without a token the status stays not replaced. Back on the main thread it clears the guard
     * and this stream's counters, then shows the VIP prompt for a replaced session, otherwise
     * reports the saved error to the callback, and only if neither applies schedules a live
     * reconnect for a still-current live stream.
     */
    public void checkDuplicateAccessNow(String accessToken, int customerStreamId, PlaybackException authError) {
        StreamStatus status = new StreamStatus(false, null);
        if (accessToken != null && !accessToken.isEmpty()) {
            status = checkLiveStreamStatus(accessToken);
        }
        StreamStatus finalStatus = status;

        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (authLock) {
                isCheckingMultipleAccess = false;
            }
            streamUnauthorizedErrors.remove(customerStreamId);
            streamConflictErrors.remove(customerStreamId);

            if (shouldShowVipModalForStreamStatus(finalStatus)) {
                showVipModalForMultipleAccess(finalStatus.message);
                return;
            }

            if (mPlayerListener != null && authError != null) {
                mPlayerListener.onPlayerError(authError);
                return;
            }

            if ("live".equals(streamType) && customerStreamId > 0 && customerStreamId == streamId) {
                scheduleLiveReconnect(
                    customerStreamId,
                    extension,
                    streamType,
                    isAdultChannel,
                    "Sem duplicidade confirmada \u2014 tentando reconnect live"
                );
            }
        });
    }

    /**
     * Queries the stream status endpoint with the bearer token. A replaced session is reported
     * only for HTTP 409 together with an X-Error-Code header equal to ANOTHER_CONNECTION_ACTIVE;
     * any other response, a missing server URL or any exception gives not replaced.
     */
    private StreamStatus checkLiveStreamStatus(String accessToken) {
        try {
            String serverUrl = iptvSettings.getServerUrl();
            if (serverUrl == null || serverUrl.isEmpty()) {
                return new StreamStatus(false, null);
            }
            String normalizedServerUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
            String statusUrl = normalizedServerUrl + "api/auth.php?action=stream_status";
            OkHttpClient client = WireGuardVpnService.getVpnOkHttpClient(mContext);
            Request request = new Request.Builder()
                    .url(statusUrl)
                    .addHeader("Authorization", "Bearer " + accessToken)
                    .addHeader("X-Package-Name", mContext.getPackageName())
                    .build();
            try (Response response = client.newCall(request).execute()) {
                String responseBody = response.body() != null ? response.body().string() : "";
                String errorCode = response.header("X-Error-Code");
                if (response.code() == 409 && ANOTHER_CONNECTION_ACTIVE.equals(errorCode)) {
                    parseStreamStatusResponse(responseBody);
                    return new StreamStatus(true, "Sua sessao foi substituida por outro dispositivo ativo.");
                }
                StreamStatusResponse statusResponse = parseStreamStatusResponse(responseBody);
                // O corpo da resposta não traz código de erro, então esta verificação nunca confirma duplicidade
                if (statusResponse != null && ANOTHER_CONNECTION_ACTIVE.equals(null)) {
                    return new StreamStatus(true, "Sua sessao foi substituida por outro dispositivo ativo.");
                }
                return new StreamStatus(false, null);
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return new StreamStatus(false, null);
    }

    /**
     * Returns null for an empty body or invalid JSON; the response class has no fields, so nothing
     * from a valid body is kept.
     */
    private StreamStatusResponse parseStreamStatusResponse(String responseBody) {
        if (responseBody == null || responseBody.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(responseBody, StreamStatusResponse.class);
        } catch (Exception e) {
            String message = e.getMessage();
            return null;
        }
    }

    /**
     * Stored only for non-adult live channels with a positive id; commit writes synchronously so
     * the value is on disk before playback continues.
     */
    private void saveCurrentChannelToPrefs(int channelId) {
        if (mContext != null && channelId > 0 && "live".equals(streamType) && !isAdultChannel) {
            try {
                if (mContext instanceof AdultChannelsActivity) {
                    mContext.getSharedPreferences("adult_prefs", Context.MODE_PRIVATE).edit()
                            .putInt("last_adult_channel_id", channelId).commit();
                    return;
                }
                mContext.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit()
                        .putInt("last_channel_id", channelId).commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Skipped for adult channels; the last URL is cleared again by clearCurrentChannelFromPrefs
     * when a live player is released.
     */
    private void saveStreamUrlToPrefs(String url) {
        if (mContext != null && url != null && !isAdultChannel) {
            try {
                mContext.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit()
                        .putString("last_stream_url", url).commit();
            } catch (Exception e) {
            }
        }
    }

    private void startSaveWatchProgress() {
        handler.postDelayed(saveRunnable, 5000);
    }
    
    private void stopSaveWatchProgress() {
        handler.removeCallbacks(saveRunnable);
    }
    
    /**
     * Skips live, unknown or non-positive streams and empty positions or durations. Within two
     * minutes of the end the item is marked completed instead: with a 3,600,000 ms duration, any
     * position from 3,480,000 ms counts. Position and duration are read here on the calling
     * thread, and only the database insert runs on a new thread.
     */
    private void saveWatchProgress() {
        // Não salvar para streams live
        if (streamType == null || streamType.isEmpty() || "live".equals(streamType)) {
            return;
        }

        // Verificar se temos um ID válido
        if (streamId <= 0) {
            return;
        }

        long currentPosition = getCurrentPosition();
        long totalDuration = getDuration();
        
        // Verificar se temos dados válidos para salvar
        if (currentPosition <= 0 || totalDuration <= 0) {
            return;
        }
        
        // Se chegou a 2 minutos do final, marcar como completado
        if (currentPosition >= (totalDuration - 120_000)) {
            markAsCompleted();
            return;
        }

        // Executar salvamento em thread separada
        new Thread(() -> {
            try {
                WatchProgress progress = new WatchProgress(
                    streamId,
                    currentPosition,
                    totalDuration,
                    System.currentTimeMillis(),
                    false
                );
                databaseManager.database.watchProgressDao().insert(progress);
            } catch (Exception e) {
            }
        }).start();
    }

    /**
     * Marca o stream atual como completado com a duração informada
     */
    public void markAsCompleted(long totalDuration) {
        if (databaseManager == null || streamId <= 0) {
            return;
        }
        final int completedStreamId = streamId;
        new Thread(() -> {
            try {
                WatchProgress progress = new WatchProgress(
                    completedStreamId,
                    totalDuration,
                    totalDuration,
                    System.currentTimeMillis(),
                    true
                );
                databaseManager.database.watchProgressDao().insert(progress);
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }).start();
    }

    /**
     * Marca o stream atual como completado
     * Executado na main thread
     */
    @Deprecated
    public void markAsCompleted() {
        // Usar Handler para garantir que é executado na main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                markAsCompleted(getDuration());
            } catch (Exception e) {
                String message = e.getMessage();
            }
        });
    }
    
    public void release() {
        releasePlayer();
    }

    /**
     * On API levels above 23 the player is rebuilt at onStart, and on 23 and below at onResume,
     * where it is also rebuilt if none exists; resetPlayer replaces any existing player, so
     * playback must be started again.
     */
    public void onStart() {
        if (Build.VERSION.SDK_INT > 23) {
            resetPlayer();
            if (mPlayerView != null) {
                mPlayerView.onResume();
            }
        }
    }

    public void onResume() {
        if (Build.VERSION.SDK_INT <= 23 || mPlayer == null) {
            resetPlayer();
            if (mPlayerView != null) {
                mPlayerView.onResume();
            }
        }
    }

    /**
     * Saves progress one last time before stopping the timer; on API 23 and below the player is
     * released here and the listener flag is reset so a new player gets listeners.
     */
    public void onPause() {
        if (goingToFullscreen) {
            return;
        }
        stopSaveWatchProgress();
        saveWatchProgress();
        if (Build.VERSION.SDK_INT <= 23) {
            resetLiveReconnectBackoff("onPause API<=23 release");
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
                playerListenersAttached = false;
            }
        }
    }

    public void onStop() {
        if (goingToFullscreen) {
            return;
        }
        stopSaveWatchProgress();
        if (Build.VERSION.SDK_INT <= 23) {
            resetLiveReconnectBackoff("onStop API<=23 release");
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
                playerListenersAttached = false;
            }
        }
    }

    /**
     * Libera o player e o desanexa do PlayerView
     */
    public void releasePlayer() {
        if (goingToFullscreen) {
            return;
        }
        resetLiveReconnectBackoff("Release player");
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            playerListenersAttached = false;
            internalPlayerListener = null;
            internalAnalyticsListener = null; // Force cleanup of Analytics
            if (mPlayerView != null) {
                mPlayerView.setPlayer(null);
            }
            
            // Limpar canal anterior das SharedPreferences após liberar o player
            clearCurrentChannelFromPrefs();
        }
    }
    
    /**
     * Only live streams clear the saved URL, from the adult prefs when the context is the adult
     * channels activity and from the general prefs otherwise.
     */
    private void clearCurrentChannelFromPrefs() {
        if (mContext != null && "live".equals(streamType)) {
            try {
                if (mContext instanceof AdultChannelsActivity) {
                        android.content.SharedPreferences prefs = mContext.getSharedPreferences("adult_prefs", android.content.Context.MODE_PRIVATE);
                        prefs.edit().remove("last_stream_url").commit();
                } else {
                        android.content.SharedPreferences prefs = mContext.getSharedPreferences("unitv_prefs", android.content.Context.MODE_PRIVATE);
                        prefs.edit().remove("last_stream_url").commit();
                }
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Libera o player de forma síncrona e completa
     */
    private void releasePlayerSynchronously() {
        releasePlayerSynchronously(true);
    }

    /**
     * The field is nulled and the view unbound before release, so nothing can call into the
     * released instance; passing false keeps the per-stream error counters, as the 409 path needs.
     */
    private void releasePlayerSynchronously(boolean resetBackoffForRelease) {
        if (goingToFullscreen) {
            return;
        }
        if (resetBackoffForRelease) {
            resetLiveReconnectBackoff("Synchronous release player");
        } else {
            cancelPendingLiveReconnect("Synchronous release player");
        }
        if (mPlayer != null) {
            ExoPlayer playerToRelease = mPlayer;
            mPlayer = null;
            playerListenersAttached = false;
            internalPlayerListener = null;
            internalAnalyticsListener = null; // Force cleanup of Analytics
            
            // Desanexar do PlayerView
            if (mPlayerView != null) {
                mPlayerView.setPlayer(null);
            }
            
            // Liberar o player
            playerToRelease.release();
            
            // Limpar canal anterior das SharedPreferences
            clearCurrentChannelFromPrefs();
        }
    }

    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    public int getStreamId() {
        return streamId;
    }

    @Override
    public int getPlaybackState() {
        return mPlayer != null ? mPlayer.getPlaybackState() : Player.STATE_IDLE;
    }

    @Override
    public Tracks getCurrentTracks() {
        return mPlayer != null ? mPlayer.getCurrentTracks() : null;
    }


    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * Stops playback but keeps the player and its media cleared of a live reconnect, so a stopped
     * live stream is not restarted automatically.
     */
    public void stop() {
        resetLiveReconnectBackoff("Stop playback");
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Resets all shared state before another live stream takes over: resume position, every
     * pending post on both handlers, all error counters, burst tracking and the duplicate-check
     * guard, then stops and releases the player.
     */
    public void prepareExclusiveLivePlayback() {
        clearPendingResumePosition();
        cancelPendingLiveReconnect("Exclusive live playback");
        handler.removeCallbacksAndMessages(null);
        liveReconnectHandler.removeCallbacksAndMessages(null);
        streamConflictErrors.clear();
        streamUnauthorizedErrors.clear();
        streamAudioDiscontinuityCount.clear();
        consecutiveLiveEndedCount = 0;
        lastLiveEndedAtMs = 0L;
        synchronized (authLock) {
            isCheckingMultipleAccess = false;
        }

        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.clearMediaItems();
            } catch (Exception ignored) {
            }
        }

        releasePlayerSynchronously(true);
    }

    /**
     * Removes overrides and disables the type, so no track of that type plays until
     * setTrackSelectionOverride or changeTrack enables it again.
     */
    public void clearTrackSelections(int trackType) {
        if (mPlayer != null) {
            mPlayer.setTrackSelectionParameters(
                mPlayer.getTrackSelectionParameters().buildUpon()
                    .clearOverridesOfType(trackType)
                    .setTrackTypeDisabled(trackType, true)
                    .build()
            );
            new Handler(Looper.getMainLooper()).postDelayed(
                () -> checkTrackSelectionAfterClear(trackType),
                500
            );
        }
    }

    private static void checkTrackSelectionAfterClear(int trackType) {
        if (mPlayer == null) {
            return;
        }
        Tracks currentTracks = mPlayer.getCurrentTracks();
        if (currentTracks == null) {
            return;
        }
        for (Tracks.Group group : currentTracks.getGroups()) {
            if (group.getType() == trackType) {
                for (int i = 0; i < group.length && !group.isTrackSelected(i); i++) {
                }
            }
        }
    }

    /**
     * Existing overrides for the type are cleared first, so the new override replaces any earlier
     * choice instead of adding to it.
     */
    public void setTrackSelectionOverride(int trackType, TrackSelectionOverride override) {
        if (mPlayer != null) {
            mPlayer.setTrackSelectionParameters(
                mPlayer.getTrackSelectionParameters().buildUpon()
                    .clearOverridesOfType(trackType)
                    .setTrackTypeDisabled(trackType, false)
                    .addOverride(override)
                    .build()
            );
            new Handler(Looper.getMainLooper()).postDelayed(
                () -> checkTrackSelectionAfterOverride(trackType),
                500
            );
        }
    }

    private static void checkTrackSelectionAfterOverride(int trackType) {
        if (mPlayer == null) {
            return;
        }
        Tracks currentTracks = mPlayer.getCurrentTracks();
        if (currentTracks == null) {
            return;
        }
        for (Tracks.Group group : currentTracks.getGroups()) {
            if (group.getType() == trackType) {
                for (int i = 0; i < group.length; i++) {
                    if (group.isTrackSelected(i)) {
                        String language = group.getTrackFormat(i).language;
                    }
                }
            }
        }
    }

    /**
     * Desabilita todas as legendas/faixas de texto
     */
    public void disableSubtitlesWithSpecialCode() {
        if (mPlayer == null) {
            return;
        }
        try {
            TrackSelectionParameters currentParams = mPlayer.getTrackSelectionParameters();
            mPlayer.setTrackSelectionParameters(
                currentParams.buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    .build()
            );
            new Handler(Looper.getMainLooper()).postDelayed(
                ExoPlayerManager::checkSubtitlesDisabled,
                500
            );
        } catch (Exception e) {
        }
    }

    public static void checkSubtitlesDisabled() {
        if (mPlayer == null) {
            return;
        }
        Tracks currentTracks = mPlayer.getCurrentTracks();
        if (currentTracks == null) {
            return;
        }
        for (Tracks.Group group : currentTracks.getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int i = 0; i < group.length && !group.isTrackSelected(i); i++) {
                }
            }
        }
    }

    /**
     * Immutable result of the duplicate-access check; message is shown in the VIP prompt and may
     * be null, in which case the default multiple-access text is used.
     */
    public static final class StreamStatus {
        public final boolean sessionReplaced;
        public final String message;

        public StreamStatus(boolean sessionReplaced, String message) {
            this.sessionReplaced = sessionReplaced;
            this.message = message;
        }
    }

    /**
     * Has no fields, so parsing into it only shows whether the body was valid JSON.
     */
    public static final class StreamStatusResponse {
    }
}
