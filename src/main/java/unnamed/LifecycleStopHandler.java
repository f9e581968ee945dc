/*
 * Observes a fragment's lifecycle and, on ON_STOP only, cancels pending input events on the
 * fragment's view when that view exists.
 */
package unnamed;

import android.view.View;

public final class LifecycleStopHandler implements LifecycleEventObserver {
    public final BaseFragment fragment;

    public LifecycleStopHandler(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onStateChanged(LifecycleHolder lifecycleHolder, Lifecycle.Event lifecycleEvent) {
        View view;
        if (lifecycleEvent != Lifecycle.Event.ON_STOP || (view = this.fragment.view) == null) {
            return;
        }
        view.cancelPendingInputEvents();
    }
}
