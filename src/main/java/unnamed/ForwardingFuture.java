/*
 * A future that forwards listener registration to a wrapped ReferenceHolder. addListener casts
 * this to DirectForwardingFuture, so only that subclass, or its own subclasses, can use it; any
 * other subclass fails with ClassCastException.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class ForwardingFuture<V> extends DelegatingFuture<V> implements ListenableFuture<V> {
        
    public static abstract class DirectForwardingFuture<V> extends ForwardingFuture<V> {
        public final ReferenceHolder future;
        @Override public final Object delegate() {
            return this.future;
        }

        public DirectForwardingFuture(ReferenceHolder delegate) {
            this.future = delegate;
        }

    }

    @Override public final void addListener(Runnable listener, Executor executor) {
        ((DirectForwardingFuture)this).future.addListener(listener, executor);
    }
    }
