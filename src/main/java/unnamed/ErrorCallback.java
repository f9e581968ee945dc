/*
 * Handle that reports, through accepts, whether it takes a given throwable.
 */
package unnamed;

public interface ErrorCallback
extends Handle {
    public boolean accepts(Throwable throwable);
}
