/*
 * Fixed-capacity object pool kept as a stack: release pushes an instance on top, and acquire pops
 * the most recently released one or returns null when the pool is empty.
 */
package unnamed;

public class SimplePool<T> implements ObjectPool<T> {

    public final Object[] pool; // used as a stack
    public int size = 0;

    public SimplePool(int poolSize) {
        if (poolSize > 0) {
            this.pool = new Object[poolSize];
        } else {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
    }

    @Override
    public boolean release(T instance) {
        boolean ret;
        // Identity scan over the live entries, linear in size; releasing the same object twice
        // throws instead of storing it twice.
        for(int i=0;i<size;i++) if(pool[i] == instance) throw new IllegalStateException("Already in the pool!");
        // A full pool returns false, so the caller keeps or drops the instance.
        if(size < pool.length) {
            pool[size] = instance;
            ++size;
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public T acquire() {
        if(size > 0) {
            int lastIndex = size - 1;
            Object instance = pool[lastIndex];
            pool[lastIndex] = null;
            --size;
            return (T) instance;
        }
        return null;
    }

}
