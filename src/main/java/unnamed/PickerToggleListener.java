/*
 * Handles clicks on the calendar's header toggle by switching the picker between its year and day
 * selectors.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

public final class PickerToggleListener implements View.OnClickListener {

    public final MaterialCalendar picker;

    public PickerToggleListener(MaterialCalendar picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(final View view) {
        final MaterialCalendar calendar = picker;
        MaterialCalendar.CalendarSelector year = MaterialCalendar.CalendarSelector.YEAR;
        MaterialCalendar.CalendarSelector day = MaterialCalendar.CalendarSelector.DAY;
        // Only the year and day states are swapped; any other selector state is left unchanged.
        if (calendar.X == year) {
            calendar.setSelector(day);
        } else if (calendar.X == day) {
            calendar.setSelector(year);
        }
    }
}
