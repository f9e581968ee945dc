/*
 * Fills ChannelListAdapter with live streams, page by page, for the current filterMode and sort
 * order. reload resets all paging state and picks a source. Two filter values read the whole list
 * from the local LiveStreamDao on a background thread. All other values go through loadSorted and
 * loadPage, which hand the work to StreamRepository or to this class's single-thread executor.
 * Pages arrive in onPageLoaded, which drops streams already shown, puts the page before or after
 * the current rows, records its offset and may scroll to selectedPosition. The loading flag and
 * loadedOffsets keep a page from being requested twice.
 */
package com.example.unitv.ui.tvplayer;

import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.db.LiveStreamDao;
import com.example.unitv.model.LiveStream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AlphabeticalLoadTask;
import unnamed.CategoryFetchTask;
import unnamed.CategoryOffsetFallback;
import unnamed.CategoryOffsetTask;
import unnamed.CategoryPageTask;
import unnamed.ChannelOffsetFallback;
import unnamed.DatabaseProvider;
import unnamed.FavoritesManager;
import unnamed.Objects2;
import unnamed.OffsetLookupTask;
import unnamed.PageFallback;
import unnamed.PageFetchTask;
import unnamed.RepositoryRunnable;
import unnamed.ScrollListener;
import unnamed.SortedLoadTask;
import unnamed.StreamRepository;

/**
 * Helper de carregamento progressivo e paginacao de canais
 */
public final class LiveChannelLoader {

    public final TvPlayerActivity activity;
    public final StreamRepository repository;
    public final ChannelListAdapter adapter;
    public final RecyclerView recyclerView;
    public final TvPlayerStateListener stateListener;
    public final LiveStreamDao streamDao;
    /**
     * Runs the sort-specific tasks (SortedLoadTask, AlphabeticalLoadTask, PageFetchTask) one at a
     * time, separately from the repository's own executor.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Rises to 100 once totalCount reaches 100 and drops back to 30 on reload. Offsets are aligned
     * to it in loadPagedByPosition, so the value in force at request time matters.
     */
    public int pageSize = 30; // Inicia com 30 para leitura rápida
    /**
     * Set when a page request is dispatched and cleared in onPageLoaded or in the failure path;
     * loadPage returns at once while it is true.
     */
    public boolean loading = false;
    public boolean autoSelected = false;
    /**
     * Offsets of pages already delivered; loadPage and prefetchNext skip any offset listed here.
     */
    public final HashSet loadedOffsets = new HashSet();
    /**
     * Stream ids already in the adapter, so a page that overlaps earlier ones adds only its new
     * streams.
     */
    public final HashSet loadedStreamIds = new HashSet();
    /**
     * Smallest offset delivered so far; MAX_VALUE means nothing has been loaded yet. It decides
     * whether the next page is prepended.
     */
    public int firstOffset = Integer.MAX_VALUE;
    /**
     * Estimate of the list's extent: the largest offset plus the larger of page length and
     * pageSize. For example, offset 60 with 12 streams and pageSize 30 gives 90.
     */
    public int totalCount = 0;

    public boolean canLoadMore = true;
    public boolean firstLoad = true;
    public int loadedCount = 0;

    /**
     * A positive value is a category id; reload gives -975 and -976 their own sources, and -974 is
     * the default.
     */
    public int filterMode = -974;
    public ChannelSortMode.SortMode sortOrder = ChannelSortMode.SortMode.BY_CHANNEL_NUMBER;
    /**
     * Passed as a stream id to indexOfStreamId and setSelectedStream; -1 means nothing is
     * selected, which makes loadSorted start at page 0.
     */
    public int selectedPosition = -1;
    /**
     * Bumped by each reload; a background result from an older reload compares against it and is
     * discarded.
     */
    private int reloadGeneration = 0;

