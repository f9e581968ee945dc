package unnamed;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.LiveChannelLoader;

import java.util.List;

/**
 * On the loader's executor, for a category list: finds the selected channel in the loader's
 * sorted list and loads, on the main thread, the page that holds it (the first page when it is
 * not there).
 */
public final class SortedLoadTask implements Runnable {
    public final LiveChannelLoader loader;
    public final int type;

    public SortedLoadTask(LiveChannelLoader loader, int type) {
        this.loader = loader;
        this.type = type;
    }

    @Override
    public void run() {
        List<LiveStream> list = PageFetchTask.sortedList(loader);
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStreamId() == loader.selectedPosition) {
                index = i;
                break;
            }
        }
        final int offset = (index / loader.pageSize) * loader.pageSize;
        loader.mainHandler.post(() -> loader.loadPage(offset));
    }
}
