/*
 * Adapts the platform's unhandled-key listener to the compat callback. The view and key event are
 * not passed on, and the callback's boolean is returned as the handled result.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewCompat.OnUnhandledKeyEventListenerCompat handler;

    public UnhandledKeyListener(ViewCompat.OnUnhandledKeyEventListenerCompat unhandledKeyCallback) {
        this.handler = unhandledKeyCallback;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return this.handler.onUnhandledKeyEvent();
    }
}
