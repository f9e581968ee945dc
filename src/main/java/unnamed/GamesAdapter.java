/*
 * Binds FootballGame items into the shared FootballAdapter.GameViewHolder and formats kick-off
 * times in TimeUtil's time zone. Competition names are looked up in the activity's map on each
 * bind, so names loaded later appear on the next refresh.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.FootballGame;
import com.example.unitv.ui.jogos.CalendarioJogosActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The games of the calendar screen, in item_frag_jogos rows: teams, competition name (from the
 * activity's map), day and kick-off time. A click opens the game (ViewClickAction kind 1).
 */
public final class GamesAdapter extends RecyclerView.Adapter {
    public final CalendarioJogosActivity activity;
    public List<FootballGame> games = new ArrayList<>();

    public GamesAdapter(CalendarioJogosActivity activity) {
        this.activity = activity;
    }

    public final void setItems(List<FootballGame> items) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.games = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.games.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FootballAdapter.GameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frag_jogos, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FootballAdapter.GameViewHolder holder = (FootballAdapter.GameViewHolder) viewHolder;
        FootballGame game = this.games.get(position);
        holder.homeTeamText.setText(game.getHomeTeam());
        holder.awayTeamText.setText(game.getAwayTeam());
        // A competition id missing from the map yields null, which shows as empty text.
        holder.competitionName.setText((String) this.activity.competitionNames.get(game.getCompetitionId()));
        Date start = TimeUtil.parseDate(game.getStartTime());
        // The pt-BR formatters are built on each bind and given the same zone, so for example
        // 21:30 and 05/06 describe the same instant.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
        SimpleDateFormat day = new SimpleDateFormat("dd/MM", new Locale("pt", "BR"));
        time.setTimeZone(TimeUtil.timeZone);
        day.setTimeZone(TimeUtil.timeZone);
        // An unparseable start shows the raw string as the time and leaves the date empty.
        holder.timeText.setText(start != null ? time.format(start) : game.getStartTime());
        // The layout may have no date view, so it is checked for null.
        if (holder.dateText != null) {
            holder.dateText.setText(start != null ? day.format(start) : "");
        }
        holder.itemView.setFocusable(true);
        // The listener is rebuilt on every bind, so a recycled row opens the game it now shows.
        holder.itemView.setOnClickListener(new ViewClickAction(this, 1, game));
    }
}
