/*
 * Fills the shared programme row layout with reservations copied in through setItems, reusing
 * EpgAdapter's view holder. Each bound row gets a click listener that captures that row's
 * reservation. When the click action is of type 4, the listener passes the reservation to the
 * screen held by the action.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Reservation;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The live TV screen's schedule list: one row per upcoming reminder (channel and programme, start
 * time, reminder icon). A row click goes to the click action, kind 4 of which asks the screen
 * whether to remove that reminder.
 */
public final class EpgRefreshScheduler extends RecyclerView.Adapter<EpgAdapter.ProgramViewHolder> {
    public final TvPlayerActivity activity;
    public final TaggedValue clickAction;
    /**
     * This is the adapter's own copy. setItems replaces its contents, so later changes to the
     * caller's list are not seen.
     */
    public final ArrayList<Reservation> items = new ArrayList<>();

    public EpgRefreshScheduler(TvPlayerActivity activity, TaggedValue clickAction) {
        this.activity = activity;
        this.clickAction = clickAction;
    }

    public final void setItems(List<Reservation> reservations) {
        items.clear();
        if (reservations != null) {
            items.addAll(reservations);
        }
        // Redraws the whole list, since no per-row change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final EpgAdapter.ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_epg, parent, false);
        return new EpgAdapter.ProgramViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(EpgAdapter.ProgramViewHolder holder, int position) {
        Reservation reservation = items.get(position);
        holder.titleView.setText(reservation.getChannelName() + " - " + reservation.getProgramTitle());
        // startTime is read as epoch milliseconds and formatted in the device's default time zone.
        // A new formatter is built on each bind.
        holder.timeView.setText(new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(new Date(reservation.getStartTime())));
        // Visibility and image are set on every bind rather than left to the layout's defaults.
        holder.playbackIcon.setVisibility(View.VISIBLE);
        holder.playbackIcon.setImageResource(R.drawable.reservation_icon);
        holder.itemView.setFocusable(true);
        holder.itemView.setOnClickListener(v -> {
            // Any other type makes the click do nothing. The screen is taken from the action's
            // value, not from the activity field.
            if (clickAction.type == 4) {
                ((TvPlayerActivity) clickAction.value).showRemoveReservationModal(reservation);
            }
        });
    }
}
