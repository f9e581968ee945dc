package unnamed;

import android.view.View;

import java.util.Date;

/**
 * A click on a date cell selects that date on the games screen.
 */
public final class DateClickListener implements View.OnClickListener {
    public final DateAdapter adapter;
    public final int position;
    public final Date date;

    public DateClickListener(DateAdapter adapter, int position, Date date) {
        this.adapter = adapter;
        this.position = position;
        this.date = date;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.activity != null) {
            this.adapter.activity.selectDate(this.date, false);
        }
    }
}
