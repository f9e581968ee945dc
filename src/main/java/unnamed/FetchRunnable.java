/*
 * Runs on StreamRepository's executor, reads non-adult channels from the Room DAO, then posts a
 * runnable to the repository's mainHandler so the callback always runs on the main thread. Kind 0
 * sends the whole list through DispatchTask. Every other kind reads one page and stores it in the
 * repository's in-memory fields and disk cache before posting it.
 */
package unnamed;

import com.example.unitv.model.LiveStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads channels for StreamRepository on its executor: kind 1 the first page of 100 non-adult
 * channels, kind 0 all non-adult channels. Results and failures reach the callback on the main
 * thread.
 */
public final class FetchRunnable implements Runnable {
    public final StreamRepository repository;
    public final StreamRepository.ListResultCallback<LiveStream> callback;
    public final int kind;

    public FetchRunnable(StreamRepository repository, StreamRepository.ListResultCallback<LiveStream> callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StreamRepository repo = this.repository;
        try {
            if (this.kind == 0) {
                List all = DatabaseProvider.getInstance(repo.context).database.liveStreamDao().getAllStreamsNonAdult();
                repo.mainHandler.post(new DispatchTask(repo, all, this.callback, 4));
                return;
            }
            // Reads the first 100 rows at offset 0, copied into an ArrayList so that the same
            // object can be kept as channelsFirstPages and written to disk.
            ArrayList<LiveStream> page = new ArrayList<>(
                    DatabaseProvider.getInstance(repo.context).database.liveStreamDao().getPageNonAdult(100, 0));
            // An empty page does not replace the cached page or its timestamp, but the callback
            // still receives the empty list.
            if (!page.isEmpty()) {
                repo.channelsFirstPages = page;
                repo.channelsFirstPagesTimestamp = System.currentTimeMillis();
                repo.diskCache.writeCache(page, "channels_first_pages_cache.json", "channels_first_pages_timestamp.txt");
            }
            // On the success path the loading flag is cleared whether or not rows came back.
            repo.channelsFirstPagesLoading = false;
            repo.mainHandler.post(new PostResultRunnable(this.callback, page, 0));
        } catch (Exception e) {
            // A failure goes to a kind-specific runnable on the main thread, which gets the
            // callback, the repository and the exception.
            repo.mainHandler.post(this.kind == 0 ? new DispatchTask3(this.callback, repo, e) : new AudioSelectionRunnable(this.callback, repo, e));
        }
    }
}
