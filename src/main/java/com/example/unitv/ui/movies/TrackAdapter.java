/*
 * Shows a list of TrackItem rows with at most one selected, marked by swapping two icons. setItems
 * takes the first selection from the items themselves. A click moves the selection, rebinds every
 * row and reports the chosen item to the TrackSelectListener given at construction.
 */
package com.example.unitv.ui.movies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.TrackItem;

import java.util.ArrayList;

import unnamed.SliderKeyListener;

public final class TrackAdapter extends RecyclerView.Adapter {
    public final TrackSelectListener callback;
    public final ArrayList items = new ArrayList();
    /**
     * -1 means no row is selected.
     */
    public int selectedIndex = -1;

    public interface TrackSelectListener {
        void onTrackSelected(TrackItem item);
    }

    public TrackAdapter(TrackSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Only the first item flagged as selected counts, and with none flagged selectedIndex stays
     * -1. Example: flags false, true, true give index 1.
     */
    public void setItems(ArrayList newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        this.selectedIndex = -1;
        for (int i = 0; i < this.items.size(); i++) {
            if (((TrackItem) this.items.get(i)).isSelected()) {
                this.selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList copyItems() {
        // Shallow copy: the list is new, but its TrackItem objects are shared.
        return new ArrayList(this.items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_rep_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder raw, int position) {
        TrackViewHolder holder = (TrackViewHolder) raw;
        TrackItem item = (TrackItem) this.items.get(position);
        boolean selected = position == this.selectedIndex;
        ImageView selectedIcon = holder.selectedIcon;
        ImageView unselectedIcon = holder.unselectedIcon;
        holder.label.setText(item.getLabel());
        // 8 is GONE and 0 is VISIBLE, so exactly one of the two icons shows.
        if (selected) {
            unselectedIcon.setVisibility(8);
            selectedIcon.setVisibility(0);
        } else {
            unselectedIcon.setVisibility(0);
            selectedIcon.setVisibility(8);
        }
        holder.itemView.setSelected(selected);
    }

    /**
     * Not static, so the click handler can change selectedIndex and reach the adapter's callback
     * and items.
     */
    public final class TrackViewHolder extends RecyclerView.ViewHolder {
        public final ImageView selectedIcon;
        public final TextView label;
        public final ImageView unselectedIcon;

        public TrackViewHolder(View view) {
            super(view);
            this.unselectedIcon = (ImageView) view.findViewById(R.id.imageView36);
            this.selectedIcon = (ImageView) view.findViewById(R.id.imageView37);
            this.label = (TextView) view.findViewById(R.id.textView18);
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Clicks on a holder with no current adapter position are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    selectedIndex = position;
                    // A full refresh makes the previously selected row switch its icon off too;
                    // the callback fires after the new state is set.
                    notifyDataSetChanged();
                    callback.onTrackSelected((TrackItem) items.get(position));
                }
            });
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new SliderKeyListener(1, this));
        }
    }
}
