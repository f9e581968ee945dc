/*
 * Plays one movie or one series episode full-screen on a TV device, driving the shared
 * ExoPlayerManager from remote keys, touch and an options/config panel. onCreate reads the intent
 * (a stream id, or series and episode info plus an optional start position) and finds the views.
 * It builds the resolution, aspect-ratio and episode grids, decrypts the stored server URL into a
 * VodInfoLoader, attaches the player view and then starts playback either directly or through a
 * background task. Several main-looper Handlers share the activity's fields: one repeats the
 * progress refresh every second, others time out the control panel, the seek preview and the
 * rewind/forward step counters. Series progress goes to the "unitv_prefs" preferences on create,
 * on episode change, on pause and on stop, and the lifecycle callbacks detach the VIP error
 * listener and drop pending handler work.
 */
package com.example.unitv.ui.player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.AspectRatioOption;
import com.example.unitv.model.ResolutionOption;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.model.VodInfo;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.util.NativeSecurityManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DelayedPlayRunnable;
import unnamed.HideControlsRunnable;
import unnamed.PlayerCallbacks;
import unnamed.HideSeekOverlayRunnable;
import unnamed.ShowControlsRunnable;
import unnamed.WatchHistoryRepository;
import unnamed.TouchControllerCallbacks;
import unnamed.VodInfoCallback;
import unnamed.AspectRatioAdapter;
import unnamed.SubtitleSettings;
import unnamed.FetchChannelTask;
import unnamed.MultiListenerAdapter;
import unnamed.CodeCipher;
import unnamed.ListenerAdapter;
import unnamed.DatabaseProvider;
import unnamed.ResolutionAdapter;
import unnamed.ChildPositionComparator;
import unnamed.MemoryPressureMonitor;
import unnamed.ImageLoader;
import unnamed.ViewClickHandler;
import unnamed.Preconditions;
import unnamed.PlayerSettingsPanel;
import unnamed.TouchListener;
import unnamed.TouchController;
import unnamed.RequestFocusTask;
import unnamed.FullscreenActivity;
import unnamed.VodInfoLoader;
import unnamed.PlayerClickListener;
import unnamed.ConfigClickListener;

/**
 * 电影播放Activity
 */
@UnstableApi
public class PlayerMovieActivity extends FullscreenActivity {
    
    // 常量定义
    public static final int DEFAULT_INDEX = 0;
    
    // 触摸控制器
    public TouchController touchController;
    
    // RecyclerView
    public HorizontalGridView resolutionGrid;
    public HorizontalGridView aspectRatioGrid;
    
    // RecyclerView适配器
    public ResolutionAdapter resolutionAdapter;
    public AspectRatioAdapter aspectRatioAdapter;
    public TextView selectEpisodeLabel;
    public HorizontalGridView episodesGrid;
    /**
     * Created only for a series whose layout has episodesGrid; for movies it stays null.
     */
    public EpisodeAdapter episodeAdapter; // 选集适配器
    
    // 配置对话框
    public SubtitleSettings playbackSettings;
    /**
     * Non-null only when the layout has modal_config_reproducao; the key handlers check both
     * non-null and isVisible before routing keys to it.
     */
    public PlayerSettingsPanel configModal;
    
    /**
     * refreshProgressOverlay does nothing while this is null.
     */
    public View progressContainer;
    public TextView progressTextView;
    public ImageView progressIcon;
    /**
     * Stopped and cleared in the catch block of onCreate's player setup.
     */
    public AnimationDrawable loadingAnimation;
    
    // Handler实例
    public Handler uiHandler;
    
    // 播放器管理
    public ExoPlayerManager playerManager;
    
    // 视图组件
    public PlayerView playerView;
    
    // 数据层
    public VodInfo vodInfo;
    public VodStream vodStream;
    /**
     * Stays null when the stored server URL is missing or decrypts to empty text; movie metadata
     * (backdrop and duration text) is then not requested.
     */
    public VodInfoLoader serverClient;
    /**
     * Its presence gates restorePlayback, the background title load in loadTitle, and the choice
     * at the end of onCreate between a background start and an immediate startPlayback.
     */
    public DatabaseProvider profileManager;
    public SeriesInfo seriesInfo; // 系列信息
    /**
     * Replaced by the episode grid's click handler, which also copies its id into itemId.
     */
    public SeriesInfo.Episode currentEpisode; // 当前播放的集
    
    public ImageView posterView;
    public TextView currentTimeText;
    public TextView durationText;
    public TextView titleText;
    public ProgressBar progressBar;
    public View controlsContainer;
    public View optionsContainer;
    public ImageView backdropView;
    public View pauseOverlay;
    // 中心控制按钮相关控件
    public View centerPlayPauseButton;
    public View seekBackwardButton;
    public View seekForwardButton;
    public TextView seekBackwardText;
    public TextView seekForwardText;
    
    // 基础字段
    public int itemId = -1; // 当前项目的ID（电影的streamId或系列的episodeId）
    public boolean isSeries = false; // 标记是否为系列
    /**
     * saveEpisodeProgress writes nothing unless this is positive, so an intent without series_id
     * disables progress saving.
     */
    public int seriesId = -1; // 系列ID，用于保存播放进度
    /**
     * Consumed at most once: restorePlayback hands it to the player and resets it to -1, so later
     * episode switches fall back to the stored position.
     */
    public long startPosition = -1L; // 从Intent传递过来的播放位置（毫秒），-1表示不使用
    /**
     * Set by togglePlayPause and cleared by startPlayback; updatePauseOverlay shows the pause
     * overlay only while this is true.
     */
    public boolean pausedByUser = false; // 标记是否由用户手动暂停
    
    // 控制相关的Handler
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance so that every reschedule can remove the pending copy first; it is posted
     * 5000 ms after select/up key handling and 8000 ms from scheduleHideControls.
     */
    public final ShowControlsRunnable hideControlsRunnable = new ShowControlsRunnable(this, 3);
    
    // 快进快退计数器
    public int rewindCount = 0; // 快退次数计数
    /**
     * Each left press zeroes forwardCount and each right press zeroes rewindCount, so only an
     * unbroken run in one direction reaches five presses and switches the step from 10 s to 60 s.
     */
    public int forwardCount = 0; // 快进次数计数
    public final Handler seekHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 15 s after each seek press and removed at the start of the next, so the counters
     * reset only after 15 s without a seek key.
     */
    public final HideControlsRunnable seekResetRunnable = new HideControlsRunnable(this, 4);
    // 隐藏seek overlay的Handler和Runnable
    public final Handler hideSeekOverlayHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posted 2 s after each showSeekProgress call; the preview that method draws is kept on
     * screen by the isSeeking flag it sets.
     */
    public final HideSeekOverlayRunnable hideSeekOverlayRunnable = new HideSeekOverlayRunnable(this, 5);
    
