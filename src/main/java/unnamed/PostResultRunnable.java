/*
 * Hands a prepared result list to a ListResultCallback when run; both kind branches call onResult
 * with the same list, so kind never changes what happens.
 */
package unnamed;

import java.util.ArrayList;

import unnamed.StreamRepository.ListResultCallback;

public final class PostResultRunnable implements Runnable {
    public final ListResultCallback callback;
    public final ArrayList results;
    public final int kind;

    public PostResultRunnable(ListResultCallback callback, ArrayList results, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.results = results;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.callback.onResult(this.results);
                return;
            case 0:
                this.callback.onResult(this.results);
                return;
        }
    }
}
