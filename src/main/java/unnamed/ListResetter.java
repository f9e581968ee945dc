/*
 * Resets a pooled object by clearing it; the argument must be a List.
 */
package unnamed;

import java.util.List;

public final class ListResetter implements Resetter {
    @Override
    public final void reset(Object list) {
        ((List) list).clear();
    }
}