    // 拖动进度条相关
    public boolean isSeeking = false; // 是否正在拖动进度条
    /**
     * Read by updateProgressTextView to print a position on the loading layer.
     */
    public long seekPositionCache = 0L; // 拖动时的位置缓存
    
    // 进度条更新相关
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only when restorePlayback applies an intent position, and cleared when another episode
     * is picked so the new episode can resume again.
     */
    public boolean resumeApplied = false; // 标记是否已应用续播
    public boolean seekRestored = false; // 标记是否已应用seek
    /**
     * Only cleared, in the onCreate catch block and in onDestroy.
     */
    public final Handler progressCallbackHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is required so that removeCallbacks in startProgressUpdates can find and
     * cancel the running loop.
     */
    public final ProgressUpdateRunnable progressRunnable = new ProgressUpdateRunnable();
    
    /**
     * Handler Runnable类：进度更新
     */
    private class ProgressUpdateRunnable implements Runnable {
        @Override
        public final void run() {
            // progressHandler is a final field that is always set, so the loop keeps reposting
            // until its callbacks are removed or playerManager becomes null.
            updateProgress();
            // 播放器仍存在时每秒继续更新
            if (progressHandler != null && playerManager != null) {
                progressHandler.postDelayed(this, 1000L);
            }
        }
    }
    
    /**
     * 以"+Ns"/"-Ns"格式显示跳转偏移
     */
    public static void setSeekOffsetText(TextView view, long offsetMs) {
        if (view != null) {
            // The sign is dropped and added back by the branch: -10500 ms gives 10 seconds and
            // "-10s", 15000 ms gives "+15s", and -999 ms truncates to 0 but still shows "-0s".
            long seconds = Math.abs(offsetMs / 1000L);
            if (offsetMs < 0L) {
                view.setText("-" + seconds + "s");
                return;
            }
            view.setText("+" + seconds + "s");
        }
    }
    
