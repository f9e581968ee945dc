/*
 * Adapter for a grid of mixed content: VOD streams, series and live streams share one item layout,
 * each bound by its own helper. Six items form a row, and in the default mode only the first
 * visibleRows rows are drawn while the rest stay invisible until setVisibleRows reveals them;
 * unlimitedRows shows everything. In delete mode a click calls the delete listener and the focused
 * item shows a delete icon, instead of opening details. Content is replaced, appended, removed or
 * cleared through public methods that send the matching change notifications.
 */
package com.example.unitv.ui.movies;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.R;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.util.GlideRetryHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentGridAdapter extends RecyclerView.Adapter<ContentGridAdapter.ViewHolder> {

    private final Context context;
    /**
     * Items of any other type are passed over by the bind helpers and by normal-mode clicks.
     */
    private final List<Object> contentList; // VodStream, Series ou LiveStream
    private OnContentClickListener clickListener;
    private OnDeleteClickListener deleteClickListener;
    /**
     * Rows are counted from the top, so positions 0 to 6 * visibleRows - 1 are visible; the
     * initial 2 shows the first 12 items.
     */
    private int visibleRows = 2;  // Start with 2 rows visible
    private boolean deleteIconsEnabled = false;
    /**
     * When true, onBindViewHolder ignores visibleRows entirely.
     */
    private boolean unlimitedRows = false;  // Para MyList - mostra todos os itens

    /**
     * Row index is position / 6 here, and getTotalRows divides by the same value.
     */
    private static final int ITEMS_PER_ROW = 6;


    public interface OnContentClickListener {
        void onVodClick(VodStream vodStream);
        void onSeriesClick(Series series);
        void onLiveStreamClick(LiveStream liveStream);
    }
    
    public interface OnDeleteClickListener {
        void onDeleteClick(Object item, int position);
    }

    public ContentGridAdapter(Context context) {
        this.context = context;
        this.contentList = new ArrayList<>();
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.clickListener = listener;
    }
    
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }
    
    public void setDeleteIconsEnabled(boolean enabled) {
        this.deleteIconsEnabled = enabled;
        // Rebinds all items, which also hides any delete icon currently shown; icons then appear
        // as items gain focus.
        notifyDataSetChanged();
    }
    
    public void setUnlimitedRows(boolean unlimited) {
        this.unlimitedRows = unlimited;
        // Não chama notifyDataSetChanged(); o valor é aplicado no próximo bind
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = contentList.get(position);

        if (item instanceof VodStream) {
            VodStream vod = (VodStream) item;
            bindVodStream(holder, vod);
        } else if (item instanceof Series) {
            Series series = (Series) item;
            bindSeries(holder, series);
        } else if (item instanceof LiveStream) {
            LiveStream liveStream = (LiveStream) item;
            bindLiveStream(holder, liveStream);
        }

        // Set on every bind because the item view can come from a recycled holder.
        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);

        // Control row visibility based on visibleRows (ou mostrar todos se unlimitedRows=true)
        if (unlimitedRows) {
            // MyList mode - show all items
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // Default mode - respect visibleRows limit
            int row = position / ITEMS_PER_ROW;
            // Example: position 13 is in row 13 / 6 = 2, so with visibleRows 2 it is INVISIBLE;
            // INVISIBLE rather than GONE keeps its slot in the grid.
            if (row < visibleRows) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        // The listener is replaced on each bind and reads deleteIconsEnabled at focus time, so a
        // mode change is seen without rebinding.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Mostrar ícone de delete quando o item recebe foco E deleteIconsEnabled está ativo
            if (holder.deleteIcon != null) {
                boolean showIcon = deleteIconsEnabled && hasFocus;
                holder.deleteIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
                Log.d("ContentGridAdapter", "Focus changed - hasFocus: " + hasFocus + ", showIcon: " + showIcon);
            }
        });
        
        // Delete icon starts hidden and is not focusable on its own
        if (holder.deleteIcon != null) {
            // Reset on every bind because a recycled holder may still show the icon from a
            // previously focused item; the icon takes neither focus nor clicks, so the item view
            // receives them.
            holder.deleteIcon.setVisibility(View.GONE);
            holder.deleteIcon.setFocusable(false);
            holder.deleteIcon.setClickable(false);
        }

        // Click listener for main item (both modes: normal navigation and delete)
        holder.itemView.setOnClickListener(v -> {
            Log.d("ContentGridAdapter", "Main item clicked! deleteIconsEnabled: " + deleteIconsEnabled);
            
            // item and position are captured at bind time; removeItem re-notifies the later
            // positions so their handlers are rebound with the shifted indexes.
            if (deleteIconsEnabled) {
                // Delete mode - call delete listener
                Log.d("ContentGridAdapter", "Delete mode active - calling delete listener");
                if (deleteClickListener != null) {
                    deleteClickListener.onDeleteClick(item, position);
                }
            } else {
                // Normal mode - navigate to details
                Log.d("ContentGridAdapter", "Navigating to content details");
                if (clickListener != null) {
                    if (item instanceof VodStream) {
                        clickListener.onVodClick((VodStream) item);
                    } else if (item instanceof Series) {
                        clickListener.onSeriesClick((Series) item);
                    } else if (item instanceof LiveStream) {
                        clickListener.onLiveStreamClick((LiveStream) item);
                    }
                }
            }
        });
    }

    private void bindVodStream(ViewHolder holder, VodStream vod) {
        // Title
        holder.movieTitle.setText(vod.getName());

        // Image via GlideRetryHelper
        if (vod.getStreamIcon() != null && !vod.getStreamIcon().isEmpty()) {
            GlideRetryHelper.loadMoviePoster(context, vod.getStreamIcon(), holder.moviePoster, null);
        } else {
            holder.moviePoster.setImageResource(R.drawable.bg_head_placehoder);
        }

        // Rating
        if (vod.getRating5Based() > 0) {
            holder.ratingContainer.setVisibility(View.VISIBLE);
            // Formats with the default locale, so 4.5 prints as "4.5" or "4,5" depending on the
            // device; a rating of 0 or less hides the whole container.
            holder.movieRating.setText(String.format("%.1f", vod.getRating5Based()));
        } else {
            holder.ratingContainer.setVisibility(View.GONE);
        }
    }

    private void bindSeries(ViewHolder holder, Series series) {
        // Title
        holder.movieTitle.setText(series.getName());

        // Image via GlideRetryHelper
        if (series.getCover() != null && !series.getCover().isEmpty()) {
            GlideRetryHelper.loadMoviePoster(context, series.getCover(), holder.moviePoster, null);
        } else {
            holder.moviePoster.setImageResource(R.drawable.bg_head_placehoder);
        }

        // Rating
        if (series.getRating5Based() > 0) {
            holder.ratingContainer.setVisibility(View.VISIBLE);
            holder.movieRating.setText(String.format("%.1f", series.getRating5Based()));
        } else {
            holder.ratingContainer.setVisibility(View.GONE);
        }
    }

    private void bindLiveStream(ViewHolder holder, LiveStream liveStream) {
        // Title
        holder.movieTitle.setText(liveStream.getName());

        // Image
        if (liveStream.getStreamIcon() != null && !liveStream.getStreamIcon().isEmpty()) {
            // Live stream icons go through the channel-icon loader, not the poster loader used for
            // VOD and series.
            GlideRetryHelper.loadChannelIcon(context, liveStream.getStreamIcon(), holder.moviePoster, null);
        } else {
            holder.moviePoster.setImageResource(R.drawable.bg_head_placehoder);
        }

        // Rating (LiveStream não tem rating, esconder o container)
        holder.ratingContainer.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public void updateContent(List<Object> newContent) {
        contentList.clear();
        // The elements are copied into the adapter's own list, so later changes to newContent do
        // not affect the grid.
        contentList.addAll(newContent);

        // Reset to show first 2 rows initially
        visibleRows = 2;
        notifyDataSetChanged();
    }

    /**
     * Adds items at the end without touching visibleRows, so appended items fall in later rows and
     * stay invisible until more rows are enabled or unlimitedRows is set.
     */
    public void appendContent(List<Object> newContent) {
        int startPosition = contentList.size();
        contentList.addAll(newContent);
        notifyItemRangeInserted(startPosition, newContent.size());
    }

    public void setVisibleRows(int rows) {
        // Skips the full rebind when the value is unchanged.
        if (rows != visibleRows) {
            visibleRows = rows;
            // Force full rebind to update visibility
            notifyDataSetChanged();
        }
    }

    public int getVisibleRows() {
        return visibleRows;
    }

    public int getTotalRows() {
        // Rounds up so a partial last row counts: 13 items give ceil(13 / 6) = 3, and an empty
        // list gives 0.
        return (int) Math.ceil((double) contentList.size() / ITEMS_PER_ROW);
    }

    public void clearContent() {
        contentList.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Returns null instead of throwing for an index outside the list.
     */
    public Object getItem(int position) {
        if (position >= 0 && position < contentList.size()) {
            return contentList.get(position);
        }
        return null;
    }
    
    /**
     * Out-of-range positions are ignored. Example: removing index 2 of 10 notifies the removal at
     * 2, then a change for the 7 items now at 2 to 8, so their click handlers capture the new
     * indexes.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < contentList.size()) {
            contentList.remove(position);
            notifyItemRemoved(position);
            // Update positions for subsequent items
            notifyItemRangeChanged(position, contentList.size() - position);
        }
    }

    /**
     * View references are looked up once per inflated layout; deleteIcon is checked for null
     * before each use in binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView moviePoster;
        TextView movieTitle;
        TextView movieRating;
        ConstraintLayout ratingContainer;
        ImageView deleteIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            moviePoster = itemView.findViewById(R.id.movie_poster);
            movieTitle = itemView.findViewById(R.id.movie_title);
            movieRating = itemView.findViewById(R.id.movie_rating);
            ratingContainer = itemView.findViewById(R.id.rating_container);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }
}
