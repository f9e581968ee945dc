package unnamed;

import android.view.View;

import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list of the history screen. Kind 0 loads the watch history on the calling thread. Kind 3
 * shows the progress and loads the adult favourites on a new thread (kind 2): the favourite live
 * channels whose category name has an adult keyword.
 */
public final class HistoryLoaderTask implements Runnable {
    public final HistoricoFavoritosActivity activity;
    public final int kind;

    public HistoryLoaderTask(HistoricoFavoritosActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                new HistoricoTask(activity, 0).run();
                return;
            case 2: {
                ArrayList items = new ArrayList();
                DatabaseProvider holder = DatabaseProvider.getInstance(activity);
                List<LiveStream> channels = holder.database.liveStreamDao().getByStreamIds(activity.secondaryHelper.getFavoriteIds());
                for (LiveStream channel : channels) {
                    if (channel.getCategoryId() == null) {
                        continue;
                    }
                    Category category = holder.database.categoryDao().getCategoryById(channel.getCategoryId());
                    if (category != null && AdultContentFilter.containsAdultKeyword(category.getCategoryName())) {
                        items.add(channel);
                    }
                }
                activity.runOnUiThread(new HistoricoUpdateTask(activity, items, 1));
                return;
            }
            default:
                if (activity.progressContainer != null) {
                    activity.progressContainer.setVisibility(View.VISIBLE);
                }
                new Thread(new HistoryLoaderTask(activity, 2)).start();
                return;
        }
    }
}
