/*
 * Comparator for a list mixing VodStream and LiveStream items. It reads each item's added value
 * and leaves the ordering to VodTodosActivity.compareDates. Any other type, and null (instanceof
 * is false for null), yields a null date, so compareDates can receive null on either side.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.LiveStream;
import com.example.unitv.model.VodStream;

import java.util.Comparator;

public final class StreamAddedComparator implements Comparator<Object> {

    public final VodTodosActivity activity;

    public StreamAddedComparator(VodTodosActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.Comparator
    public final int compare(Object objA, Object objB) {
        String addedA;
        Object o = objA;
        if (o instanceof VodStream) {
            addedA = ((VodStream) o).getAdded();
        } else if (o instanceof LiveStream) {
            addedA = ((LiveStream) o).getAdded();
        } else {
            addedA = null;
        }
        String addedB;
        Object o2 = objB;
        if (o2 instanceof VodStream) {
            addedB = ((VodStream) o2).getAdded();
        } else if (o2 instanceof LiveStream) {
            addedB = ((LiveStream) o2).getAdded();
        } else {
            addedB = null;
        }
        // The sort direction comes entirely from compareDates.
        return VodTodosActivity.compareDates(this.activity, addedA, addedB);
    }
}