    /**
     * 格式化时间为HH:MM:SS或MM:SS格式
     * @param milliseconds 毫秒时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatTime(long milliseconds) {
        // Whole units are taken first and the remainders after: 3,725,000 ms is 3725 s, 62 min and
        // 1 h, leaving 2 min and 5 s, so the result is "01:02:05".
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;
        
        // Hours appear only when there is at least one, so 125,000 ms gives "02:05"; hours are not
        // capped and can exceed two digits.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
    
    /**
     * 重新启动进度更新
     */
    public final void startProgressUpdates() {
        // Removing first keeps a single loop; posting a second copy would refresh twice per
        // second.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }
    
    /**
     * 播放剧集
     */
    public final void playEpisode() {
        // Without an episode neither play nor restorePlayback runs.
        if (currentEpisode == null) {
            return;
        }
        
        // 使用SERIES类型的播放方法
        playerManager.play(
            currentEpisode.getId(),
            currentEpisode.getContainerExtension(),
            "series",
            false
        );
        
        // 恢复播放进度
        restorePlayback();
    }
    
    /**
     * 切换播放/暂停状态
     */
    public final void togglePlayPause() {
        if (playerManager == null) {
            return;
        }

        // The flag records who paused, so that updatePauseOverlay shows the overlay only for a
        // pause made through this toggle.
        if (playerManager.isPlaying()) {
            playerManager.pause();
            pausedByUser = true;
        } else {
            playerManager.play();
            pausedByUser = false;
        }

        updatePauseOverlay();
    }
    
    /**
     * 隐藏中心播放/暂停按钮和快进/快退按钮
     */
    public final void hideCenterControls() {
        // Returns before touching the seek buttons when the center button is missing, even if
        // those buttons exist.
        if (centerPlayPauseButton == null) {
            return;
        }
        
        // 隐藏中心暂停按钮（但保留在视图树中，以便下次显示）
        centerPlayPauseButton.setVisibility(View.GONE);
        
        // 隐藏快进/快退按钮
        if (seekBackwardButton != null) {
            seekBackwardButton.setVisibility(View.GONE);
        }
        if (seekForwardButton != null) {
            seekForwardButton.setVisibility(View.GONE);
        }
    }

    /**
     * 根据播放状态显示或隐藏暂停浮层
     */
    public final void updatePauseOverlay() {
        if (pauseOverlay == null) {
            return;
        }

        // Example: after a user pause with the center button hidden, showOverlay is true and
        // controlsVisible false, so the overlay shows; after play, pausedByUser is false and it
        // hides.
        boolean showOverlay = pausedByUser
            && playerManager != null
            && !playerManager.isPlaying();
        boolean controlsVisible = centerPlayPauseButton != null
            && centerPlayPauseButton.getVisibility() == View.VISIBLE;

        pauseOverlay.setVisibility(showOverlay && !controlsVisible ? View.VISIBLE : View.GONE);
        // This runs after the visibility test, so the center button is hidden every time the
        // overlay is updated.
        hideCenterControls();
    }
    
    /**
     * 更新进度条
     */
    public final void updateProgress() {
        // 如果正在拖动，不更新进度条
        if (isSeeking) {
            // Skipping while seeking keeps the preview drawn by showSeekProgress from being
            // overwritten by the still-old player position.
            return;
        }
        
        // playerManager is used without a null check here; the loop in ProgressUpdateRunnable
        // checks it only before reposting.
        long position = playerManager.getCurrentPosition();
        long duration = playerManager.getDuration();
        
        // 更新当前播放时间
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));
        }
        
        // 更新进度条
        if (progressBar != null && duration > 0) {
            // Multiplying before dividing keeps integer precision: 1,800,000 ms of 7,200,000 ms
            // gives 180,000,000 / 7,200,000 = 25. A zero or unknown duration skips the bar.
            int progress = (int) ((position * 100) / duration);
            progressBar.setProgress(progress);
        }
        
        // 更新总时长（仅在没有从VOD info获取到时才显示）
        if (durationText != null && duration > 0) {
            // 如果VodInfo中的duration为空，使用播放器的duration
            if (vodInfo == null || vodInfo.getInfo() == null || vodInfo.getInfo().getDuration() == null) {
                durationText.setText(formatTime(duration));
            }
        }
    }
    
    /**
     * 确认键：在没有配置界面时切换播放/暂停并显示控制面板
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        
        // Only the center and Enter keys are handled here; every other key goes through normal
        // dispatch to onKeyDown.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return super.dispatchKeyEvent(event);
        }
        
        boolean configModalVisible = (configModal != null && configModal.isVisible());
        boolean optionsVisible = (optionsContainer != null && optionsContainer.getVisibility() == View.VISIBLE);
        
        // When neither panel is open, the event is consumed before super.dispatchKeyEvent, so
        // onKeyDown never sees it; the toggle happens on ACTION_DOWN only.
        if (!configModalVisible && !optionsVisible) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                togglePlayPause();
                if (controlsContainer != null) {
                    controlsContainer.setVisibility(View.VISIBLE);
                    controlsHandler.removeCallbacks(hideControlsRunnable);
                    // Restarts the hide timeout at 5 s, removing any copy already pending.
                    controlsHandler.postDelayed(hideControlsRunnable, 5000);
                    return true;
                }
            } else if (event.getAction() != KeyEvent.ACTION_UP) {
                return super.dispatchKeyEvent(event);
            }
            // ACTION_UP is consumed as well, so the release is not delivered to the focused view
            // after the press has toggled playback.
            return true;
        }
        
        return super.dispatchKeyEvent(event);
    }

    /**
     * 应用宽高比设置
     */
    public final void applyAspectRatio(AspectRatioOption option) {
        // With no player view the choice is neither applied nor saved.
        if (playerView == null) {
            return;
        }
        try {
            // Types match the options built in onCreate: 0 Auto keeps the fit mode, 1 "16:9" fixes
            // the width, 2 "4:3" fixes the height, 3 "Preencher" fills the view; any other value
            // falls back to fit.
            switch (option.getAspectRatioType()) {
                case 0:
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    break;
                case 1:
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    break;
                case 2:
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    break;
                case 3:
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    break;
                default:
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    break;
            }
            
            // 保存用户选择的比例，以便下次恢复
            getSharedPreferences("unitv_prefs", MODE_PRIVATE).edit()
                .putString("preferred_aspect_ratio", option.getDisplayName())
                .apply();
        } catch (Exception e) {
            // 忽略设置失败
        }
    }
    
    /**
     * 返回键：依次关闭配置对话框、选项列表和控制面板
     */
    @Override
    public final void onBackPressed() {
        // Each back press closes only the topmost layer: first the config modal, then the options
        // list, then the control panel, and only then the activity.
        if (configModal != null && configModal.isVisible()) {
            configModal.hide();
            return;
        }
        if (optionsContainer != null && optionsContainer.getVisibility() == View.VISIBLE) {
            optionsContainer.setVisibility(View.GONE);
            return;
        }
        if (controlsContainer != null && controlsContainer.getVisibility() == View.VISIBLE) {
            controlsContainer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
    
    /**
     * 主要的初始化方法，执行各种设置与准备操作
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_player_vod);
        
        // 强制清理内存
        MemoryPressureMonitor memoryMonitor = MemoryPressureMonitor.getInstance(this);
        // Two collection and finalization passes, with a 100 ms sleep between them, run on the
        // main thread and delay the rest of onCreate by at least that long.
        System.gc();
        System.runFinalization();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException clears.
            Thread.currentThread().interrupt();
        }
        System.gc();
        System.runFinalization();
        // Records the cleanup time on the shared monitor instance.
        memoryMonitor.lastCleanupTime = SystemClock.elapsedRealtime();
        long availMem = memoryMonitor.memoryInfo.availMem;
        
        // 初始化播放器管理器
        playerManager = ExoPlayerManager.getInstance(this);
        // 注册监听器以处理 VIP 弹窗
        if (playerManager != null) {
            // Registered here and again in onResume, and cleared in onPause and onDestroy.
            playerManager.setVipErrorListener(new MultiListenerAdapter(12, this));
        }
        
        // 获取Intent参数
        Intent intent = getIntent();
        if (intent != null) {
            // 获取播放位置
            startPosition = intent.getLongExtra("start_position", -1);
            
            // 如果有播放位置，设置播放器的待处理续播位置
            if (startPosition > 0) {
                playerManager.setPendingResumePosition(startPosition);
            }

            // Both series extras are required; otherwise stream_id decides, and if neither is
            // present itemId stays -1 and the activity finishes below.
            if (intent.hasExtra("series_info") && intent.hasExtra("episode_info")) {
                // 这是一个系列
                isSeries = true;
                seriesInfo = (SeriesInfo) intent.getSerializableExtra("series_info");
                currentEpisode = (SeriesInfo.Episode) intent.getSerializableExtra("episode_info");
                // With no series_id this is -1 and saveEpisodeProgress then skips saving.
                seriesId = intent.getIntExtra("series_id", -1);
                
                // 使用episode的id作为itemId
                if (currentEpisode != null) {
                    itemId = currentEpisode.getId();
                }
                
                // 检查是否是快速重连
                if (intent.hasExtra("rebuffer") && intent.getBooleanExtra("rebuffer", false)) {
                    playerManager.stop();
                    
                    // 立即开始播放，不等待view初始化
                    startPlayback();
                }
            } else if (intent.hasExtra("stream_id")) {
                // 这是一个单独的电影/视频流
                isSeries = false;
                itemId = intent.getIntExtra("stream_id", -1);
            }
        }
        
        // 确保获得了有效的ID
        if (itemId == -1) {
            finish();
            return;
        }
        
        WatchHistoryRepository watchHistory = new WatchHistoryRepository(this);
        // The background task gets the series id (possibly -1) for a series and the stream id for
        // a movie, together with the type string.
        if (isSeries) {
            // 对于系列，在独立线程中更新观看记录
            new Thread(new FetchChannelTask(
                watchHistory, "series", seriesId, 11
            )).start();
            
            // 保存当前播放的剧集信息
            if (currentEpisode != null) {
                // Saving here records the opened episode before any playback starts.
                saveEpisodeProgress();
            }
        } else {
            // 对于单个视频，在独立线程中更新观看记录
            new Thread(new FetchChannelTask(
                watchHistory, "vod", itemId, 11
            )).start();
        }
        
        // 初始化视图
        playerView = findViewById(R.id.player_view);
        // 保持为不可聚焦状态，避免接管控制权
        playerView.setFocusable(false);
        playerView.setFocusableInTouchMode(false);
        // The player view gets its click handling here, and its touch listener further down.
        playerView.setOnClickListener(new ConfigClickListener(this, 3));
        posterView = findViewById(R.id.imageView9);
        currentTimeText = findViewById(R.id.textView2);
        durationText = findViewById(R.id.textView3);
        titleText = findViewById(R.id.textView5);
        progressBar = findViewById(R.id.progressBar_vod);
        controlsContainer = findViewById(R.id.playercontrols_container_series);
        optionsContainer = findViewById(R.id.options_container);
        // 初始化暂停图标
        pauseOverlay = findViewById(R.id.pause_overlay_container);
        
        // 尝试查找中心的播放/暂停按钮
        int centerPlayPauseId = getResources().getIdentifier("center_play_pause_button", "id", getPackageName());
        
        if (centerPlayPauseId != 0) {
            centerPlayPauseButton = findViewById(centerPlayPauseId);
            if (centerPlayPauseButton != null) {
                // 尝试查找按钮内的图标和文本
                int centerIconId = getResources().getIdentifier("center_play_pause_icon", "id", getPackageName());
                int centerTextId = getResources().getIdentifier("center_play_pause_text", "id", getPackageName());
                if (centerIconId != 0) {
                    ImageView centerIcon = centerPlayPauseButton.findViewById(centerIconId);
                }
                if (centerTextId != 0) {
                    TextView centerText = centerPlayPauseButton.findViewById(centerTextId);
                }
            }
        }
        
        // 尝试查找左右快进/快退按钮
        int backwardId = getResources().getIdentifier("seek_backward_button", "id", getPackageName());
        int forwardId = getResources().getIdentifier("seek_forward_button", "id", getPackageName());
        
        if (backwardId != 0) {
            seekBackwardButton = findViewById(backwardId);
            if (seekBackwardButton != null) {
                int backwardTextId = getResources().getIdentifier("seek_backward_text", "id", getPackageName());
                if (backwardTextId != 0) {
                    seekBackwardText = seekBackwardButton.findViewById(backwardTextId);
                }
            }
        }
        
        if (forwardId != 0) {
            seekForwardButton = findViewById(forwardId);
            if (seekForwardButton != null) {
                int forwardTextId = getResources().getIdentifier("seek_forward_text", "id", getPackageName());
                if (forwardTextId != 0) {
                    seekForwardText = seekForwardButton.findViewById(forwardTextId);
                }
            }
        }
        
        backdropView = findViewById(R.id.imageView12);
        progressContainer = findViewById(R.id.progress_container);
        progressTextView = findViewById(R.id.textView28);
        progressIcon = findViewById(R.id.imageView29);
        
        // 初始化Handler
        uiHandler = new Handler(Looper.getMainLooper());
        
        // 初始化RecyclerView
        resolutionGrid = findViewById(R.id.resolucao_btns);
        aspectRatioGrid = findViewById(R.id.proporcao_btns);
        selectEpisodeLabel = findViewById(R.id.select_epsode_label);
        episodesGrid = findViewById(R.id.episodes_btns);
                
        // 如果是电视剧，显示选集UI元素
        if (isSeries) {
            if (selectEpisodeLabel != null) {
                selectEpisodeLabel.setVisibility(View.VISIBLE);
            }
            if (episodesGrid != null) {
                episodesGrid.setVisibility(View.VISIBLE);
            }
        } else {
            // 如果是电影，隐藏选集UI元素，因为电影没有分集
            if (selectEpisodeLabel != null) {
                selectEpisodeLabel.setVisibility(View.GONE);
            }
            if (episodesGrid != null) {
                episodesGrid.setVisibility(View.GONE);
            }
        }
        
        // 初始化UI状态 - 显示控制面板
        if (controlsContainer != null) {
            controlsContainer.setVisibility(View.VISIBLE);
            // 隐藏中心控制按钮
            hideCenterControls();
            // 设置8秒超时隐藏控制界面
            scheduleHideControls();
        }
        
        if (optionsContainer != null) {
            optionsContainer.setVisibility(View.GONE);
        }
        
        // 初始化配置按钮
        View configButton = findViewById(R.id.config_language_btn);
        if (configButton != null) {
            configButton.setOnClickListener(new ConfigClickListener(this, 0));
        }
        
        // 初始化RecyclerView适配器
        if (resolutionGrid != null) {
            resolutionAdapter = new ResolutionAdapter(this);
            resolutionGrid.setAdapter(resolutionAdapter);
            resolutionGrid.setNumRows(1);
            resolutionGrid.setRowHeight(84);
            resolutionGrid.setItemSpacing(16);
            resolutionGrid.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ALIGNED);
            // 禁用动画避免问题
            resolutionGrid.setItemAnimator(null);
            resolutionGrid.setHasFixedSize(true);
            resolutionGrid.setFocusable(true);
            
            // 初始化分辨率选项
            List<ResolutionOption> resolutionOptions = new ArrayList<>();
            resolutionOptions.add(new ResolutionOption("Auto", -1, true));
            resolutionOptions.add(new ResolutionOption("1080p", 0, false));
            resolutionOptions.add(new ResolutionOption("720p", 1, false));
            resolutionAdapter.options.clear();
            resolutionAdapter.options.addAll(resolutionOptions);
            resolutionAdapter.notifyDataSetChanged();
            // 设置监听器
            resolutionAdapter.listener = new ListenerAdapter(this);
            String savedResolution = getSharedPreferences("unitv_prefs", MODE_PRIVATE)
                .getString("preferred_resolution", "Auto");
            // 遍历选项，找到匹配保存分辨率的项并设置为选中状态
            for (ResolutionOption option : resolutionOptions) {
                if (option.getDisplayName().equals(savedResolution)) {
                    option.setSelected(true);
                    break;
                }
            }
            // Refilling the adapter makes the grid show the updated flag; the saved resolution is
            // only marked here and not passed to the player.
            if (resolutionAdapter != null) {
                resolutionAdapter.options.clear();
                resolutionAdapter.options.addAll(resolutionOptions);
                resolutionAdapter.notifyDataSetChanged();
            }
        }
        
        if (aspectRatioGrid != null) {
            aspectRatioAdapter = new AspectRatioAdapter(this);
            aspectRatioGrid.setAdapter(aspectRatioAdapter);
            aspectRatioGrid.setNumRows(1);
            aspectRatioGrid.setRowHeight(84);
            aspectRatioGrid.setItemSpacing(16);
            aspectRatioGrid.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ALIGNED);
            // 禁用动画避免问题
            aspectRatioGrid.setItemAnimator(null);
            aspectRatioGrid.setHasFixedSize(true);
            aspectRatioGrid.setFocusable(true);
            
            // 初始化宽高比选项
            List<AspectRatioOption> aspectRatioOptions = new ArrayList<>();
            // The second argument is the type read by applyAspectRatio, so these four options
            // cover every case in its switch.
            aspectRatioOptions.add(new AspectRatioOption("Auto", 0, true));
            aspectRatioOptions.add(new AspectRatioOption("16:9", 1, false));
            aspectRatioOptions.add(new AspectRatioOption("4:3", 2, false));
            aspectRatioOptions.add(new AspectRatioOption("Preencher", 3, false));
            aspectRatioAdapter.options.clear();
            aspectRatioAdapter.options.addAll(aspectRatioOptions);
            aspectRatioAdapter.notifyDataSetChanged();
            // 设置监听器
            aspectRatioAdapter.listener = new ListenerAdapter(this);
            // 应用保存的比例设置
            String savedAspectRatio = getSharedPreferences("unitv_prefs", MODE_PRIVATE)
                .getString("preferred_aspect_ratio", "Auto");
            // 遍历选项，找到匹配保存比例的项并设置为选中状态，然后应用到播放器
            for (AspectRatioOption option : aspectRatioOptions) {
                if (option.getDisplayName().equals(savedAspectRatio)) {
                    option.setSelected(true);
                    // Applying the match at startup resizes the player view and rewrites the same
                    // preference value.
                    applyAspectRatio(option);
                    break;
                }
            }
            if (aspectRatioAdapter != null) {
                aspectRatioAdapter.options.clear();
                aspectRatioAdapter.options.addAll(aspectRatioOptions);
                aspectRatioAdapter.notifyDataSetChanged();
            }
        }
        
        // 初始化选集RecyclerView适配器（仅对电视剧）
        if (isSeries && episodesGrid != null) {
            EpisodeAdapter adapter = new EpisodeAdapter(this);
            episodeAdapter = adapter;
            episodesGrid.setAdapter(adapter);
            episodesGrid.setNumRows(1);
            episodesGrid.setRowHeight(84);
            episodesGrid.setItemSpacing(16);
            episodesGrid.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ALIGNED);
            // 禁用动画避免问题
            episodesGrid.setItemAnimator(null);
            episodesGrid.setHasFixedSize(true);
            episodesGrid.setFocusable(true);
            // 设置监听器
            episodeAdapter.setOnEpisodeClickListener(episode -> {
                playerManager.stop();
                currentEpisode = episode;
                itemId = episode.getId();
                episodeAdapter.setCurrentEpisode(itemId);
                showEpisodeInfo(seriesInfo, episode);
                saveEpisodeProgress();
                resumeApplied = false;
                playEpisode();
            });
            
            // 如果有剧集信息，加载当前季的剧集
            if (seriesInfo != null && currentEpisode != null) {
                // Episodes are keyed by the season number as a string, so season 2 is looked up
                // under "2".
                String season = String.valueOf(currentEpisode.getSeason());
                if (seriesInfo.getEpisodes() != null && seriesInfo.getEpisodes().containsKey(season)) {
                    List<SeriesInfo.Episode> episodes = (List<SeriesInfo.Episode>) seriesInfo.getEpisodes().get(season);
                    if (episodes != null && !episodes.isEmpty()) {
                        // The season's list is sorted in place, so the list held by seriesInfo is
                        // reordered as well.
                        episodes.sort(new ChildPositionComparator(3));
                        episodeAdapter.updateEpisodes(episodes);
                        // 标记当前播放的集
                        episodeAdapter.setCurrentEpisode(currentEpisode.getId());
                    }
                }
            }
        }

        // 初始化触摸控制器
        touchController = new TouchController(this, new TouchControllerCallbacks(this));
        
        // 添加背景图片的点击监听器
        if (backdropView != null) {
            backdropView.setOnClickListener(new ConfigClickListener(this, 2));
        }
        
        // 添加PlayerView的触摸监听器
        if (playerView != null) {
            playerView.setOnTouchListener(new TouchListener(1, this));
        }
        
        // 添加中心播放/暂停按钮的点击监听器
        if (centerPlayPauseButton != null) {
            centerPlayPauseButton.setOnClickListener(new ConfigClickListener(this, 1));
            // 确保初始状态为隐藏
            centerPlayPauseButton.setVisibility(View.GONE);
        }
        
        // 添加左右快进/快退按钮的点击监听器
        if (seekBackwardButton != null) {
            // Both seek buttons stay hidden until something makes them visible.
            seekBackwardButton.setOnClickListener(new ViewClickHandler(4, this));
            // 初始状态隐藏
            seekBackwardButton.setVisibility(View.GONE);
        }
        
        if (seekForwardButton != null) {
            seekForwardButton.setOnClickListener(new ConfigClickListener(this, 4));
            // 初始状态隐藏
            seekForwardButton.setVisibility(View.GONE);
        }
        
        // 设置服务器客户端
        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The same key decrypts every stored value read in onCreate.
        String encryptionKey = Preconditions.getEncryptionKey();
        // 确保安全存储实例已初始化
        NativeSecurityManager.getInstance();
        
        // 读取并解密serverUrl
        String encryptedServerUrl = prefs.getString("server_url", null);
        String serverUrl = null;
        if (encryptedServerUrl != null) {
            try {
                // Outcomes: a non-empty result is used; an empty result from a value starting with
                // the fixed prefix becomes null; an empty result from any other value is kept as
                // an empty string, which the isEmpty check below rejects.
                String decrypted = CodeCipher.decrypt(
                    encryptedServerUrl, encryptionKey
                );
                // 以Salted开头但解密结果为空，说明数据损坏，使用null
                if (!decrypted.isEmpty() || !encryptedServerUrl.startsWith("U2FsdGVk")) {
                    serverUrl = decrypted;
                } else {
                    serverUrl = null;
                }
            } catch (Exception e) {
                // 解密异常，如果数据以Salted开头说明损坏，否则使用原文
                if (encryptedServerUrl.startsWith("U2FsdGVk")) {
                    serverUrl = null;
                } else {
                    serverUrl = encryptedServerUrl;
                }
            }
        }
        
        // Without a usable URL, serverClient stays null and no VOD metadata is requested.
        if (serverUrl != null && !serverUrl.isEmpty()) {
            serverClient = new VodInfoLoader(this, serverUrl);
        }
        
        // 获取Profile管理器
        profileManager = DatabaseProvider.getInstance(this);
        
        // 初始化播放设置
        playbackSettings = new SubtitleSettings(this);
        
        if (isSeries) {
            // 对于系列，使用已经设置好的seriesInfo和currentEpisode来显示信息
            if (seriesInfo != null && currentEpisode != null) {
                // Series titles and artwork come from the intent's objects, so no network lookup
                // is made for them.
                showEpisodeInfo(seriesInfo, currentEpisode);
            }
        } else {
            // 对于单个视频，显示基本信息
            loadTitle();
            
            // 加载VOD信息以获取背景图片
            if (serverClient == null) {
                loadTitle();
            } else {
                SharedPreferences vodPrefs = getSharedPreferences(
                    "unitv_iptv_settings", MODE_PRIVATE
                );
                SharedPreferences.Editor vodEditor = vodPrefs.edit();
                String vodDecryptionKey = Preconditions.getEncryptionKey();
                // 确保安全存储实例已初始化
                NativeSecurityManager.getInstance();
                
                // 读取并解密username
                String encryptedUsername = vodPrefs.getString("username", null);
                if (encryptedUsername != null) {
                    try {
                        CodeCipher.decrypt(encryptedUsername, vodDecryptionKey);
                    } catch (Exception e) {
                        // 忽略解密失败
                    }
                }
                
                // 读取并解密password
                String encryptedPassword = vodPrefs.getString("password", null);
                if (encryptedPassword != null) {
                    try {
                        CodeCipher.decrypt(encryptedPassword, vodDecryptionKey);
                    } catch (Exception e) {
                        // 忽略解密失败
                    }
                }
                
                // The callback may arrive off the main thread, so every field and view update is
                // posted with runOnUiThread; an error leaves the title, backdrop and duration as
                // they are.
                serverClient.loadVodInfo(
                    itemId,
                    new VodInfoLoader.VodInfoCallback() {
                        @Override
                        public void onSuccess(VodInfo info) {
                            runOnUiThread(() -> {
                                vodInfo = info;
                                if (info != null && info.getInfo() != null) {
                                    // Only the first backdrop path is loaded.
                                    String[] backdrops = info.getInfo().getBackdropPath();
                                    if (backdropView != null && backdrops != null && backdrops.length > 0) {
                                        ImageLoader.loadImage(PlayerMovieActivity.this, backdrops[0], backdropView, 0, 0, false, null, R.drawable.bg_head_placehoder);
                                    }
                                    if (durationText != null && info.getInfo().getDuration() != null) {
                                        // The VOD duration string is shown as it is, unlike the
                                        // series path, which converts plain seconds.
                                        durationText.setText(info.getInfo().getDuration());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable error) {
                        }
                    }
                );
            }
        }
        
        // 初始化播放器
        try {
            // The view and the listener are attached before the progress loop starts; the hide
            // timeout is re-armed only when the player already reports playing.
            playerManager.setPlayerView(playerView);
            playerManager.setPlayerListener(new PlayerCallbacks(4, this));
            refreshProgressOverlay();
            startProgressUpdates();
            if (playerManager.isPlaying()) {
                scheduleHideControls();
            }
        } catch (Exception e) {
            // 初始化失败时移除所有回调并释放动画
            if (progressHandler != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
            if (seekHandler != null) {
                seekHandler.removeCallbacks(seekResetRunnable);
            }
            if (controlsHandler != null) {
                controlsHandler.removeCallbacks(hideControlsRunnable);
            }
            if (progressCallbackHandler != null) {
                progressCallbackHandler.removeCallbacksAndMessages(null);
            }
            if (hideSeekOverlayHandler != null) {
                hideSeekOverlayHandler.removeCallbacks(hideSeekOverlayRunnable);
                hideSeekOverlayHandler.removeCallbacksAndMessages(null);
            }
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
                loadingAnimation = null;
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            if (configModal != null) {
                configModal = null;
            }
        }
        
        if (playbackSettings == null) {
            playbackSettings = new SubtitleSettings(this);
        }
        
        // 初始化配置对话框
        View modalView = findViewById(R.id.modal_config_reproducao);
        if (modalView != null) {
            // configModal is assigned before bindView, so it stays set even when binding throws.
            PlayerSettingsPanel panel = configModal = new PlayerSettingsPanel(this, playerManager, playerView, playbackSettings);
            try {
                panel.bindView(modalView);
            } catch (Exception e) {
                // 忽略配置对话框初始化失败
            }
        }
        
        // 电影先在后台加载信息，否则直接开始播放
        if (!isSeries) {
            // A movie with a profile manager and a positive id starts through a task on a new
            // thread; every other case calls startPlayback directly.
            if (profileManager != null && itemId > 0) {
                new Thread(new HideSeekOverlayRunnable(this, 4)).start();
            } else {
                startPlayback();
            }
        } else {
            startPlayback();
        }
    }
        
    /**
     * Activity销毁时的清理
     */
    @Override
    public final void onDestroy() {
        // super.onDestroy runs first; the handler queues are emptied next so that no posted
        // runnable reaches the views that are nulled below.
        super.onDestroy();
        
        // 清除监听器
        if (playerManager != null) {
            playerManager.setVipErrorListener(null);
        }
        
        // Emptying the whole queue also drops the 100 ms refresh runnables posted by the seek
        // keys.
        progressHandler.removeCallbacksAndMessages(null);
        controlsHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        hideSeekOverlayHandler.removeCallbacksAndMessages(null);
        progressCallbackHandler.removeCallbacksAndMessages(null);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        
        try {
            // 清理Adapter
            if (resolutionAdapter != null) {
                resolutionAdapter = null;
            }
            if (aspectRatioAdapter != null) {
                aspectRatioAdapter = null;
            }
            if (episodeAdapter != null) {
                episodeAdapter = null;
            }
            
            // 清理数据引用
            vodInfo = null;
            vodStream = null;
            seriesInfo = null;
            currentEpisode = null;
            serverClient = null;
            profileManager = null;
            
            // 清理视图引用
            playerView = null;
            posterView = null;
            currentTimeText = null;
            durationText = null;
            titleText = null;
            progressBar = null;
            controlsContainer = null;
            optionsContainer = null;
            pauseOverlay = null;
            progressContainer = null;
            progressTextView = null;
            progressIcon = null;
            resolutionGrid = null;
            aspectRatioGrid = null;
            selectEpisodeLabel = null;
            episodesGrid = null;
            
            // 触发垃圾回收
            System.gc();
        } catch (Exception e) {
            // 忽略清理异常
        }
    }
    
    /**
     * 处理按键按下事件
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果配置对话框可见
        if (configModal != null && configModal.isVisible()) {

            // While the config modal is open, every key is consumed here except navigation keys
            // pressed while focus is already inside the modal.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    configModal.hide();
                    return true;
                // Consumed, so the menu key does not reopen the panel that is already showing.
                case KeyEvent.KEYCODE_MENU:
                    // 在配置对话框中时，菜单键不应该再次打开配置对话框
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // 方向键和确认键用于配置对话框内部导航
                    View currentFocus = getCurrentFocus();
                    if (currentFocus == null) {
                        return super.onKeyDown(keyCode, event);
                    }
                    View modalElement = findViewById(R.id.modal_config_reproducao);
                    if (modalElement != null) {
                        // 焦点在配置对话框内时，正常处理按键
                        ViewParent parent = currentFocus.getParent();
                        while (parent instanceof View) {
                            if (parent == modalElement) {
                                return super.onKeyDown(keyCode, event);
                            }
                            parent = parent.getParent();
                        }
                    }
                    
                    // 焦点不在配置对话框内，把焦点拉回对话框
                    View modalRoot = findViewById(R.id.modal_config_reproducao);
                    if (modalRoot != null) {
                        // 定位音频轨道列表
                        View audioGrid = modalRoot.findViewById(R.id.audio_tracks_grid);
                        if (audioGrid != null && audioGrid.getVisibility() == View.VISIBLE) {
                            // 如果音频轨道可见，焦点给音频轨道
                            audioGrid.requestFocus();
                            return true;
                        }
            
                        // 定位字幕轨道列表
                        View subtitleGrid = modalRoot.findViewById(R.id.subtitle_tracks_grid);
                        if (subtitleGrid != null && subtitleGrid.getVisibility() == View.VISIBLE) {
                            // 如果字幕轨道可见，焦点给字幕轨道
                            subtitleGrid.requestFocus();
                            return true;
                        }
            
                        // 默认情况下焦点给对话框本身
                        modalRoot.requestFocus();
                        return true;
                    }
                    return true;
                // Any other key is swallowed while the modal is open.
                default:
                    // 对话框打开时拦截其他按键
                    return true;
            }
        }
        
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if (configModal != null && configModal.isVisible()) {
                    if (configModal != null) {
                        configModal.hide();
                    }
                    return true;
                }
                
                // 检查选项列表
                if (optionsContainer != null && optionsContainer.getVisibility() == View.VISIBLE) {
                    optionsContainer.setVisibility(View.GONE);
                    return true;
                }
                
                // 检查控制面板
                if (controlsContainer != null && controlsContainer.getVisibility() == View.VISIBLE) {
                    controlsContainer.setVisibility(View.GONE);
                    return true;
                }
                
                // Runs only when no panel is open; the player's lifecycle is cancelled before the
                // default back handling.
                playerManager.cancelLifecycle(true);
                return super.onKeyDown(keyCode, event);
                
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // 在选项列表中按Enter不应该触发播放/暂停
                if (optionsContainer != null && optionsContainer.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                }
                togglePlayPause();
                // 显示控制面板并重新设置5秒超时
                if (controlsContainer != null) {
                    controlsContainer.setVisibility(View.VISIBLE);
                    controlsHandler.removeCallbacks(hideControlsRunnable);
                    controlsHandler.postDelayed(hideControlsRunnable, 5000);
                    return true;
                }
                return true;
                
            case KeyEvent.KEYCODE_MENU:
                // Menu键显示配置面板
                if (configModal != null) {
                    // The menu key always returns true, even when the panel does not exist.
                    configModal.showSettings();
                    return true;
                }
                return true;
                
            case KeyEvent.KEYCODE_DPAD_UP:
                // 如果设置列表已经显示，不做处理
                if (optionsContainer != null && optionsContainer.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // 如果控制容器不可见，显示控制容器
                if (controlsContainer != null && controlsContainer.getVisibility() == View.GONE) {
                    controlsContainer.setVisibility(View.VISIBLE);
                    controlsHandler.removeCallbacks(hideControlsRunnable);
                    controlsHandler.postDelayed(hideControlsRunnable, 5000);
                    return true;
                }
                return super.onKeyDown(keyCode, event);
                
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // 显示设置面板
                showOptionsPanel();
                return true;
                
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // 快退
                // 如果选项容器可见，不处理seek
                if (optionsContainer != null && optionsContainer.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                }
                // 重置快进计数
                seekHandler.removeCallbacks(seekResetRunnable);
                forwardCount = 0;
                // 增加快退计数
                rewindCount++;
                // 如果连续按5次或以上，启用1分钟跳转
                long rewindMs = rewindCount >= 5 ? 60000 : 10000; // 60秒 or 10秒
                long rewindPos = playerManager.getCurrentPosition();
                long newRewindPos = Math.max(0, rewindPos - rewindMs);
                // The preview is drawn before the seek so the new time appears at once; the
                // refresh runnable follows 100 ms later.
                showSeekProgress(newRewindPos);
                playerManager.seekTo(newRewindPos);
                // 延迟更新进度显示
                progressHandler.postDelayed(new HideControlsRunnable(this, 5), 100);
                // 重置计数的延迟
                seekHandler.postDelayed(seekResetRunnable, 15000);
                return true;
                
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // 快进
                // 如果选项容器可见，不处理seek
                if (optionsContainer != null && optionsContainer.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                }
                // 重置快退计数
                seekHandler.removeCallbacks(seekResetRunnable);
                rewindCount = 0;
                // 增加快进计数
                forwardCount++;
                // 如果连续按5次或以上，启用1分钟跳转
                long forwardMs = forwardCount >= 5 ? 60000 : 10000; // 60秒 or 10秒
                long forwardPos = playerManager.getCurrentPosition();
                long duration = playerManager.getDuration();
                // With a known duration the target is clamped to it: at 7,195,000 of 7,200,000 ms,
                // +10,000 gives 7,200,000. With an unknown duration there is no upper limit.
                long newForwardPos = duration > 0 ? Math.min(duration, forwardPos + forwardMs) : forwardPos + forwardMs;
                showSeekProgress(newForwardPos);
                playerManager.seekTo(newForwardPos);
                // 延迟更新进度显示
                progressHandler.postDelayed(new HideSeekOverlayRunnable(this, 6), 100);
                // 重置计数的延迟
                seekHandler.postDelayed(seekResetRunnable, 15000);
                return true;
                
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * 执行各种暂停操作
     */
    @Override
    public final void onPause() {
        super.onPause();
        // 清除监听器，防止内存泄漏
        if (playerManager != null) {
            // Detached on every pause and re-attached in onResume.
            playerManager.setVipErrorListener(null);
        }
        
        // 确保保存当前剧集进度
        if (isSeries && currentEpisode != null) {
            saveEpisodeProgress();
        }
        
        // playerManager is used here without the null check made just above.
        playerManager.onPause();
    }
    
    /**
     * 页面恢复时重新注册监听器
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (playerManager == null) {
            return;
        }

        // 重新注册监听器
        playerManager.setVipErrorListener(new MultiListenerAdapter(12, this));
    }
    
    /**
     * 停止时保存进度并通知播放器
     */
    @Override
    public final void onStop() {
        super.onStop();
        
        // 确保在停止时保存当前剧集进度
        if (isSeries && currentEpisode != null) {
            saveEpisodeProgress();
        }
        
        // 调用播放器的onStop方法
        playerManager.onStop();
    }
    
    /**
     * 更新进度显示
     */
    public final void refreshProgressOverlay() {
        if (progressContainer == null) {
            return;
        }

        // The refresh runs later on the main looper rather than inside this call.
        uiHandler.post(new ShowControlsRunnable(this, 4));
    }
    
    /**
     * 在加载层显示续播位置
     */
    public final void updateProgressTextView() {
        if (progressTextView != null) {
            // Prints the cached position, for example 90,000 ms as "01:30".
            progressTextView.setText(formatTime(seekPositionCache));
        }
    }

    /**
     * 恢复播放进度
     */
    public final void restorePlayback() {
        // 如果未初始化或已应用续播，直接返回
        if (profileManager == null || itemId <= 0 || resumeApplied) {
            // resumeApplied is set only on the intent path, and after that it blocks later calls
            // until another episode is selected. Without an intent position, the stored position
            // is fetched on a background thread on each call.
            return; // 防止重复应用
        }
        
        // 如果Intent传递了播放位置，直接使用该位置
        if (startPosition > 0) {
            // The intent position goes to the player as its pending resume point; for example a
            // start_position of 90,000 resumes at 01:30 once, and the reset to -1 stops it from
            // being used again.
            playerManager.setPendingResumePosition(startPosition);
            resumeApplied = true;
            
            // 清除startPosition，防止重复使用
            startPosition = -1;
            return;
        }
        
        // 在后台线程中获取最新的播放进度（只有在Intent没有传递位置时才执行）
        new Thread(new DelayedPlayRunnable(
            itemId, 7,
            this
        )).start();
    }
    
    /**
     * 加载资源,视频,剧集
     */
    public final void loadTitle() {
        if (profileManager == null) {
            // Without a profile manager only the placeholder title is shown.
            showDefaultTitle();
            return;
        }
        // 在独立线程中加载资源数据
        new Thread(new HideSeekOverlayRunnable(this, 3)).start();
    }
    
    /**
     * 显示默认标题
     */
    public final void showDefaultTitle() {
        if (titleText != null) {
            // For example, itemId 123 shows "Filme - ID 123".
            titleText.setText("Filme - ID " + itemId);
        }
    }
    
    /**
     * 显示视频信息
     */
    public final void showVodInfo(VodStream vodStream) {
        // 显示视频标题
        if (titleText != null && vodStream.getName() != null) {
            // A null name leaves the current title unchanged.
            titleText.setText(vodStream.getName());
        }
        
        // 加载视频封面
        if (posterView != null && vodStream.getStreamIcon() != null && 
            !vodStream.getStreamIcon().isEmpty()) {
            ImageLoader.loadImage(
                this,
                vodStream.getStreamIcon(),
                posterView,
                0,
                0,
                false,
                null,
                R.drawable.bg_head_placehoder
            );
        }
    }
    
    /**
     * 显示系列信息
     */
    public final void showEpisodeInfo(SeriesInfo seriesInfo, 
            SeriesInfo.Episode episode) {
        if (seriesInfo == null || seriesInfo.getInfo() == null || episode == null) {
            return;
        }
        
        SeriesInfo.Info info = seriesInfo.getInfo();
        
        // 显示剧集标题
        if (titleText != null) {
            // For example, name "Show", season 1, episode 3 and title "Pilot" give "Show - S1E3 -
            // Pilot"; with a null name the prefix is "Série", and an empty title drops the last
            // part.
            String seriesTitle = info.getName() != null ? 
                info.getName() : "S\u00e9rie";
            String episodeInfo = " - S" + episode.getSeason() + 
                "E" + episode.getEpisodeNum();
            String episodeName = episode.getTitle();
            String fullTitle = seriesTitle + episodeInfo;
            
            if (episodeName != null && !episodeName.isEmpty()) {
                fullTitle += " - " + episodeName;
            }
            
            titleText.setText(fullTitle);
        }
        
        // 加载剧集封面（使用 backdrop 作为封面）
        if (posterView != null && info.getBackdropPath() != null && 
            info.getBackdropPath().length > 0) {
            // The poster view shows the series' first backdrop.
            ImageLoader.loadImage(
                this,
                info.getBackdropPath()[0],
                posterView,
                0,
                0,
                false,
                null,
                R.drawable.bg_head_placehoder
            );
        }
        
        // 显示时长
        if (durationText != null && episode.getInfo() != null && 
            episode.getInfo().getDuration() != null) {
            String duration = episode.getInfo().getDuration();
            // A value with no colon is read as seconds: "2700" becomes 2,700,000 ms and shows
            // "45:00". "00:45:00" is kept as it is, and text that does not parse, such as "45m",
            // is shown unchanged.
            if (!duration.contains(":")) {
                try {
                    long seconds = Long.parseLong(duration);
                    duration = formatTime(seconds * 1000);
                } catch (NumberFormatException e) {
                    // 保持原格式
                }
            }
            durationText.setText(duration);
        }
    }
    
    /**
     * 保存当前剧集的进度信息
     */
    public final void saveEpisodeProgress() {
        if (seriesId > 0 && currentEpisode != null) {
            SharedPreferences.Editor editor = getSharedPreferences(
                "unitv_prefs", MODE_PRIVATE).edit();
            // Keys embed the series id; for seriesId 42 the first key is
            // "current_series_42_episode_id", and the season, episode number and wall-clock time
            // are written alongside it.
            editor.putInt("current_series_" + seriesId + "_episode_id", currentEpisode.getId());
            editor.putInt("current_series_" + seriesId + "_season", currentEpisode.getSeason());
            editor.putInt("current_series_" + seriesId + "_episode_num", currentEpisode.getEpisodeNum());
            editor.putLong("current_series_" + seriesId + "_timestamp", System.currentTimeMillis());
            // apply writes asynchronously, so the save adds no disk wait in onPause or onStop.
            editor.apply();
        }
    }
    
    /**
     * 设置隐藏控制按钮的定时器
     */
    public final void scheduleHideControls() {
        // 取消已有的定时器
        controlsHandler.removeCallbacks(hideControlsRunnable);
        
        // 只有在控制面板可见时才设置隐藏定时器
        if (controlsContainer != null && controlsContainer.getVisibility() == View.VISIBLE) {
            // 8秒无操作后隐藏控制按钮
            controlsHandler.postDelayed(hideControlsRunnable, 8000);
        }
    }
    
    /**
     * 控制面板可见时切换到设置面板，并把焦点交给配置按钮
     */
    public final void showOptionsPanel() {
        // The options list opens only from visible controls and replaces them on screen.
        if (controlsContainer != null && controlsContainer.getVisibility() == View.VISIBLE) {
            if (optionsContainer != null) {
                optionsContainer.setVisibility(View.VISIBLE);
                controlsContainer.setVisibility(View.GONE);
                View configBtn = findViewById(R.id.config_language_btn);
                if (configBtn != null) {
                    // Focus is requested in a posted task so that it runs after the visibility
                    // change has been laid out.
                    configBtn.post(new RequestFocusTask(configBtn, 1));
                }
            }
        }
    }
    
    /**
     * 显示跳转位置的进度，2秒后恢复正常进度显示
     */
    public final void showSeekProgress(long position) {
        if (currentTimeText == null || progressBar == null) {
            return;
        }
        
        // Uses the same integer percentage as updateProgress; with a zero or unknown duration only
        // the time text changes.
        long duration = playerManager.getDuration();
        currentTimeText.setText(formatTime(position));
        if (duration > 0) {
            int progress = (int) ((100 * position) / duration);
            progressBar.setProgress(progress);
        }
        if (controlsContainer != null && controlsContainer.getVisibility() == View.GONE) {
            controlsContainer.setVisibility(View.VISIBLE);
        }
        // While this flag is set, updateProgress leaves the time and bar alone, so the preview is
        // not replaced by the player's position before the seek completes.
        isSeeking = true;
        // 2秒后自动隐藏seek overlay并恢复正常进度显示
        hideSeekOverlayHandler.removeCallbacks(hideSeekOverlayRunnable);
        // Each call restarts the 2 s delay: three presses one second apart fire it 2 s after the
        // last press.
        hideSeekOverlayHandler.postDelayed(hideSeekOverlayRunnable, 2000);
    }
    
    /**
     * 启动播放
     */
    public final void startPlayback() {
        // Skips everything while the player reports playing, which keeps a repeated call from
        // restarting the stream.
        if (!playerManager.isPlaying()) {
            pausedByUser = false;
            updatePauseOverlay();

            if (isSeries) {
                // 播放系列剧集
                playEpisode();
            } else if (vodStream != null) {
                // 播放单个电影/视频流
                playerManager.play(
                    vodStream.getStreamId(),
                    vodStream.getContainerExtension(),
                    "movie",
                    false
                );
                
                // 如果有播放位置，则续播
                restorePlayback();
            }
        }
    }
}
