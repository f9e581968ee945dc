/*
 * Serves the home screen's content rows and live-channel lists from the app database through three
 * cache layers: in-memory lists with per-row time limits, a PersistentCacheManager copy on disk,
 * and a map from global channel position to LiveStream. Row getters try disk when memory is empty,
 * then memory, then queue a query on one background thread and post results to the main thread.
 * The channel-window methods fill the position map lazily with the full non-adult list and extend
 * it page by page. Loading flags, timestamps and the map are shared across paths; destroy shuts
 * the executor and drops the singleton.
 */
package com.example.unitv.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.unitv.db.AppDatabase;
import unnamed.DatabaseProvider;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.util.PersistentCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Repository centralizado para conteúdos da home
 * Gerencia cache inteligente e carregamento eficiente dos dados
 */
public class HomeContentRepository {
    private static final String TAG = "HomeContentRepository";

    // Configurações de cache
    private static final long CACHE_DURATION_MS = 5 * 60 * 1000; // 5 minutos para cache geral
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms. The highlights row and the explorar series row both
     * use this limit, through isHighlightsCacheValid. The general limit above it is 300,000 ms,
     * and movies, series and kids check against that one.
     */
    private static final long HIGHLIGHTS_CACHE_DURATION_MS = 24 * 60 * 60 * 1000; // 24 horas para destaques
    /**
     * 600,000 ms, checked by isChannelsCacheValid for both the full channel list and the
     * first-pages list, in memory and on disk. The splash preload uses the same limit.
     */
    private static final long CHANNELS_CACHE_DURATION_MS = 10 * 60 * 1000; // 10 minutos para canais

    /**
     * Passed as the row count to the recent-movies and recent-series queries, in both the
     * on-demand loaders and preloadRemainingContent, so the two rows hold up to 7 items.
     */
    private static final int HOME_CONTENT_LIMIT = 7; // Limitado a 7 itens para movies/series
    /**
     * Row count for getKidsMovies in both the loader and the preload path.
     */
    private static final int KIDS_CONTENT_LIMIT = 12; // Conteúdo kids pode ter até 12 itens
    /**
     * Also a threshold: generateStableRandomHighlights accepts the random query's result only when
     * it has at least this many items, otherwise it shuffles the whole non-adult list and takes up
     * to this many.
     */
    private static final int HIGHLIGHTS_CONTENT_LIMIT = 4; // Limitado a 4 destaques
    private static final int CORE_CACHE_SIZE = 100;
    private static final int CHANNELS_PAGE_SIZE = 50; // Tamanho da página para navegação
    /**
     * Used as the limit with offset 0 for getPageNonAdult, so the first-pages list holds up to 100
     * channels. When the executor is down, getChannelsWithSmartCache can still answer offset-0
     * requests whose limit fits in this list.
     */
    private static final int CHANNELS_FIRST_PAGES_CACHE = 100; // Primeiras 100 posições para carregamento instantâneo

    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance call
     * builds a new repository with a fresh executor instead of reusing the shut-down one.
     */
    private static HomeContentRepository instance;

    /**
     * One worker thread runs all database queries, preloads, dynamic-cache filling and disk
     * cleanup in the order they were submitted. A task that blocks, such as the 500 ms sleep in
     * preloadCache, holds up every task queued behind it.
     */
    private final ExecutorService executor;
    /**
     * Callbacks from background work are posted here so they run on the main thread; the on-demand
     * loaders also update their cached list, timestamp and loading flag inside that post.
     */
    private final Handler mainHandler;
    /**
     * The application context is kept instead of the caller's, so the long-lived singleton does
     * not hold on to a short-lived component such as an Activity.
     */
    private final Context context;
    /**
     * Disk-backed copies of each row with their own save timestamps; getters read it on the
     * calling thread when the matching in-memory list is null.
     */
    private final PersistentCacheManager persistentCache;

    // Cache em memória com timestamps
    private List<VodStream> cachedMovies;
    /**
     * Each cached list pairs with a *LastUpdate timestamp below; a list is served from memory only
     * while it is non-null and its timestamp is inside that row's time limit.
     */
    private List<Series> cachedSeries;
    private List<VodStream> cachedKidsMovies;
    private List<VodStream> cachedHighlights;
    private List<LiveStream> cachedChannels;
    /**
     * Holds up to CHANNELS_FIRST_PAGES_CACHE channels from offset 0, kept apart from
     * cachedChannels, which holds the full non-adult list.
     */
    private List<LiveStream> cachedChannelsFirstPages; // Primeiras páginas para carregamento instantâneo
    private List<Series> cachedExplorarSeries;

    /**
     * Timestamps start at 0 and are reset to 0 to invalidate: now minus 0 far exceeds any of the
     * limits, so a zero timestamp always fails the validity check.
     */
    private long moviesLastUpdate = 0;
    private long seriesLastUpdate = 0;
    private long kidsLastUpdate = 0;
    private long highlightsLastUpdate = 0;
    private long channelsLastUpdate = 0;
    private long channelsFirstPagesLastUpdate = 0;
    private long explorarSeriesLastUpdate = 0;

    // Cache dinâmico adaptativo para gerenciar grandes quantidades de canais
    private final Map<Integer, LiveStream> dynamicChannelCache = Collections.synchronizedMap(
            new LinkedHashMap<Integer, LiveStream>(1000, 0.75f, true) {
                // The third constructor argument true makes this LinkedHashMap access-ordered: get
                // moves an entry to the end, so iteration follows recent use rather than position.
                // That is why the category methods copy the entries and sort them by key. The
                // synchronizedMap wrapper locks single operations; code that iterates it holds the
                // map's monitor.
                @Override
                protected boolean removeEldestEntry(Map.Entry<Integer, LiveStream> eldest) {
                    // Returning false turns off eviction, so every position stored stays until
                    // clearDynamicCache or forceAdultContentFilterFix empties the map.
                    return false; // Cache cresce infinitamente com todos os canais
                }
            }
    );

    // Controle de janela dinâmica de cache
    private int minCachedPosition = -1;
    /**
     * Both bounds are -1 while the map is empty. updateCachePositionBounds only widens them, so
     * the range can contain holes; getChannelsWithSmartCache therefore still checks each key and
     * does not trust the bounds alone.
     */
    private int maxCachedPosition = -1;
    /**
     * Set to true only after initializeDynamicCache has loaded a non-empty list into the map.
     * While false, smart-cache requests try initialization again.
     */
    private boolean isDynamicCacheInitialized = false;
    /**
     * Guards the pair isDynamicCacheInitialized / isInitializingCache, so only one caller can
     * claim the full load at a time.
     */
    private final Object cacheInitializationLock = new Object(); // Lock para inicialização thread-safe
    /**
     * Marks a full load in progress. A caller that finds it set returns at once without waiting
     * and then works with whatever the map holds at that moment.
     */
    private volatile boolean isInitializingCache = false; // Flag para evitar inicializações simultâneas

    // Flags para evitar carregamentos simultâneos
    private boolean isLoadingMovies = false;
    /**
     * These flags are set on the caller's thread before a load is queued and cleared in the
     * main-thread post that delivers the result. The movie, series, kids, highlights and explorar
     * getters retry every 100 ms while their flag is set; the two channel getters drop the request
     * instead.
     */
    private boolean isLoadingSeries = false;
    private boolean isLoadingKids = false;
    private boolean isLoadingHighlights = false;
    private boolean isLoadingChannels = false;
    private boolean isLoadingChannelsFirstPages = false;
    private boolean isLoadingExplorarSeries = false;

    /**
     * On cache hits onSuccess runs synchronously on the caller's thread; on database paths it runs
     * later on the main thread. The row loaders report an empty result through onError, while the
     * smart-cache methods report it as onSuccess with an empty list.
     */
    public interface HomeContentCallback<T> {
        void onSuccess(List<T> content);
        void onError(Exception exception);
    }

    /**
     * Reports either a position or its absence; the position's meaning depends on the method,
     * either a global index in the non-adult ordering or an index within one category.
     */
    public interface ChannelPositionCallback {
        void onPositionFound(int position);
        void onPositionNotFound();
        void onError(Exception error);
    }

    /**
     * Only getInstance calls this. The disk cleanup is the first task on the new executor, so it
     * finishes before any load queued afterwards.
     */
    private HomeContentRepository(Context context) {
        this.context = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.persistentCache = new PersistentCacheManager(context);

        // Limpar caches expirados de forma assíncrona
        cleanupExpiredPersistentCache();
    }

