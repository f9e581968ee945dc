package unnamed;

import java.util.ArrayDeque;

public final class ObjectPool2 extends Pool {
  @Override
  public final void recycle(Object key, Object value) {
    // The key must be a PoolItem, or a ClassCastException is thrown; value is ignored.
    ObjectPool.PoolItem item = (ObjectPool.PoolItem) key;
    ArrayDeque queue = ObjectPool.PoolItem.QUEUE;
    // The evicted key goes back to the shared queue for reuse.
    synchronized (queue) {
      queue.offer(item);
    }
  }

  public ObjectPool2(long keyCacheDurationMs) {
    super(keyCacheDurationMs);
  }
}
