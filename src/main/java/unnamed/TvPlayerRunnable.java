/*
 * Runnable that reports position 0 to a PositionCallback. The one-argument constructor sets kind 0
 * and the Exception constructor sets kind 1, and run makes the same onPosition(0) call for either
 * kind.
 */
package unnamed;

import com.example.unitv.ui.tvplayer.LiveChannelLoader.PositionCallback;

public final class TvPlayerRunnable implements Runnable {
    public final int kind;

    public final PositionCallback owner;

    public TvPlayerRunnable(PositionCallback positionCallback) {
        this.kind = 0;
        this.owner = positionCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PositionCallback positionCallback = this.owner;
                positionCallback.onPosition(0);
                return;
            default:
                PositionCallback callback = this.owner;
                callback.onPosition(0);
                return;
        }
    }

    /**
     * The exception only selects kind 1 and is not kept.
     */
    public TvPlayerRunnable(PositionCallback positionCallback, Exception exception) {
        this.kind = 1;
        this.owner = positionCallback;
    }
}