    /**
     * Double-checked locking creates the instance once; the context from the first call is the one
     * kept, and contexts passed later are ignored.
     */
    public static HomeContentRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeContentRepository.class) {
                if (instance == null) {
                    instance = new HomeContentRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Resolution order: disk copy (only when the memory list is null), then memory, then wait for
     * a running load, then a new database load. For example, with memory empty and a disk copy
     * saved 2 minutes ago, the disk list is returned and its timestamp adopted, so memory hits
     * follow for the remaining 3 minutes.
     */
    public void getRecentMovies(final HomeContentCallback<VodStream> callback) {
        // Primeiro tentar carregar cache persistente válido
        if (cachedMovies == null) {
            // This disk read happens on the calling thread, not on the executor.
            List<VodStream> persistentMovies = persistentCache.loadMoviesCache();
            long persistentMoviesTimestamp = persistentCache.getMoviesCacheTimestamp();

            if (persistentMovies != null && isCacheValid(persistentMoviesTimestamp)) {
                // Cache persistente válido encontrado
                cachedMovies = persistentMovies;
                // Adopting the disk timestamp rather than the current time keeps the time limit
                // measured from when the data was actually fetched.
                moviesLastUpdate = persistentMoviesTimestamp;
                Log.d(TAG, "INSTANT LOAD: " + persistentMovies.size() + " movies from persistent cache");
                callback.onSuccess(persistentMovies);
                return;
            }
        }

        // Verificar cache em memória
        if (isCacheValid(moviesLastUpdate) && cachedMovies != null) {
            Log.d(TAG, "Returning cached movies (" + cachedMovies.size() + " items)");
            callback.onSuccess(cachedMovies);
            return;
        }

        // Evitar carregamentos simultâneos
        if (isLoadingMovies) {
            Log.d(TAG, "Movies already loading, waiting for result...");
            // Aguardar um pouco e tentar usar o cache se estiver disponível
            mainHandler.postDelayed(() -> getRecentMovies(callback), 100);
            return;
        }

        // Carregar do banco se necessário
        loadMoviesFromDatabase(callback);
    }

    /**
     * Same flow as getRecentMovies, for the series row: HOME_CONTENT_LIMIT items and the 5-minute
     * limit on both disk and memory copies.
     */
    public void getRecentSeries(final HomeContentCallback<Series> callback) {
        // Primeiro tentar carregar cache persistente válido
        if (cachedSeries == null) {
            List<Series> persistentSeries = persistentCache.loadSeriesCache();
            long persistentSeriesTimestamp = persistentCache.getSeriesCacheTimestamp();

            if (persistentSeries != null && isCacheValid(persistentSeriesTimestamp)) {
                // Cache persistente válido encontrado
                cachedSeries = persistentSeries;
                seriesLastUpdate = persistentSeriesTimestamp;
                Log.d(TAG, "INSTANT LOAD: " + persistentSeries.size() + " series from persistent cache");
                callback.onSuccess(persistentSeries);
                return;
            }
        }

        // Verificar cache em memória
        if (isCacheValid(seriesLastUpdate) && cachedSeries != null) {
            Log.d(TAG, "Returning cached series (" + cachedSeries.size() + " items)");
            callback.onSuccess(cachedSeries);
            return;
        }

        // Evitar carregamentos simultâneos
        if (isLoadingSeries) {
            Log.d(TAG, "Series already loading, waiting for result...");
            // Aguardar um pouco e tentar usar o cache se estiver disponível
            mainHandler.postDelayed(() -> getRecentSeries(callback), 100);
            return;
        }

        // Carregar do banco se necessário
        loadSeriesFromDatabase(callback);
    }

    /**
     * Same flow as getRecentMovies for the kids row, which holds up to KIDS_CONTENT_LIMIT items
     * under the 5-minute limit.
     */
    public void getKidsMovies(final HomeContentCallback<VodStream> callback) {
        // Primeiro tentar carregar cache persistente válido
        if (cachedKidsMovies == null) {
            List<VodStream> persistentKidsMovies = persistentCache.loadKidsCache();
            long persistentKidsTimestamp = persistentCache.getKidsCacheTimestamp();

            if (persistentKidsMovies != null && isCacheValid(persistentKidsTimestamp)) {
                // Cache persistente válido encontrado
                cachedKidsMovies = persistentKidsMovies;
                kidsLastUpdate = persistentKidsTimestamp;
                Log.d(TAG, "INSTANT LOAD: " + persistentKidsMovies.size() + " kids movies from persistent cache");
                callback.onSuccess(persistentKidsMovies);
                return;
            }
        }

        // Verificar cache em memória
        if (isCacheValid(kidsLastUpdate) && cachedKidsMovies != null) {
            Log.d(TAG, "Returning cached kids movies (" + cachedKidsMovies.size() + " items)");
            callback.onSuccess(cachedKidsMovies);
            return;
        }

        // Evitar carregamentos simultâneos
        if (isLoadingKids) {
            Log.d(TAG, "Kids movies already loading, waiting for result...");
            // Aguardar um pouco e tentar usar o cache se estiver disponível
            mainHandler.postDelayed(() -> getKidsMovies(callback), 100);
            return;
        }

        // Carregar do banco se necessário
        loadKidsMoviesFromDatabase(callback);
    }

    /**
     * Same flow as getRecentMovies but checked with the 24-hour limit, so the day's highlight
     * selection is reused from disk across restarts.
     */
    public void getHighlights(final HomeContentCallback<VodStream> callback) {
        // Primeiro tentar carregar cache persistente válido
        if (cachedHighlights == null) {
            List<VodStream> persistentHighlights = persistentCache.loadHighlightsCache();
            long persistentHighlightsTimestamp = persistentCache.getHighlightsCacheTimestamp();

            if (persistentHighlights != null && isHighlightsCacheValid(persistentHighlightsTimestamp)) {
                // Cache persistente válido encontrado
                cachedHighlights = persistentHighlights;
                highlightsLastUpdate = persistentHighlightsTimestamp;
                Log.d(TAG, "INSTANT LOAD: " + persistentHighlights.size() + " highlights from persistent cache");
                callback.onSuccess(persistentHighlights);
                return;
            }
        }

        // Verificar cache em memória
        if (isHighlightsCacheValid(highlightsLastUpdate) && cachedHighlights != null) {
            Log.d(TAG, "Returning cached highlights (" + cachedHighlights.size() + " items)");
            callback.onSuccess(cachedHighlights);
            return;
        }

        // Evitar carregamentos simultâneos
        if (isLoadingHighlights) {
            Log.d(TAG, "Highlights already loading, waiting for result...");
            // Aguardar um pouco e tentar usar o cache se estiver disponível
            mainHandler.postDelayed(() -> getHighlights(callback), 100);
            return;
        }

        // Carregar do banco se necessário
        loadHighlightsFromDatabase(callback);
    }

    /**
     * Same flow as getHighlights, using the 24-hour limit for both the disk copy and the memory
     * list.
     */
    public void getExplorarSeries(final HomeContentCallback<Series> callback) {
        // Primeiro tentar carregar cache persistente válido
        if (cachedExplorarSeries == null) {
            List<Series> persistentExplorarSeries = persistentCache.loadExplorarSeriesCache();
            long persistentExplorarSeriesTimestamp = persistentCache.getExplorarSeriesCacheTimestamp();

            if (persistentExplorarSeries != null && isHighlightsCacheValid(persistentExplorarSeriesTimestamp)) {
                // Usar mesmo TTL de highlights (24h)
                cachedExplorarSeries = persistentExplorarSeries;
                explorarSeriesLastUpdate = persistentExplorarSeriesTimestamp;
                Log.d(TAG, "INSTANT LOAD: " + persistentExplorarSeries.size() + " explorar series from persistent cache");
                callback.onSuccess(persistentExplorarSeries);
                return;
            }
        }

        // Verificar cache em memória
        if (isHighlightsCacheValid(explorarSeriesLastUpdate) && cachedExplorarSeries != null) {
            Log.d(TAG, "Returning cached explorar series (" + cachedExplorarSeries.size() + " items)");
            callback.onSuccess(cachedExplorarSeries);
            return;
        }

        // Evitar carregamentos simultâneos
        if (isLoadingExplorarSeries) {
            Log.d(TAG, "Explorar series already loading, waiting for result...");
            mainHandler.postDelayed(() -> getExplorarSeries(callback), 100);
            return;
        }

        // Carregar do banco se necessário
        loadExplorarSeriesFromDatabase(callback);
    }

    /**
     * Same cache checks as the other getters under the 10-minute channel limit. Unlike them, a
     * request arriving while a channel load is running is dropped and its callback is not called.
     */
    public void getAllChannels(final HomeContentCallback<LiveStream> callback) {
        // Primeiro tentar carregar cache persistente válido
        if (cachedChannels == null) {
            List<LiveStream> persistentChannels = persistentCache.loadChannelsCache();
            long persistentChannelsTimestamp = persistentCache.getChannelsCacheTimestamp();

            if (persistentChannels != null && isChannelsCacheValid(persistentChannelsTimestamp)) {
                // Cache persistente válido encontrado
                cachedChannels = persistentChannels;
                channelsLastUpdate = persistentChannelsTimestamp;
                Log.d(TAG, "INSTANT LOAD: " + persistentChannels.size() + " channels from persistent cache");
                callback.onSuccess(persistentChannels);
                return;
            }
        }

        // Verificar cache em memória
        if (isChannelsCacheValid(channelsLastUpdate) && cachedChannels != null) {
            Log.d(TAG, "Returning cached channels (" + cachedChannels.size() + " items)");
            callback.onSuccess(cachedChannels);
            return;
        }

        // Evitar carregamentos simultâneos
        if (isLoadingChannels) {
            // Returns without invoking the callback; callers that need an answer in that window
            // get none.
            Log.d(TAG, "Channels already loading, ignoring request");
            return;
        }

        // Carregar do banco se necessário
        Log.d(TAG, "Loading channels from database");
        loadChannelsFromDatabase(callback);
    }

    /**
     * Same checks as getAllChannels for the first-pages list; a request made during a running load
     * is dropped without a callback.
     */
    public void getChannelsFirstPages(final HomeContentCallback<LiveStream> callback) {
        // Primeiro tentar carregar cache persistente válido
        if (cachedChannelsFirstPages == null) {
            List<LiveStream> persistentChannelsFirstPages = persistentCache.loadChannelsFirstPagesCache();
            long persistentChannelsFirstPagesTimestamp = persistentCache.getChannelsFirstPagesCacheTimestamp();

            if (persistentChannelsFirstPages != null && isChannelsCacheValid(persistentChannelsFirstPagesTimestamp)) {
                // Cache persistente válido encontrado
                cachedChannelsFirstPages = persistentChannelsFirstPages;
                channelsFirstPagesLastUpdate = persistentChannelsFirstPagesTimestamp;
                Log.d(TAG, "INSTANT LOAD: " + persistentChannelsFirstPages.size() + " channels first pages from persistent cache (INSTANT!)");
                callback.onSuccess(persistentChannelsFirstPages);
                return;
            }
        }

        // Verificar cache em memória
        if (isChannelsCacheValid(channelsFirstPagesLastUpdate) && cachedChannelsFirstPages != null) {
            Log.d(TAG, "Returning cached channels first pages (" + cachedChannelsFirstPages.size() + " items)");
            callback.onSuccess(cachedChannelsFirstPages);
            return;
        }

        // Evitar carregamentos simultâneos
        if (isLoadingChannelsFirstPages) {
            Log.d(TAG, "Channels first pages already loading, ignoring request");
            return;
        }

        // Carregar do banco se necessário
        Log.d(TAG, "Loading channels first pages from database");
        loadChannelsFirstPagesFromDatabase(callback);
    }

    /**
     * Obtém canais com cache inteligente - carrega do cache se possível, senão do banco
     */
    public void getChannelsWithSmartCache(int offset, int limit, final HomeContentCallback<LiveStream> callback) {
        // With the executor shut down, the request is answered on the main thread from the
        // first-pages list when offset is 0 and limit fits. For example, limit 50 with 100 stored
        // gives the first 50; limit 120 or offset 50 gives an empty list.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process getChannelsWithSmartCache request");
            if (cachedChannelsFirstPages != null && offset == 0 && limit <= cachedChannelsFirstPages.size()) {
                // subList is a view backed by cachedChannelsFirstPages, not a copy.
                List<LiveStream> subList = cachedChannelsFirstPages.subList(0, Math.min(limit, cachedChannelsFirstPages.size()));
                mainHandler.post(() -> callback.onSuccess(subList));
            } else {
                mainHandler.post(() -> callback.onSuccess(new ArrayList<>()));
            }
            return;
        }
        // Everything below runs on the single worker thread, so it cannot overlap with another
        // smart-cache request or with initializeDynamicCache started from another queued task.
        executor.execute(() -> {
            try {
                List<LiveStream> cachedResults = new ArrayList<>();

                // Verificar se inicialização foi concluída
                if (!isDynamicCacheInitialized) {
                    // The first request loads the whole non-adult list into the map at positions 0
                    // to n-1, so later windows inside that range are served without a query.
                    initializeDynamicCache();
                }

                // Verificar se cache está disponível
                if (isDynamicCacheInitialized && maxCachedPosition >= 0 && dynamicChannelCache.size() > 0) {
                    // Verificar se cache contém todos os dados solicitados
                    boolean allCached = true;
                    // Every position in [offset, offset + limit) must be at most maxCachedPosition
                    // and present in the map; the first gap stops the scan. With max 149, offset
                    // 100 and limit 50, positions 100 to 149 are all present and it is a hit;
                    // offset 140 with limit 50 reaches 150 and misses.
                    for (int position = offset; position < offset + limit; position++) {
                        if (position <= maxCachedPosition) {
                            LiveStream stream = dynamicChannelCache.get(position);
                            if (stream != null) {
                                cachedResults.add(stream);
                            } else {
                                // Posição intermediária não está em cache, carregar do banco
                                allCached = false;
                                break;
                            }
                        } else {
                            // Posição não está em cache, carregar do banco
                            allCached = false;
                            break;
                        }
                    }

                    // The size check keeps a zero limit, which leaves allCached true with nothing
                    // collected, from counting as a hit.
                    if (allCached && cachedResults.size() > 0) {
                        Log.d(TAG, "✅ CACHE HIT: Loaded " + cachedResults.size() + " channels from full cache (positions " +
                                offset + "-" + (offset + cachedResults.size() - 1) + ") - total cache size: " + dynamicChannelCache.size());
                        mainHandler.post(() -> callback.onSuccess(cachedResults));
                        return;
                    }
                    // An offset past the end of the map is answered with an empty list, which
                    // callers can treat as the end of the channel list. Offset 140 with max 149 is
                    // not past the end, so it still goes to the database.
                    if (offset > maxCachedPosition) {
                        Log.d(TAG, "✅ END OF CHANNELS: Offset " + offset + " beyond max cached position " + maxCachedPosition);
                        mainHandler.post(() -> callback.onSuccess(new ArrayList<>()));
                        return;
                    }
                }

                // Also reached when the map is empty, for instance when initialization found no
                // channels or failed.
                Log.d(TAG, "⚠️ CACHE MISS: Loading from database and extending cache (offset: " + offset + ", limit: " + limit + ")");

                // Carregar do banco e estender cache
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                // The DAO takes the limit first and the offset second.
                List<LiveStream> dbChannels = database.liveStreamDao().getPageNonAdult(limit, offset);

                if (dbChannels != null && !dbChannels.isEmpty()) {
                    // Estender cache com novos canais
                    for (int i = 0; i < dbChannels.size(); i++) {
                        int globalPosition = offset + i;
                        // put overwrites any entry already at that position, unlike
                        // addChannelsToCache, which keeps existing entries.
                        dynamicChannelCache.put(globalPosition, dbChannels.get(i));
                    }
                    // The range covers only the rows actually returned: offset 140 with 10 rows
                    // widens the bounds to include 140 to 149.
                    updateCachePositionBounds(offset, offset + dbChannels.size() - 1);

                    Log.d(TAG, "Extended cache with " + dbChannels.size() + " channels. Cache size: " +
                            dynamicChannelCache.size() + " (positions " + minCachedPosition + "-" + maxCachedPosition + ")");

                    // The whole database page is returned even if part of it was already in the
                    // map.
                    mainHandler.post(() -> callback.onSuccess(dbChannels));
                } else {
                    // No rows is reported as success with an empty list, not as an error.
                    mainHandler.post(() -> callback.onSuccess(new ArrayList<>()));
                }

            } catch (Exception e) {
                Log.e(TAG, "Error in getChannelsWithSmartCache", e);
                // Exceptions from the query or map updates reach the caller through onError on the
                // main thread; initializeDynamicCache catches its own.
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Obtém canais de uma categoria específica com cache inteligente
     */
    public void getChannelsByCategoryWithSmartCache(int categoryId, int offset, int limit, final HomeContentCallback<LiveStream> callback) {
        // With the executor down this reports an empty success rather than an error, so callers
        // see it as an empty category.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process getChannelsByCategoryWithSmartCache request");
            mainHandler.post(() -> callback.onSuccess(new ArrayList<>()));
            return;
        }
        executor.execute(() -> {
            try {
                List<LiveStream> cachedResults = new ArrayList<>();

                // Verificar se cache está disponível
                if (isDynamicCacheInitialized && maxCachedPosition >= 0 && dynamicChannelCache.size() > 0) {
                    // Filtrar canais do cache completo pela categoria especificada
                    List<Map.Entry<Integer, LiveStream>> allCachedEntries = new ArrayList<>(dynamicChannelCache.entrySet());
                    // Sorting by key restores global order, since the access-ordered map iterates
                    // by recent use. This branch does not call initializeDynamicCache, so before
                    // the first full load it always uses the database path.
                    Collections.sort(allCachedEntries, (a, b) -> Integer.compare(a.getKey(), b.getKey()));

                    List<LiveStream> categoryChannels = new ArrayList<>();
                    for (Map.Entry<Integer, LiveStream> entry : allCachedEntries) {
                        LiveStream stream = entry.getValue();
                        // The int category is compared as text against the stream's category
                        // string: 12 matches "12". A stream whose category is null does not match.
                        if (String.valueOf(categoryId).equals(stream.getCategoryId())) {
                            categoryChannels.add(stream);
                        }
                    }

                    // Aplicar paginação nos resultados filtrados
                    if (offset < categoryChannels.size()) {
                        int endIndex = Math.min(offset + limit, categoryChannels.size());
                        // A view over the local filtered list, passed to the callback without
                        // copying.
                        List<LiveStream> paginatedResults = categoryChannels.subList(offset, endIndex);

                        Log.d(TAG, "✅ CACHE HIT: Loaded " + paginatedResults.size() + " channels from category " + categoryId + " from full cache (offset: " + offset + ", total in category: " + categoryChannels.size() + ")");
                        mainHandler.post(() -> callback.onSuccess(paginatedResults));
                    } else {
                        // Empty success marks the end of the category for paging callers.
                        Log.d(TAG, "✅ END OF CATEGORY: Offset " + offset + " beyond category " + categoryId + " size " + categoryChannels.size());
                        mainHandler.post(() -> callback.onSuccess(new ArrayList<>()));
                    }
                } else {
                    Log.d(TAG, "⚠️ CACHE MISS: Loading category " + categoryId + " from database (offset: " + offset + ", limit: " + limit + ")");

                    // Carregar diretamente do banco com filtro de categoria
                    AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                    // The category-filtered page is returned directly and is not stored in the
                    // position map, because its offsets count only within the category.
                    List<LiveStream> dbChannels = database.liveStreamDao().getChannelsByCategoryPageNonAdult(String.valueOf(categoryId), limit, offset);

                    if (dbChannels != null && !dbChannels.isEmpty()) {
                        Log.d(TAG, "Loaded " + dbChannels.size() + " channels from category " + categoryId + " from database");
                        mainHandler.post(() -> callback.onSuccess(dbChannels));
                    } else {
                        mainHandler.post(() -> callback.onSuccess(new ArrayList<>()));
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Error in getChannelsByCategoryWithSmartCache", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Verifica se uma janela de canais está disponível no cache dinâmico
     */
    public boolean areChannelsInCache(int offset, int limit) {
        // Runs on the caller's thread without touching the database. Returns false before
        // initialization; otherwise every key in [offset, offset + limit) must be present, so
        // offset 0 with limit 3 needs keys 0, 1 and 2. A limit of 0 gives true.
        if (!isDynamicCacheInitialized) {
            return false;
        }

        for (int i = offset; i < offset + limit; i++) {
            if (!dynamicChannelCache.containsKey(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adiciona canais ao cache dinâmico a partir da posição informada
     */
    public void addChannelsToCache(List<LiveStream> channels, int startPosition) {
        // A null or empty list is ignored before anything is queued.
        if (channels == null || channels.isEmpty()) {
            return;
        }

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process addChannelsToCache request");
            return;
        }

        // Queued on the worker thread, so the batch is applied after any smart-cache or preload
        // task submitted earlier.
        executor.execute(() -> {
            try {
                // Inicializar cache dinâmico se necessário
                if (!isDynamicCacheInitialized) {
                    // Running the full load first means positions it fills keep their database
                    // entries, and the batch below only fills positions the full load left empty.
                    initializeDynamicCache();
                }

                // Adicionar canais ao cache
                for (int i = 0; i < channels.size(); i++) {
                    int globalPosition = startPosition + i;
                    LiveStream channel = channels.get(i);

                    // Adicionar apenas se não estiver em cache
                    if (!dynamicChannelCache.containsKey(globalPosition)) {
                        dynamicChannelCache.put(globalPosition, channel);
                    }
                }

                // Atualizar bounds
                updateCachePositionBounds(startPosition, startPosition + channels.size() - 1);

                Log.d(TAG, "Added " + channels.size() + " channels to full cache. Total cache size: " +
                        dynamicChannelCache.size() + " (positions " + minCachedPosition + "-" + maxCachedPosition + ")");

            } catch (Exception e) {
                Log.e(TAG, "Error adding channels to cache", e);
            }
        });
    }

    /**
     * Retorna informações sobre o estado atual do cache dinâmico
     */
    public String getDynamicCacheInfo() {
        // Reads the fields without taking any lock, so the numbers are a snapshot for logging.
        return "Full cache size: " + dynamicChannelCache.size() +
                ", positions: " + minCachedPosition + "-" + maxCachedPosition +
                ", initialized: " + isDynamicCacheInitialized +
                " (ALL CHANNELS CACHED)";
    }

    /**
     * Inicializa o cache dinâmico com TODOS os canais do banco de dados
     */
    private void initializeDynamicCache() {
        // Usar verificação thread-safe para evitar inicialização dupla
        if (isDynamicCacheInitialized) {
            return;
        }

        // The second check inside the lock lets exactly one caller claim the load by setting
        // isInitializingCache. The lock is released before the long query, so other threads
        // checking the flags are not blocked while it runs.
        synchronized (cacheInitializationLock) {
            // Verificar novamente dentro do lock
            if (isDynamicCacheInitialized || isInitializingCache) {
                return;
            }

            isInitializingCache = true;
            Log.d(TAG, "🔄 Starting cache initialization (thread: " + Thread.currentThread().getName() + ")");
        }

        // The database query runs outside the lock; only the flag changes are synchronized.
        try {
            Log.d(TAG, "🔄 Initializing dynamic cache with ALL NON-ADULT channels (full cache)");

            // Carregar TODOS os canais do banco de dados
            AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
            long queryStartTime = System.currentTimeMillis();
            // List indexes become map keys, the same numbering the smart-cache methods use as
            // offsets for getPageNonAdult.
            List<LiveStream> allChannels = database.liveStreamDao().getAllStreamsNonAdult();
            long queryEndTime = System.currentTimeMillis();

            Log.d(TAG, "✅ Query getAllStreamsNonAdult() completed in " + (queryEndTime - queryStartTime) + "ms");

            if (allChannels != null && !allChannels.isEmpty()) {
                // Adicionar todos os canais ao cache dinâmico
                for (int i = 0; i < allChannels.size(); i++) {
                    // put replaces anything already stored at these positions, including entries
                    // added earlier by page loads or batches.
                    dynamicChannelCache.put(i, allChannels.get(i));
                }

                // The bounds are assigned directly to 0 and n-1 rather than widened.
                minCachedPosition = 0;
                maxCachedPosition = allChannels.size() - 1;
                // The flag is set only after the map and bounds are filled, so a reader that sees
                // true finds the positions in place.
                synchronized (cacheInitializationLock) {
                    isDynamicCacheInitialized = true;
                }

                Log.d(TAG, "✅ Dynamic cache initialized with ALL " + allChannels.size() +
                        " NON-ADULT channels (positions 0-" + maxCachedPosition + ") - ADULT CONTENT FILTERED");
            } else {
                // An empty result leaves the flag false, so the next smart-cache or position
                // request runs the full query again.
                Log.w(TAG, "⚠️ No non-adult channels found during cache initialization");
            }

        } catch (Exception e) {
            Log.e(TAG, "❌ Error initializing dynamic cache", e);
            // After a failure the flag is forced false so a later caller retries from scratch.
            synchronized (cacheInitializationLock) {
                isDynamicCacheInitialized = false;
            }
        } finally {
            // The finally block clears the in-progress flag on success, empty result and exception
            // alike, so a later call can start a new load.
            synchronized (cacheInitializationLock) {
                isInitializingCache = false;
                Log.d(TAG, "🔓 Cache initialization completed, lock released");
            }
        }
    }

    /**
     * Atualiza os bounds da janela de cache dinâmico
     */
    private void updateCachePositionBounds(int startPosition, int endPosition) {
        // -1 means no range yet, so the first call sets both bounds directly. Later calls only
        // widen: with 0 to 99 stored, a call for 140 to 149 gives 0 to 149 while 100 to 139 stay
        // empty.
        if (minCachedPosition == -1 || startPosition < minCachedPosition) {
            minCachedPosition = startPosition;
        }
        if (maxCachedPosition == -1 || endPosition > maxCachedPosition) {
            maxCachedPosition = endPosition;
        }
    }

    /**
     * Apenas registra o tamanho atual do cache dinâmico; a limpeza está desativada
     */
    private void cleanupDynamicCache() {
        // Cache cresce infinitamente para manter todos os canais em memória
        // Nenhuma limpeza necessária
        Log.d(TAG, "Cache cleanup is DISABLED - maintaining all channels in memory. Current cache size: " + dynamicChannelCache.size());
    }

    /**
     * Limpa completamente o cache dinâmico
     */
    public void clearDynamicCache() {
        // Empties the map and bounds and clears the initialized flag, so the next smart-cache or
        // position request reloads every non-adult channel. isInitializingCache is not touched
        // here.
        Log.d(TAG, "Clearing dynamic cache completely");
        dynamicChannelCache.clear();
        minCachedPosition = -1;
        maxCachedPosition = -1;
        isDynamicCacheInitialized = false;
    }

    /**
     * Força o refresh do cache de filmes
     */
    public void refreshMoviesCache() {
        // Besides the movie row, this wipes the whole persistent store, so every row whose memory
        // list is null loads from the database on its next request.
        Log.d(TAG, "Force refreshing movies cache");
        moviesLastUpdate = 0;
        cachedMovies = null;
        // Limpar também o cache persistente
        persistentCache.clearAllCache();
    }

    /**
     * Força o refresh do cache de séries
     */
    public void refreshSeriesCache() {
        // Only memory is reset; with cachedSeries null the next getRecentSeries checks the disk
        // copy first, so a disk copy saved 1 minute ago is served again instead of a fresh query.
        Log.d(TAG, "Force refreshing series cache");
        seriesLastUpdate = 0;
        cachedSeries = null;
    }

    /**
     * Força o refresh do cache de conteúdo kids
     */
    public void refreshKidsCache() {
        // Memory-only reset, as in refreshSeriesCache: a disk copy inside the 5-minute limit is
        // served again on the next request.
        Log.d(TAG, "Force refreshing kids cache");
        kidsLastUpdate = 0;
        cachedKidsMovies = null;
    }

    /**
     * Força o refresh do cache de destaques
     */
    public void refreshHighlightsCache() {
        // Memory-only reset; a disk copy inside the 24-hour limit is picked up again by
        // getHighlights.
        Log.d(TAG, "Force refreshing highlights cache");
        highlightsLastUpdate = 0;
        cachedHighlights = null;
    }

    /**
     * Força o refresh do cache de séries explorar
     */
    public void refreshExplorarSeriesCache() {
        // Memory-only reset; getExplorarSeries will reuse a disk copy still inside its 24-hour
        // limit.
        Log.d(TAG, "Force refreshing explorar series cache");
        explorarSeriesLastUpdate = 0;
        cachedExplorarSeries = null;
    }

    /**
     * Força o refresh do cache de canais
     */
    public void refreshChannelsCache() {
        // Resets both channel lists and the position map, so full-list, first-pages and windowed
        // requests all go back to the database; disk copies stay and are read again while within
        // 10 minutes.
        Log.d(TAG, "Force refreshing channels cache");
        channelsLastUpdate = 0;
        channelsFirstPagesLastUpdate = 0;
        cachedChannels = null;
        cachedChannelsFirstPages = null;
        // Limpar também o cache dinâmico para forçar reinicialização
        clearDynamicCache();
    }

    /**
     * Limpa todo o cache em memória (permite reutilização da instância)
     */
    public void clearCache() {
        // Clears only in-memory state: lists, timestamps and the position map. Loading flags are
        // left as they are, so a load already running still finishes and stores its result.
        Log.d(TAG, "Clearing all cache");
        cachedMovies = null;
        cachedSeries = null;
        cachedKidsMovies = null;
        cachedHighlights = null;
        cachedChannels = null;
        cachedChannelsFirstPages = null;
        cachedExplorarSeries = null;
        moviesLastUpdate = 0;
        seriesLastUpdate = 0;
        kidsLastUpdate = 0;
        highlightsLastUpdate = 0;
        channelsLastUpdate = 0;
        channelsFirstPagesLastUpdate = 0;
        explorarSeriesLastUpdate = 0;
        // Limpar também o cache dinâmico
        clearDynamicCache();
    }

    /**
     * Limpa completamente o cache persistente e memória
     */
    public void clearPersistentCache() {
        // Disk is cleared before memory, so no getter can refill memory from a disk copy in
        // between.
        Log.d(TAG, "Clearing persistent cache");
        persistentCache.clearAllCache();
        clearCache(); // Também limpa cache em memória
    }

    /**
     * Força a invalidação de hashes de sincronização para recarregar dados na próxima sincronização
     */
    public void forceSyncInvalidation() {
        Log.d(TAG, "Forcing sync hash invalidation - next sync will reload all data");

        // Limpar hashes de sincronização
        android.content.SharedPreferences syncPrefs = context
                .getSharedPreferences("sync_hashes", Context.MODE_PRIVATE);
        // Clears every key in the sync_hashes preferences; apply schedules the write
        // asynchronously while the in-memory preferences update at once.
        syncPrefs.edit().clear().apply();

        // Limpar cache repo
        clearCache();

        // Limpar Cache
        clearPersistentCache();
    }

    /**
     * Força limpeza completa do cache para fix de filtro de conteúdo adulto
     */
    public void forceAdultContentFilterFix() {
        // Clears memory and disk, then resets the position map under the initialization lock,
        // including isInitializingCache, so a fresh full load can be claimed even if a previous
        // one was still marked as running.
        Log.d(TAG, "🧹 FORÇANDO limpeza completa de cache (memória + persistente) para fix adulto");

        // Limpar cache em memória
        clearCache();

        // Limpar cache persistente
        persistentCache.clearAllCache();

        // Forçar reinicialização do cache dinâmico
        synchronized (cacheInitializationLock) {
            // Done inside the lock so no caller can claim initialization between the map being
            // cleared and the flags being reset.
            dynamicChannelCache.clear();
            minCachedPosition = -1;
            maxCachedPosition = -1;
            isDynamicCacheInitialized = false;
            isInitializingCache = false;
        }

        Log.d(TAG, "✅ LIMPEZA COMPLETA: Cache em memória + persistente + dinâmico limpos");
    }

    /**
     * Pré-carrega apenas conteúdo prioritário (canais)
     */
    public void preloadChannelsOnly() {
        // Queues one task that fills the first-pages list and then runs the full position-map
        // load, so both are ready before later queued work starts.
        Log.d(TAG, "Preloading channels cache AND initializing full cache (highest priority)");

        // A shut-down executor makes this a logged no-op; nothing is loaded.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process preloadChannelsOnly request");
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();

                // PRIORIDADE ABSOLUTA: Carregar primeiras páginas dos canais primeiro
                if (!isChannelsCacheValid(channelsFirstPagesLastUpdate) || cachedChannelsFirstPages == null) {
                    // This path stores the first-pages list in memory and on disk;
                    // loadChannelsFirstPagesFromDatabase writes only the disk copy.
                    List<LiveStream> channelsFirstPages = database.liveStreamDao().getPageNonAdult(CHANNELS_FIRST_PAGES_CACHE, 0);
                    if (channelsFirstPages != null && !channelsFirstPages.isEmpty()) {
                        cachedChannelsFirstPages = channelsFirstPages;
                        channelsFirstPagesLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveChannelsFirstPagesCache(channelsFirstPages);

                        Log.d(TAG, "✅ PRIORITY PRELOAD: " + channelsFirstPages.size() + " NON-ADULT channels first pages (SAVED TO DISK, ADULT CONTENT FILTERED)");
                    }
                }

                // INICIALIZAR CACHE DINÂMICO COM TODOS OS CANAIS quando necessário
                if (!isDynamicCacheInitialized) {
                    Log.d(TAG, "Initializing full dynamic cache with ALL channels...");
                    // Runs in the same task after the first pages, so the quick first-page list is
                    // available before the slower full query begins.
                    initializeDynamicCache();
                    Log.d(TAG, "Full dynamic cache initialization completed!");
                }

            } catch (Exception e) {
                Log.e(TAG, "Error preloading channels", e);
            }
        });
    }

    /**
     * Pré-carrega outros tipos de conteúdo após os canais
     */
    public void preloadRemainingContent() {
        // Each row is queried only when its memory copy is missing or stale, and results are
        // stored straight from the worker thread without touching the loading flags.
        Log.d(TAG, "Preloading remaining content cache (after channels)");

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process preloadRemainingContent request");
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();

                // Pré-carregar filmes recentes
                if (!isCacheValid(moviesLastUpdate) || cachedMovies == null) {
                    // Same query and limit as loadMoviesFromDatabase; an empty result leaves the
                    // previous state unchanged.
                    List<VodStream> movies = database.vodStreamDao().getRecentMoviesNonAdult(HOME_CONTENT_LIMIT);
                    if (movies != null && !movies.isEmpty()) {
                        cachedMovies = movies;
                        moviesLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveMoviesCache(movies);

                        Log.d(TAG, "Preloaded " + movies.size() + " movies (SAVED TO DISK)");
                    }
                }

                // Pré-carregar séries recentes
                if (!isCacheValid(seriesLastUpdate) || cachedSeries == null) {
                    // Series use the same HOME_CONTENT_LIMIT as movies.
                    List<Series> series = database.seriesDao().getRecentSeriesNonAdult(HOME_CONTENT_LIMIT);
                    if (series != null && !series.isEmpty()) {
                        cachedSeries = series;
                        seriesLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveSeriesCache(series);

                        Log.d(TAG, "Preloaded " + series.size() + " series (SAVED TO DISK)");
                    }
                }

                // Pré-carregar filmes kids
                if (!isCacheValid(kidsLastUpdate) || cachedKidsMovies == null) {
                    // Kids rows are refreshed under the 5-minute limit like movies and series.
                    List<VodStream> kids = database.vodStreamDao().getKidsMovies(KIDS_CONTENT_LIMIT);
                    if (kids != null && !kids.isEmpty()) {
                        cachedKidsMovies = kids;
                        kidsLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveKidsCache(kids);

                        Log.d(TAG, "Preloaded " + kids.size() + " kids movies (SAVED TO DISK)");
                    }
                }

                // Pré-carregar destaques
                if (!isHighlightsCacheValid(highlightsLastUpdate) || cachedHighlights == null) {
                    // Highlights use the 24-hour check, so the day's selection is regenerated at
                    // most once per day unless invalidated.
                    List<VodStream> highlights = generateStableRandomHighlights(database);
                    if (highlights != null && !highlights.isEmpty()) {
                        cachedHighlights = highlights;
                        highlightsLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveHighlightsCache(highlights);

                        Log.d(TAG, "Preloaded " + highlights.size() + " highlights (SAVED TO DISK)");
                    }
                }

                // Pré-carregar séries explorar
                if (!isHighlightsCacheValid(explorarSeriesLastUpdate) || cachedExplorarSeries == null) {
                    // Explorar series share the 24-hour limit with highlights.
                    List<Series> explorarSeries = generateStableRandomExplorarSeries(database);
                    if (explorarSeries != null && !explorarSeries.isEmpty()) {
                        cachedExplorarSeries = explorarSeries;
                        explorarSeriesLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveExplorarSeriesCache(explorarSeries);

                        Log.d(TAG, "Preloaded " + explorarSeries.size() + " explorar series (SAVED TO DISK)");
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Error preloading remaining content", e);
            }
        });
    }

    /**
     * Pré-carrega o cache inicial com prioridade para canais e demais conteúdo em sequência
     */
    public void preloadCache() {
        // Relies on the single worker thread: the channel task is queued first, so it has finished
        // before the sleeping task starts.
        Log.d(TAG, "Starting sequential preload: channels first, then remaining content");

        // PRIMEIRO: Carregar canais com prioridade máxima
        preloadChannelsOnly();

        // DEPOIS: Carregar outros tipos de conteúdo após um pequeno delay
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process preloadCache delay request");
            // On a shut-down executor this call only logs and returns, like the channel preload
            // above.
            preloadRemainingContent(); // Executar diretamente se executor shutdown
            return;
        }

        executor.execute(() -> {
            try {
                // Pequeno delay para garantir que canais são carregados primeiro
                Thread.sleep(500);
                // preloadRemainingContent queues a new task, which runs after this sleeping task
                // ends, adding at least 500 ms after the channel preload.
                preloadRemainingContent();
            } catch (InterruptedException e) {
                Log.w(TAG, "Preload sequence interrupted");
                // Ainda tenta carregar o restante
                preloadRemainingContent();
            }
        });
    }

    /**
     * The flag is set before the shutdown check and cleared on every exit: shutdown, empty result
     * and exception. An empty query result is reported through onError as "No movies found" and
     * leaves the cache unchanged.
     */
    private void loadMoviesFromDatabase(final HomeContentCallback<VodStream> callback) {
        isLoadingMovies = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadMoviesFromDatabase request");
            isLoadingMovies = false;
            callback.onError(new Exception("Repository shutdown"));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                List<VodStream> movies = database.vodStreamDao().getRecentMoviesNonAdult(HOME_CONTENT_LIMIT);

                // The list, timestamp, flag and disk save are all applied on the main thread in
                // one post, so a retrying getRecentMovies sees the flag cleared only once the
                // cache is filled.
                mainHandler.post(() -> {
                    isLoadingMovies = false;

                    if (movies != null && !movies.isEmpty()) {
                        cachedMovies = movies;
                        moviesLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveMoviesCache(movies);

                        Log.d(TAG, "Loaded " + movies.size() + " movies from database and cached (SAVED TO DISK)");
                        callback.onSuccess(movies);
                    } else {
                        Log.w(TAG, "No movies found in database");
                        callback.onError(new Exception("No movies found"));
                    }
                });

            } catch (Exception e) {
                // Exceptions are delivered on the main thread as well, after clearing the flag so
                // the next request can try again.
                mainHandler.post(() -> {
                    isLoadingMovies = false;
                    Log.e(TAG, "Error loading movies from database", e);
                    callback.onError(e);
                });
            }
        });
    }

    /**
     * Mirrors loadMoviesFromDatabase for the series row, using the recent-series query with
     * HOME_CONTENT_LIMIT.
     */
    private void loadSeriesFromDatabase(final HomeContentCallback<Series> callback) {
        isLoadingSeries = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadSeriesFromDatabase request");
            isLoadingSeries = false;
            callback.onError(new Exception("Repository shutdown"));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                List<Series> series = database.seriesDao().getRecentSeriesNonAdult(HOME_CONTENT_LIMIT);

                mainHandler.post(() -> {
                    isLoadingSeries = false;

                    if (series != null && !series.isEmpty()) {
                        cachedSeries = series;
                        seriesLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveSeriesCache(series);

                        Log.d(TAG, "Loaded " + series.size() + " series from database and cached (SAVED TO DISK)");
                        callback.onSuccess(series);
                    } else {
                        Log.w(TAG, "No series found in database");
                        callback.onError(new Exception("No series found"));
                    }
                });

            } catch (Exception e) {
                mainHandler.post(() -> {
                    isLoadingSeries = false;
                    Log.e(TAG, "Error loading series from database", e);
                    callback.onError(e);
                });
            }
        });
    }

    /**
     * Mirrors loadMoviesFromDatabase for the kids row, with KIDS_CONTENT_LIMIT rows.
     */
    private void loadKidsMoviesFromDatabase(final HomeContentCallback<VodStream> callback) {
        isLoadingKids = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadKidsMoviesFromDatabase request");
            isLoadingKids = false;
            callback.onError(new Exception("Repository shutdown"));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                List<VodStream> kidsMovies = database.vodStreamDao().getKidsMovies(KIDS_CONTENT_LIMIT);

                mainHandler.post(() -> {
                    isLoadingKids = false;

                    if (kidsMovies != null && !kidsMovies.isEmpty()) {
                        cachedKidsMovies = kidsMovies;
                        kidsLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveKidsCache(kidsMovies);

                        Log.d(TAG, "Loaded " + kidsMovies.size() + " kids movies from database and cached (SAVED TO DISK)");
                        callback.onSuccess(kidsMovies);
                    } else {
                        Log.w(TAG, "No kids movies found in database");
                        callback.onError(new Exception("No kids movies found"));
                    }
                });

            } catch (Exception e) {
                mainHandler.post(() -> {
                    isLoadingKids = false;
                    Log.e(TAG, "Error loading kids movies from database", e);
                    callback.onError(e);
                });
            }
        });
    }

    /**
     * Mirrors loadMoviesFromDatabase, but the list comes from generateStableRandomHighlights,
     * which returns an empty list instead of throwing, so its failures appear here as "No
     * highlights found".
     */
    private void loadHighlightsFromDatabase(final HomeContentCallback<VodStream> callback) {
        isLoadingHighlights = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadHighlightsFromDatabase request");
            isLoadingHighlights = false;
            callback.onError(new Exception("Repository shutdown"));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                List<VodStream> highlights = generateStableRandomHighlights(database);

                mainHandler.post(() -> {
                    isLoadingHighlights = false;

                    if (highlights != null && !highlights.isEmpty()) {
                        cachedHighlights = highlights;
                        highlightsLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveHighlightsCache(highlights);

                        Log.d(TAG, "Generated " + highlights.size() + " stable random highlights and cached (SAVED TO DISK)");
                        callback.onSuccess(highlights);
                    } else {
                        Log.w(TAG, "No highlights could be generated");
                        callback.onError(new Exception("No highlights found"));
                    }
                });

            } catch (Exception e) {
                mainHandler.post(() -> {
                    isLoadingHighlights = false;
                    Log.e(TAG, "Error generating highlights from database", e);
                    callback.onError(e);
                });
            }
        });
    }

    /**
     * Mirrors loadHighlightsFromDatabase for the three-item explorar series row.
     */
    private void loadExplorarSeriesFromDatabase(final HomeContentCallback<Series> callback) {
        isLoadingExplorarSeries = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadExplorarSeriesFromDatabase request");
            isLoadingExplorarSeries = false;
            callback.onError(new Exception("Repository shutdown"));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                List<Series> explorarSeries = generateStableRandomExplorarSeries(database);

                mainHandler.post(() -> {
                    isLoadingExplorarSeries = false;

                    if (explorarSeries != null && !explorarSeries.isEmpty()) {
                        cachedExplorarSeries = explorarSeries;
                        explorarSeriesLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveExplorarSeriesCache(explorarSeries);

                        Log.d(TAG, "Generated " + explorarSeries.size() + " stable random explorar series and cached (SAVED TO DISK)");
                        callback.onSuccess(explorarSeries);
                    } else {
                        Log.w(TAG, "No explorar series could be generated");
                        callback.onError(new Exception("No explorar series found"));
                    }
                });

            } catch (Exception e) {
                mainHandler.post(() -> {
                    isLoadingExplorarSeries = false;
                    Log.e(TAG, "Error generating explorar series from database", e);
                    callback.onError(e);
                });
            }
        });
    }

    /**
     * Loads every non-adult channel into cachedChannels and disk; this list is separate from the
     * position map used by the smart-cache methods.
     */
    private void loadChannelsFromDatabase(final HomeContentCallback<LiveStream> callback) {
        isLoadingChannels = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadChannelsFromDatabase request");
            isLoadingChannels = false;
            callback.onError(new Exception("Repository shutdown"));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                List<LiveStream> channels = database.liveStreamDao().getAllStreamsNonAdult();
                Log.d(TAG, "🔍 Loaded " + (channels != null ? channels.size() : 0) + " NON-ADULT channels from database");
                mainHandler.post(() -> {
                    isLoadingChannels = false;

                    if (channels != null && !channels.isEmpty()) {
                        cachedChannels = channels;
                        channelsLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente
                        persistentCache.saveChannelsCache(channels);

                        Log.d(TAG, "✅ Cached " + channels.size() + " NON-ADULT channels (SAVED TO DISK, ADULT CONTENT FILTERED)");
                        callback.onSuccess(channels);
                    } else {
                        Log.w(TAG, "❌ No non-adult channels found in database");
                        callback.onError(new Exception("No non-adult channels found"));
                    }
                });

            } catch (Exception e) {
                mainHandler.post(() -> {
                    isLoadingChannels = false;
                    Log.e(TAG, "❌ Error loading non-adult channels from database", e);
                    callback.onError(e);
                });
            }
        });
    }

    /**
     * Unlike the other loaders, this saves the page to disk from the worker thread and does not
     * set cachedChannelsFirstPages or its timestamp, so the next getChannelsFirstPages reads the
     * disk copy.
     */
    private void loadChannelsFirstPagesFromDatabase(final HomeContentCallback<LiveStream> callback) {
        isLoadingChannelsFirstPages = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadChannelsFirstPagesFromDatabase request");
            isLoadingChannelsFirstPages = false;
            callback.onError(new Exception("Repository shutdown"));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                List<LiveStream> channelsFirstPages = database.liveStreamDao().getPageNonAdult(CHANNELS_FIRST_PAGES_CACHE, 0);
                Log.d(TAG, "Loaded " + (channelsFirstPages != null ? channelsFirstPages.size() : 0) + " channels first pages from database");

                // Salvar no cache persistente (em background)
                if (channelsFirstPages != null && !channelsFirstPages.isEmpty()) {
                    persistentCache.saveChannelsFirstPagesCache(channelsFirstPages);
                }

                // Agendar callback na main thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The new Handler targets the same main looper as mainHandler, so delivery
                    // matches the other loaders.
                    isLoadingChannelsFirstPages = false;

                    if (channelsFirstPages != null && !channelsFirstPages.isEmpty()) {
                        callback.onSuccess(channelsFirstPages);
                    } else {
                        callback.onError(new Exception("No channels found in database"));
                    }
                });

            } catch (Exception e) {
                Log.e(TAG, "Error loading channels first pages from database", e);
                new Handler(Looper.getMainLooper()).post(() -> {
                    isLoadingChannelsFirstPages = false;
                    callback.onError(e);
                });
            }
        });
    }

    /**
     * Gera destaques aleatórios estáveis baseados na data atual
     * Os mesmos itens aparecerão durante todo o dia, mas serão diferentes no próximo dia
     */
    private List<VodStream> generateStableRandomHighlights(AppDatabase database) {
        // First asks the database for random non-adult VODs; only if fewer than
        // HIGHLIGHTS_CONTENT_LIMIT come back does it fall back to a day-seeded shuffle of the
        // whole non-adult list. Any exception yields an empty list, which callers treat as no
        // highlights.
        try {
            // Primeiro tentar pegar aleatórios do banco
            List<VodStream> randomVods = database.vodStreamDao().getRandomVodsNonAdult(HIGHLIGHTS_CONTENT_LIMIT, 0);

            // The random result is used as is, so this branch differs on each call; the 24-hour
            // cache is what keeps it stable within a day.
            if (randomVods != null && randomVods.size() >= HIGHLIGHTS_CONTENT_LIMIT) {
                return randomVods;
            }

            // Se não conseguiu pegar aleatórios suficientes, usar todo o conteúdo não adulto
            List<VodStream> recentVods = database.vodStreamDao().getAllNonAdult();

            if (recentVods != null && !recentVods.isEmpty()) {
                // Usar seed baseado na data atual para seleção estável durante o dia
                long dayStart = System.currentTimeMillis() / (24 * 60 * 60 * 1000); // Número do dia desde epoch
                // Integer division by 86,400,000 gives whole days since the epoch in UTC: at
                // 1,000,000,000 ms the seed is 11. The same seed over the same list in the same
                // order gives the same shuffle, so the fallback pick repeats until the next UTC
                // day.
                Collections.shuffle(recentVods, new Random(dayStart));

                // Pegar os primeiros destaques disponíveis
                int limit = Math.min(HIGHLIGHTS_CONTENT_LIMIT, recentVods.size());
                // subList is a view over the shuffled list, and callers cache and save that view.
                return recentVods.subList(0, limit);
            }

            // An empty database yields an empty list, which the loaders turn into onError and the
            // preload skips.
            return new ArrayList<>();

        } catch (Exception e) {
            Log.e(TAG, "Error generating stable random highlights", e);
            return new ArrayList<>();
        }
    }

    /**
     * Gera séries aleatórias estáveis baseadas na data atual
     * As mesmas séries aparecerão durante todo o dia, mas serão diferentes no próximo dia
     */
    private List<Series> generateStableRandomExplorarSeries(AppDatabase database) {
        try {
            // The whole non-adult series list is loaded and shuffled in memory; only the first
            // three are kept.
            List<Series> allSeries = database.seriesDao().getAllNonAdult();

            if (allSeries != null && !allSeries.isEmpty()) {
                // Usar seed baseado na data atual para seleção estável durante o dia
                long dayStart = System.currentTimeMillis() / (24 * 60 * 60 * 1000); // Número do dia desde epoch
                Collections.shuffle(allSeries, new Random(dayStart + 1)); // +1 para ser diferente dos destaques

                // Pegar 3 séries para a seção explorar
                int limit = Math.min(3, allSeries.size());
                // With fewer than three series, all of them are returned; for example two series
                // give a two-item row.
                return allSeries.subList(0, limit);
            }

            return new ArrayList<>();

        } catch (Exception e) {
            Log.e(TAG, "Error generating stable random explorar series", e);
            return new ArrayList<>();
        }
    }

    /**
     * Limpa caches persistentes expirados de forma assíncrona
     */
    private void cleanupExpiredPersistentCache() {
        // Called from the constructor; queued as a normal task, so it competes with other work on
        // the single thread.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process cleanupExpiredPersistentCache request");
            return;
        }
        executor.execute(() -> {
            try {
                // The three time limits are passed as they are; which entries count as expired is
                // decided inside PersistentCacheManager.
                persistentCache.cleanupExpiredCache(
                        CACHE_DURATION_MS,
                        HIGHLIGHTS_CACHE_DURATION_MS,
                        CHANNELS_CACHE_DURATION_MS
                );
                Log.d(TAG, "Persistent cache cleanup completed. Cache size: " + persistentCache.getCacheSizeFormatted());
            } catch (Exception e) {
                Log.e(TAG, "Error during persistent cache cleanup", e);
            }
        });
    }

    /**
     * Valid while fewer than 300,000 ms have passed. A timestamp of 0 always fails; a timestamp
     * later than the current clock gives a negative difference and counts as valid.
     */
    private boolean isCacheValid(long lastUpdate) {
        return (System.currentTimeMillis() - lastUpdate) < CACHE_DURATION_MS;
    }

    /**
     * Same comparison with the 86,400,000 ms limit.
     */
    private boolean isHighlightsCacheValid(long lastUpdate) {
        return (System.currentTimeMillis() - lastUpdate) < HIGHLIGHTS_CACHE_DURATION_MS;
    }

    /**
     * Same comparison with the 600,000 ms limit.
     */
    private boolean isChannelsCacheValid(long lastUpdate) {
        return (System.currentTimeMillis() - lastUpdate) < CHANNELS_CACHE_DURATION_MS;
    }

    /**
     * Obtém a posição de um canal específico no cache
     */
    public void getChannelPositionFromCache(int channelId, ChannelPositionCallback callback) {
        // With the executor down the caller gets onPositionNotFound rather than an error.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process getChannelPositionFromCache request");
            mainHandler.post(() -> callback.onPositionNotFound());
            return;
        }
        executor.execute(() -> {
            try {
                // Verificar se inicialização foi concluída
                if (!isDynamicCacheInitialized) {
                    // Ensures the map holds the full non-adult list, so the search covers every
                    // channel and not just pages loaded so far.
                    initializeDynamicCache();
                }
                // Procurar canal no cache dinâmico
                synchronized (dynamicChannelCache) {
                // Iterating a synchronizedMap view requires holding the map's own monitor, which
                // blocks other map operations until the scan ends. The first match in iteration
                // order wins, and the result is its global position key.
                for (Map.Entry<Integer, LiveStream> entry : dynamicChannelCache.entrySet()) {
                    // Only stream IDs are compared; category and position are not checked.
                    if (entry.getValue().getStreamId() == channelId) {
                        int position = entry.getKey();
                        Log.d(TAG, "Found channel " + channelId + " at position " + position + " in cache");
                        mainHandler.post(() -> callback.onPositionFound(position));
                        return;
                    }
                }
                }

                // Canal não encontrado no cache
                Log.d(TAG, "Channel " + channelId + " not found in cache");
                // Also reached when initialization found no channels and the map is empty.
                mainHandler.post(() -> callback.onPositionNotFound());

            } catch (Exception e) {
                Log.e(TAG, "Error searching for channel position in cache", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Libera recursos do repositório
     */
    public void destroy() {
        // shutdown lets tasks already queued finish but rejects new ones, so later calls on this
        // object take their shutdown branches. clearCache then drops memory state and the
        // singleton is reset for getInstance.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        clearCache();
        instance = null;
    }

    /**
     * Obtém a posição de um canal específico dentro de uma categoria no cache
     */
    public void getChannelPositionInCategoryFromCache(int categoryId, int channelId, ChannelPositionCallback callback) {
        // With the executor down the caller gets onPositionNotFound.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process getChannelPositionInCategoryFromCache request");
            mainHandler.post(() -> callback.onPositionNotFound());
            return;
        }
        executor.execute(() -> {
            try {
                // Verificar se inicialização foi concluída
                if (!isDynamicCacheInitialized) {
                    initializeDynamicCache();
                }

                // Primeiro, obter todos os canais da categoria ordenados por posição
                List<Map.Entry<Integer, LiveStream>> allEntries = new ArrayList<>(dynamicChannelCache.entrySet());
                // Sorting by key turns the access-ordered iteration into global position order,
                // the same order the category paging branch uses.
                Collections.sort(allEntries, (a, b) -> Integer.compare(a.getKey(), b.getKey()));

                // Counts how many category members come before the target in global order. With
                // category members at positions 3, 8 and 15 and the target at 15, the result is 2,
                // which is the offset the category paging uses for it.
                int categoryPosition = 0;

                // Procurar pelo canal específico dentro da categoria
                for (Map.Entry<Integer, LiveStream> entry : allEntries) {
                    LiveStream stream = entry.getValue();

                    // The same string comparison as the category paging: the int category is
                    // turned into text and a null category never matches.
                    if (String.valueOf(categoryId).equals(stream.getCategoryId())) {
                        // Verificar se é o canal que estamos procurando
                        if (stream.getStreamId() == channelId) {
                            int finalCategoryPosition = categoryPosition;
                            mainHandler.post(() -> callback.onPositionFound(finalCategoryPosition));
                            return;
                        }
                        // Incremented only for category members that are not the target, so the
                        // count skips channels of other categories.
                        categoryPosition++;
                    }
                }

                // Canal não encontrado na categoria no cache
                mainHandler.post(callback::onPositionNotFound);

            } catch (Exception e) {
                Log.e(TAG, "Error in getChannelPositionInCategoryFromCache", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Interface para callback de contagem de canais
     */
    public interface CountCallback {
        /**
         * Like the other callbacks, it is called directly on the caller's thread when the answer
         * comes from memory and on the main thread otherwise.
         */
        void onSuccess(int count);
        void onError(Exception error);
    }

    /**
     * Conta o total de canais não-adultos no banco de dados
     */
    public void getNonAdultChannelsCount(CountCallback callback) {
        // Se cache dinâmico está inicializado, usar o tamanho dele
        if (isDynamicCacheInitialized && dynamicChannelCache.size() > 0) {
            // The map size counts every stored position, including positions added by page loads
            // beyond the initial full load.
            Log.d(TAG, "Returning non-adult channels count from full cache: " + dynamicChannelCache.size());
            callback.onSuccess(dynamicChannelCache.size());
            return;
        }

        // Only reached when the map is not ready; the count then comes from a database query.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process getNonAdultChannelsCount request");
            callback.onError(new Exception("Repository shutdown"));
            return;
        }
        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                int count = database.liveStreamDao().getNonAdultChannelsCount();

                Log.d(TAG, "Loaded non-adult channels count from database: " + count);
                mainHandler.post(() -> callback.onSuccess(count));

            } catch (Exception e) {
                Log.e(TAG, "Error getting non-adult channels count", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Conta o total de canais não-adultos em uma categoria específica
     */
    public void getChannelsCountByCategory(int categoryId, CountCallback callback) {
        // Se cache dinâmico está inicializado, filtrar do cache
        if (isDynamicCacheInitialized && dynamicChannelCache.size() > 0) {
            // Counting scans the whole map, so it is done on the worker thread and delivered on
            // the main thread.
            if (executor.isShutdown() || executor.isTerminated()) {
                Log.w(TAG, "Executor is shutdown, cannot process getChannelsCountByCategory from cache");
                callback.onError(new Exception("Repository shutdown"));
                return;
            }
            executor.execute(() -> {
                try {
                    int categoryCount = 0;
                    // The scan holds the map's monitor because synchronizedMap does not lock
                    // iteration by itself.
                    synchronized (dynamicChannelCache) {
                    for (LiveStream stream : dynamicChannelCache.values()) {
                        if (String.valueOf(categoryId).equals(stream.getCategoryId())) {
                            categoryCount++;
                        }
                    }
                    }
                    Log.d(TAG, "Returning channels count for category " + categoryId + " from cache: " + categoryCount);
                    int finalCategoryCount = categoryCount;
                    mainHandler.post(() -> callback.onSuccess(finalCategoryCount));
                } catch (Exception e) {
                    Log.e(TAG, "Error counting channels by category from cache", e);
                    mainHandler.post(() -> callback.onError(e));
                }
            });
            return;
        }

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process getChannelsCountByCategory request");
            callback.onError(new Exception("Repository shutdown"));
            return;
        }
        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();
                // Used before the position map is initialized; the category is passed as text,
                // matching how streams store it.
                int count = database.liveStreamDao().getChannelsCountByCategoryNonAdult(String.valueOf(categoryId));

                Log.d(TAG, "Loaded channels count for category " + categoryId + " from database: " + count);
                mainHandler.post(() -> callback.onSuccess(count));

            } catch (Exception e) {
                Log.e(TAG, "Error getting channels count by category", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * SPLASH SCREEN: Carrega TODOS os canais de forma inteligente
     * - Verifica se já existem em cache (memória ou persistente)
     * - Se não existirem, carrega do banco de dados
     * - Salva automaticamente no cache persistente após carregamento
     */
    public void preloadChannelsForSplash(HomeContentCallback<LiveStream> callback) {
        // Order: memory, then disk, then a running load, then a new query. The callback may be
        // null, and every delivery checks for that. Results fill cachedChannels and the disk copy,
        // not the position map.
        Log.d(TAG, "🚀 SPLASH: Starting intelligent channels preload check");

        // 1. Verificar cache em memória primeiro
        if (isChannelsCacheValid(channelsLastUpdate) && cachedChannels != null) {
            Log.d(TAG, "✅ SPLASH: Valid memory cache found (" + cachedChannels.size() + " channels) - no loading needed");
            if (callback != null) {
                callback.onSuccess(cachedChannels);
            }
            return;
        }

        // 2. Verificar cache persistente
        if (cachedChannels == null) {
            List<LiveStream> persistentChannels = persistentCache.loadChannelsCache();
            long persistentTimestamp = persistentCache.getChannelsCacheTimestamp();

            if (persistentChannels != null && isChannelsCacheValid(persistentTimestamp)) {
                // Cache persistente válido encontrado
                cachedChannels = persistentChannels;
                channelsLastUpdate = persistentTimestamp;
                Log.d(TAG, "✅ SPLASH: Valid persistent cache found (" + persistentChannels.size() + " channels) - loaded to memory");
                if (callback != null) {
                    callback.onSuccess(persistentChannels);
                }
                return;
            }

            // Cache persistente existe mas está expirado
            if (persistentChannels != null) {
                // A stale disk copy is only logged; it is not returned and is replaced once the
                // new query saves.
                Log.d(TAG, "⚠️ SPLASH: Found expired persistent cache (" + persistentChannels.size() + " channels) - will refresh");
            }
        }

        // 3. Verificar se já está carregando
        if (isLoadingChannels) {
            Log.d(TAG, "⏳ SPLASH: Channels already loading, waiting...");
            if (callback != null) {
                // Aguardar carregamento em andamento
                mainHandler.postDelayed(() -> {
                    if (cachedChannels != null) {
                        callback.onSuccess(cachedChannels);
                    } else {
                        callback.onError(new Exception("Failed to load channels during splash"));
                    }
                }, 100);
            }
            return;
        }

        // 4. Carregar do banco de dados
        Log.d(TAG, "🔄 SPLASH: No valid cache found - loading channels from database");
        // The flag is set before the shutdown check and cleared on every exit path, mirroring the
        // row loaders.
        isLoadingChannels = true;

        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "❌ SPLASH: Executor is shutdown, cannot load channels");
            isLoadingChannels = false;
            if (callback != null) {
                callback.onError(new Exception("Repository shutdown"));
            }
            return;
        }

        executor.execute(() -> {
            try {
                Log.d(TAG, "🔄 SPLASH: Querying database for all non-adult channels...");
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();

                long startTime = System.currentTimeMillis();
                List<LiveStream> channels = database.liveStreamDao().getAllStreamsNonAdult();
                // The query time is measured on the worker thread and only used for the log line.
                long queryTime = System.currentTimeMillis() - startTime;

                // The list, timestamp, flag and disk save are applied together on the main thread.
                mainHandler.post(() -> {
                    isLoadingChannels = false;

                    if (channels != null && !channels.isEmpty()) {
                        // Salvar no cache em memória
                        cachedChannels = channels;
                        channelsLastUpdate = System.currentTimeMillis();

                        // Salvar no cache persistente IMEDIATAMENTE
                        persistentCache.saveChannelsCache(channels);

                        Log.d(TAG, "✅ SPLASH: Successfully loaded and cached " + channels.size() + " non-adult channels in " + queryTime + "ms (SAVED TO DISK)");

                        if (callback != null) {
                            callback.onSuccess(channels);
                        }
                    } else {
                        Log.w(TAG, "❌ SPLASH: No non-adult channels found in database");
                        if (callback != null) {
                            callback.onError(new Exception("No non-adult channels found"));
                        }
                    }
                });

            } catch (Exception e) {
                mainHandler.post(() -> {
                    isLoadingChannels = false;
                    Log.e(TAG, "❌ SPLASH: Error loading channels from database", e);
                    if (callback != null) {
                        callback.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Carrega uma janela de canais ao redor do canal alvo
     */
    public void loadChannelsUntilTarget(int targetChannelId, ChannelLoadCallback callback) {
        // Looks up the target's global position, loads the page around it and reports the page
        // plus the target's index. Nothing is stored in the position map or the cached lists.
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process loadChannelsUntilTarget request");
            mainHandler.post(() -> callback.onChannelNotFound());
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();

                // A negative position means the channel is not in the non-adult list; it is
                // reported as not found rather than as an error.
                int targetPosition = database.liveStreamDao().getChannelPositionNonAdult(targetChannelId);

                Log.d(TAG, "loadChannelsUntilTarget: Target channel " + targetChannelId +
                        " found at position: " + targetPosition);

                if (targetPosition < 0) {
                    mainHandler.post(() -> callback.onChannelNotFound());
                    return;
                }

                // Calcular janela ao redor do canal alvo
                final int windowStart = Math.max(0, targetPosition - 30);
                // The window starts up to 30 positions before the target and ends 70 after it.
                // For target 10: start 0, end 80, 80 rows. For target 50: start 20, end 120.
                final int windowEnd = targetPosition + 70;
                // Used as the row limit; near the end of the list the query returns fewer rows
                // than this.
                final int windowSize = windowEnd - windowStart;

                // Carregar a janela inicial para verificar canal alvo
                List<LiveStream> initialWindow = database.liveStreamDao().getPageNonAdult(windowSize, windowStart);

                if (initialWindow != null && !initialWindow.isEmpty()) {
                    // Verificar se o canal alvo está na janela carregada
                    int targetIndex = targetPosition - windowStart;
                    // The expected index is checked against the returned size, and the stream ID
                    // at that index is compared, before it is trusted.
                    if (targetIndex >= 0 && targetIndex < initialWindow.size()) {
                        LiveStream targetChannel = initialWindow.get(targetIndex);
                        if (targetChannel.getStreamId() == targetChannelId) {
                            Log.d(TAG, "✅ Target channel found at correct position in window");

                            // Enviar callback com a janela completa E o índice do canal alvo
                            mainHandler.post(() -> callback.onChannelFound(initialWindow, targetIndex));
                            return;
                        }
                    }

                    // Busca alternativa na janela se não encontrou na posição esperada
                    for (int i = 0; i < initialWindow.size(); i++) {
                        // Fallback linear scan over the loaded window when the row at the expected
                        // index is a different channel.
                        if (initialWindow.get(i).getStreamId() == targetChannelId) {
                            Log.d(TAG, "✅ Target channel found at different position " + i + " in window");

                            int finalIndex = i;
                            mainHandler.post(() -> callback.onChannelFound(initialWindow, finalIndex));
                            return;
                        }
                    }

                    // Neither the expected index nor the scan found the target, so no window is
                    // reported.
                    Log.w(TAG, "Target channel not found in loaded window");
                    mainHandler.post(() -> callback.onChannelNotFound());
                } else {
                    mainHandler.post(() -> callback.onChannelNotFound());
                }

            } catch (Exception e) {
                Log.e(TAG, "Error in loadChannelsUntilTarget", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Loads a window centered on the target and returns it with the target's index; unlike
     * loadChannelsUntilTarget, a missing channel is reported through onError.
     */
    public void getChannelWindow(int targetChannelId, int windowSize, ChannelWindowCallback callback) {
        if (executor.isShutdown() || executor.isTerminated()) {
            Log.w(TAG, "Executor is shutdown, cannot process getChannelWindow request");
            mainHandler.post(() -> callback.onError(new Exception("Repository shutdown")));
            return;
        }

        executor.execute(() -> {
            try {
                AppDatabase database = DatabaseProvider.getInstance(context).getDatabase();

                // 1. Encontrar posição do canal alvo
                int targetPosition = database.liveStreamDao().getChannelPositionNonAdult(targetChannelId);
                if (targetPosition < 0) {
                    mainHandler.post(() -> callback.onError(new Exception("Channel not found")));
                    return;
                }

                // 2. Calcular janela centralizada
                int halfWindow = windowSize / 2;
                // Half the window is taken on each side of the target, clamped at 0 on the left.
                // For windowSize 20 and target 5: half is 10, start 0, end 15, giving 15 rows with
                // the target at index 5.
                int startPosition = Math.max(0, targetPosition - halfWindow);
                int endPosition = targetPosition + halfWindow;
                // For an odd windowSize the integer half drops a row: 21 gives a half of 10 and a
                // 20-row window when not clamped at 0.
                int actualSize = endPosition - startPosition;

                // 3. Carregar janela específica
                List<LiveStream> channelWindow = database.liveStreamDao().getPageNonAdult(actualSize, startPosition);

                // The target index is computed from positions alone; the returned rows are not
                // searched for the target here.
                if (channelWindow != null && !channelWindow.isEmpty()) {
                    // 4. Calcular índice do canal alvo na janela
                    int targetIndexInWindow = targetPosition - startPosition;

                    Log.d(TAG, "✅ Loaded window of " + channelWindow.size() +
                            " channels, target at position " + targetIndexInWindow);

                    // The window is passed straight to the callback and not stored in the position
                    // map.
                    mainHandler.post(() -> callback.onWindowLoaded(channelWindow, targetIndexInWindow));
                } else {
                    mainHandler.post(() -> callback.onError(new Exception("Failed to load channel window")));
                }

            } catch (Exception e) {
                Log.e(TAG, "Error in getChannelWindow", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }
}
