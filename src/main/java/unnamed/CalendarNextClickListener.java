/*
 * Handles a click that moves a date picker ahead by one position. It takes the layout manager's b1
 * result plus one. If that position is below the adapter's item count, it builds a Calendar from
 * gridSelector's nested value and passes the shifted calendar to fragment.L.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class CalendarNextClickListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.c calendarFragment;
    public final com.google.android.material.datepicker.g gridSelector;
    public CalendarNextClickListener(com.google.android.material.datepicker.c fragment, com.google.android.material.datepicker.g selector) {
        this.calendarFragment = fragment;
        this.gridSelector = selector;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.material.datepicker.c fragment = this.calendarFragment;
        int nextPosition = ((LinearLayoutManager) fragment.a0.getLayoutManager()).b1() + 1;
        // At the last item the click does nothing, so it never steps past the adapter's end.
        if (nextPosition < fragment.a0.getAdapter().getItemCount()) {
            Calendar calendar = a61.c(this.gridSelector.a.a.a);
            // Field 2 is Calendar.MONTH, so the calendar moves forward by nextPosition months.
            calendar.add(2, nextPosition);
            fragment.L(new re0(calendar));
        }
    }
}
