/*
 * A RecyclerView adapter for one channel's programme guide. showEvents filters the incoming
 * events, optionally to one day, and marks the programme on air now. onBindViewHolder formats each
 * row's title and time range and picks a row icon. For future programmes it also starts a
 * reservation lookup through ReservationManager on a new thread, and the row's views reach the
 * callback via ProgramCallback. The channel field is read during binding to decide archive
 * playback and reminder lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.PlaybackHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EpgAdapter extends RecyclerView.Adapter {
    public static final class ProgramViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView timeView;
        public final ImageView playbackIcon;
        public ProgramViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_programa);
            timeView = itemView.findViewById(R.id.txt_on_air);
            playbackIcon = itemView.findViewById(R.id.icon_playback);
        }

    }
    public final TvPlayerActivity context;
    public final TvPlayerActivity playerActivity;
    /**
     * Holds only EpgEvent entries whose start and stop strings are both non-blank.
     */
    public final ArrayList events;
    public LiveStream channel;
    /**
     * Index into events of the programme on air, or -1 when none matches.
     */
    public int selectedIndex = -1;
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public final ReservationManager epgFetcher;

    public EpgAdapter(TvPlayerActivity context, TvPlayerActivity playerActivity) {
        this.context = context;
        this.playerActivity = playerActivity;
        this.events = new ArrayList();
        this.channel = null;
        this.epgFetcher = new ReservationManager(context);
    }

    /**
     * Rebuilds the list from eventList and refreshes the whole view. With a blank or null day,
     * every event with both times is kept. With a day, an event is also dropped when its start
     * fails to parse.
     */
    public final void showEvents(String day, List eventList) {
        ArrayList events = this.events;
        events.clear();
        if (eventList != null && !eventList.isEmpty()) {
            if (day != null && !day.trim().isEmpty()) {
                // Keep only programs starting on the given day (yyyyMMdd)
                DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                for (EpgEvent event : (List<EpgEvent>) eventList) {
                    if (event.start != null && !event.start.trim().isEmpty()
                            && event.stop != null && !event.stop.trim().isEmpty()) {
                        Date startDate = EpgUtils.parseEpgDate(event.start);
                        // Compares dates as yyyyMMdd text in the default time zone. For example,
                        // day "20240105" keeps a programme whose start formats to that same
                        // string.
                        if (startDate != null && day.equals(dayFormat.format(startDate))) {
                            events.add(event);
                        }
                    }
                }
            } else {
                for (EpgEvent event : (List<EpgEvent>) eventList) {
                    if (event.start != null && !event.start.trim().isEmpty()
                            && event.stop != null && !event.stop.trim().isEmpty()) {
                        events.add(event);
                    }
                }
            }

            // Select the program that is currently on air
            this.selectedIndex = -1;
            Date now = new Date();
            for (int i = 0; i < events.size(); i++) {
                EpgEvent event = (EpgEvent) events.get(i);
                if (event.start != null && !event.start.trim().isEmpty()
                        && event.stop != null && !event.stop.trim().isEmpty()) {
                    Date startDate = EpgUtils.parseEpgDate(event.start);
                    Date endDate = EpgUtils.parseEpgDate(event.stop);
                    // Both bounds are exclusive: a programme starting exactly now is not selected.
                    // The first match wins.
                    if (startDate != null && endDate != null && now.after(startDate) && now.before(endDate)) {
                        this.selectedIndex = i;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public final int getItemCount() {
        return this.events.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramViewHolder viewHolder = (ProgramViewHolder)holder;
        EpgEvent event = (EpgEvent)this.events.get(position);
        if (event.title != null && !event.title.trim().isEmpty()) {
            viewHolder.titleView.setText(event.title);
        } else {
            viewHolder.titleView.setText("Programa sem t\u00edtulo");
        }

        // Unparseable or missing times fall back to question marks. Start 20:00 and stop 21:30
        // give "20:00-21:30", and a start without a usable stop gives "20:00-??:??".
        String timeRange = "??:??-??:??";
        if (event.start != null && !event.start.trim().isEmpty()) {
            Date startDate = EpgUtils.parseEpgDate(event.start);
            Date endDate = event.stop != null && !event.stop.trim().isEmpty() ? EpgUtils.parseEpgDate(event.stop) : null;
            if (startDate != null && endDate != null) {
                timeRange = TIME_FORMAT.format(startDate) + "-" + TIME_FORMAT.format(endDate);
            } else if (startDate != null) {
                timeRange = TIME_FORMAT.format(startDate) + "-??:??";
            }
        }

        viewHolder.timeView.setText(timeRange);
        boolean isSelected = position == this.selectedIndex;
        boolean hasPlayback = PlaybackHelper.isInArchive(event, this.channel);
        boolean hasReminder = false;
        if (event.start != null && !event.start.trim().isEmpty()) {
            Date programDate = EpgUtils.parseEpgDate(event.start);
            if (programDate != null) {
                Date now = new Date();
                // Only programmes that have not started yet can get a reminder.
                hasReminder = now.before(programDate);
            }
        }

        if (hasReminder && this.channel != null && this.channel.getEpgChannelId() != null) {
            try {
                // A non-positive time from the parser is treated as unusable, and no lookup
                // starts.
                long programTimeMillis = EpgUtils.parseEpgTimeMillis(event.start);
                if (programTimeMillis > 0L) {
                    ReservationManager fetcher = this.epgFetcher;
                    String epgChannelId = this.channel.getEpgChannelId();
                    ProgramCallback callback = new ProgramCallback(viewHolder);
                    // Reservation lookup runs on a background thread
                    if (epgChannelId != null && programTimeMillis > 0L) {
                        // The lookup runs on its own thread so binding is not blocked; the
                        // callback holds this row's view holder.
                        new Thread(new ReservationLookupTask(fetcher, epgChannelId, programTimeMillis, callback)).start();
                    } else {
                        fetcher.handler.post(new EmptyReservationTask(callback));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        viewHolder.itemView.setSelected(isSelected);
        // Icon priority: the on-air row shows no icon, then a future programme shows the
        // reservation icon, then an archived one shows the playback icon. The values 8 and 0 are
        // View.GONE and View.VISIBLE.
        if (isSelected) {
            viewHolder.playbackIcon.setVisibility(8);
        } else if (hasReminder) {
            viewHolder.playbackIcon.setVisibility(0);
            viewHolder.playbackIcon.clearColorFilter();
            viewHolder.playbackIcon.setImageResource(R.drawable.reservation_nomal);
        } else if (hasPlayback) {
            viewHolder.playbackIcon.setVisibility(0);
            viewHolder.playbackIcon.clearColorFilter();
            viewHolder.playbackIcon.setImageResource(R.drawable.playback_icon);
        } else {
            viewHolder.playbackIcon.setVisibility(8);
        }

        // The listener receives the flags computed above, so its behaviour matches the icon shown.
        viewHolder.itemView.setOnClickListener(new EpgClickListener(this, hasReminder, event, viewHolder, hasPlayback));
        viewHolder.itemView.setFocusable(true);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnFocusChangeListener(new FocusListener2(0, viewHolder));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_program_epg, parent, false);
        return new ProgramViewHolder(itemView);
    }

}
