/*
 * Decrements a per-object int counter (field i) through a helper picked once, when the class
 * loads. The static initializer first tries to build field updaters over the volatile fields h and
 * i. If that throws, it uses a fallback that locks on the object instead, and logs the failure at
 * SEVERE after the helper is assigned. Both helpers return the value after the decrement, so a
 * caller can compare it with zero.
 */
package unnamed;

import com.google.j2objc.annotations.ReflectionSupport;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;

import javax.annotation.CheckForNull;

@ReflectionSupport(ReflectionSupport.Level.FULL)
public abstract class AbstractFutureBase<OutputT> extends p.i<OutputT> {
    public static final w70 logger = new w70(AbstractFutureBase.class);

    /**
     * Assigned exactly once, in the static initializer, on both its success and failure paths, so
     * every instance shares one decrement strategy.
     */
    public static final AtomicHelper helper;

    // Fields h and i are looked up by name for the field updaters
    @CheckForNull
    public volatile Set<Throwable> h;

    public volatile int i;

    public abstract static class AtomicHelper {
        public abstract int decrementWaiterCount(k3 future);
    }

    public static final class ReflectiveAtomicHelper extends AtomicHelper {
        public final AtomicIntegerFieldUpdater<? super AbstractFutureBase<?>> countUpdater;

        public ReflectiveAtomicHelper(AtomicReferenceFieldUpdater<? super AbstractFutureBase<?>, ? super Set<Throwable>> setUpdater, AtomicIntegerFieldUpdater<? super AbstractFutureBase<?>> countUpdater) {
            this.countUpdater = countUpdater;
        }

        @Override
        public final int decrementWaiterCount(k3 future) {
            // An atomic decrementAndGet on field i: a count of 1 comes back as 0.
            return ((AtomicIntegerFieldUpdater) this.countUpdater).decrementAndGet(future);
        }
    }

    public static final class SynchronizedAtomicHelper extends AtomicHelper {
        @Override
        public final int decrementWaiterCount(k3 future) {
            int remaining;
            // Locking on the object makes the read and the write of i a single step, but only
            // against other code that also synchronizes on that same object.
            synchronized (future) {
                remaining = future.i - 1;
                future.i = remaining;
            }
            return remaining;
        }
    }

    static {
        AtomicHelper atomicHelper;
        Throwable th;
        try {
            atomicHelper = new ReflectiveAtomicHelper(AtomicReferenceFieldUpdater.newUpdater(AbstractFutureBase.class, Set.class, "h"), AtomicIntegerFieldUpdater.newUpdater(AbstractFutureBase.class, "i"));
            th = null;
        } catch (Throwable failure) {
            atomicHelper = new SynchronizedAtomicHelper();
            th = failure;
        }
        helper = atomicHelper;
        if (th != null) {
            logger.a().log(Level.SEVERE, "SafeAtomicHelper is broken!", th);
        }
    }
}
