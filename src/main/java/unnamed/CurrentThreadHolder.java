/*
 * Keeps one scheduler per thread, built on first use and bound to the calling thread. Later calls
 * from that thread return the same instance.
 */
package unnamed;

public final class CurrentThreadHolder {
    public static final ThreadLocal<TaskDispatcher2> instances = new ThreadLocal<>();

    public static TaskDispatcher2 current() {
        ThreadLocal<TaskDispatcher2> tl = instances;
        TaskDispatcher2 td = tl.get();
        if (td == null) {
            td = new ThreadBoundScheduler(Thread.currentThread());
            tl.set(td);
        }
        return td;
    }
}
