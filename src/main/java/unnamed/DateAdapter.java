/*
 * RecyclerView adapter that shows a list of Date objects as day and time rows for JogosActivity
 * and marks one position as selected. Each row's text comes from the two SimpleDateFormat fields,
 * so those fields and dates must be assigned before rows are bound. Clicks go to a listener built
 * on every bind that holds the adapter, the position and the date.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.JogosActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DateAdapter extends RecyclerView.Adapter {

    public ArrayList dates;
    public int selectedIndex;
    public JogosActivity activity;

    public SimpleDateFormat dayFormat;

    public SimpleDateFormat timeFormat;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before dates is assigned.
        return dates != null ? dates.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder vh = (DateViewHolder) holder;
        Date date = (Date) dates.get(position);
        vh.dayView.setText(dayFormat.format(date));
        vh.dayView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        vh.timeView.setText(timeFormat.format(date));
        vh.timeView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // Only the row whose position equals selectedIndex is marked selected, and a change to
        // selectedIndex shows only on rows as they are rebound.
        vh.itemView.setSelected(position == selectedIndex);
        // A new listener is made on each bind so it holds this position's date rather than one
        // from an earlier use of the recycled view.
        vh.itemView.setOnClickListener(new DateClickListener(this, position, date));

        vh.itemView.setFocusable(true);
        vh.itemView.setClickable(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_data_jogos, parent, false);
        return new DateViewHolder(v);
    }

    public static final class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView dayView, timeView;
        public DateViewHolder(View v) {
            super(v);
            dayView = v.findViewById(R.id.textView22);
            timeView = v.findViewById(R.id.textView25);
        }
    }
}
