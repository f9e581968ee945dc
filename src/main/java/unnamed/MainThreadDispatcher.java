/*
 * Recycles resources either right away on the calling thread or by posting them to a main-looper
 * handler that recycles messages whose what is 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadDispatcher {
    public final Handler _dispatch;
    /**
     * True only while a direct recycle runs; a nested dispatch from inside recycle() sees it and
     * posts instead of recycling re-entrantly.
     */
    public boolean state;

    public static final class DispatchCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message msg) {
            // Other codes return false so the handler falls back to its default handling.
            if (msg.what == 1) {
                ((Resource) msg.obj).recycle();
                return true;
            }
            return false;
        }
    }

    public MainThreadDispatcher() {
        this._dispatch = new Handler(Looper.getMainLooper(), new DispatchCallback());
    }

    // Recycles directly unless already recycling or forced; otherwise posts to the main looper.
    public final synchronized void dispatch(Resource<?> resource, boolean forcePost) {
        if (!this.state && !forcePost) {
            this.state = true;
            resource.recycle();
            this.state = false;
        } else {
            this._dispatch.obtainMessage(1, resource).sendToTarget();
        }
    }
}