    public LiveChannelLoader(TvPlayerActivity activity,
                      StreamRepository repository,
                      RecyclerView recyclerView,
                      ChannelListAdapter adapter,
                      TvPlayerStateListener stateListener) {
        new Handler(Looper.getMainLooper());
        this.activity = activity;
        this.repository = repository;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.stateListener = stateListener;
        if (adapter != null) adapter.sortMode = sortOrder;
        this.streamDao = DatabaseProvider.getInstance(activity).database.liveStreamDao();

        if (recyclerView instanceof VerticalGridView) {
            final VerticalGridView vgv = (VerticalGridView) recyclerView;
            vgv.addOnScrollListener(new ScrollListener(this));
        }

        // Runs last, after every field is set, because it uses adapter, stateListener and
        // streamDao.
        this.reload();
    }

    /** Told the list position of a looked-up channel. */
    public interface PositionCallback {
        void onPosition(int position);
    }

    /**
     * Requests the page at the offset Objects2.clamp derives from loadedCount and pageSize. It
     * does so only when more can load, nothing is loading and the adapter is empty. If that offset
     * was already delivered, it just clears the loading state so the indicator goes away.
     */
    public static void prefetchNext(LiveChannelLoader loader) {
        if (!loader.canLoadMore) return;
        if (loader.loading) return;
        if (loader.adapter == null || loader.adapter.streams.size() > 0) return;
        int total = Objects2.clamp(0, loader.loadedCount, loader.pageSize);
        if (!loader.loadedOffsets.contains(total)) {
            loader.loadPage(total);
        } else {
            loader.loading = false;
            if (loader.stateListener != null) loader.stateListener.onPlayerStateChanged(false);
        }
    }

    /**
     * Clears the loading state first, then treats a null list as empty and drops null entries and
     * ids seen before, so a fully duplicated page inserts nothing but is still recorded.
     */
    public void onPageLoaded(int offset, List<LiveStream> streams) {
        loading = false;
        if (stateListener != null) stateListener.onPlayerStateChanged(false);

        if (streams == null) streams = new ArrayList();
        List<LiveStream> filtered = new ArrayList<>();
        for (LiveStream s : streams) {
            if (s == null) continue;
            if (loadedStreamIds.add(s.getStreamId())) {
                filtered.add(s);
            }
        }

        if (!filtered.isEmpty()) {
            // A page goes to the front when it is the first page or its offset is below every
            // earlier one. For example, pages at 30 then 0 end up as rows 0..29 followed by rows
            // 30..59.
            if (offset < firstOffset || firstOffset == Integer.MAX_VALUE) {
                // prepend mode
                adapter.streams.addAll(0, filtered);
                adapter.rebuildIndex();
                adapter.notifyItemRangeInserted(0, filtered.size());
            } else {
                int oldCount = adapter.streams.size();
                adapter.streams.addAll(filtered);
                adapter.rebuildIndex();
                adapter.notifyItemRangeInserted(oldCount, filtered.size());
            }
        }

        loadedOffsets.add(offset);
        // The old value is kept so the first-load branch below can tell whether this page landed
        // before every earlier one.
        int previousFirstOffset = firstOffset;
        firstOffset = Math.min(previousFirstOffset, offset);

        // Uses the unfiltered page length, so duplicate streams still count toward the estimate.
        int thisCount = offset + Math.max(streams.size(), pageSize);
        totalCount = Math.max(totalCount, thisCount);

        // Se não foi o primeiro load, mantemos o foco e as seleções existentes
        if (!firstLoad) {
            // Se não houve seleção automática ainda, selecionamos o primeiro item
            if (!autoSelected && adapter != null && adapter.streams.size() != 0) {
                // Marks the one-time jump to row 0, so later pages do not move the selection
                // again.
                autoSelected = true;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    if (recyclerView instanceof VerticalGridView) {
                        // The smooth selection is tried first; any Throwable falls back to an
                        // immediate setSelectedPosition.
                        try {
                            ((VerticalGridView) recyclerView).setSelectedPositionSmooth(0);
                        } catch (Throwable t) {
                            ((VerticalGridView) recyclerView).setSelectedPosition(0);
                        }
                    }
                }
            }
        } else {
            // Primeiro load: scroll para o item selecionado (se houver)
            if (offset < previousFirstOffset) {
                // A page landing before all earlier ones, or a state with no auto-selection yet,
                // triggers a jump to selectedPosition. scrollToSelected sets autoSelected only
                // once the channel is present.
                scrollToSelected();
            } else if (!autoSelected) {
                scrollToSelected();
            }
        }

