/*
 * RecyclerView adapter for a header slider that shows at most five series. Binding tags each
 * holder with the series id, sets a placeholder or cover image, and asks the shared
 * VodTmdbRepository for TMDB data through callbacks that receive the adapter, holder and id. When
 * the layout has a logo view, the logo is served from the repository's title cache or from a
 * pending request that several binds can share. Recycling cancels Glide loads and resets the views
 * to blanks, so an old series' images do not appear on a reused holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.Series;

import java.util.ArrayList;

public final class SliderAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Series> series;
    /**
     * Shared instance from getInstance, used for TMDB id lookups and for the logo title cache.
     */
    public final VodTmdbRepository imageCache;
    public ListenerAdapter itemListener;

    public static final class SliderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView title;
        public final ImageView logo;

        public SliderViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.slider_image);
            this.logo = (ImageView) view.findViewById(R.id.slider_logo);
            this.title = (TextView) view.findViewById(R.id.slider_title_text);
        }
    }

    public SliderAdapter(Context context, ArrayList<Series> arrayList) {
        VodTmdbRepository repo = VodTmdbRepository.getInstance(context);
        this.context = context;
        this.series = arrayList;
        this.imageCache = repo;
        arrayList.size();
    }

    /**
     * Returns true only when the poster's tag, set during binding, is an Integer equal to
     * seriesId. A holder rebound to another series, or never bound, returns false.
     */
    public static boolean matchesSeriesId(SliderViewHolder holder, int seriesId) {
        Object tag = holder.poster.getTag();
        return tag instanceof Integer && ((Integer) tag).intValue() == seriesId;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList<Series> arrayList = this.series;
        // Caps the slider at five entries: a list of 12 shows 5, a list of 3 shows 3, and a null
        // list shows none.
        int size_ = arrayList != null ? Math.min(arrayList.size(), 5) : 0;
        if (arrayList != null) {
            arrayList.size();
        }
        return size_;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final SliderViewHolder holder = (SliderViewHolder) viewHolder;
        ArrayList<Series> series = this.series;
        // Guards against a list that has become shorter than the bound position.
        if (series == null || position >= series.size()) return;
        Series item = series.get(position);
        if (item == null) return;

        final int seriesId = item.getSeriesId();
        // The tag is set before any async work, so it records which series this holder shows now.
        holder.poster.setTag(seriesId);
        // With a logo view, the poster starts as the placeholder and the logo stays hidden; the
        // cover is not loaded in this branch.
        if (holder.logo != null) {
            holder.logo.setTag(seriesId);
            holder.logo.setVisibility(View.GONE);
            holder.poster.setImageResource(R.drawable.bg_head_placehoder);
        } else if (item.getCover() != null && !item.getCover().isEmpty()) {
            item.getName();
            ImageLoader.loadDefault(this.context, item.getCover(), holder.poster);
        } else {
            holder.poster.setImageResource(R.drawable.bg_head_placehoder);
        }
        if (holder.title != null) {
            // The title text is filled in but kept hidden.
            holder.title.setVisibility(View.GONE);
            holder.title.setText(item.getName());
        }
        final VodTmdbRepository repository = this.imageCache;
        // Lookups run only when there is a repository and the id is positive; an id of 0 leaves
        // the placeholders in place.
        if (repository != null && seriesId > 0) {
            SeriesLoadCallback seriesLoadCallback = new SeriesLoadCallback(this, holder, seriesId, item);
            repository.fetchTmdbId(MediaComponentFactory.concatIntToString(seriesId, "series:"), false, seriesId, seriesLoadCallback);
            if (holder.logo != null) {
                String namePart = item.getTmdbId();
                final VodTmdbRepository tmdbRepository = this.imageCache;

                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this, holder, seriesId);
                tmdbRepository.getClass();
                String key = MediaComponentFactory.concatIntToString(seriesId, "series-logo:");
                // When the item already has a TMDB id, the cached logo entry is tried first. An
                // empty cached string marks a known absence and goes to onMissing.
                if (namePart != null && !namePart.isEmpty()) {
                    String cached = tmdbRepository.titleCache.get(key);
                    if (cached != null) {
                        if (cached.isEmpty()) {
                            imageLoadCallback.onMissing();
                        } else {
                            imageLoadCallback.onFound(cached);
                        }
                    } else {
                        // A pending request for the same key only gets the callback attached
                        boolean alreadyPending = false;
                        // Locking pendingSeries keeps the search and the add together. Two binds
                        // of the same series therefore share one request, and the second bind only
                        // appends its callback.
                        synchronized (tmdbRepository.pendingSeries) {
                            int i = 0;
                            while (true) {
                                if (i >= tmdbRepository.pendingSeries.size()) {
                                    VodTmdbRepository.SeriesPendingRequest pendingRequest = new VodTmdbRepository.SeriesPendingRequest(key);
                                    pendingRequest.callbacks.add(imageLoadCallback);
                                    tmdbRepository.pendingSeries.add(pendingRequest);
                                    break;
                                }
                                VodTmdbRepository.SeriesPendingRequest request = (VodTmdbRepository.SeriesPendingRequest) tmdbRepository.pendingSeries.get(i);
                                if (request.key.equals(key)) {
                                    request.callbacks.add(imageLoadCallback);
                                    alreadyPending = true;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                        // Only the bind that created the pending entry starts resolution, and its
                        // callback is already attached when it starts.
                        if (!alreadyPending) {
                            tmdbRepository.resolveTmdbId(seriesId, key, namePart, false);
                        }
                    }
                } else {
                    // Without a TMDB id, the repository looks up the id itself and reports to the
                    // same logo callback.
                    tmdbRepository.fetchSeriesTmdbId(key, false, seriesId, imageLoadCallback);
                }
            }
        }
        // The listener captures the item bound now, and a later rebind replaces it.
        holder.itemView.setOnClickListener(new ViewClickAction(this, 7, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Runtime runtime = Runtime.getRuntime();
        runtime.maxMemory();
        runtime.totalMemory();
        runtime.freeMemory();
        return new SliderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_movie_slider, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        SliderViewHolder sliderViewHolder = (SliderViewHolder) viewHolder;
        super.onViewRecycled(sliderViewHolder);
        Context context = this.context;
        if (context != null) {
            try {
                // Clearing the Glide requests stops a load started for the previous series from
                // landing on the reused views. Errors here are ignored.
                com.bumptech.glide.Glide.with(context).clear(sliderViewHolder.poster);
                if (sliderViewHolder.logo != null) {
                    com.bumptech.glide.Glide.with(context).clear(sliderViewHolder.logo);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Puts the views back in the same blank state that a fresh bind starts from.
        sliderViewHolder.poster.setImageResource(R.drawable.bg_head_placehoder);
        if (sliderViewHolder.logo != null) {
            sliderViewHolder.logo.setImageDrawable(null);
            sliderViewHolder.logo.setVisibility(View.GONE);
        }
        if (sliderViewHolder.title != null) {
            sliderViewHolder.title.setText("");
            sliderViewHolder.title.setVisibility(View.GONE);
        }
    }
}
