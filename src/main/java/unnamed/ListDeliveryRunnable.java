/*
 * Delivers a list of streams to a VodStreamCallback's onSuccess when run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListDeliveryRunnable implements Runnable {
    public final int mode;
    public final VodStreamRepository.VodStreamCallback callback;
    public final List streams;

    public ListDeliveryRunnable(VodStreamRepository.VodStreamCallback callback, List list, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.streams = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        List streams = this.streams;
        VodStreamRepository.VodStreamCallback callback = this.callback;
        switch (i) {
            // Mode 0 replaces a null list with an empty one, so the callback never gets null. Any
            // other mode passes the list through unchanged, null included.
            case 0:
                List safeStreams = streams == null ? new ArrayList() : streams;
                callback.onSuccess(safeStreams);
                break;
            default:
                callback.onSuccess(streams);
                break;
        }
    }
}
