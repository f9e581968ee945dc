/*
 * Pairs an int type tag with a value. Type 0 holds a string that toString returns, and type 1
 * holds a WorkDatabase, which CallableTask reads back through value.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import kotlin.jvm.internal.Intrinsics;

public class TaggedValue {
    /**
     * A fixed array of four names; it is independent of type and value.
     */
    public static final String[] INTERPOLATOR_NAMES = {"standard", "accelerate", "decelerate", "linear"};
    /**
     * Throws if workDatabase is null.
     */
    public TaggedValue(WorkDatabase workDatabase) {
        this.type = 1;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.value = workDatabase;
    }

    public TaggedValue() {
        this.type = 0;
        this.value = "identity";
    }

    public TaggedValue(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public String toString() {
        switch (this.type) {
        case 0: {
            // The cast needs a String; a type-0 instance built with the two-argument constructor
            // and another kind of value throws here.
            return (String) this.value;
        }
        }
        return super.toString();
    }

    public final int type;
    public final Object value;
}
