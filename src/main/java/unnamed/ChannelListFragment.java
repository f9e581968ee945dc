/*
 * Shows a single-column channel list next to a video player and keeps the two in step. The first
 * page comes from StreamRepository.loadFirstPage, and later pages come from loadRange in blocks of
 * 50, either forward from loadedCount or backward from firstIndex. The channels list is shared by
 * reference with the adapter, and the loading, loadingPrevious, refreshing, endReached and
 * startReached flags allow one request at a time in each direction. Playback goes through the
 * ExoPlayerManager singleton, whose callbacks drive the buffering spinner. The last played stream
 * id is written to shared preferences on pause and view teardown, then read back on reload to
 * restore selection and playback.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Implements PlaybackCallbacks so the player manager reports buffering, readiness, errors and the
 * end of a stream back here; buffering shows the progress image and the other reported states hide
 * it.
 */
@UnstableApi
public class ChannelListFragment extends Fragment implements
        PlaybackCallbacks {
    public ImageView progressImage;
    public RecyclerView channelList;
    public ChannelAdapter adapter;

    /**
     * Repository offset where the next forward page starts; loadNextPage raises it to
     * channels.size() before each request.
     */
    public int loadedCount = 0;
    /**
     * True while a forward page or a full reload is in flight; while set, both paging methods and
     * the adapter's loadMore do nothing.
     */
    public boolean loading = false;
    /**
     * Set when a forward page is empty, shorter than 50, or repeats a stream id already in the
     * list, and also by applyLoadedChannels when the first page is shorter than 100.
     */
    public boolean endReached = false;

    /**
     * Backward paging state: firstIndex is the repository offset of channels.get(0), and
     * startReached becomes true once that offset is 0.
     */
    public boolean loadingPrevious = false;
    public boolean startReached = false;
    public int firstIndex = 0;

    /**
     * The same list instance backs the adapter, so every add or clear here must be followed by a
     * matching notify call on the main thread.
     */
    public final ArrayList<LiveStream> channels = new ArrayList<>();
    public ImageView listLoadingView;
    public View menuView;
    public FrameLayout navigationLoadingView;
    public ImageView navigationLoadingAnimation;
    /**
     * Shared by both paging directions; requests less than 150 ms apart are postponed rather than
     * dropped.
     */
    public long lastClickTime = 0;

    public ExoPlayerManager playerManager;
    /**
     * refreshChannels ignores calls while a refresh is pending or within 300 ms of the previous
     * one.
     */
    public boolean refreshing = false;
    public long lastRefreshTime = 0;

    /**
     * Id of the stream being played, or -1 for none; -1 is never persisted by saveLastChannel.
     */
    public int currentChannelId = -1;
    /**
     * When true and a player manager exists, stopPlayback keeps currentChannelId and the adapter
     * selection instead of clearing them.
     */
    public boolean keepPlaying = false;
    /**
     * Set during playSavedChannel and playChannel so a second start is refused while one is
     * running.
     */
    public boolean startingPlayback = false;
    public long lastPlayAttempt = 0;
    /**
     * autoPlayFirstChannel postpones itself until 500 ms have passed since lastPlayAttempt; a
     * lastPlayAttempt of 0 disables the wait.
     */
    private static final long PLAY_COOLDOWN = 500;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * The postponed auto-play, kept so onPause, onDestroyView and a later autoPlayFirstChannel can
     * cancel it before it fires.
     */
    public AutoPlayRunnable pendingAutoPlay = null;

    /**
     * A public no-argument constructor lets the framework re-create the fragment after process or
     * configuration changes.
     */
    public ChannelListFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        VerticalGridView grid = view.findViewById(R.id.recyclerCanais);
        grid.setNumColumns(1);
        channelList = grid;

        progressImage = view.findViewById(R.id.progressLoadingHome);
        listLoadingView = view.findViewById(R.id.loadingListaCanais);
        navigationLoadingView = view.findViewById(R.id.tvPlayerNavigationLoading);
        navigationLoadingAnimation = view.findViewById(R.id.tvPlayerNavigationLoadingAnimation);

        // The adapter asks this provider whether a request is pending and when to fetch more;
        // loadMore starts a forward page only if no request in either direction is running and the
        // end is not reached.
        ChannelAdapter.ChannelListState stateProvider = new ChannelAdapter.ChannelListState() {
            @Override
            public boolean isLoading() {
                return loading || loadingPrevious;
            }

            @Override
            public boolean hasMore() {
                return !endReached;
            }

            @Override
            public void loadMore() {
                if (!loading && !endReached && !loadingPrevious) {
                    loadNextPage();
                }
            }
        };

        adapter = new ChannelAdapter(requireContext(), channels, stateProvider, new MultiListenerAdapter(6, this));

        channelList.setAdapter(adapter);

        // Posted so the focus runnable runs after the grid has been laid out.
        channelList.post(new GridFocusRunnable(this, 1));

        // channelList is a VerticalGridView, so this takes the LiveStreamLoadCallback branch of
        // refreshChannels.
        refreshChannels(channelList);

        view.findViewById(R.id.playerContainer).setOnClickListener(new PlayerClickListener(this, 0));

        // These icons belong to the activity layout, not this fragment's view, so each may be
        // absent and is null-checked.
        View searchIconHome = requireActivity().findViewById(R.id.search_icon_home);
        if (searchIconHome != null) {
            searchIconHome.setOnClickListener(new ViewClickListener(3, this));
        }

        View filterIconHome = requireActivity().findViewById(R.id.filter_icon_home);
        if (filterIconHome != null) {
            filterIconHome.setOnClickListener(new ViewClickListener(5, this));
        }

        View filterIcon2Home = requireActivity().findViewById(R.id.filter_icon_home2);
        if (filterIcon2Home != null) {
            filterIcon2Home.setOnClickListener(new PlayerClickListener(this, 1));
        }

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.onPause();
        }
        saveLastChannel();
        if (delayHandler != null && pendingAutoPlay != null) {
            delayHandler.removeCallbacks(pendingAutoPlay);
            pendingAutoPlay = null;
        }
        startingPlayback = false;
        // Clears the in-flight flags so paging is not left blocked when the fragment comes back.
        loadingPrevious = loading = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (navigationLoadingView != null) {
            navigationLoadingView.setVisibility(View.GONE);
            if (navigationLoadingAnimation != null && navigationLoadingAnimation.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) navigationLoadingAnimation.getDrawable()).stop();
            }
        }
        hideProgress();
        if (playerManager == null) {
            playerManager = ExoPlayerManager.getInstance(requireContext());
            playerManager.setPlayerListener(this);
        }
        // Reset so a later stopPlayback clears the selection again.
        keepPlaying = false;
        View root = getView();
        if (root != null) {
            playerManager.setPlayerView(root.findViewById(R.id.exoPlayerView));
        }
        if (getView() != null) {
            View recycler = getView().findViewById(R.id.recyclerCanais);
            if (recycler != null) {
                // Delayed by 250 ms so the task runs after the list has been laid out.
                recycler.postDelayed(new DispatchTask(this, root, recycler, 6), 250);
            }
        }
        playerManager.cancelLifecycle(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (playerManager != null) {
            playerManager.onStop();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (getContext() != null) {
            SharedPreferences adultPrefs = getContext().getSharedPreferences("adult_filter_prefs", Context.MODE_PRIVATE);
            if (!adultPrefs.getBoolean("adult_filter_fixed_v6", false)) {
                new Thread(new FragmentDispatchTask(this, 23, adultPrefs)).start();
            } else if (channelList != null) {
                refreshChannels(channelList);
            }
        }
        progressImage = view.findViewById(R.id.progressLoadingHome);
        listLoadingView = view.findViewById(R.id.loadingListaCanais);
        channelList = view.findViewById(R.id.recyclerCanais);
        menuView = view.findViewById(R.id.menuSuperior);
        if (channelList != null) {
            channelList.setFocusable(true);
            channelList.setFocusableInTouchMode(true);
            // Focus is requested so remote D-pad input starts in the channel list.
            channelList.requestFocus();
        }
        scheduleInitialLoad();
    }

    @Override
    public final void onBufferingStarted() {
        if (progressImage != null) {
            progressImage.setVisibility(View.VISIBLE);
            Drawable d = progressImage.getDrawable();
            if (d instanceof AnimationDrawable) ((AnimationDrawable) d).start();
        }
    }

    @Override
    public final void onPlaybackReady() {
        hideProgress();
    }

    @Override
    public final void onPlaybackPosition(long position) {}

    @Override
    public final void onPlayerError(PlaybackException error) {
        error.getMessage();
        hideProgress();
    }

    @Override
    public final void onEnded() {
        hideProgress();
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {}

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {}

    /**
     * bringToFront makes the overlay draw above the player and the list.
     */
    public final void showNavigationLoading() {
        if (navigationLoadingView != null) {
            navigationLoadingView.setVisibility(View.VISIBLE);
            navigationLoadingView.bringToFront();
            if (navigationLoadingAnimation != null && navigationLoadingAnimation.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) navigationLoadingAnimation.getDrawable()).start();
            }
        }

    }

    /**
     * Runs the initial-load task 500 ms later on the main looper with the context captured now;
     * nothing is scheduled if the fragment is detached.
     */
    public final void scheduleInitialLoad() {
        Context context = getContext();
        if (context == null) return;

        new Handler(Looper.getMainLooper()).postDelayed(
                new FragmentArgTask(this, 21, context),
                500
        );
    }

    /**
     * Looks up where a stream id sits in the full catalogue when it is missing from the loaded
     * page; -1 means there is no id to look up.
     */
    public final void fetchChannelById(int channelId, VerticalGridView grid) {
        if (channelId == -1) return;
        refreshing = false;
        showListLoading();
        // Set before the lookup so paging waits until the result is applied.
        loading = true;

        StreamRepository repository = StreamRepository.getInstance(requireContext());
        ChannelByIdCallback callback = new ChannelByIdCallback(channelId, this, grid);
        ExecutorService executor = repository.executor;
        // Run the lookup on the repository's executor unless it no longer accepts work
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new OffsetLookupTask(repository, channelId, callback, 4));
            return;
        }
        // Hands the callback to ChannelOffsetFallback on the repository's main handler.
        repository.mainHandler.post(new ChannelOffsetFallback(callback));
    }

    /**
     * Clears the programme labels when the stream has no usable EPG channel id, such as null or
     * blank.
     */
    public final void loadEpg(LiveStream stream) {
        if (stream == null || stream.getEpgChannelId() == null || stream.getEpgChannelId().trim().isEmpty()) {
            showCurrentProgram(null);
            return;
        }

        // Skipped while a list request is pending; otherwise runs on a minimum-priority thread
        // named after the stream id.
        if (!loading) {
            Thread epgThread = new Thread(new FragmentArgTask(this, 19, stream));
            epgThread.setPriority(Thread.MIN_PRIORITY);
            epgThread.setName("epg-loader-" + stream.getStreamId());
            epgThread.start();
        }
    }

    /**
     * commit writes synchronously, so the id is stored before onPause or onDestroyView returns;
     * any exception is swallowed so teardown continues.
     */
    public final void saveLastChannel() {
        if (currentChannelId != -1) {
            try {
                Context context = getContext();
                if (context != null) {
                    context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE).edit().putInt("last_channel_id", currentChannelId).commit();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The show and hide helpers are null-safe because they can run before the views are found or
     * after they are gone, and they animate only when the drawable is an AnimationDrawable.
     */
    public final void showListLoading() {
        if (listLoadingView != null) {
            listLoadingView.setVisibility(View.VISIBLE);
            Drawable d = listLoadingView.getDrawable();
            if (d instanceof AnimationDrawable) (( AnimationDrawable)d).start();

        }

    }

    public final void hideListLoading() {
        if (listLoadingView != null) {
            listLoadingView.setVisibility(View.GONE);
            Drawable d = listLoadingView.getDrawable();
            if (d instanceof AnimationDrawable) (( AnimationDrawable)d).stop();

        }

    }

    public final void hideProgress() {
        if (progressImage != null) {
            progressImage.setVisibility(View.GONE);
            Drawable d = progressImage.getDrawable();
            if (d instanceof AnimationDrawable) (( AnimationDrawable)d).stop();

        }

    }

    /**
     * Pauses the shared player rather than releasing it, and unless keepPlaying holds with a
     * manager present, forgets the current stream and clears the highlight. Only stopManager true
     * clears startingPlayback; playChannel passes false so its own guard stays set.
     */
    public final void stopPlayback(boolean stopManager) {
        if (playerManager != null) {
            try {
                playerManager.pause();
            } catch (Exception e) {
            }
        }

        if (playerManager == null || !keepPlaying) {
            currentChannelId = -1;
            if (adapter != null) adapter.setSelectedStream(-1);

        }

        hideProgress();
        if (stopManager) startingPlayback = false;

    }

    /**
     * Cancels any earlier postponed call so at most one is queued, and acts only when channels
     * exist and no player manager is bound yet. Example: lastPlayAttempt 1000 and now 1200 give
     * 200 ms since the last try, so the call is re-posted after 300 ms.
     */
    public final void autoPlayFirstChannel() {
        if (pendingAutoPlay != null && delayHandler != null) {
            delayHandler.removeCallbacks(pendingAutoPlay);
            pendingAutoPlay = null;
        }
        if (getContext() != null && channels != null && !channels.isEmpty() && playerManager == null) {
            // A stale startingPlayback would make playSavedChannel refuse, so it is cleared first.
            if (startingPlayback) startingPlayback = false;
            long currentTime = System.currentTimeMillis();
            long timeSinceLastPlay = currentTime - lastPlayAttempt;
            if (timeSinceLastPlay < PLAY_COOLDOWN && lastPlayAttempt > 0) {
                long waitTime = PLAY_COOLDOWN - timeSinceLastPlay;
                if (delayHandler != null) {
                    pendingAutoPlay = new AutoPlayRunnable(ChannelListFragment.this, 1);
                    delayHandler.postDelayed(pendingAutoPlay, waitTime);
                }
                return;
            }

            playSavedChannel();
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        saveLastChannel();
        if (delayHandler != null && pendingAutoPlay != null) {
            delayHandler.removeCallbacks(pendingAutoPlay);
            pendingAutoPlay = null;
        }

        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        if (adapter != null) adapter.setSelectedStream(-1);
        if (channels != null) channels.clear();
        startingPlayback = false;
        lastPlayAttempt = 0;
        loadingPrevious = false;
        loading = false;
        startReached = false;
        endReached = false;
        firstIndex = 0;
        loadedCount = 0;
        ImageLoader.clearCaches();
    }

    /**
     * Plays the stored stream if it is in the loaded list, found by a linear scan, and otherwise
     * plays the first channel. Example: a saved id that is not in the page, or a stored value of
     * -1, gives channels.get(0).
     */
    public final void playSavedChannel() {
        if (getContext() == null || channels == null || channels.isEmpty() || startingPlayback || playerManager != null)
            return;
        startingPlayback = true;
        System.currentTimeMillis();
        Context context = requireContext().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
        int savedChannelId = prefs.getInt("last_channel_id", -1);
        LiveStream target = null;
        if (savedChannelId != -1) {
            Iterator<LiveStream> iterator = channels.iterator();

            while (iterator.hasNext()) {
                LiveStream stream = iterator.next();
                if (stream.getStreamId() == savedChannelId) {
                    target = stream;
                    break;
                }
            }
        }

        if (target == null && !channels.isEmpty()) {
            target = (LiveStream) channels.get(0);
        }

        if (target != null) {
            playChannel(target, context);
        }

        startingPlayback = false;
    }

    /**
     * Clears the refresh and loading flags so the posted task is not blocked by refreshChannels'
     * guard.
     */
    public final void reloadChannels(View rootView) {
        refreshing = false;
        loading = false;
        hideListLoading();
        new Handler(Looper.getMainLooper()).post(new FragmentDispatchTask(this, 22, rootView));
    }

    /**
     * Resets every paging counter to offset 0 and runs the reload on a new thread with the
     * application context, which outlives the fragment.
     */
    public final void restartLoading(VerticalGridView grid) {
        showListLoading();
        loading = true;
        loadedCount = 0;
        endReached = false;
        loadingPrevious = false;
        startReached = false;
        firstIndex = 0;
        Context context = requireContext().getApplicationContext();
        new Thread(new DispatchTask(this, context, grid, 7)).start();
    }

    /**
     * Records the focused adapter position before requesting 50 more channels from loadedCount.
     */
    public final void loadNextPage() {
        if (loading || endReached || loadingPrevious) return;
        int lastFocusedPosition = -1;
        if (getView() != null) {
            RecyclerView grid = (RecyclerView) getView().findViewById(R.id.recyclerCanais);
            if (grid != null) {
                View focusedChild = grid.getFocusedChild();
                if (focusedChild != null) {
                    lastFocusedPosition = grid.getChildAdapterPosition(focusedChild);
                }
            }
        }

        final int savedFocusPos = lastFocusedPosition;
        long now = System.currentTimeMillis();
        // Example: a request 100 ms after the last one is retried in 50 ms, and the retry checks
        // the guards again.
        if (now - lastClickTime < 150) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadNextPage();
            }, 150 - (now - lastClickTime));
        } else {
            lastClickTime = now;
            loading = true;
            showListLoading();
            Context context = getContext();
            if (context == null) {
                loading = false;
                hideListLoading();
            } else {
                // Keeps the offset from falling below what is already shown, so rows are not
                // fetched twice.
                if (loadedCount < channels.size()) {
                    loadedCount = channels.size();
                }
                StreamRepository.getInstance(context).loadRange(loadedCount, 50, new StreamRepository.ListResultCallback<LiveStream>() {
                    @Override
                    public final void onResult(List<LiveStream> stream) {
                        // A result arriving after the view is gone only clears the flags and the
                        // spinner.
                        if (getView() != null && getContext() != null && isAdded()) {
                            int previousSize = channels.size();
                            if (stream != null && !stream.isEmpty()) {
                                // A page that repeats a channel already in the list means the end was reached
                                for (LiveStream newStream : stream) {
                                    for (LiveStream existing : channels) {
                                        if (existing.getStreamId() == newStream.getStreamId()) {
                                            endReached = true;
                                            loading = false;
                                            hideListLoading();
                                            return;
                                        }
                                    }
                                }

                                channels.addAll(stream);
                                adapter.notifyItemRangeInserted(previousSize, stream.size());
                                // Advances by a full page even when fewer rows came back; a short
                                // page also sets endReached, so no request uses the overshoot.
                                // Example: 30 rows give loadedCount plus 50 and endReached true.
                                loadedCount += 50;
                                if (stream.size() < 50) {
                                    endReached = true;
                                }

                                // Done only when focus sat on what was the last row before the
                                // insert.
                                if (savedFocusPos == previousSize - 1 && getView() != null) {
                                    RecyclerView grid = (RecyclerView) getView().findViewById(R.id.recyclerCanais);
                                    if (grid != null && grid.getLayoutManager() != null) {
                                        grid.post(new KeyNavRunnable(savedFocusPos, 3, grid));
                                    }
                                }

                                loading = false;
                                hideListLoading();
                            } else {
                                endReached = true;
                                loading = false;
                                hideListLoading();
                            }
                        } else {
                            loading = false;
                            refreshing = false;
                            hideListLoading();
                        }
                    }

                    @Override
                    public final void onFailure() {
                        if (getContext() != null && isAdded()) {
                            loading = false;
                            hideListLoading();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the block just before firstIndex, capped at 50. Example: firstIndex 120 gives offset
     * 70 and limit 50, while firstIndex 30 gives offset 0 and limit 30.
     */
    public final void loadPreviousPage() {
        if (loadingPrevious || startReached || loading) return;
        // With no earlier rows, the start is marked reached and no request is sent.
        if (firstIndex <= 0) {
            startReached = true;
        } else {
            int lastFocusedPosition = -1;
            if (getView() != null) {
                VerticalGridView grid = (VerticalGridView) getView().findViewById(R.id.recyclerCanais);
                if (grid != null) {
                    View focusedChild = grid.getFocusedChild();
                    if (focusedChild != null) {
                        lastFocusedPosition = grid.getChildAdapterPosition(focusedChild);
                    }
                }
            }

            final int fp = lastFocusedPosition;
            long now = System.currentTimeMillis();
            if (now - lastClickTime < 150) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    loadPreviousPage();
                }, 150 - (now - lastClickTime));
            } else {
                lastClickTime = now;
                loadingPrevious = true;
                showListLoading();
                Context context = getContext();
                if (context == null) {
                    loadingPrevious = false;
                } else {
                    int offset = Math.max(0, firstIndex - 50);
                    int limit = firstIndex - offset;
                    if (limit <= 0) {
                        loadingPrevious = false;
                        startReached = true;
                        hideListLoading();
                    } else {
                        StreamRepository.getInstance(context).loadRange(offset, limit, new StreamRepository.ListResultCallback<LiveStream>() {
                            @Override
                            public final void onResult(List<LiveStream> stream) {
                                if (getView() != null && getContext() != null && isAdded()) {
                                    if (stream != null && !stream.isEmpty()) {
                                        // Prepends, so every existing row shifts down by the
                                        // number of rows inserted.
                                        channels.addAll(0, stream);
                                        adapter.notifyItemRangeInserted(0, stream.size());
                                        firstIndex = offset;
                                        startReached = firstIndex == 0;
                                        if (getView() != null) {
                                            VerticalGridView grid = (VerticalGridView) getView().findViewById(R.id.recyclerCanais);
                                            if (grid != null) {
                                                // Example: focus at row 2 with 50 rows prepended
                                                // maps to row 52; with no focus (-1), the new value
                                                // is the last inserted row.
                                                int newPosition = stream.size() + fp;
                                                grid.scrollToPosition(newPosition);
                                                grid.post(new DelayedPlayRunnable(newPosition, 4, grid));
                                            }
                                        }

                                        loadingPrevious = false;
                                        hideListLoading();
                                    } else {
                                        startReached = true;
                                        loadingPrevious = false;
                                        hideListLoading();
                                    }
                                } else {
                                    loadingPrevious = false;
                                }
                            }

                            @Override
                            public final void onFailure() {
                                if (getContext() != null && isAdded()) {
                                    loadingPrevious = false;
                                    hideListLoading();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Pauses the current stream, records and highlights the new id, binds the player to this
     * view's surface and starts the live stream. It then shows the name, loads the EPG and scrolls
     * the list to the channel.
     */
    public final void playChannel(LiveStream stream, Context context) {
        if (stream == null) return;
        if (getContext() == null) {
            startingPlayback = false;
        } else if (getView() == null) {
            startingPlayback = false;
        } else {
            if (startingPlayback) startingPlayback = false;
            startingPlayback = true;
            long now = System.currentTimeMillis();
            stopPlayback(false);
            int streamId = stream.getStreamId();
            synchronized (this) {
                // Written under the fragment's monitor.
                currentChannelId = streamId;
            }

            (new Thread(new KeyNavRunnable(streamId, 2, context))).start();
            if (adapter != null) {
                try {
                    adapter.setSelectedStream(currentChannelId);
                } catch (Exception ignored) {
                }
            }

            View root = getView();
            if (root == null) {
                startingPlayback = false;
            } else {
                PlayerView playerView = root.findViewById(R.id.exoPlayerView);
                if (playerView == null) {
                    startingPlayback = false;
                } else {
                    try {
                        playerManager = ExoPlayerManager.getInstance(context);
                        playerManager.setPlayerView(playerView);
                        playerManager.setPlayerListener(this);
                        // If binding or playback throws, the guard is cleared and the title, EPG
                        // and scroll steps are skipped.
                        playerManager.play(stream.getStreamId(), "ts", "live", false);
                    } catch (Exception e) {
                        startingPlayback = false;
                        return;
                    }

                    TextView txtTitle = root.findViewById(R.id.channelName);
                    if (txtTitle != null) {
                        txtTitle.setText(stream.getName());
                    }

                    loadEpg(stream);
                    int position = channels.indexOf(stream);
                    VerticalGridView grid = root.findViewById(R.id.recyclerCanais);
                    // A stream that is not in the loaded list gives -1, and the list is not
                    // scrolled.
                    if (position >= 0) {
                        grid.scrollToPosition(position);
                        grid.post(new ScrollToPositionTask2(grid, position, 0));
                    }

                    startingPlayback = false;
                }
            }
        }
    }

    /**
     * Both branches reset paging to offset 0 and load the first page with the saved id, which is
     * used when focus is restored. A VerticalGridView gets LiveStreamLoadCallback, and any other
     * RecyclerView gets RecyclerRequestCallback.
     */
    public final void refreshChannels(View rootView) {
        if (rootView instanceof VerticalGridView) {
            VerticalGridView grid = (VerticalGridView) rootView;
            long now = System.currentTimeMillis();
            if (!refreshing && now - lastRefreshTime >= 300L) {
                refreshing = true;
                lastRefreshTime = now;
                showListLoading();
                loading = true;
                loadedCount = 0;
                endReached = false;
                loadingPrevious = false;
                startReached = false;
                firstIndex = 0;
                Context context = requireContext().getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                int savedChannelId = prefs.getInt("last_channel_id", -1);
                StreamRepository.getInstance(context).loadFirstPage(new LiveStreamLoadCallback(savedChannelId, ChannelListFragment.this, grid));
            }

        } else {
            RecyclerView grid = (RecyclerView) rootView;
            long now = System.currentTimeMillis();
            if (!refreshing && now - lastRefreshTime >= 300L) {
                refreshing = true;
                lastRefreshTime = now;
                showListLoading();
                loading = true;
                loadedCount = 0;
                endReached = false;
                loadingPrevious = false;
                startReached = false;
                firstIndex = 0;
                Context context = requireContext().getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
                int savedChannelId = prefs.getInt("last_channel_id", -1);
                StreamRepository.getInstance(context).loadFirstPage(new RecyclerRequestCallback(this, savedChannelId, grid));
            }
        }
    }

    /**
     * Static entry used by load callbacks to replace the list with a fresh first page and clear
     * the refresh flags. Example: 100 loaded rows leave endReached false, so the next page starts
     * at offset 100.
     */
    public static void applyLoadedChannels(ChannelListFragment fragment, List<LiveStream> loaded, int position, RecyclerView grid, int channelId) {
        fragment.loading = false;
        fragment.hideListLoading();
        fragment.refreshing = false;
        ArrayList<LiveStream> channels = fragment.channels;
        channels.clear();
        channels.addAll(loaded);
        fragment.loadedCount = loaded.size();
        // A first page shorter than 100 channels holds the whole list
        fragment.endReached = loaded.size() < 100;
        // The whole list is replaced, so a full data-set change is reported; focus restoration is
        // posted so it runs after that change is queued.
        fragment.adapter.notifyDataSetChanged();
        new Handler(Looper.getMainLooper()).post(new RestoreFocusRunnable(fragment, channelId, position, grid));
    }

    /**
     * Scrolls to the saved stream if it is loaded. If it is not loaded and the list has rows, the
     * method asks fetchChannelById to find it and returns without scrolling. A missing id or an
     * empty list falls back to row 0.
     */
    public final void restoreSelection(VerticalGridView grid) {
        try {
            SharedPreferences prefs = requireContext().getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE);
            int lastId = prefs.getInt("last_channel_id", -1);
            boolean found = false;
            int selectedIndex = 0;
            if (lastId != -1) {
                for (int i = 0; i < channels.size() && !found; ++i) {
                    if (channels.get(i).getStreamId() == lastId) {
                        selectedIndex = i;
                        found = true;
                    }
                }

                if (!found && channels.size() > 0) {
                    fetchChannelById(lastId, grid);
                    return;
                }
            }

            grid.scrollToPosition(selectedIndex);
            grid.postDelayed(new DispatchTask4(this, grid, selectedIndex, 7), 150);
        } catch (Exception e) {
            grid.scrollToPosition(0);
            grid.postDelayed(new TaskRunnable(9, grid), 100);
        }

    }

    /**
     * A null event clears both labels. A blank title shows a fixed placeholder text, and the time
     * range shows only when both formatted times differ from the "--:--" placeholder, so a failed
     * format leaves it empty.
     */
    public final void showCurrentProgram(EpgEvent ev) {
        if (getView() != null) {
            TextView tvHorario = getView().findViewById(R.id.horario_prog_atual_home);
            TextView tvProgAtual = getView().findViewById(R.id.prog_atual_home);
            if (ev != null) {
                if (tvProgAtual != null) {
                    tvProgAtual.setText(ev.title != null && !ev.title.trim().isEmpty() ? ev.title : "Programa atual");
                }

                if (tvHorario != null) {
                    String start = ev.start;
                    String stop = ev.stop;
                    String text;
                    if (start != null && stop != null) {
                        try {
                            String startTime = EpgUtils.formatTime(start);
                            String stopTime = EpgUtils.formatTime(stop);
                            if (!"--:--".equals(startTime) && !"--:--".equals(stopTime)) {
                                text = startTime + "-" + stopTime;
                            } else {
                                text = "";
                            }
                        } catch (Exception e) {
                            text = "";
                        }
                    } else {
                        text = "";
                    }

                    tvHorario.setText(text);
                }
            } else {
                if (tvProgAtual != null) {
                    tvProgAtual.setText("");
                }

                if (tvHorario != null) {
                    tvHorario.setText("");
                }
            }
        }

    }

    public ChannelListFragment(MainActivity activity) {}
}
