/*
 * Fans fragment lifecycle events out to registered FragmentLifecycleCallbacks for one host
 * FragmentManager. Each dispatch method first hands the same event to the dispatcher reached as
 * r.j().m through the host's r field when r is non-null, always passing true as the flag. That
 * dispatcher does the same with its own host, so the records of the furthest dispatcher along that
 * chain run first and this dispatcher's records run last. It then calls every record in callbacks
 * with the host manager as the first argument; the boolean flag does not change which records are
 * called here.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentLifecycleDispatcher {
    /**
     * Copy-on-write list: each loop iterates a snapshot, so records added or removed while an
     * event is being dispatched neither throw ConcurrentModificationException nor change the
     * current pass.
     */
    public final CopyOnWriteArrayList<FragmentCallbackRecord> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The manager passed as the first argument of every callback this dispatcher makes.
     */
    public final FragmentManager host;

    public FragmentLifecycleDispatcher(FragmentManager fragmentContainer) {
        this.host = fragmentContainer;
    }

    /**
     * The bundle is passed unchanged both to the forwarded dispatch and to each local callback.
     */
    public final void dispatchOnFragmentActivityCreated(Fragment fragment, Bundle bundle, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentActivityCreated(fragment, bundle, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentActivityCreated(fragmentContainer, fragment, bundle);
        }
    }

    public final void dispatchOnFragmentAttached(Fragment fragment, boolean z) {
        FragmentManager fragmentContainer = this.host;
        // Read from the host's p.b once per call, before forwarding; the forwarded dispatch reads
        // its own host's value rather than this one.
        HostContext context = fragmentContainer.p.b;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentAttached(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentAttached(fragmentContainer, fragment, context);
        }
    }

    /**
     * The bundle is passed through without being read here, exactly as in the pre-created
     * dispatch.
     */
    public final void dispatchOnFragmentCreated(Fragment fragment, Bundle bundle, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentCreated(fragment, bundle, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentCreated(fragmentContainer, fragment, bundle);
        }
    }

    /**
     * Destroyed, like detached, paused, resumed, started, stopped and view-destroyed, carries only
     * the host and the fragment.
     */
    public final void dispatchOnFragmentDestroyed(Fragment fragment, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentDestroyed(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentDestroyed(fragmentContainer, fragment);
        }
    }

    /**
     * Detach is forwarded along the chain before local records run, the same order attach uses.
     */
    public final void dispatchOnFragmentDetached(Fragment fragment, boolean z) {
        FragmentManager fragmentManager = this.host;
        Fragment parent = fragmentManager.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentDetached(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentDetached(fragmentManager, fragment);
        }
    }

    /**
     * Paused and resumed follow the same forward-then-local order and carry no extra payload.
     */
    public final void dispatchOnFragmentPaused(Fragment fragment, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentPaused(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentPaused(fragmentContainer, fragment);
        }
    }

    /**
     * Pre-attached gets its context from the host's p.b just as attached does, read before the
     * event is forwarded.
     */
    public final void dispatchOnFragmentPreAttached(Fragment fragment, boolean z) {
        FragmentManager fragmentContainer = this.host;
        HostContext context = fragmentContainer.p.b;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentPreAttached(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentPreAttached(fragmentContainer, fragment, context);
        }
    }

    public final void dispatchOnFragmentPreCreated(Fragment fragment, Bundle bundle, boolean z) {
        FragmentManager fragmentManager = this.host;
        Fragment parent = fragmentManager.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentPreCreated(fragment, bundle, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentPreCreated(fragmentManager, fragment, bundle);
        }
    }

    public final void dispatchOnFragmentResumed(Fragment fragment, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentResumed(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentResumed(fragmentContainer, fragment);
        }
    }

    /**
     * Every callback along the chain receives the same Bundle instance, so anything one callback
     * puts in it is visible to the callbacks that run after it.
     */
    public final void dispatchOnFragmentSaveInstanceState(Fragment fragment, Bundle bundle, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentSaveInstanceState(fragment, bundle, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentSaveInstanceState(fragmentContainer, fragment, bundle);
        }
    }

    /**
     * Started and stopped differ only in which callback method is invoked.
     */
    public final void dispatchOnFragmentStarted(Fragment fragment, boolean z) {
        FragmentManager fragmentManager = this.host;
        Fragment parent = fragmentManager.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentStarted(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentStarted(fragmentManager, fragment);
        }
    }

    public final void dispatchOnFragmentStopped(Fragment fragment, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentStopped(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentStopped(fragmentContainer, fragment);
        }
    }

    /**
     * The view and bundle are both forwarded unchanged, so callbacks along the chain see the same
     * View instance.
     */
    public final void dispatchOnFragmentViewCreated(Fragment fragment, View view, Bundle bundle, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentViewCreated(fragment, view, bundle, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentViewCreated(fragmentContainer, fragment, view, bundle);
        }
    }

    public final void dispatchOnFragmentViewDestroyed(Fragment fragment, boolean z) {
        FragmentManager fragmentContainer = this.host;
        Fragment parent = fragmentContainer.r;
        if (parent != null) {
            parent.j().m.dispatchOnFragmentViewDestroyed(fragment, true);
        }
        for (FragmentCallbackRecord fragmentCallbackRecord : this.callbacks) {
            if (z) {
                fragmentCallbackRecord.getClass();
            }
            fragmentCallbackRecord.callback.onFragmentViewDestroyed(fragmentContainer, fragment);
        }
    }

    /**
     * Wraps one registered callback; the dispatcher reads only its callback field.
     */
    public static final class FragmentCallbackRecord {
        public final FragmentManager.FragmentLifecycleCallbacks callback;

        public FragmentCallbackRecord(FragmentManager.FragmentLifecycleCallbacks callback) {
            this.callback = callback;
        }
    }
}
