/*
 * Recycles objects through a SimpleObjectPool and builds new ones from a Factory only when the
 * pool returns null. Release runs the Resetter before handing the object back to the pool. For
 * objects implementing Poolable, the state holder's released flag is set on release and cleared on
 * acquire, so it tracks whether the object is out of the pool.
 */
package unnamed;

import android.util.Log;

public final class FactoryPools {

    /**
     * Default resetter used by create; it leaves released objects as they are.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object obj) {
        }
    };

    public interface Poolable {
        ReleaseTracking.ReleasableState getStateHolder();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T obj);
    }

    public static final class FactoryPool<T> implements ObjectPool<T> {
        public final SimpleObjectPool pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(SimpleObjectPool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Returns whatever the underlying pool's release returns. The flag and the reset are
         * applied before that call, whatever it answers.
         */
        @Override
        public final boolean release(T obj) {
            if (obj instanceof Poolable) {
                ((Poolable) obj).getStateHolder().released = true;
            }
            this.resetter.reset(obj);
            return this.pool.release(obj);
        }

        @Override
        public final T acquire() {
            Object obj = this.pool.acquire();
            // When the pool returns null a fresh object is built, and its Poolable flag is still
            // cleared below.
            if (obj == null) {
                obj = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    obj.getClass().toString();
                }
            }
            if (obj instanceof Poolable) {
                ((Poolable) obj).getStateHolder().released = false;
            }
            return (T) obj;
        }
    }

    /**
     * size goes to the SimpleObjectPool constructor; objects are not reset on release.
     */
    public static FactoryPool create(int size, Factory factory) {
        return new FactoryPool<>(new SimpleObjectPool<>(size), factory, NO_OP_RESETTER);
    }
}
