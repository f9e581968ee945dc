/*
 * Binds episodes into a RecyclerView, showing a play icon for the episode whose id matches
 * selectedEpisode and the episode number for the others. Watched state is read per episode from
 * the host activity's shared preferences and dims completed rows that are not playing. Each bind
 * attaches new click, key and focus listeners to the row. Changes to episodes or selectedEpisode
 * only show once the affected rows are bound again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import java.util.ArrayList;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    public SerieActivityEspecifica callbackActivity;
    /**
     * Raw list of SeriesInfo.Episode items; elements are cast when bound, so any other type fails
     * then with a ClassCastException.
     */
    public ArrayList episodes;
    public final SerieActivityEspecifica hostActivity;
    /**
     * Matched by id, not identity, so a different object with the same id still counts as playing;
     * null means no row shows the play icon.
     */
    public SeriesInfo.Episode selectedEpisode;

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView episodeNumberView;
        public final ImageView playIconView;

        public EpisodeViewHolder(View view) {
            super(view);
            this.episodeNumberView = (TextView) view.findViewById(R.id.episode_number);
            this.playIconView = (ImageView) view.findViewById(R.id.play_icon_episode);
        }
    }

    public EpisodeAdapter(SerieActivityEspecifica activity) {
        this.selectedEpisode = null;
        this.hostActivity = activity;
        this.episodes = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.episodes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_episode, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder holder1 = (EpisodeViewHolder) holder;
        // Skips a bind for a position past the list end, leaving the recycled row as it was.
        if (position >= this.episodes.size()) return;
        SeriesInfo.Episode episode = (SeriesInfo.Episode) this.episodes.get(position);
        if (episode == null) return;
        
        SeriesInfo.Episode selected = this.selectedEpisode;
        boolean isPlaying = (selected != null && selected.getId() == episode.getId());
        
        // Mode 0 is Context.MODE_PRIVATE; for id 42 the key is episode_42_completed, and a missing
        // key or a null activity reads as not watched.
        SharedPreferences prefs = this.hostActivity == null ? null : this.hostActivity.getSharedPreferences("unitv_prefs", 0);
        boolean isWatched = prefs != null && prefs.getBoolean("episode_" + episode.getId() + "_completed", false);
        
        // Both branches set both views because holders are recycled; setting only one would leave
        // a stale icon or number from an earlier row.
        if (isPlaying) {
            holder1.playIconView.setVisibility(View.VISIBLE);
            holder1.episodeNumberView.setVisibility(View.GONE);
        } else {
            holder1.playIconView.setVisibility(View.GONE);
            holder1.episodeNumberView.setVisibility(View.VISIBLE);
            holder1.episodeNumberView.setText(String.valueOf(episode.getEpisodeNum()));
        }

        // The playing episode stays fully opaque even when completed, and alpha is set back to 1.0
        // so recycled rows do not stay dimmed.
        if (isWatched && !isPlaying) {
            holder1.itemView.setAlpha(0.6f);
        } else {
            holder1.itemView.setAlpha(1.0f);
        }
        
        View.OnClickListener clickListener = new ViewClickAction(this, 2, episode);
        holder1.itemView.setOnClickListener(clickListener);

        // Key events only reach a focused view, so the row must be focusable for the key listener
        // below to fire.
        holder1.itemView.setFocusable(true);
        holder1.itemView.setClickable(true);
        View.OnKeyListener keyListener = new SelectKeyListener(this, episode, 0);
        holder1.itemView.setOnKeyListener(keyListener);

        View.OnFocusChangeListener focusListener = new BottomImageFocusListener(0);
        holder1.itemView.setOnFocusChangeListener(focusListener);
    }
}
