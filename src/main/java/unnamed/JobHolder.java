/*
 * Holds a copy-on-write set of observers and a volatile JobState reference.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class JobHolder {
    public final CopyOnWriteArraySet observers = new CopyOnWriteArraySet();

    public volatile JobState job;
}
