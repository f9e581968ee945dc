/*
 * A Runnable that calls retry(0) on the owner reached through a position callback. run() takes
 * that same action for both kinds, so the kind only records which constructor was used.
 */
package unnamed;

import com.example.unitv.ui.tvplayer.TvPlayerController.PositionCallback;

/** Task that calls back into the TV player owner. */
public final class PlayerRetryTask implements Runnable {
    public final int kind; // 0=plain, 1=after exception
    public final PositionCallback callback;

    public PlayerRetryTask(PositionCallback cb) { this.kind = 0; this.callback = cb; }
    /**
     * The exception only selects kind 1; it is not stored.
     */
    public PlayerRetryTask(PositionCallback cb, Exception ex) { this.kind = 1; this.callback = cb; }

    @Override public final void run() {
                switch (kind) {
                case 0:
                    callback.owner.retry(0);
                    break;
                default:
                    callback.owner.retry(0);
                    break;
            }
    }
}
