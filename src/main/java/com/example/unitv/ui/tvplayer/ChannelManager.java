/*
 * Fills a channel grid for the TV player from a source chosen by category id, and pulls pages into
 * the adapter around the current channel. Positive ids page through category queries. PLAYBACK and
 * FAVORITES read one full list from the DAO on a background thread and turn paging off. Every
 * other id pages through the non-adult queries. Each reset first fetches a total count, then seeds
 * a page-aligned load at the current channel's position. After that the window grows forward or
 * backward as grid selection nears either end. A generation counter discards results from loads
 * started before the latest reset.
 */
package com.example.unitv.ui.tvplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DatabaseProvider;
import com.example.unitv.db.LiveStreamDao;
import com.example.unitv.model.LiveStream;
import com.example.unitv.repository.HomeContentRepository;
import unnamed.FavoritesManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelManager {
    private static final String TAG = "ChannelManager";
    
    // Special category IDs
    public static final int ALL_CHANNELS = -974;
    /**
     * Only PLAYBACK_CHANNELS and FAVORITES_CHANNELS get their own branch in initializeChannels;
     * other non-positive ids take the non-adult path.
     */
    public static final int PLAYBACK_CHANNELS = -975;
    public static final int FAVORITES_CHANNELS = -976;
    public static final int EMPTY_CHANNELS = -977;
    public static final int SEARCH_CHANNELS = -978;
    
    // Paging constants
    private static final int SMALL_PAGE_SIZE = 30;
    /**
     * Pages start at 30 rows and switch to 100 once the loaded window's end reaches 100.
     */
    private static final int LARGE_PAGE_SIZE = 100;
    private static final int SMALL_TOTAL_THRESHOLD = 100;
    /**
     * A selection within 5 rows of either end of the adapter triggers a load in that direction.
     */
    private static final int PREFETCH_THRESHOLD = 5;
    
    private int pageSize = SMALL_PAGE_SIZE;
    /**
     * Allows one page request in flight; a request made while one is pending is dropped, not
     * queued.
     */
    private boolean isLoading = false;
    private int mLoadGeneration = 0;
    private boolean alreadySelected = false;
    /**
     * Offsets already fetched, so the same page is never requested twice in one generation.
     */
    private final Set<Integer> loadedOffsets = new HashSet<>();
    /**
     * Stream ids already in the adapter, used to drop rows that overlapping pages return again.
     */
    private final Set<Integer> loadedIds = new HashSet<>();
    /**
     * loadedMinOffset and loadedMaxExclusive bound the fetched window [min, maxExclusive);
     * MAX_VALUE means nothing has loaded yet.
     */
    private int loadedMinOffset = Integer.MAX_VALUE;
    private int loadedMaxExclusive = 0;
    private boolean pagingEnabled = true;
    /**
     * Total for the current source; while it is 0, loadPage applies no upper bound.
     */
    private int countChannels = 0;
    
    private RecyclerView mRecyclerView;
    private TvChannelAdapter mAdapter;
    private HomeContentRepository mRepository;
    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SharedPreferences sharedPreferences;
    private LiveStreamDao mLiveStreamDao;
    private int mCategoryId = ALL_CHANNELS;
    public ChannelManagerCallback mCallback;
    private int mCurrentChannelId = -1;
    
    private Runnable mSearchRunnable;
    private Handler mSearchHandler = new Handler(Looper.getMainLooper());
    private String mSearchQuery = "";

    public interface ChannelManagerCallback {
        void onLoading(boolean isLoading);
    }

    public ChannelManager(Context context,
                         SharedPreferences sharedPreferences,
                         HomeContentRepository repository,
                         RecyclerView recyclerView,
                         TvChannelAdapter adapter,
                         ChannelManagerCallback callback) {
        mContext = context;
        mRepository = repository;
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mCallback = callback;
        this.sharedPreferences = sharedPreferences;
        mLiveStreamDao = DatabaseProvider.getInstance(context).getDatabase().liveStreamDao();
        // The paging listener is installed before the first load. initializeChannels calls
        // mCallback without a null check, so the callback must not be null.
        setupScrollPaging();
        initializeChannels();
    }

    /**
     * Any category change discards all loaded rows and paging state and starts over.
     */
    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
        initializeChannels();
    }

    public void setCurrentChannelId(int channelId) {
        // This only scrolls to rows already loaded; it does not fetch a page around the new id.
        this.mCurrentChannelId = channelId;
        selectCurrentChannel();
        Log.d(TAG, "setCurrentChannelId: "+ this.mCurrentChannelId);
    }

    private void initializeChannels() {
        alreadySelected = false;
        // Callbacks compare their captured generation with this one, so every request started
        // before the reset is ignored when it returns.
        mLoadGeneration++;
        // Cleared so the new generation can load even while a stale request is still pending.
        isLoading = false;
        pageSize = SMALL_PAGE_SIZE;
        mCallback.onLoading(true);
        
        mAdapter.clear();
        loadedOffsets.clear();
        loadedIds.clear();
        loadedMinOffset = Integer.MAX_VALUE;
        loadedMaxExclusive = 0;
        pagingEnabled = true;
        if (mCategoryId > 0) {
            // The count is fetched first so that loadPage can reject offsets past the end.
            mRepository.getChannelsCountByCategory(mCategoryId, new HomeContentRepository.CountCallback() {
                @Override
                public void onSuccess(int count) {
                    countChannels = count;
                    loadInitialPagePrioritizingCurrent();
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "Error loading channels count", e);
                    mAdapter.updateChannels(new ArrayList<>());
                    mAdapter.notifyDataSetChanged();
                    mCallback.onLoading(false);
                }
            });
        } else if (mCategoryId == PLAYBACK_CHANNELS) {
            // With paging off, scroll selection and loadPage do nothing for this fixed list.
            pagingEnabled = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The DAO is queried off the main thread, and the result is posted to the main
                    // looper before the adapter is touched.
                    List<LiveStream> liveStreams = mLiveStreamDao.getByPlayback();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.clear();
                            mAdapter.updateChannels(liveStreams);
                            mAdapter.notifyDataSetChanged();
                            countChannels = liveStreams != null ? liveStreams.size() : 0;
                            selectCurrentChannel();
                            if (mCallback != null) {
                                mCallback.onLoading(false);
                            }

                        }
                    });

                }
            }).start();

        } else if (mCategoryId == FAVORITES_CHANNELS) {
            pagingEnabled = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FavoritesManager favoriteManager = new FavoritesManager(mContext);
                    List<Integer> favoriteIds = favoriteManager.getFavoriteChannelIds();
                    // A null or empty favorites list skips the database query and shows an empty
                    // list.
                    List<LiveStream> favoriteChannels = (favoriteIds != null && !favoriteIds.isEmpty())
                            ? mLiveStreamDao.getByStreamIds(favoriteIds) : new ArrayList<>();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.clear();
                            mAdapter.updateChannels(favoriteChannels);
                            mAdapter.notifyDataSetChanged();
                            countChannels = favoriteChannels != null ? favoriteChannels.size() : 0;
                            selectCurrentChannel();
                            if (mCallback != null) {
                                mCallback.onLoading(false);
                            }

                        }
                    });

                }
            }).start();

        } else {
            // Reached for ALL_CHANNELS and any other non-positive id other than PLAYBACK or
            // FAVORITES.
            mRepository.getNonAdultChannelsCount(new HomeContentRepository.CountCallback() {
                @Override
                public void onSuccess(int count) {
                    countChannels = count;
                    loadInitialPagePrioritizingCurrent();
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "Error loading channels count", e);
                    mAdapter.updateChannels(new ArrayList<>());
                    mAdapter.notifyDataSetChanged();
                    mCallback.onLoading(false);
                }
            });
        }
    }

    private void loadPage(final int offset) {
        // Rejects the request when busy or paging is off, when the offset is negative or at or
        // past a known total (with count 250, offset 250 is refused), or when the offset is
        // already loaded.
        if (isLoading || !pagingEnabled) return;
        if (offset < 0) return;
        if (countChannels > 0 && offset >= countChannels) return;
        if (loadedOffsets.contains(offset)) return;
        
        isLoading = true;
        // Captured so the callback can tell whether a reset happened while the request was
        // pending.
        final int generation = mLoadGeneration;
        
        HomeContentRepository.HomeContentCallback<LiveStream> callback = new HomeContentRepository.HomeContentCallback<LiveStream>() {
            @Override
            public void onSuccess(List<LiveStream> data) {
                // A stale result neither clears isLoading nor reports loading finished, because
                // the reset already did both.
                if (generation != mLoadGeneration) return;
                isLoading = false;
                mCallback.onLoading(false);

                List<LiveStream> newItems = (data != null) ? data : new ArrayList<>();
                List<LiveStream> uniqueNewItems = new ArrayList<>();
                
                // Deduplicate by stream_id
                for (LiveStream ch : newItems) {
                    // Set.add returns false for an id seen before, so only new stream ids are
                    // kept.
                    if (ch != null && loadedIds.add(ch.getStreamId())) {
                        uniqueNewItems.add(ch);
                    }
                }

                if (!uniqueNewItems.isEmpty()) {
                    // This is decided before loadedMinOffset is updated. The first page goes into
                    // the empty adapter through the prepend branch. Later pages at or after the
                    // lowest loaded offset are appended, and earlier ones are prepended. For
                    // example, with 120 loaded, 150 appends and 90 prepends.
                    if (offset >= loadedMinOffset && loadedMinOffset != Integer.MAX_VALUE) {
                        mAdapter.appendChannelsInOrder(uniqueNewItems);
                    } else {
                        mAdapter.prependChannelsInOrder(uniqueNewItems);
                    }

                }

                loadedOffsets.add(offset);
                int prevMin = loadedMinOffset;
                loadedMinOffset = Math.min(loadedMinOffset, offset);
                int count = (data != null) ? data.size() : 0;
                // A short page still advances the end by a full pageSize. At offset 90 with
                // pageSize 30, seven rows give an end of 120, and the count check then stops
                // further forward loads.
                loadedMaxExclusive = Math.max(loadedMaxExclusive, offset + Math.max(count, pageSize));

                // A prepend shifts every row's position, so the current channel is selected again.
                // Before the first match, every page also tries to select it.
                if (offset < prevMin) {
                    selectCurrentChannel();
                } else if (!alreadySelected) {
                    selectCurrentChannel();
                }

                // For example, pages at 0, 30, 60 and 90 bring the end to 120, so later requests
                // ask for 100 rows.
                if (loadedMaxExclusive >= SMALL_TOTAL_THRESHOLD) {
                    pageSize = LARGE_PAGE_SIZE;
                }
            }

            @Override
            public void onError(Exception e) {
                if (generation != mLoadGeneration) return;
                isLoading = false;
                Log.e(TAG, "Error loading page at offset=" + offset, e);
                mCallback.onLoading(false);
            }
        };
        
        // The paged source matches the one used for the count: category queries for positive ids,
        // non-adult queries otherwise.
        if (mCategoryId > 0) {
            mRepository.getChannelsByCategoryWithSmartCache(mCategoryId, offset, pageSize, callback);
        } else {
            mRepository.getChannelsWithSmartCache(offset, pageSize, callback);
        }
    }

    private void loadInitialPagePrioritizingCurrent() {
        int seedOffset = 0;
        // Without a current channel the first page starts at offset 0.
        if (mCurrentChannelId != -1) {
            if (mCategoryId > 0) {
                mRepository.getChannelPositionInCategoryFromCache(mCategoryId, mCurrentChannelId, new HomeContentRepository.ChannelPositionCallback() {
                    @Override
                    public void onPositionFound(int position) {
                        // Rounds down to a page boundary. Position 137 with the reset page size of
                        // 30 gives seed 120, which keeps the current channel inside the first
                        // page.
                        int seed = Math.max(0, (position / pageSize) * pageSize);
                        loadPage(seed);
                    }

                    @Override
                    public void onPositionNotFound() {
                        loadPage(0);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.w(TAG, "Position lookup error, loading first page", e);
                        loadPage(0);
                    }
                });
                // The lookup callback issues the load, so falling through would request offset 0 a
                // second time.
                return;
            }
            mRepository.getChannelPositionFromCache(mCurrentChannelId, new HomeContentRepository.ChannelPositionCallback() {
                @Override
                public void onPositionFound(int position) {
                    int seed = Math.max(0, (position / pageSize) * pageSize);
                    loadPage(seed);
                }

                @Override
                public void onPositionNotFound() {
                    loadPage(0);
                }

                @Override
                public void onError(Exception e) {
                    Log.w(TAG, "Position lookup error, loading first page", e);
                    loadPage(0);
                }
            });
            return;
        }
        loadPage(seedOffset);
    }

    private void setupScrollPaging() {
        if (mRecyclerView instanceof VerticalGridView) {
            VerticalGridView gridView = (VerticalGridView) mRecyclerView;
            gridView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    // Also ignored while the adapter is empty, which covers the time between a
                    // reset and its first page.
                    if (position < 0 || !pagingEnabled) return;
                    if (mAdapter == null || mAdapter.getItemCount() == 0) return;
                    
                    int totalItems = mAdapter.getItemCount();
                    // For example, with 60 rows and position 56, remaining is 3, which is within
                    // the threshold, so the next page at loadedMaxExclusive is requested.
                    int remainingItems = totalItems - 1 - position;
                    int nearTopPosition = position;
                    
                    // Forward scrolling
                    if (remainingItems <= PREFETCH_THRESHOLD) {
                        int nextOffset = loadedMaxExclusive;
                        // While countChannels is 0, as after a failed count, forward loading never
                        // starts.
                        if (nextOffset < countChannels && !isLoading) {
                            loadPage(nextOffset);
                        }
                    }
                    if (nearTopPosition <= PREFETCH_THRESHOLD) {
                        // With lowest offset 120 and pageSize 30 this gives 90. If the lowest
                        // offset is already 0 the result is negative and nothing loads.
                        int prevOffset = (loadedMinOffset == Integer.MAX_VALUE)
                                ? 0 : (loadedMinOffset - pageSize);
                        // A grown page size must not skip the channels before the first loaded offset
                        if (prevOffset < 0 && loadedMinOffset != Integer.MAX_VALUE && loadedMinOffset > 0) {
                            // For example, lowest offset 50 with pageSize 100 gives -50, so 0 is
                            // loaded instead. The overlapping rows 50 to 99 are then dropped by
                            // the id check.
                            prevOffset = 0;
                        }
                        if (prevOffset >= 0 && !isLoading) {
                            loadPage(prevOffset);
                        }
                    }
                }
            });
        }
    }

    private void selectCurrentChannel() {
        // A value of -1 means no channel is current, so selection is skipped.
        if (mCurrentChannelId == -1) return;
        int absoluteIndex = mAdapter.findChannelPosition(mCurrentChannelId);

        if (absoluteIndex != -1) {
            alreadySelected = true;
            // The scroll brings the row into the layout before the grid's selection moves to it.
            // If the smooth selection throws, the code falls back to an immediate selection.
            mRecyclerView.scrollToPosition(absoluteIndex);

            if (mRecyclerView instanceof VerticalGridView) {
                try {
                    ((VerticalGridView) mRecyclerView).setSelectedPositionSmooth(absoluteIndex);
                } catch (Throwable t) {
                    ((VerticalGridView) mRecyclerView).setSelectedPosition(absoluteIndex);
                }
            }

        } else {
            // When the channel is not loaded yet, its id is passed to the adapter's
            // setCurrentChannel instead.
            mAdapter.setCurrentChannel(mCurrentChannelId);
        }
    }
    
    /**
     * Returns the total from the last count query or list load, or 0 if none has finished yet.
     */
    public int getExpectedTotal() {
        return countChannels;
    }
}
