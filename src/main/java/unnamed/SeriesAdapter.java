/*
 * Feeds a RecyclerView of series posters from the items list. Each bind sets the row's title,
 * cover and rating and attaches focus, click and key listeners. Binding a row near the end of the
 * list can start a background RelatedSeriesTask on loadingActivity, guarded by hasMore, isLoading
 * and that activity's flags.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eaigo.tv.site.R;
import com.example.unitv.model.Series;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import java.util.ArrayList;
import java.util.HashSet;

public final class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    public final SerieActivityEspecifica activity;
    public SerieActivityEspecifica cachedActivity;
    public final ArrayList<Series> items;
    /**
     * The activity whose related-series load is started from onBindViewHolder; while it is null,
     * the end-of-list trigger does nothing.
     */
    public SerieActivityEspecifica loadingActivity;
    /**
     * isLoading and hasMore together gate the end-of-list trigger; because hasMore starts true,
     * the first approach to the end is allowed to load.
     */
    public boolean isLoading = false;
    public boolean hasMore = true;

    public static final class SeriesViewHolder extends RecyclerView.ViewHolder {
        public final TextView ratingView;
        public final View ratingContainer;
        public final ImageView posterView;
        public final TextView titleView;

        public SeriesViewHolder(View view) {
            super(view);
            this.posterView = (ImageView) view.findViewById(R.id.series_poster);
            this.titleView = (TextView) view.findViewById(R.id.series_title);
            this.ratingView = (TextView) view.findViewById(R.id.series_rating);
            this.ratingContainer = view.findViewById(R.id.rating_container);
        }
    }

    public SeriesAdapter(SerieActivityEspecifica serieActivityEspecifica) {
        this.activity = serieActivityEspecifica;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(SeriesViewHolder seriesViewHolder, int i) {
        Series series = this.items.get(i);
        TextView textView = seriesViewHolder.titleView;
        ImageView imageView = seriesViewHolder.posterView;
        TextView textView2 = seriesViewHolder.ratingView;
        View view = seriesViewHolder.ratingContainer;
        textView.setText(series.getName());
        String cover = series.getCover();
        // A null or empty cover shows the placeholder drawable instead of starting an image load.
        if (cover == null || cover.isEmpty()) {
            imageView.setImageResource(R.drawable.bg_head_placehoder);
        } else {
            SerieActivityEspecifica serieActivityEspecifica = this.activity;
            String cover2 = series.getCover();
            HashSet hashSet = ImagePreloader.loadedUrls;
            // A non-empty cover goes to ImageLoader with no callback and loads into this row's
            // poster view.
            ImageLoader.loadWithCallback(serieActivityEspecifica, cover2, imageView, null);
        }
        // The rating is chosen in this order: a non-empty text rating, else a positive 5-based
        // rating, else the rating box is hidden (0 is View.VISIBLE, 8 is View.GONE).
        if (series.getRating() != null && !series.getRating().isEmpty()) {
            view.setVisibility(0);
            try {
                // Numeric text is shown with one decimal in the default locale, e.g. "8.46" shows
                // as 8.5; text that does not parse is shown exactly as given.
                textView2.setText(String.format("%.1f", Double.valueOf(Double.parseDouble(series.getRating()))));
            } catch (NumberFormatException unused) {
                textView2.setText(series.getRating());
            }
        } else if (series.getRating5Based() > 0.0d) {
            view.setVisibility(0);
            textView2.setText(String.format("%.1f", Double.valueOf(series.getRating5Based())));
        } else {
            view.setVisibility(8);
        }
        // Listeners are replaced on every bind, so a reused row acts on the series it now shows
        // and not on the one it showed before.
        seriesViewHolder.itemView.setFocusable(true);
        seriesViewHolder.itemView.setClickable(true);
        seriesViewHolder.itemView.setOnFocusChangeListener(new PosterFocusListener(12));
        seriesViewHolder.itemView.setOnClickListener(new ClickListenerDispatcher(this, 9, series));
        seriesViewHolder.itemView.setOnKeyListener(new KeyListenerDispatcher(this, series, 4));
        // near the end of the list: ask the activity to load the next page
        if (i >= this.items.size() - 3 && this.hasMore && !this.isLoading) {
            // With 20 items, binds at positions 17 to 19 reach here; a thread starts only on the
            // activity's first load, and relatedSeriesLoaded is set before the start so later
            // binds do not start another.
            SerieActivityEspecifica serieActivityEspecifica2 = this.loadingActivity;
            if (serieActivityEspecifica2 != null && serieActivityEspecifica2.isFirstLoad && !serieActivityEspecifica2.relatedSeriesLoaded && !serieActivityEspecifica2.relatedSeriesLoaded) {
                serieActivityEspecifica2.relatedSeriesLoaded = true;
                serieActivityEspecifica2.relatedSeriesAdapter.isLoading = true;
                new Thread(new RelatedSeriesTask(serieActivityEspecifica2, 1)).start();
            }
        }
    }

    @Override
    public final SeriesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated from item_series_horizontal with attachToRoot false, since
        // RecyclerView attaches them itself.
        return new SeriesViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_series_horizontal, viewGroup, false));
    }

    @Override
    public final void onViewRecycled(SeriesViewHolder seriesViewHolder) {
        super.onViewRecycled(seriesViewHolder);
        // The Glide request is cleared before the placeholder is set, so a pending load cannot
        // later replace the placeholder in a reused row.
        Glide.with(this.activity).clear(seriesViewHolder.posterView);
        seriesViewHolder.posterView.setImageResource(R.drawable.bg_head_placehoder);
    }
}
