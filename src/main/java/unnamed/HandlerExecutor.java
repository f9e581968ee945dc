/*
 * Adapts a media3 HandlerWrapper to Executor, so each submitted task is posted to run on the
 * handler's thread.
 */
package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final HandlerWrapper handler;

    public HandlerExecutor(HandlerWrapper handleWrapper) {
        this.handler = handleWrapper;
    }

    @Override
    public final void execute(Runnable r) {
        this.handler.post(r);
    }
}
