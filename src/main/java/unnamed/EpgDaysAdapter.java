/*
 * Builds seven date keys starting from today and keeps track of which one is selected. Each bound
 * row shows its key as day/month and gets a key listener that holds this adapter and that day. Any
 * change of selection redraws every row so the highlight moves, and setDays can replace the
 * generated list.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The days of the programme guide (yyyyMMdd keys, today and the six days after it). Pressing a
 * day marks it selected and loads its programmes (TvKeyListener).
 */
public final class EpgDaysAdapter extends RecyclerView.Adapter<EpgDaysAdapter.DayViewHolder> {
    private static final int DAY_COUNT = 7;
    public final TvPlayerActivity activity;
    public final ArrayList<String> days = new ArrayList<>();
    /**
     * setDays does not reset this, so if the new list lacks this key, no row shows as selected.
     */
    public String selectedDay;

    public EpgDaysAdapter(TvPlayerActivity activity) {
        this.activity = activity;
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAY_COUNT; i++) {
            days.add(key.format(day.getTime()));
            // Adding to DAY_OF_MONTH rolls over the ends of months and years, so the seven keys
            // are always consecutive days.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectedDay = days.get(0);
    }

    /** Replaces the day list; null clears it. */
    public void setDays(java.util.List<String> list) {
        days.clear();
        if (list != null) {
            days.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setSelectedDay.
     */
    public void select(String day) {
        setSelectedDay(day);
    }

    public void setSelectedDay(String day) {
        selectedDay = day;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Rows must be focusable to receive the D-pad key events for the listener set in
        // onBindViewHolder.
        view.setFocusable(true);
        // The padding values are in pixels.
        view.setPadding(16, 8, 16, 8);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        String day = days.get(position);
        TextView view = (TextView) holder.itemView;
        // Keys must be at least eight characters long in yyyyMMdd form, or substring throws.
        // Characters 6 to 8 are the day and characters 4 to 6 are the month.
        view.setText(day.substring(6, 8) + "/" + day.substring(4, 6));
        view.setSelected(day.equals(selectedDay));
        // A new listener is made on each bind because a recycled row can show a different day.
        view.setOnKeyListener(new TvKeyListener(this, day));
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public DayViewHolder(TextView view) {
            super(view);
        }
    }
}
