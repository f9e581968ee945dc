/*
 * Works out the zero-based position of a stream within its category and reports it to a callback
 * on the main thread. It first scans the repository's in-memory channel cache, sorted by
 * EntryComparator(2), and falls back to the database when the cache is empty or lacks the stream.
 * A not-found result and any exception are reported through TvPlayerRunnable.
 */
package unnamed;

import android.os.Handler;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.LiveChannelLoader.PositionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class CategoryStreamLookup implements Runnable {
    public final StreamRepository owner;
    public final int categoryId;
    public final int streamId;
    public final PositionCallback callback;

    public CategoryStreamLookup(StreamRepository repo, int categoryId, int streamId, PositionCallback callback) {
        this.owner = repo;
        this.categoryId = categoryId;
        this.streamId = streamId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PositionCallback callback = this.callback;
        StreamRepository repo = this.owner;
        Map<Integer, LiveStream> channelCache = repo.channelCache;
        Handler mainHandler = repo.mainHandler;
        try {
            if (channelCache.size() > 0) {
                // The map's entry set cannot be sorted in place, so its entries are copied into a
                // list first.
                ArrayList<Map.Entry<Integer, LiveStream>> entries = new ArrayList<>(channelCache.entrySet());
                Collections.sort(entries, new EntryComparator(2));
                int index = 0;
                for (Map.Entry<Integer, LiveStream> entry : entries) {
                    LiveStream stream = entry.getValue();
                    // The category id is compared in string form. A null stream, or one with a
                    // null category, is skipped without counting.
                    if (stream != null && String.valueOf(this.categoryId).equals(stream.getCategoryId())) {
                        if (stream.getStreamId() == this.streamId) {
                            mainHandler.post(new TvPlayerTask2(index, 1, callback));
                            return;
                        }
                        // The index counts only streams of the same category that sort before the
                        // target. For example, if the sorted categories are 5, 3, 5 and the target
                        // is the third entry, category 5 gives position 1.
                        index++;
                    }
                }
            }
            // Reached when the cache is empty or holds no matching stream, so the database gives
            // the answer instead.
            AppDatabase db = DatabaseProvider.forContext(repo.context).database;
            LiveStream stream = db.liveStreamDao().getChannelById(this.streamId);
            if (stream != null && String.valueOf(this.categoryId).equals(stream.getCategoryId())) {
                int count = db.liveStreamDao().getChannelPositionNonAdult(this.streamId);
                mainHandler.post(new TvPlayerTask2(count, 1, callback));
                return;
            }
            // The stream is in neither source or is in another category, so the callback gets no
            // position.
            mainHandler.post(new TvPlayerRunnable(callback));
        } catch (Exception e) {
            // Any failure, including a database error, still reaches the callback on the main
            // thread.
            mainHandler.post(new TvPlayerRunnable(callback, e));
        }
    }
}
