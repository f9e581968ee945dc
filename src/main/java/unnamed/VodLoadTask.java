/*
 * A single Runnable that does one of several jobs, chosen by type, with target and argument cast
 * to what that job needs. Types 0 and 1 forward a category list or an error to a category
 * callback. Type 2 reads all VOD streams from the database and posts either the result or the
 * error to the main thread. Type 3 counts the items for a category and type 4 builds a kids
 * catalogue, and both then hand their result to the activity on its UI thread. Any other type
 * starts a worker unless its future has been cancelled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.Category;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.VodSeriesDateComparator;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class VodLoadTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 4 falls through to the worker-start
     * branch.
     */
    public final int type;
    /**
     * The object acted on. Its class depends on type, and a mismatch fails with a
     * ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public VodLoadTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        int count = 0;
        switch (type) {
            case 0:
                ((VodCategoryLoader.VodCategoryCallback) target).onSuccess((List) argument);
                return;
            case 1:
                ((VodCategoryLoader.VodCategoryCallback) target).onError((Exception) argument);
                return;
            case 2:
                VodStreamRepository repository = (VodStreamRepository) target;
                VodStreamRepository.VodStreamCallback callback = (VodStreamRepository.VodStreamCallback) argument;
                try {
                    ArrayList<VodStream> all = DatabaseProvider.forContext(repository.context).database.vodStreamDao().getAll();
                    all.size();
                    // Delivery always goes through the main looper, so the callback runs on the UI
                    // thread whichever thread ran this task.
                    new Handler(Looper.getMainLooper()).post(new ListDeliveryRunnable(callback, all, 0));
                    return;
                } catch (Exception e) {
                    // Errors take the same main-thread route as results.
                    new Handler(Looper.getMainLooper()).post(new ErrorDispatchRunnable(callback, e, 2));
                    return;
                }
            case 3:
                VodTodosActivity activity = (VodTodosActivity) target;
                String selectedCategory = (String) argument;
                int defaultIndex = VodTodosActivity.DEFAULT_INDEX;
                // Any exception leaves count at 0, and the UI task below still runs with that
                // value.
                try {
                    // Only the content type "vod" uses the stream table; every other content type
                    // counts series.
                    if ("vod".equals(activity.contentType)) {
                        com.example.unitv.db.VodStreamDao vodStreamDao = DatabaseProvider.forContext(activity.getApplicationContext()).database.vodStreamDao();
                        count = "todos".equals(selectedCategory) ? vodStreamDao.getCount() : vodStreamDao.countByCategory(selectedCategory);
                    } else {
                        SeriesRepository seriesDao = DatabaseProvider.forContext(activity.getApplicationContext()).database.seriesDao();
                        count = "todos".equals(selectedCategory) ? seriesDao.getCount() : seriesDao.indexOfTitle(selectedCategory);
                    }
                } catch (Exception e) {
                }
                activity.runOnUiThread(new VodTodosUiTask(activity, count, 2));
                return;
            case 4:
                VodTodosActivity kidsActivity = (VodTodosActivity) target;
                VodTodosActivity.KidsLoadState state = (VodTodosActivity.KidsLoadState) argument;
                int kidsDefaultIndex = VodTodosActivity.DEFAULT_INDEX;
                // The four source lists are copied and a null becomes an empty list, so the loops
                // below never see null and work on a snapshot of the state.
                ArrayList vodCategories = state.categories != null ? new ArrayList(state.categories) : new ArrayList();
                ArrayList seriesCategories = state.seriesCategories != null ? new ArrayList(state.seriesCategories) : new ArrayList();
                ArrayList vodStreams = state.vodStreams != null ? new ArrayList(state.vodStreams) : new ArrayList();
                ArrayList seriesList = state.series != null ? new ArrayList(state.series) : new ArrayList();
                // Kids categories are picked by name from both the VOD and the series categories,
                // with the VOD ones first.
                ArrayList kidsCategories = new ArrayList();
                Iterator vodCategoryIterator = vodCategories.iterator();
                while (vodCategoryIterator.hasNext()) {
                    Object next = vodCategoryIterator.next();
                    if (VodTodosActivity.isKidsTitle(((Category) next).getCategoryName())) {
                        kidsCategories.add(next);
                    }
                }
                Iterator seriesCategoryIterator = seriesCategories.iterator();
                while (seriesCategoryIterator.hasNext()) {
                    Object next = seriesCategoryIterator.next();
                    if (VodTodosActivity.isKidsTitle(((Category) next).getCategoryName())) {
                        kidsCategories.add(next);
                    }
                }
                // Only the ids are kept, so the membership tests below are set lookups.
                HashSet kidsCategoryIds = new HashSet();
                Iterator kidsCategoryIterator = kidsCategories.iterator();
                while (kidsCategoryIterator.hasNext()) {
                    kidsCategoryIds.add(((Category) kidsCategoryIterator.next()).getCategoryId());
                }
                ArrayList items = new ArrayList();
                Iterator vodStreamIterator = vodStreams.iterator();
                while (vodStreamIterator.hasNext()) {
                    VodStream vodStream = (VodStream) vodStreamIterator.next();
                    if (vodStream != null) {
                        String categoryId = vodStream.getCategoryId();
                        // A non-null item qualifies if its category is a kids category or its own
                        // name passes the strict kids check, but it is never kept when its name is
                        // restricted. For example, a stream in a kids category with a restricted
                        // name is dropped.
                        boolean inKidsCategory = categoryId != null && kidsCategoryIds.contains(categoryId);
                        String name = vodStream.getName();
                        boolean hasKidsTitle = name != null && VodTodosActivity.isKidsTitleStrict(name);
                        boolean restricted = VodTodosActivity.isRestrictedTitle(name);
                        if ((inKidsCategory || hasKidsTitle) && !restricted) {
                            items.add(vodStream);
                        }
                    }
                }
                Iterator seriesIterator = seriesList.iterator();
                while (seriesIterator.hasNext()) {
                    Series series = (Series) seriesIterator.next();
                    if (series != null) {
                        String categoryId = series.getCategoryId();
                        boolean inKidsCategory = categoryId != null && kidsCategoryIds.contains(categoryId);
                        String name = series.getName();
                        boolean hasKidsTitle = name != null && VodTodosActivity.isKidsTitleStrict(name);
                        boolean restricted = VodTodosActivity.isRestrictedTitle(name);
                        if ((inKidsCategory || hasKidsTitle) && !restricted) {
                            items.add(series);
                        }
                    }
                }
                // Movies and series are merged in one list and ordered together by the activity's
                // date comparator.
                Collections.sort(items, new VodSeriesDateComparator(kidsActivity));
                // Collects the category ids that still have at least one item after filtering.
                HashSet usedCategoryIds = new HashSet();
                Iterator itemIterator = items.iterator();
                while (itemIterator.hasNext()) {
                    Object item = itemIterator.next();
                    if (item instanceof VodStream) {
                        VodStream vodStream = (VodStream) item;
                        if (vodStream.getCategoryId() != null) {
                            usedCategoryIds.add(vodStream.getCategoryId());
                        }
                    }
                    if ((item instanceof Series) && ((Series) item).getCategoryId() != null) {
                        usedCategoryIds.add(((Series) item).getCategoryId());
                    }
                }
                // Keeps the kids categories in their original order but drops those with no items,
                // for example a kids category whose every title was restricted.
                ArrayList visibleCategories = new ArrayList();
                Iterator categoryIterator = kidsCategories.iterator();
                while (categoryIterator.hasNext()) {
                    Category category = (Category) categoryIterator.next();
                    if (usedCategoryIds.contains(category.getCategoryId())) {
                        visibleCategories.add(category);
                    }
                }
                // The visible and the full kids category lists are both passed on, together with
                // the items and the original state.
                kidsActivity.runOnUiThread(new AuthRetryTask(kidsActivity, visibleCategories, kidsCategories, items, state));
                return;
            default:
                WorkStarter starter = (WorkStarter) target;
                EventSubject eventSubject = (EventSubject) argument;
                // If the starter's future already holds a cancellation, the worker is not started
                // and the event subject is cancelled instead; otherwise the subject is given the
                // future that startWork returns.
                if (!(starter.future.value instanceof FutureBase.Cancellation)) {
                    eventSubject.setFuture(starter.worker.startWork());
                    return;
                } else {
                    eventSubject.cancel(true);
                    return;
                }
        }
    }
}
