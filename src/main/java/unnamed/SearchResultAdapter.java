/*
 * RecyclerView adapter that shows search results as horizontal movie cards. onCreateViewHolder
 * inflates a card layout and caches its views in ResultViewHolder. onBindViewHolder fills in the
 * title, poster and rating from the SearchResultItem at that position and installs a click
 * listener that carries the item. The constructor creates the item list empty, and this class
 * never adds to it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.SearchResultItem;
import com.example.unitv.ui.search.SearchHomeActivity;

import java.util.ArrayList;

public final class SearchResultAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public SearchHomeActivity activity;
    public final SearchHomeActivity context;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultItem item = (SearchResultItem) this.items.get(position);
        ResultViewHolder viewHolder = (ResultViewHolder) holder;
        TextView itemTitleView = viewHolder.titleView;
        View itemRatingContainer = viewHolder.ratingContainer;
        ImageView poster = viewHolder.poster;
        itemTitleView.setText(item.getTitle());
        // A null or empty URL never reaches the loader; the row shows the placeholder drawable
        // instead.
        if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
            String url = item.getImageUrl();
            ImageLoader.loadWithCallback(this.context, url, poster, null);
        } else {
            poster.setImageResource(R.drawable.bg_head_placehoder);
        }

        // Only a positive rating is shown, formatted to one decimal with half-up rounding in the
        // default locale, so 7.25 becomes 7.3; a zero or negative rating hides the whole
        // container.
        if (item.getRating() > 0.0D) {
            itemRatingContainer.setVisibility(View.VISIBLE);
            viewHolder.ratingView.setText(String.format("%.1f", item.getRating()));
        } else {
            itemRatingContainer.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one left from the item this recycled
        // view showed before.
        viewHolder.itemView.setFocusable(true);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new ClickListenerDispatcher(this, 8, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // passed so that the layout params apply.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_movie_horizontal, parent, false);
        return new ResultViewHolder(view);
    }

    public SearchResultAdapter(SearchHomeActivity context) {
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * Looks up the card's views once per inflated view, so binding never calls findViewById.
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView titleView;
        public final TextView ratingView;
        public final View ratingContainer;

        public ResultViewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.movie_poster);

            poster = imageView;

            titleView = (TextView) view.findViewById(R.id.movie_title);
            ratingView = (TextView) view.findViewById(R.id.movie_rating);
            ratingContainer = view.findViewById(R.id.rating_container);
        }
    }
}
