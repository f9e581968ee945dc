package unnamed;

import com.example.unitv.model.LiveStream;

/** With the repository's executor shut down, the page request fails. */
public final class PageFallback implements Runnable {
    public final StreamRepository.ListResultCallback<LiveStream> callback;

    public PageFallback(StreamRepository.ListResultCallback<LiveStream> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure();
    }
}
