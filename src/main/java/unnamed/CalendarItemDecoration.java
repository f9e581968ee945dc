/*
 * Keeps a calendar object and two UTC Calendar instances, each made by
 * CalendarUtils.getUtcCalendar(null) once per decoration. Its c override inspects the RecyclerView
 * and goes on only when the adapter is a CalendarGridAdapter and the layout manager is a
 * GridLayoutManager. It then takes an iterator over materialCalendar.T.c() and reads the first
 * element as a LocalDateRange.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Iterator;

public final class CalendarItemDecoration extends RecyclerView.l {

    public final com.google.android.material.datepicker.c materialCalendar;
    public final Calendar startCalendar = CalendarUtils.getUtcCalendar(null);
    public final Calendar endCalendar = CalendarUtils.getUtcCalendar(null);

    public CalendarItemDecoration(com.google.android.material.datepicker.c materialCalendar) {
        super();
        this.materialCalendar = materialCalendar;
    }

    @Override
    public final void c(Canvas canvas, RecyclerView recyclerView) {
        // With any other adapter or layout manager the call returns without doing anything.
        if ((recyclerView.getAdapter() instanceof CalendarGridAdapter) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            CalendarGridAdapter calendarGridAdapter = (CalendarGridAdapter) recyclerView.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            Iterator it = this.materialCalendar.T.c().iterator();
            if (it.hasNext()) {
                LocalDateRange itemSpan = (LocalDateRange) it.next();
                itemSpan.getClass();
                throw null;
            }
        }
    }
}
