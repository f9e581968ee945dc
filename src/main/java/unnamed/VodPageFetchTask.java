/*
 * Reads every stored movie of one category, or of all categories when it is null or empty, cuts
 * one page from that list in memory and posts the page or the exception to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.db.VodStreamDao;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one page of stored movies, of one category or (empty category) of all, and posts it, or
 * the error, to the main looper.
 */
public final class VodPageFetchTask implements Runnable {
    public final int offset;
    public final int limit;
    public final VodStreamRepository.VodStreamCallback callback;
    public final VodStreamRepository repository;
    public final String category;

    public VodPageFetchTask(int offset, int limit, VodStreamRepository.VodStreamCallback callback, VodStreamRepository repository, String category) {
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
        this.repository = repository;
        this.category = category;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            VodStreamDao dao = DatabaseProvider.getInstance(repository.context).database.vodStreamDao();
            List<VodStream> all = category == null || category.isEmpty() ? dao.getAll() : dao.getByCategory(category);
            // Both ends are clamped to the list size, so a page past the end is empty instead of
            // throwing: with 30 rows, offset 25 and limit 10 give rows 25 to 29, and offset 40
            // gives none.
            int from = Math.min(offset, all.size());
            // The page is copied so it is not a view backed by the full list.
            List<VodStream> page = new ArrayList<>(all.subList(from, Math.min(from + limit, all.size())));
            handler.post(() -> callback.onSuccess(page));
        } catch (Exception e) {
            handler.post(() -> callback.onError(e));
        }
    }
}
