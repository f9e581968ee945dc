/*
 * Declares merge for combining a list of inputs; loading the class calls
 * WorkManagerSingleton.tagWithPrefix once.
 */
package unnamed;

import java.util.ArrayList;

public abstract class InputMergerBase {
    public static final int defaultValue;

    public abstract androidx.work.b merge(ArrayList inputs);

    static {
        defaultValue = 0;
        WorkManagerSingleton.tagWithPrefix("InputMerger");
    }
}
