/*
 * Binds a mixed list of VodStream, Series and LiveStream objects to poster tiles, choosing title,
 * image and rating by runtime type. It serves two roles. As a plain RecyclerView adapter,
 * visiblePages limits how many rows of six tiles are shown. Inside PageAdapter, showAll is set and
 * the typed onBindViewHolder is called directly on PageAdapter's own tile holders. Clicks and
 * focus go to MovieItemClickListener and MovieFocusListener, built fresh on every bind.
 */
package com.example.unitv.ui.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

import unnamed.FullscreenActivity;
import unnamed.ImageLoader;
import unnamed.MovieFocusListener;
import unnamed.MovieItemClickListener;
import unnamed.ListenerAdapter;

public final class MovieAdapter extends RecyclerView.Adapter {
    /**
     * When true, every tile is visible and visiblePages is ignored.
     */
    public boolean showAll;
    public final Context context;
    public final ArrayList items;
    public ListenerAdapter clickHandler;
    public FullscreenActivity host;
    public boolean loading = false;
    /**
     * Number of six-tile rows shown when showAll is false; setItems resets it to 2.
     */
    public int visiblePages = 2;

    public MovieAdapter(Context context) {
        ArrayList arrayList = new ArrayList();
        this.showAll = false;
        this.context = context;
        this.items = arrayList;
    }

    /**
     * Copies the given items into this adapter's own list, so later changes to newItems are not
     * seen here, then resets visiblePages and redraws everything.
     */
    public void setItems(List<Object> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        this.visiblePages = 2;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_movie_horizontal, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches to the typed overload, which PageAdapter also calls directly.
        onBindViewHolder((MovieViewHolder) holder, position);
    }

    public void onBindViewHolder(MovieViewHolder holder, int position) {
        Object itemAt = this.items.get(position);
        Context context = this.context;
        if (itemAt instanceof VodStream) {
            VodStream vod = (VodStream) itemAt;
            TextView textView = holder.title;
            ViewGroup viewGroup = holder.ratingContainer;
            ImageView imageView = holder.poster;
            textView.setText(vod.getName());
            // A null or empty icon address shows the placeholder drawable instead of loading an
            // image.
            if (vod.getStreamIcon() != null && !vod.getStreamIcon().isEmpty()) {
                ImageLoader.loadWithCallback(context, vod.getStreamIcon(), imageView, null);
            } else {
                imageView.setImageResource(R.drawable.bg_head_placehoder);
            }
            // A rating of 0 or below hides the rating box; any other is shown with one decimal,
            // e.g. 3.47 becomes "3.5". String.format here uses the default locale, so the decimal
            // separator follows it.
            if (vod.getRating5Based() > 0.0d) {
                viewGroup.setVisibility(View.VISIBLE);
                holder.rating.setText(String.format("%.1f", Double.valueOf(vod.getRating5Based())));
            } else {
                viewGroup.setVisibility(View.GONE);
            }
        } else if (itemAt instanceof Series) {
            Series series = (Series) itemAt;
            TextView textView2 = holder.title;
            ViewGroup viewGroup2 = holder.ratingContainer;
            ImageView imageView2 = holder.poster;
            textView2.setText(series.getName());
            if (series.getCover() != null && !series.getCover().isEmpty()) {
                ImageLoader.loadWithCallback(context, series.getCover(), imageView2, null);
            } else {
                imageView2.setImageResource(R.drawable.bg_head_placehoder);
            }
            if (series.getRating5Based() > 0.0d) {
                viewGroup2.setVisibility(View.VISIBLE);
                holder.rating.setText(String.format("%.1f", Double.valueOf(series.getRating5Based())));
            } else {
                viewGroup2.setVisibility(View.GONE);
            }
        } else if (itemAt instanceof LiveStream) {
            LiveStream channel = (LiveStream) itemAt;
            holder.title.setText(channel.getName());
            if (channel.getStreamIcon() != null && !channel.getStreamIcon().isEmpty()) {
                // Live channel icons load at 64×48 with the placeholder passed to the loader; live
                // items never show a rating.
                ImageLoader.loadImage(this.context, channel.getStreamIcon(), holder.poster, 64, 48, true, null, R.drawable.bg_head_placehoder);
            } else {
                holder.poster.setImageResource(R.drawable.bg_head_placehoder);
            }

            holder.ratingContainer.setVisibility(View.GONE);
        }
        View view = holder.itemView;
        ImageView imageView3 = holder.deleteIcon;
        view.setFocusable(true);
        holder.itemView.setClickable(true);

        // Tiles sit in rows of six, so position / 6 is the row. With visiblePages 2, positions 0
        // to 11 are visible, while position 12 gives row 2, which is not below 2, so it is
        // INVISIBLE and still takes its layout space.
        if (this.showAll) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else if (position / 6 < this.visiblePages) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnFocusChangeListener(new MovieFocusListener(this, holder));
        if (imageView3 != null) {
            // The delete icon is always hidden (8 is GONE) and kept out of focus and clicks; the
            // null check covers layouts without one.
            imageView3.setVisibility(8);
            imageView3.setFocusable(false);
            imageView3.setClickable(false);
        }
        // The listener captures the item and the position as bound now.
        holder.itemView.setOnClickListener(new MovieItemClickListener(this, itemAt, position));
    }

    /**
     * One callback per item type, matching the three branches of the bind.
     */
    public interface MovieClickListener {
        public void onLiveClicked(LiveStream channel);

        public void onSeriesClicked(Series series);

        public void onVodClicked(VodStream vod);
    }

    public static final class MovieViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteIcon;
        public final ImageView poster;
        public final TextView rating;
        public final ConstraintLayout ratingContainer;
        public final TextView title;

        public MovieViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.movie_poster);
            this.title = (TextView) view.findViewById(R.id.movie_title);
            this.rating = (TextView) view.findViewById(R.id.movie_rating);
            this.ratingContainer = (ConstraintLayout) view.findViewById(R.id.rating_container);
            this.deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
        }
    }
}
