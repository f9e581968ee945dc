/*
 * Comparator for a list mixing VodStream and Series items. It uses added for streams and
 * lastModified for series, and leaves the comparison itself to VodTodosActivity.compareDates.
 * Items of any other type, or null, give a null date.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;

import java.util.Comparator;

public final class VodSeriesDateComparator implements Comparator<Object> {

    public final VodTodosActivity activity;

    public VodSeriesDateComparator(VodTodosActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.Comparator
    public final int compare(Object objA, Object objB) {
        String addedA;
        Object o = objA;
        if (o instanceof VodStream) {
            addedA = ((VodStream) o).getAdded();
        } else if (o instanceof Series) {
            addedA = ((Series) o).getLastModified();
        } else {
            addedA = null;
        }
        String addedB;
        Object o2 = objB;
        if (o2 instanceof VodStream) {
            addedB = ((VodStream) o2).getAdded();
        } else if (o2 instanceof Series) {
            addedB = ((Series) o2).getLastModified();
        } else {
            addedB = null;
        }
        // compareDates therefore has to accept null as well as values drawn from two different
        // fields, added and lastModified.
        return VodTodosActivity.compareDates(this.activity, addedA, addedB);
    }
}
