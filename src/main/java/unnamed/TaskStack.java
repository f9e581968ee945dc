/*
 * Collects Intents in an ordered list tied to a HostActivity and exposes them for iteration.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStack implements Iterable<Intent> {
    public final HostActivity sourceContext;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public interface SupportParentProvider {
        Intent getSupportParentActivityIntent();
    }

    public TaskStack(HostActivity hostActivity) {
        this.sourceContext = hostActivity;
    }

    @Override // java.lang.Iterable
    @Deprecated
    public final Iterator<Intent> iterator() {
        // Returns an iterator over the live list, so removing through it changes the stack.
        return this.intents.iterator();
    }
}
