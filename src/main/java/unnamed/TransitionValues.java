/*
 * Pairs a view with a map of named values and a list of TargetedTransition entries. Two instances
 * are equal when they hold the same view instance and equal maps. hashCode and toString are built
 * from the same view and map.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public View view;
    /**
     * Keys are read back as Strings in toString.
     */
    public final HashMap values = new HashMap();
    public final ArrayList<TargetedTransition> transitionTargets = new ArrayList<>();

    /**
     * Leaves view null until it is assigned.
     */
    @Deprecated
    public TransitionValues() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        // Views are compared by reference, maps by content.
        return this.view == transitionValues.view && this.values.equals(transitionValues.values);
    }

    @Override
    public final int hashCode() {
        // Objects that are equal share the view and have equal maps, so they get the same hash.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Builds a header from the hex hash, then a "    view = ..." line, then the "    values:"
        // label.
        String result = MediaFactoryAdapter.concat(MediaFactoryAdapter.newBuilderWith("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ").append(this.view)
                .append("\n").toString(), "    values:");
        HashMap hashMap = this.values;
        for (String str : (Set<String>) hashMap.keySet()) {
            // Each entry is appended as "    key: value" followed by a newline.
            result = result + "    " + str + ": " + hashMap.get(str) + "\n";
        }
        return result;
    }

    public TransitionValues(View view) {
        this.view = view;
    }
}