        // Once the estimate reaches 100, later requests use 100-row pages until the next reload.
        if (totalCount >= 100) {
            pageSize = 100;
        }
    }

    /**
     * Resets paging state and empties the adapter before choosing a source. stateListener and
     * adapter are used here without a null check, so both must be set.
     */
    public void reload() {
        final int generation = ++reloadGeneration;
        autoSelected = false;
        firstLoad = true;
        loading = false;
        loadedCount = 0;
        pageSize = 30; // Reset para 30 a cada categoria
        stateListener.onPlayerStateChanged(true);
        adapter.streams.clear();
        adapter.notifyDataSetChanged();
        loadedOffsets.clear();
        loadedStreamIds.clear();
        firstOffset = Integer.MAX_VALUE;
        totalCount = 0;
        canLoadMore = true;

        int categoryId = filterMode;

        // Positive values are categories and take the same sorted load plus full fetch as the
        // default branch.
        if (categoryId > 0) {
            loadSorted();
            loadAllStreams();
        } else if (categoryId == -975) {
            // The whole list comes from a single DAO read, so paging is turned off for this mode.
            canLoadMore = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<LiveStream> favs = streamDao.getAllStreams();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Dropped if setFilterMode or reload ran again while the DAO read was
                            // in progress.
                            if (generation != reloadGeneration) return;
                            adapter.streams.clear();
                            adapter.notifyDataSetChanged();

                            // A null DAO result becomes an empty list, which still clears the
                            // loading indicator below.
                            List<LiveStream> list = favs != null ? favs : new ArrayList();
                            ChannelSortMode.sortChannels(list, sortOrder);
                            adapter.replaceStreams(list);
                            adapter.notifyDataSetChanged();
                            loadedCount = favs != null ? favs.size() : 0;
                            scrollToSelected();
                            if (stateListener != null) stateListener.onPlayerStateChanged(false);
                        }
                    });
                }
            }).start();
        } else if (categoryId == -976) {
            // Favoritos
            canLoadMore = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Integer> favoriteIds = new FavoritesManager(activity).getFavoriteIds();
                    // Skips the DAO query when there are no favourite ids and uses an empty list.
                    final List<LiveStream> favs = favoriteIds.isEmpty()
                            ? new ArrayList<LiveStream>()
                            : streamDao.getByStreamIds(favoriteIds);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Same staleness check as the other DAO branch, so a slow favourites
                            // read cannot overwrite a newer category.
                            if (generation != reloadGeneration) return;
                            adapter.streams.clear();
                            adapter.notifyDataSetChanged();

                            List<LiveStream> list = favs != null ? favs : new ArrayList();
                            ChannelSortMode.sortChannels(list, sortOrder);
                            adapter.replaceStreams(list);
                            adapter.notifyDataSetChanged();
                            loadedCount = favs != null ? favs.size() : 0;
                            scrollToSelected();
                            if (stateListener != null) stateListener.onPlayerStateChanged(false);
                        }
                    });
                }
            }).start();
        } else {
            loadSorted();
            loadAllStreams();
        }
    }

    public void loadSorted() {
        // With no channel to land on, loading simply starts from offset 0.
        if (selectedPosition == -1) {
            loadPage(0);
            return;
        }

        final ChannelSortMode.SortMode order = sortOrder;
        // Category mode goes to SortedLoadTask. Otherwise, alphabetical order uses
        // AlphabeticalLoadTask, and every other order first looks up the selected channel's
        // offset.
        if (filterMode > 0) {
            executor.execute(new SortedLoadTask(this, 0));
        } else {
            if (order == ChannelSortMode.SortMode.BY_NAME_ALPHABETICAL) {
                executor.execute(new AlphabeticalLoadTask(this, 0));
            } else {
                loadPagedByPosition();
            }
        }
    }

    public void loadPagedByPosition() {
        StreamRepository.ChannelOffsetCallback callback = new StreamRepository.ChannelOffsetCallback() {
            @Override
            public void requestPage(int offset) {
                // Alinha o offset ao inicio da pagina que contem o canal selecionado
                int alignedOffset = (offset / pageSize) * pageSize;
                loadPage(Math.max(0, alignedOffset));
            }
        };
        int categoryId = filterMode;
        if (categoryId > 0) {
            int position = selectedPosition;
            ExecutorService repositoryExecutor = repository.executor;
            // Work goes to the repository executor only while it accepts tasks; otherwise a
            // fallback with the same callback is posted to the repository's main handler.
            if (!repositoryExecutor.isShutdown() && !repositoryExecutor.isTerminated()) {
                repositoryExecutor.execute(new CategoryOffsetTask(repository, categoryId, position, callback));
                return;
            }
            repository.mainHandler.post(new CategoryOffsetFallback(callback));
            return;
        }
        ExecutorService repositoryExecutor = repository.executor;
        if (!repositoryExecutor.isShutdown() && !repositoryExecutor.isTerminated()) {
            repositoryExecutor.execute(new OffsetLookupTask(repository, selectedPosition, callback, 5));
            return;
        }
        repository.mainHandler.post(new ChannelOffsetFallback(callback));
    }

    public void setFilterMode(int mode) {
        this.filterMode = mode;
        reload();
    }

    public void loadPage(int offset) {
        if (loading || !canLoadMore) return;
        // The clamp result replaces offset when it differs. A negative result or an offset already
        // delivered ends the call, and the loading indicator is cleared only if the list is still
        // empty.
        int clamped = Objects2.clamp(offset, loadedCount, pageSize);
        if (clamped != offset) offset = clamped;
        // Offset invalido: apenas libera o estado de carregamento se a lista estiver vazia
        if (offset < 0) {
            if (adapter != null && adapter.streams.size() == 0) {
                loading = false;
                if (stateListener != null) stateListener.onPlayerStateChanged(false);
            }
            return;
        }
        if (loadedOffsets.contains(offset)) {
            if (adapter != null && adapter.streams.size() == 0) {
                loading = false;
                if (stateListener != null) stateListener.onPlayerStateChanged(false);
            }
            return;
        }
        // Set before dispatch, so calls that arrive in the meantime return at the guard above.
        loading = true;

        // Alphabetical order always uses this class's executor, whatever the filter.
        if (sortOrder == ChannelSortMode.SortMode.BY_NAME_ALPHABETICAL) {
            executor.execute(new PageFetchTask(this, offset, 0));
            return;
        }

        // No primeiro carregamento (offset 0), tenta o mais rápido possível
        if (offset == 0 && filterMode == -974) {
            // For the default filter at offset 0, repository.loadFirstPage is tried first; an
            // empty or failed result falls back to fetchPage(0).
            StreamRepository.ListResultCallback<LiveStream> repositoryCallback = new StreamRepository.ListResultCallback<LiveStream>() {
                @Override
                public void onResult(List<LiveStream> streams) {
                    if (streams != null && !streams.isEmpty()) {
                        onPageLoaded(0, streams);
                    } else {
                        fetchPage(0);
                    }
                }

                @Override
                public void onFailure() {
                    fetchPage(0);
                }
            };
            repository.loadFirstPage(repositoryCallback);
        } else {
            fetchPage(offset);
        }
    }

    public void fetchPage(final int offset) {
        StreamRepository.ListResultCallback<LiveStream> repositoryCallback = new StreamRepository.ListResultCallback<LiveStream>() {
            @Override
            public void onResult(List<LiveStream> streams) {
                onPageLoaded(offset, streams);
            }

            @Override
            public void onFailure() {
                loading = false;
                // Se a pagina falhar com a lista vazia, tentamos novamente do início (0)
                // para garantir que o usuário veja algo.
                if (offset != 0 && (adapter == null || adapter.streams.size() == 0)) {
                    // A failed later page with an empty list retries from 0. loading was cleared
                    // just above, so the guard in loadPage lets the retry through.
                    loadPage(0);
                } else {
                    loading = false;
                    if (stateListener != null) stateListener.onPlayerStateChanged(false);
                }
            }
        };

        // Category pages go through CategoryPageTask on the repository executor, and other filters
        // through repository.loadRange; both report to the same callback.
        if (filterMode > 0) {
            final int categoryId = filterMode;
            int limit = pageSize;
            ExecutorService repositoryExecutor = repository.executor;
            if (!repositoryExecutor.isShutdown() && !repositoryExecutor.isTerminated()) {
                repositoryExecutor.execute(new CategoryPageTask(repository, categoryId, offset, limit, repositoryCallback));
                return;
            }
            repository.mainHandler.post(new PageFallback(repositoryCallback));
        } else {
            repository.loadRange(offset, pageSize, repositoryCallback);
        }
    }

    public void loadAllStreams() {
        StreamRepository.FetchResultCallback fetchCallback = new StreamRepository.FetchResultCallback() {
        };
        if (filterMode > 0) {
            final int categoryId = filterMode;
            ExecutorService repositoryExecutor = repository.executor;
            if (!repositoryExecutor.isShutdown() && !repositoryExecutor.isTerminated()) {
                // Category mode uses CategoryFetchTask, while other filters use
                // RepositoryRunnable; if the executor no longer accepts work, prefetchNext runs
                // directly instead.
                repositoryExecutor.execute(new CategoryFetchTask(repository, categoryId, fetchCallback, 5));
                return;
            }
            new Exception("Repository shutdown");
            prefetchNext(this);
            return;
        }
        ExecutorService repositoryExecutor = repository.executor;
        if (!repositoryExecutor.isShutdown() && !repositoryExecutor.isTerminated()) {
            repositoryExecutor.execute(new RepositoryRunnable(repository, 18, fetchCallback));
            return;
        }
        new Exception("Repository shutdown");
        prefetchNext(this);
    }

    public void scrollToSelected() {
        if (selectedPosition == -1) return;
        // selectedPosition is looked up as a stream id. At -1 the channel is not loaded yet, so it
        // is only passed to setSelectedStream and autoSelected stays false, letting a later page
        // retry the jump.
        int adapterIndex = adapter.indexOfStreamId(selectedPosition);
        if (adapterIndex == -1) {
            adapter.setSelectedStream(selectedPosition);
            return;
        }
        autoSelected = true;
        if (recyclerView != null && adapterIndex >= 0) {
            recyclerView.scrollToPosition(adapterIndex);
            if (recyclerView instanceof VerticalGridView) {
                try {
                    ((VerticalGridView) recyclerView).setSelectedPositionSmooth(adapterIndex);
                } catch (Throwable t) {
                    ((VerticalGridView) recyclerView).setSelectedPosition(adapterIndex);
                }
            }
        }
    }

    /**
     * Takes the saved live channel count for a loader (DispatchRunnable2 kind 18, then
     * TvPlayerTask2 kind 0, which stores it and prefetches the next page; on failure
     * DeferredActionTask kind 17 prefetches all the same).
     */
    public static final class LoadListener implements StreamRepository.FetchResultCallback {
        public final LiveChannelLoader loader;

        public LoadListener(LiveChannelLoader loader) {
            this.loader = loader;
        }
    }
}
