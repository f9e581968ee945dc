package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link Future} that forwards every call to a delegate future.
 */
public abstract class DelegatingFuture<V> extends DelegatingObject implements Future<V> {

  // Every call goes to the delegate held by the single concrete subclass.
  @Override
  public final V get() throws InterruptedException, ExecutionException {
    // The cast throws ClassCastException for any subclass other than
    // DelegatingListenableFuture.Simple.
    return (V) ((DelegatingListenableFuture.Simple) this).delegate.get();
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // Unlike the other methods, this one is not final, so subclasses may override cancel.
    return ((DelegatingListenableFuture.Simple) this).delegate.cancel(mayInterruptIfRunning);
  }

  @Override
  public final boolean isCancelled() {
    return ((DelegatingListenableFuture.Simple) this).delegate.isCancelled();
  }

  @Override
  public final boolean isDone() {
    return ((DelegatingListenableFuture.Simple) this).delegate.isDone();
  }

  @Override
  public final V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return (V) ((DelegatingListenableFuture.Simple) this).delegate.get(timeout, unit);
  }
}
