package unnamed;

import com.example.unitv.db.LiveStreamDao;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.ChannelSortMode;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * On the loader's executor: one page of the loader's list in its sort order (the category when
 * filterMode is a category id, else every non-adult channel), handed to onPageLoaded on the main
 * thread.
 */
public final class PageFetchTask implements Runnable {
    public final LiveChannelLoader loader;
    public final int offset;
    public final int type;

    public PageFetchTask(LiveChannelLoader loader, int offset, int type) {
        this.loader = loader;
        this.offset = offset;
        this.type = type;
    }

    /** The loader's whole list, sorted as the loader shows it. */
    public static List<LiveStream> sortedList(LiveChannelLoader loader) {
        LiveStreamDao dao = DatabaseProvider.getInstance(loader.activity).database.liveStreamDao();
        List<LiveStream> list = loader.filterMode > 0
                ? dao.getByCategory(String.valueOf(loader.filterMode)) : dao.getAllStreamsNonAdult();
        list = list != null ? new ArrayList<>(list) : new ArrayList<>();
        ChannelSortMode.sortChannels(list, loader.sortOrder);
        return list;
    }

    @Override
    public void run() {
        List<LiveStream> list = sortedList(loader);
        int from = Math.min(offset, list.size());
        final List<LiveStream> page = new ArrayList<>(list.subList(from, Math.min(list.size(), from + loader.pageSize)));
        loader.mainHandler.post(() -> loader.onPageLoaded(offset, page));
    }
}
