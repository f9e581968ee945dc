/*
 * Horizontal RecyclerView adapter that binds VodStream items to poster, title and rating views for
 * MovieActivityEspecifica and sets click, key and focus listeners for remote navigation. Posters
 * load through ImageLoader when an icon URL is present. The Glide request is cleared on recycle,
 * and a placeholder is shown otherwise. Binding one of the last three positions can start a
 * background load of more items on pagingActivity. The isLoading and hasMoreItems flags here and
 * the activity's isActive and relatedLoaded flags guard that load.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

import java.util.ArrayList;
import java.util.HashSet;

public final class MovieHorizontalAdapter extends RecyclerView.Adapter {
    public final MovieActivityEspecifica context;
    /**
     * Untyped list. onBindViewHolder casts each element to VodStream, so it must hold only
     * VodStream objects.
     */
    public final ArrayList items;
    /**
     * While this is null, binding never triggers paging.
     */
    public MovieActivityEspecifica pagingActivity;
    /**
     * While true, it blocks the paging trigger in onBindViewHolder. A false hasMoreItems blocks
     * the trigger as well.
     */
    public boolean isLoading = false;
    public boolean hasMoreItems = true;
    public MovieActivityEspecifica currentActivity;

    public MovieHorizontalAdapter(MovieActivityEspecifica context) {
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder viewHolder = (MovieViewHolder) holder;
        VodStream video = (VodStream) this.items.get(position);

        viewHolder.title.setText(video.getName());

        // Null and empty icon strings both fall through to the placeholder branch.
        if (video.getStreamIcon() != null && !video.getStreamIcon().isEmpty()) {
            // Acessa o conjunto de URLs de imagens pré-carregadas
            HashSet preloadedUrls = ImagePreloader.loadedUrls;
            ImageLoader.loadWithCallback(context, video.getStreamIcon(), viewHolder.poster, null);

        } else {
            viewHolder.poster.setImageResource(R.drawable.bg_head_placehoder);
        }

        // Exibir rating
        if (video.getRating() != null && !video.getRating().isEmpty()) {
            viewHolder.ratingContainer.setVisibility(View.VISIBLE);
            // A numeric rating string is shown with one decimal, so "8" becomes 8.0, with the
            // decimal mark following the default locale. Text that does not parse is shown
            // unchanged.
            try {
                // Tentar converter para número e formatar
                double ratingValue = Double.parseDouble(video.getRating());
                viewHolder.ratingText.setText(String.format("%.1f", ratingValue));
            } catch (NumberFormatException e) {
                // Se não for um número válido, mostrar como está
                viewHolder.ratingText.setText(video.getRating());
            }
        } else if (video.getRating5Based() > 0) {
            // Used only when the string rating is null or empty and this value is above zero. A
            // zero or negative value hides the rating box.
            viewHolder.ratingContainer.setVisibility(View.VISIBLE);
            viewHolder.ratingText.setText(String.format("%.1f", video.getRating5Based()));
        } else {
            viewHolder.ratingContainer.setVisibility(View.GONE);
        }

        // Adicionar navegação por D-Pad (TV Remote)
        viewHolder.itemView.setFocusable(true);
        viewHolder.itemView.setClickable(true);

        // The click, key and focus listeners are rebuilt on each bind so they carry this
        // position's VodStream.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, 6, video));

        viewHolder.itemView.setOnKeyListener(new ItemKeyListener(this, video, 3));

        viewHolder.itemView.setOnFocusChangeListener(new FocusListener(5));

        // Scroll Infinito - carregar mais itens quando perto do fim
        if (!isLoading && hasMoreItems && pagingActivity != null) {
            // Carregar mais quando estiver a 3 itens do fim
            if (position >= items.size() - 3) {
                // With 20 items, binding position 17, 18 or 19 reaches this point and positions 0
                // to 16 do not.
                MovieActivityEspecifica activity = pagingActivity;
                if (activity.isActive && !activity.relatedLoaded && !activity.relatedLoaded) {
                    // The flags are set before the thread starts, so further binds near the end do
                    // not start a second load while this one runs.
                    activity.relatedLoaded = true;
                    activity.relatedAdapter.isLoading = true;
                    // A fresh thread is started each time the trigger fires, so the load runs off
                    // the main thread.
                    new Thread(new MovieTaskRunnable(activity, 4)).start();
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context)
                .inflate(R.layout.item_movie_horizontal_fixed, parent, false);
        return new MovieViewHolder(item);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        MovieViewHolder viewHolder = (MovieViewHolder) holder;
        super.onViewRecycled(viewHolder);
        // Clearing the Glide request stops a pending poster load from landing in a view that will
        // show another item. The placeholder then covers the view until the next bind.
        com.bumptech.glide.Glide.with(context).clear(viewHolder.poster);
        viewHolder.poster.setImageResource(R.drawable.bg_head_placehoder);
    }

    public static final class MovieViewHolder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView ratingText;
        public final View ratingContainer;
        public final TextView title;

        public MovieViewHolder(View itemView) {
            super(itemView);
            this.poster = (ImageView) itemView.findViewById(R.id.movie_poster);
            this.title = (TextView) itemView.findViewById(R.id.movie_title);
            this.ratingText = (TextView) itemView.findViewById(R.id.movie_rating);
            this.ratingContainer = itemView.findViewById(R.id.rating_container);
        }
    }
}
