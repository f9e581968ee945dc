/*
 * Runs on a handler and reports a live-stream loading failure to a VOD error handler. The message
 * depends on the error kind.
 */
package unnamed;

import com.example.unitv.ui.movies.VodErrorHandler;

public final class LiveStreamErrorTask implements Runnable {

    public final int errorKind;

    public final VodErrorHandler listener;

    public LiveStreamErrorTask(VodErrorHandler handler, int i) {
        this.errorKind = i;
        this.listener = handler;
    }

    @Override
    public final void run() {
        // Kind 0 reports an empty native response, and any other value reports a parse failure.
        switch (errorKind) {
            case 0:
                listener.markFailed(new Exception("Empty response from native API"));
                break;
            default:
                listener.markFailed(new Exception("Failed to parse live streams list"));
                break;
        }
    }
}
