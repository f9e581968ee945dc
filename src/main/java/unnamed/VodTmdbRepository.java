/*
 * Resolves vod and series entries to TMDB ids, caching answers and sharing one lookup among
 * concurrent requests for the same key. A caller asks through fetchTmdbId or fetchSeriesTmdbId: a
 * cached answer returns at once; otherwise the callback joins the pending request for its key, and
 * the caller that created that request starts a loader. A lookup callback class carries the
 * loader's result to resolveAndNotify or resolveTmdbId, which either hand a found id to TmdbApi or
 * finish the request. completeVodRequest and completeSeriesRequest cache the answer and notify
 * every waiting callback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

import com.example.unitv.util.NativeSecurityManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class VodTmdbRepository {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * repository to other threads.
     */
    public static volatile VodTmdbRepository instance;
    /**
     * Application context, so the singleton keeps no Activity alive.
     */
    public final Context appContext;
    public final TmdbApi coordinator;
    /**
     * Series requests in flight, one per key; guarded by synchronizing on the list itself.
     */
    public final ArrayList pendingSeries;
    /**
     * Vod requests in flight, one per key; guarded by synchronizing on the list itself.
     */
    public final ArrayList pendingVod;
    /**
     * Holds up to 24 answers for both vod and series keys; an empty string records that no id was
     * found, while null from get means not cached.
     */
    public final LruCache<String, String> titleCache = new LruCache<>(24);
    /**
     * Created together with vodService by ensureServices, and null until a server url is stored.
     */
    public SeriesInfoLoader seriesService;
    public VodInfoLoader vodService;

    public interface SeriesTmdbCallback {
        void onMissing();

        void onFound(String str);
    }

    public interface VodTmdbCallback {
        void onMissing();

        void onFound(String str);
    }

    public static final class SeriesPendingRequest {
        /**
         * Callbacks waiting on this key, notified in the order they joined.
         */
        public final ArrayList callbacks = new ArrayList();
        public final String key;

		public SeriesPendingRequest(String key) {
			this.key = key;
		}
    }

    public static final class VodPendingRequest {
        public final ArrayList callbacks = new ArrayList();
        public final String key;

		public VodPendingRequest(String key) {
			this.key = key;
		}
    }

    /** A TMDB lookup whose result finishes the series request for key. */
    public static final class SeriesRequest {
        public final VodTmdbRepository repository;
        public final String key;

        public SeriesRequest(VodTmdbRepository repository, String key) {
            this.repository = repository;
            this.key = key;
        }
    }

    public VodTmdbRepository(Context applicationContext) {
        ArrayList list = new ArrayList();
        this.pendingVod = list;
        ArrayList list2 = new ArrayList();
        this.pendingSeries = list2;
        this.coordinator = new TmdbApi();
        this.appContext = applicationContext.getApplicationContext();
    }

    /**
     * Called by the backdrop callbacks with key str, TMDB id str2 and backdrop path str3. With an
     * id, a ValuePair carrying all the arguments goes to TmdbApi.fetchAsync with z as its first
     * argument. Without one, the vod request completes with the backdrop path as its answer, so
     * waiters get onFound with that path, or onMissing when the path is null too.
     */
    public static void resolveAndNotify(int pixelWidth, VodTmdbRepository vodTmdbRepository, final String str, final String str2, final String str3, final boolean z) {
        TmdbApi tmdbApi = vodTmdbRepository.coordinator;
        if (str2 != null) {
            final ValuePair callback = new ValuePair(pixelWidth, vodTmdbRepository, str2, str, str3, z);
            if (z) {
                tmdbApi.fetchAsync(true, str2, callback);
                return;
            } else {
                tmdbApi.fetchAsync(false, str2, callback);
                return;
            }
        }
        if (str2 != null) {
            tmdbApi.getClass();
        }
        vodTmdbRepository.completeVodRequest(str, str3);
    }

    /**
     * Returns the first entry that is non-null and not blank, trimmed; e.g. {null, "  ", " x "}
     * gives "x", while null, an empty array or all-blank entries give null.
     */
    public static String firstNonBlank(String[] strArr) {
        if (strArr == null || strArr.length == 0) {
            return null;
        }
        int length = strArr.length;
        int i = 0;
        while (i < length) {
            String str = strArr[i];
            if (str == null || str.trim().isEmpty()) {
                i++;
            } else {
                return str.trim();
            }
        }
        return null;
    }

    /**
     * Double-checked locking: the unsynchronized read covers the common case, and the second read
     * inside the lock stops two threads that both saw null from building two instances. Only the
     * context from the first call is kept.
     */
    public static VodTmdbRepository getInstance(Context context) {
        VodTmdbRepository vodTmdbRepository = instance;
        if (vodTmdbRepository == null) {
            synchronized (VodTmdbRepository.class) {
                vodTmdbRepository = instance;
                if (vodTmdbRepository == null) {
                    vodTmdbRepository = new VodTmdbRepository(context);
                    instance = vodTmdbRepository;
                }
            }
        }
        return vodTmdbRepository;
    }

    /**
     * Returns true once both loaders exist. Otherwise it reads server_url from private preferences
     * and decodes it with SecureStringHelper, returning false with both loaders still null when
     * the result is null or blank.
     */
    public final boolean ensureServices() {
        if (vodService != null && seriesService != null) {
            return true;
        }
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("unitv_iptv_settings", 0);
        sharedPreferences.edit();
        SecureStringHelper decoder = new SecureStringHelper(4);
        NativeSecurityManager.getInstance();
        String serverUrl = decoder.decode(sharedPreferences.getString("server_url", null));
        if (serverUrl == null || serverUrl.trim().isEmpty()) {
            return false;
        }
        this.vodService = new VodInfoLoader(this.appContext, serverUrl);
        this.seriesService = new SeriesInfoLoader(this.appContext, serverUrl);
        return true;
    }

    public final void fetchTmdbId(String str, boolean z, int i, VodTmdbCallback vodTmdbCallback) {
        // A cache hit answers synchronously on the caller's thread: an empty string means
        // onMissing, anything else onFound.
        String str2 = this.titleCache.get(str);
        if (str2 != null) {
            if (str2.isEmpty()) {
                vodTmdbCallback.onMissing();
                return;
            } else {
                vodTmdbCallback.onFound(str2);
                return;
            }
        }
        // Without a configured server the callback gets onMissing and nothing is cached, so a
        // later call tries again.
        if (!ensureServices()) {
            vodTmdbCallback.onMissing();
            return;
        }
        synchronized (this.pendingVod) {
            // Join a request already in flight for the same key
            Iterator it = this.pendingVod.iterator();
            while (it.hasNext()) {
                VodPendingRequest vodPendingRequest = (VodPendingRequest) it.next();
                if (vodPendingRequest.key.equals(str)) {
                    vodPendingRequest.callbacks.add(vodTmdbCallback);
                    return;
                }
            }
            // Only the first caller for a key creates the request and starts the fetch, which
            // happens after the lock is released; later callers for that key only wait.
            VodPendingRequest vodPendingRequest2 = new VodPendingRequest(str);
            vodPendingRequest2.callbacks.add(vodTmdbCallback);
            this.pendingVod.add(vodPendingRequest2);
        }
        // The flag picks the info source: the vod loader directly, or a new thread running
        // SeriesInfoTask on the series loader; either callback leads to resolveAndNotify or
        // completeVodRequest.
        if (z) {
            this.vodService.loadVodInfo(i, new VodBackdropLookupCallback(i, this, str));
            return;
        }
        SeriesInfoLoader seriesLoader = this.seriesService;
        SeriesBackdropLookupCallback callback = new SeriesBackdropLookupCallback(i, this, str);
        seriesLoader.getClass();
        new Thread(new SeriesInfoTask(seriesLoader, i, callback)).start();
    }

    /**
     * Follows the same cache, join and start pattern as fetchTmdbId, but waiters sit in
     * pendingSeries and the lookup callbacks go through resolveTmdbId and completeSeriesRequest.
     */
    public final void fetchSeriesTmdbId(String str, boolean z, int i, SeriesTmdbCallback seriesTmdbCallback) {
        String str2 = this.titleCache.get(str);
        if (str2 != null) {
            if (str2.isEmpty()) {
                seriesTmdbCallback.onMissing();
                return;
            } else {
                seriesTmdbCallback.onFound(str2);
                return;
            }
        }
        if (!ensureServices()) {
            seriesTmdbCallback.onMissing();
            return;
        }
        synchronized (this.pendingSeries) {
            // Join a request already in flight for the same key
            Iterator it = this.pendingSeries.iterator();
            while (it.hasNext()) {
                SeriesPendingRequest seriesPendingRequest = (SeriesPendingRequest) it.next();
                if (seriesPendingRequest.key.equals(str)) {
                    seriesPendingRequest.callbacks.add(seriesTmdbCallback);
                    return;
                }
            }
            SeriesPendingRequest seriesPendingRequest2 = new SeriesPendingRequest(str);
            seriesPendingRequest2.callbacks.add(seriesTmdbCallback);
            this.pendingSeries.add(seriesPendingRequest2);
        }
        if (z) {
            this.vodService.loadVodInfo(i, new VodTmdbLookupCallback(i, this, str));
            return;
        }
        SeriesInfoLoader seriesLoader = this.seriesService;
        SeriesTmdbLookupCallback callback = new SeriesTmdbLookupCallback(i, this, str);
        seriesLoader.getClass();
        new Thread(new SeriesInfoTask(seriesLoader, i, callback)).start();
    }

    public final void requestVodTmdbId(int vodId, VodTmdbCallback vodTmdbCallback) {
        // Always a vod lookup: the flag is true, and vodId both builds the key, together with the
        // "vod:" string, and is passed to the loader.
        fetchTmdbId(MediaComponentFactory.concatIntToString(vodId, "vod:"), true, vodId, vodTmdbCallback);
    }

    public final void completeSeriesRequest(String str, String str2) {
        // Null is cached as an empty string, so a later fetch for the key answers onMissing
        // without a new lookup.
        String cached = str2 != null ? str2 : "";
        this.titleCache.put(str, cached);
        ArrayList arrayList = new ArrayList();
        synchronized (this.pendingSeries) {
            Iterator it = this.pendingSeries.iterator();
            SeriesPendingRequest seriesPendingRequestFindPendingRequest = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (((SeriesPendingRequest) next).key.equals(str)) {
                    seriesPendingRequestFindPendingRequest = (SeriesPendingRequest) next;
                    break;
                }
            }
            // The answer is cached even when no request is pending, and then no callback runs.
            if (seriesPendingRequestFindPendingRequest == null) {
                return;
            }
            this.pendingSeries.remove(seriesPendingRequestFindPendingRequest);
            // Waiters are copied out and the entry is removed while the lock is held, then
            // notified after it is released, so callback code never runs while pendingSeries is
            // locked.
            arrayList.addAll(seriesPendingRequestFindPendingRequest.callbacks);
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            SeriesTmdbCallback seriesTmdbCallback = (SeriesTmdbCallback) it2.next();
            if (str2 != null) {
                seriesTmdbCallback.onFound(str2);
            } else {
                seriesTmdbCallback.onMissing();
            }
        }
    }

    /**
     * Mirrors completeSeriesRequest for pendingVod: the answer, or "" for null, is cached, the
     * key's entry is removed under the lock, and its waiters are notified afterwards in the order
     * they joined.
     */
    public final void completeVodRequest(String str, String str2) {
        String cached = str2 != null ? str2 : "";
        this.titleCache.put(str, cached);
        ArrayList arrayList = new ArrayList();
        synchronized (this.pendingVod) {
            Iterator it = this.pendingVod.iterator();
            VodPendingRequest vodPendingRequestFindPendingRequest = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (((VodPendingRequest) next).key.equals(str)) {
                    vodPendingRequestFindPendingRequest = (VodPendingRequest) next;
                    break;
                }
            }
            if (vodPendingRequestFindPendingRequest == null) {
                return;
            }
            this.pendingVod.remove(vodPendingRequestFindPendingRequest);
            arrayList.addAll(vodPendingRequestFindPendingRequest.callbacks);
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            VodTmdbCallback vodTmdbCallback = (VodTmdbCallback) it2.next();
            if (str2 != null) {
                vodTmdbCallback.onFound(str2);
            } else {
                vodTmdbCallback.onMissing();
            }
        }
    }

    /**
     * A non-blank id goes to TmdbApi.fetchAsyncWithCallback with z and a SeriesRequest bound to
     * key str. A null or blank id, e.g. "  ", finishes the series request with null, so waiters
     * get onMissing and "" is cached.
     */
    public final void resolveTmdbId(final int pixelWidth, final String str, final String str2, final boolean z) {
        TmdbApi tmdbApi = this.coordinator;
        if (str2 != null && !str2.trim().isEmpty()) {
            tmdbApi.getClass();
            final SeriesRequest callback = new SeriesRequest(this, str);
            if (z) {
                tmdbApi.fetchAsyncWithCallback(true, str2, callback);
                return;
            } else {
                tmdbApi.fetchAsyncWithCallback(false, str2, callback);
                return;
            }
        }
        if (str2 != null && !str2.trim().isEmpty()) {
            tmdbApi.getClass();
        }
        completeSeriesRequest(str, null);
    }
}
