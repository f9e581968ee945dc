/*
 * Three unrelated stores share this class, and the constructor used decides what handle and
 * storage hold. The database constructor backs queries on the Preference table. The no-argument
 * constructor keeps a map from WorkGenerationalId to StartStopToken, guarded by a private lock
 * object. The Context constructor serializes lists with Gson into files under the app's home_cache
 * directory, each paired with a timestamp file that clearExpiredCache checks against fixed ages.
 * Callers must use only the methods that match their constructor, because the others cast handle
 * and storage to another mode's types.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCacheStore {
    // Database, lock object or Gson instance, depending on the constructor used
    public final Object handle;
    // Preference DAO, token map or cache directory, depending on the constructor used
    public final Object storage;

    /**
     * Preference-table mode: handle is the database and storage is the preference DAO built on it.
     */
    public HomeCacheStore(WorkDatabase_Impl database) {
        this.handle = database;
        this.storage = new PreferenceDao_Impl(database);
    }

    /**
     * Returns null both when the key has no row and when its long_value is NULL.
     */
    public final Long getLongPreference(String key) {
        WorkDatabase_Impl db = (WorkDatabase_Impl) this.handle;
        // The query comes from Room's pool; it is released in finally together with the cursor, so
        // both are returned even if reading throws.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        acquire.bindString(1, key);
        db.assertNotSuspendingTransaction();
        Long result = null;
        Cursor query = DBUtil.query(db, acquire, false);
        try {
            if (query.moveToFirst() && !query.isNull(0)) {
                result = Long.valueOf(query.getLong(0));
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the DAO insert inside an explicit transaction; endTransaction commits only because
     * setTransactionSuccessful was called first, and otherwise the insert would roll back.
     */
    public final void insert(Preference preference) {
        WorkDatabase_Impl db = (WorkDatabase_Impl) this.handle;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((PreferenceDao) this.storage).insertPreference(preference);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public HomeCacheStore(Context context) {
        context.getApplicationContext();
        this.handle = new Gson();
        this.storage = new java.io.File(context.getFilesDir(), "home_cache");
        java.io.File cacheDir = (java.io.File) this.storage;
        // Creates the directory up front so later writes can open their files inside it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Token-map mode: handle is a private lock object and storage a LinkedHashMap, and every map
     * method below synchronizes on that lock.
     */
    public HomeCacheStore() {
        this.handle = new Object();
        this.storage = new LinkedHashMap<>();
    }

    public final boolean hasEntry(WorkGenerationalId id) {
        synchronized (this.handle) {
            return ((LinkedHashMap) this.storage).containsKey(id);
        }
    }

    /**
     * Get-or-create happens under the lock, so concurrent callers for the same id receive the same
     * token instance.
     */
    public final StartStopToken getOrCreateEntry(WorkGenerationalId id) {
        StartStopToken token;
        synchronized (this.handle) {
            LinkedHashMap map = (LinkedHashMap) this.storage;
            WorkGenerationalId key = id;
            Object existing = map.get(key);
            if (existing == null) {
                existing = new StartStopToken(key);
                map.put(key, existing);
            }
            token = (StartStopToken) existing;
        }
        return token;
    }

    /**
     * Returns null when the id had no token.
     */
    public final StartStopToken removeEntry(WorkGenerationalId id) {
        StartStopToken remove;
        synchronized (this.handle) {
            remove = (StartStopToken) ((LinkedHashMap) this.storage).remove(id);
        }
        return remove;
    }

    /**
     * Matches are copied into a separate map first and removed afterwards, because removing from
     * map while looping over its entry set would throw ConcurrentModificationException. Insertion
     * order is kept: tokens for (w1,gen0), (w2,gen0) and (w1,gen1) with workSpecId w1 return the
     * two w1 tokens in that order and leave only w2.
     */
    public final List removeByWorkSpecId(String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        synchronized (this.handle) {
            Map<WorkGenerationalId, StartStopToken> map = (Map<WorkGenerationalId, StartStopToken>) this.storage;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator<Map.Entry<WorkGenerationalId, StartStopToken>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                if (Intrinsics.areEqual(((WorkGenerationalId) entry.getKey()).getWorkSpecId(), workSpecId)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            Iterator<WorkGenerationalId> keys = linkedHashMap.keySet().iterator();
            while (keys.hasNext()) {
                map.remove(keys.next());
            }
            return CollectionsKt.toList(linkedHashMap.values());
        }
    }

    /**
     * Any exception is swallowed, so callers get no sign of failure; the timestamp file is written
     * only after the data file write succeeds.
     */
    public final void writeCache(List list, String dataFileName, String timestampFileName) {
        java.io.File cacheDir = (java.io.File) this.storage;
        try {
            String json = ((Gson) this.handle).toJson(list);
            java.io.File dataFile = new java.io.File(cacheDir, dataFileName);
            try (java.io.FileOutputStream fos = new java.io.FileOutputStream(dataFile)) {
                // getBytes uses the platform default charset, the same one readCache uses with new
                // String(buffer).
                fos.write(json.getBytes());
                fos.flush();
            }
            java.io.File timestampFile = new java.io.File(cacheDir, timestampFileName);
            // Stored as decimal epoch milliseconds in text form, which readTimestamp parses back.
            String timestampStr = String.valueOf(System.currentTimeMillis());
            try (java.io.FileOutputStream fos2 = new java.io.FileOutputStream(timestampFile)) {
                fos2.write(timestampStr.getBytes());
                fos2.flush();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when the file is missing or cannot be read. A Gson or I/O failure also deletes
     * the file, so the same bad file is not read again.
     */
    public final Object readCache(String fileName, java.lang.reflect.Type type) {
        try {
            java.io.File file = new java.io.File((java.io.File) this.storage, fileName);
            if (file.exists()) {
                // The whole file is loaded into one buffer sized from its length, so the cached
                // JSON is held fully in memory.
                byte[] buffer = new byte[(int) file.length()];
                try (java.io.FileInputStream fis = new java.io.FileInputStream(file)) {
                    fis.read(buffer);
                }
                String json = new String(buffer);
                return ((Gson) this.handle).fromJson(json, type);
            }
        } catch (RuntimeException | IOException e) {
            deleteCacheFile(fileName);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns 0 for a missing file or unparsable content, which makes the entry look as old as
     * possible to clearExpiredCache.
     */
    public final long readTimestamp(String fileName) {
        try {
            java.io.File file = new java.io.File((java.io.File) this.storage, fileName);
            if (file.exists()) {
                byte[] buffer = new byte[(int) file.length()];
                try (java.io.FileInputStream fis = new java.io.FileInputStream(file)) {
                    fis.read(buffer);
                }
                return Long.parseLong(new String(buffer));
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }

    public final void deleteCacheFile(String fileName) {
        try {
            java.io.File file = new java.io.File((java.io.File) this.storage, fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each entry is deleted once its age exceeds its limit: 5 minutes for movies, series and kids,
     * 10 minutes for both channel caches, and 24 hours for highlights and explorar_series. A
     * missing timestamp reads as 0, so its data file is deleted too. Example: a movies timestamp
     * written 301000 ms ago gives 301000 > 300000, so both movies files are removed.
     */
    public final void clearExpiredCache() {
        try {
            long currentTime = System.currentTimeMillis();
            long fiveMinutes = 300000L;
            long now = currentTime;
            if (now - readTimestamp("movies_timestamp.txt") > fiveMinutes) {
                deleteCacheFile("movies_cache.json");
                deleteCacheFile("movies_timestamp.txt");
            }
            if (now - readTimestamp("series_timestamp.txt") > fiveMinutes) {
                deleteCacheFile("series_cache.json");
                deleteCacheFile("series_timestamp.txt");
            }
            if (now - readTimestamp("kids_timestamp.txt") > fiveMinutes) {
                deleteCacheFile("kids_cache.json");
                deleteCacheFile("kids_timestamp.txt");
            }
            if (now - readTimestamp("highlights_timestamp.txt") > 86400000L) {
                deleteCacheFile("highlights_cache.json");
                deleteCacheFile("highlights_timestamp.txt");
            }
            if (now - readTimestamp("explorar_series_timestamp.txt") > 86400000L) {
                deleteCacheFile("explorar_series_cache.json");
                deleteCacheFile("explorar_series_timestamp.txt");
            }
            if (now - readTimestamp("channels_timestamp.txt") > fiveMinutes * 2) {
                deleteCacheFile("channels_cache.json");
                deleteCacheFile("channels_timestamp.txt");
            }
            if (now - readTimestamp("channels_first_pages_timestamp.txt") > fiveMinutes * 2) {
                deleteCacheFile("channels_first_pages_cache.json");
                deleteCacheFile("channels_first_pages_timestamp.txt");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the files inside the cache directory but keeps the directory itself, so writeCache
     * can still create files there.
     */
    public final void clearCacheDirectory() {
        java.io.File file = (java.io.File) this.storage;
        try {
            if (file.exists()) {
                java.io.File[] files = file.listFiles();
                if (files != null) {
                    for (java.io.File f : files) {
                        f.delete();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
