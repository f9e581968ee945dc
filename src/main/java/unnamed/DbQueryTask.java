/*
 * Loads one page of series records off the main thread and reports the outcome on the main thread
 * through a Callback2. A type-1 task first asks the loader to prepare for the query. If that
 * succeeds, it starts a type-0 task on a new thread, and that task reads the page from the series
 * DAO. Each outcome is wrapped in a runnable and posted to the main looper: the page, a refused
 * preparation, or a caught exception.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class DbQueryTask implements Runnable {

    // 0: runs the query, 1: prepares the loader and then starts a query task
    public final int type;
    public final StreamListLoader loader;
    public final String query;
    public final int offset;
    public final int limit;
    public final StreamListLoader.Callback2 callback;

    /**
     * The two constructors differ only in argument order. This one, with the callback before
     * offset and limit, makes the preparing type-1 task.
     */
    public DbQueryTask(StreamListLoader streamListLoader, String query, StreamListLoader.Callback2 callback, int offset, int limit) {
        this.type = 1;
        this.loader = streamListLoader;
        this.query = query;
        this.callback = callback;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Putting offset and limit before the callback selects type 0, the task that runs the query
     * itself.
     */
    public DbQueryTask(StreamListLoader streamListLoader, String query, int offset, int limit, StreamListLoader.Callback2 callback) {
        this.type = 0;
        this.loader = streamListLoader;
        this.query = query;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int type = this.type;
        StreamListLoader.Callback2 callback = this.callback;
        int limit = this.limit;
        int offset = this.offset;
        String query = this.query;
        StreamListLoader loader = this.loader;

        switch (type) {
            case 0:
                Exception error;
                try {
                    // Opening the database has its own try, so a failure there reaches the same
                    // error post as a query failure, through the shared error variable.
                    SeriesRepository dao = DatabaseProvider.get(loader.context).database.seriesDao();
                    try {
                        // A null or empty query reads a plain page; any other text runs a search
                        // with the same offset and limit.
                        ArrayList page = (query == null || query.isEmpty()) ? dao.getPage(offset, limit) : dao.searchPage(offset, limit, query);
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(callback, 16, page));
                        // Returning here skips the error post below, which only a caught exception
                        // reaches.
                        return;
                    } catch (Exception e) {
                        error = e;
                    }
                } catch (Exception e) {
                    error = e;
                }
                new Handler(Looper.getMainLooper()).post(new LoadErrorRunnable(callback, error, 1));
                break;

            default:
                try {
                    // A null query is passed as an empty string. A false result is posted as a VOD
                    // error, and no query task is started.
                    if (!loader.prepare(query == null ? "" : query)) {
                        new Handler(Looper.getMainLooper()).post(new VodErrorRunnable(0, callback));
                        break;
                    }
                    DbQueryTask task = new DbQueryTask(loader, query, limit, offset, callback);
                    new Thread(task).start();
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new LoadErrorRunnable(callback, e, 1));
                }
                break;
        }
    }
}
