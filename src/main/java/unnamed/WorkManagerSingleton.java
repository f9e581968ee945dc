/*
 * Keeps one lazily created, process-wide Impl instance and builds log tags that start with a "WM-"
 * prefix.
 */
package unnamed;

public abstract class WorkManagerSingleton {
    public static volatile Impl instance;
    public static final Object lock = new Object();

    public static final class Impl extends WorkManagerSingleton {
    }

    public WorkManagerSingleton() {
    }

    public static WorkManagerSingleton getInstance() {
        WorkManagerSingleton current;
        // Creation runs under the lock, so concurrent first callers share one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new Impl();
            }
            current = instance;
        }
        return current;
    }

    public static String tagWithPrefix(String tag) {
        String truncatedTag;
        int length = tag.length();
        // Tags are cut to 20 characters before the prefix is added. Example: a 25-character tag
        // keeps its first 20, giving 23 characters in all.
        if (length >= 20) {
            String substring = tag.substring(0, 20);
            StringBuilder sbAppend = new StringBuilder(23).append("WM-");
            sbAppend.append(substring);
            truncatedTag = sbAppend.toString();
        } else {
            StringBuilder sbAppend2 = new StringBuilder(23).append("WM-");
            sbAppend2.append(tag);
            truncatedTag = sbAppend2.toString();
        }
        return truncatedTag;
    }
}
