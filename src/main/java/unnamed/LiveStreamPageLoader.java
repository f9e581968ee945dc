/*
 * Background task that loads one page of live streams, defined by offset and limit, and posts the
 * outcome to the repository's main-thread handler. It first lets the repository serve a first page
 * from its own cache, then tries the shared position-keyed channel cache, and finally queries the
 * database. Each row the database returns is stored in the cache by absolute position, and the
 * cached range is widened to cover it. An exception is posted to the callback instead of being
 * thrown.
 */
package unnamed;

import android.os.Handler;

import com.example.unitv.model.LiveStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LiveStreamPageLoader implements Runnable {
    public final StreamRepository loader;
    public final int offset;
    public final int limit;
    public final StreamRepository.ListResultCallback callback;

    public LiveStreamPageLoader(StreamRepository loader, int offset, int limit,
                         StreamRepository.ListResultCallback callback) {
        this.loader = loader;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final void run() {
        StreamRepository.ListResultCallback<LiveStream> cb = this.callback;
        StreamRepository l = this.loader;
        Map<Integer, LiveStream> cache = l.channelCache;
        Handler mainHandler = l.mainHandler;
        try {
            ArrayList<LiveStream> result = new ArrayList<>();
            int offset = this.offset;
            int limit = this.limit;

            if (offset == 0) {
                // Only offset zero gets this shortcut; a true result ends the task with nothing
                // posted here.
                if (l.tryServeCached(limit, cb)) return;
            }

            // A negative rangeEnd or an empty cache skips the scan.
            if (l.rangeEnd >= 0 && cache.size() > 0) {
                // The cache only answers when the whole page is present in a row.
                boolean allInRange = true;
                for (int i = offset; i < offset + limit; i++) {
                    // Positions past rangeEnd count as missing even if the map holds them.
                    // Example: with rangeEnd 49, offset 40 and limit 20, the scan fails at
                    // position 50.
                    LiveStream s = i <= l.rangeEnd ? cache.get(i) : null;
                    if (s == null) {
                        allInRange = false;
                        break;
                    }
                    result.add(s);
                }
                // With limit zero the loop adds nothing, so the size check sends the request on to
                // the database.
                if (allInRange && result.size() > 0) {
                    mainHandler.post(new PostResultRunnable(cb, result, 0));
                    return;
                }
                // When the page is not wholly cached, including an offset past the cached range,
                // the database is queried below.
                result.clear();
            }

            // getPage takes limit first, then offset.
            List<LiveStream> streams = DatabaseProvider.getDatabase(l.context).database.liveStreamDao().getPage(limit, offset);
            if (!streams.isEmpty()) {
                for (int i = 0; i < streams.size(); i++) {
                    // Rows are cached by absolute position, offset plus index, so later pages can
                    // be served by the scan above.
                    cache.put(offset + i, streams.get(i));
                }
                // The range passed is the first and last cached position; offset 20 with 10 rows
                // gives 20 to 29.
                l.updateRange(offset, offset + streams.size() - 1);
                mainHandler.post(new DispatchTask3(cb, 15, streams));
            } else {
                // An empty database page posts DeferredActionTask rather than a result list.
                mainHandler.post(new DeferredActionTask(16, cb));
            }
        } catch (Exception e) {
            // Exceptions, including database errors, are delivered on the main handler.
            mainHandler.post(new CallbackRunnable3(cb, e));
        }
    }
}
