/*
 * Delivers one loaded ContentLoader result to every consumer queued under the same key. Under
 * ContentLoader.lock, it takes that key's consumer list and removes it from the shared pending
 * map. It then calls each consumer outside the lock, in list order.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingResultNotifier
implements ResultConsumer<ContentLoader.Result> {
    public final String key;

    public PendingResultNotifier(String string) {
        this.key = string;
    }

    @Override
    public final void accept(ContentLoader.Result result) {
        ArrayList<ResultConsumer<ContentLoader.Result>> arrayList;
        Object object = ContentLoader.lock;
        // Removing the list while holding the lock means only the first accept for a key delivers
        // anything, and consumers are called later without holding the lock.
        synchronized (object) {
            ArrayMapCache<String, ArrayList<ResultConsumer<ContentLoader.Result>>> arrayMapCache = ContentLoader.pendingConsumers;
            arrayList = arrayMapCache.getOrDefault(this.key, null);
            // If no list is present, the key was already served or never queued, so the result is
            // dropped.
            if (arrayList == null) {
                return;
            }
            arrayMapCache.remove(this.key);
        }
        int n = 0;
        while (n < arrayList.size()) {
            ContentLoader.Result result2 = result;
            arrayList.get(n).accept(result2);
            ++n;
        }
    }
}
