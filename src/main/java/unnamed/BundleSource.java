/*
 * Produces a Bundle on demand: kind 0 casts the source to fg and passes it to fg.l, while any
 * other kind casts it to er0 and calls er0.a.
 */
package unnamed;

import android.os.Bundle;

public final class BundleSource implements mr0.b {
    public final int kind;
    public final Object source;

    public BundleSource(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Bundle a() {
        switch (this.kind) {
            case 0:
                return fg.l((fg) this.source);
            default:
                return er0.a((er0) this.source);
        }
    }
}
