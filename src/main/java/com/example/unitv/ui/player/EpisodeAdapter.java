/*
 * Shows a series' episodes as a RecyclerView list of buttons, and marks the episode whose id
 * matches the current one with a play icon in place of its number. Callers push data through
 * updateEpisodes and setCurrentEpisode, and each of these redraws every row. Taps go to the
 * registered listener with the tapped episode.
 */
package com.example.unitv.ui.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.R;
import com.example.unitv.model.SeriesInfo;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private final Context context;
    private List<SeriesInfo.Episode> episodes;
    private OnEpisodeClickListener clickListener;
    /**
     * Starts at -1, so the marking depends on setCurrentEpisode being called with an episode's id.
     */
    private int currentEpisodeId = -1;

    public interface OnEpisodeClickListener {
        void onEpisodeClick(SeriesInfo.Episode episode);
    }

    public EpisodeAdapter(Context context) {
        this.context = context;
        this.episodes = new ArrayList<>();
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Defensive copy, so later changes to the caller's list don't affect
     * what is on screen. A null list is treated as empty.
     */
    public void updateEpisodes(List<SeriesInfo.Episode> newEpisodes) {
        this.episodes = newEpisodes != null ? new ArrayList<>(newEpisodes) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setCurrentEpisode(int episodeId) {
        this.currentEpisodeId = episodeId;
        // Redraws every row, because both the previously marked row and the newly marked one must
        // be rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chapter_btn, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        SeriesInfo.Episode episode = episodes.get(position);
        // The flag is recomputed on every bind, so a recycled holder never keeps an earlier row's
        // marking.
        holder.bind(episode, episode.getId() == currentEpisodeId);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private final TextView episodeText;
        private final ImageView playIcon;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            episodeText = itemView.findViewById(R.id.txtNomeCanal);
            playIcon = itemView.findViewById(R.id.imageView10);
        }

        public void bind(SeriesInfo.Episode episode, boolean isCurrentEpisode) {
            // The number is set even when it will be hidden, so it is ready when the row stops
            // being the current one.
            episodeText.setText(String.valueOf(episode.getEpisodeNum()));
            
            // Both branches set both views because holders are reused; a row shows either the icon
            // or the number, never both.
            if (isCurrentEpisode) {
                playIcon.setVisibility(View.VISIBLE);
                episodeText.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.GONE);
                episodeText.setVisibility(View.VISIBLE);
            }

            itemView.setBackgroundResource(R.drawable.bg_btn_movies);
            // The listener field is read at click time, so a listener set after binding still gets
            // taps; with none set, taps do nothing.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onEpisodeClick(episode);
                }
            });
        }
    }
}
