/*
 * Lists competitions as CompetitionItem rows, highlights one as selected and draws a logo for
 * each. Clicks go through GameClickListener. selectPosition moves the highlight and, when asked,
 * writes the item's id into the activity's selectedCompetitionId and calls applyFilter, so this
 * adapter drives the activity's game filter.
 */
package com.example.unitv.ui.jogos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiFallbackManager;

import java.util.ArrayList;

import unnamed.GameClickListener;
import unnamed.ImageLoader;
import unnamed.MediaComponentFactory;

public final class CompetitionAdapter extends RecyclerView.Adapter {
    public final CalendarioJogosActivity activity;
    public final ArrayList items = new ArrayList();
    /**
     * Starts at 0, the "all games" item that buildCompetitionItems always puts first.
     */
    public int selectedPosition;

    public CompetitionAdapter(CalendarioJogosActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompetitionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campeonato_jogo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder raw, int position) {
        CompetitionViewHolder holder = (CompetitionViewHolder) raw;
        CompetitionItem item = (CompetitionItem) this.items.get(position);
        TextView textView = holder.titleView;
        ImageView imageView = holder.logoView;
        String text = item.name;
        int id = item.id;
        textView.setText(text);
        // Selection is compared with the position on every bind, so rebinding a row is enough to
        // move the highlight.
        holder.itemView.setSelected(position == this.selectedPosition);
        // Id -1 is the "all games" item and gets a fixed icon; only ids above 0 load a logo.
        if (id == -1) {
            imageView.setImageResource(R.drawable.guia_icon);
        } else if (id > 0) {
            // The logo address combines the competition id with a base URL obtained from
            // ApiFallbackManager and a fixed image path.
            String str = MediaComponentFactory.concatIntToString(
                    id, ApiFallbackManager.getInstance(imageView.getContext()).getCurationPanelUrl("https://imagecache.365scores.com/") + "image/upload/f_png,w_68,h_68,c_limit,q_auto:eco,dpr_2,d_Countries:Round:21.png/v6/Competitions/");
            ImageLoader.loadGuideIcon(imageView.getContext(), str, imageView, 45, 45);
        }
        holder.itemView.setOnClickListener(new GameClickListener(this, position));
        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
    }

    /**
     * Out-of-range positions, including any position on an empty list, are ignored. Both the old
     * and new rows are notified, so one loses the highlight and the other gains it. With
     * triggerSelectionCallback false only the highlight moves and the games are not refiltered.
     */
    public void selectPosition(int position, boolean triggerSelectionCallback) {
        ArrayList arrayList = items;
        if (arrayList.isEmpty() || position < 0 || position >= arrayList.size()) {
            return;
        }
        int previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
        if (triggerSelectionCallback) {
            CalendarioJogosActivity calendarioJogosActivity = activity;
            if (calendarioJogosActivity != null) {
                calendarioJogosActivity.selectedCompetitionId = ((CompetitionItem) arrayList.get(position)).id;
                calendarioJogosActivity.applyFilter(false);
            }
        }
    }

    /**
     * One row: id -1 for "all games", otherwise a competition id, with its display name.
     */
    public static final class CompetitionItem {
        public final int id;
        public final String name;

        public CompetitionItem(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class CompetitionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView titleView;

        public CompetitionViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.campeonato222);
            this.logoView = (ImageView) view.findViewById(R.id.imageView43);
        }
    }
}
