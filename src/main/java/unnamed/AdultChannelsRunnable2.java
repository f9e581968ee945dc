/*
 * Runnable whose action code picks one of three jobs for the adult-channels screen. Code 0 fades
 * the bottom container in over 100 ms, and code 1 hides the info panel. Any other code gathers
 * every live stream from categories flagged adult with type "live", then passes the list to a
 * DispatchRunnable2 with code 1 on the UI thread.
 */
package unnamed;

import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.adult.AdultChannelsActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdultChannelsRunnable2 implements Runnable {
    public final int action;
    public final AdultChannelsActivity activity;

    public AdultChannelsRunnable2(AdultChannelsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        AdultChannelsActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.bottomContainer.animate().alpha(1.0f).setDuration(100L).start();
                return;
            case 1:
                int flag = AdultChannelsActivity.DEFAULT_SELECTION;
                activity.hideInfoPanel();
                return;
            default:
                int loadFlag = AdultChannelsActivity.DEFAULT_SELECTION;
                try {
                    // With no database, nothing is queried and no result is posted.
                    if (activity.database != null) {
                        ArrayList adultCategoryIds = new ArrayList();
                        // A failure while reading categories is swallowed, so any ids collected up
                        // to that point are still used below.
                        try {
                            AppDatabase appDatabase = activity.database;
                            if (appDatabase != null) {
                                Iterator categoryIterator = appDatabase.categoryDao().getAll().iterator();
                                while (categoryIterator.hasNext()) {
                                    Category category = (Category) categoryIterator.next();
                                    // Both conditions must hold, and "live".equals(...) gives
                                    // false rather than throwing when the type is null.
                                    if (category.isAdult() && "live".equals(category.getType())) {
                                        adultCategoryIds.add(category.getCategoryId());
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        adultCategoryIds.size();
                        ArrayList adultChannels = new ArrayList();
                        // When no adult live category is found, no stream query runs and an empty
                        // list is still posted.
                        if (!adultCategoryIds.isEmpty()) {
                            Iterator idIterator = adultCategoryIds.iterator();
                            while (idIterator.hasNext()) {
                                Iterator streamIterator = activity.database.liveStreamDao().getByCategory((String) idIterator.next()).iterator();
                                while (streamIterator.hasNext()) {
                                    LiveStream liveStream = (LiveStream) streamIterator.next();
                                    // Streams in an adult category that are not of type "live" are
                                    // left out.
                                    if ("live".equals(liveStream.getStreamType())) {
                                        adultChannels.add(liveStream);
                                    }
                                }
                            }
                        }
                        adultChannels.size();
                        // The list is handed over with runOnUiThread because Android views may
                        // only be touched on the main thread. An exception from a stream query
                        // skips this post entirely.
                        activity.runOnUiThread(new DispatchRunnable2(activity, 1, adultChannels));
                    }
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
