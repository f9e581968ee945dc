/*
 * An abstract self-typed node with volatile next and previous links. Its static initializer
 * creates atomic field updaters for both link fields.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ListNode<N extends ListNode<N>> {

    private volatile Object _next;
    private volatile Object _prev;

    static {
        AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_next");
        AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_prev");
    }
}
