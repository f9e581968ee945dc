/*
 * Binds at most the first five Series of the given list into image pages built from
 * item_movie_slider. Each page loads its cover through GlideRetryHelper, or shows the placeholder
 * drawable when the cover is null or empty. Clicks go to an optional listener that can be set
 * after construction. A recycled holder has its Glide request cleared and is reset to the
 * placeholder, while clearImages empties Glide's whole memory cache rather than only this
 * adapter's images.
 */
package com.example.unitv.ui.series;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.unitv.R;
import com.example.unitv.model.Series;
import com.example.unitv.util.GlideRetryHelper;

import java.util.List;

/**
 * Adapter for the series slider, showing at most five cover images.
 */
public class SeriesSliderAdapter extends RecyclerView.Adapter<SeriesSliderAdapter.SliderViewHolder> {
    private static final String TAG = "SeriesSliderAdapter";
    private static final int MAX_IMAGE_SIZE = 512;

    private final Context context;
    private final List<Series> series;
    /**
     * Stays null until setOnSeriesClickListener is called, and clicks are ignored while it is
     * null.
     */
    private OnSeriesClickListener onSeriesClickListener;

    public interface OnSeriesClickListener {
        void onSeriesClick(Series series);
    }

    public SeriesSliderAdapter(Context context, List<Series> series) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes show only after a notify
        // call on this adapter.
        this.series = series;
        Log.d(TAG, "SeriesSliderAdapter created with " + (series != null ? series.size() : 0) + " series");
    }

    public void setOnSeriesClickListener(OnSeriesClickListener listener) {
        this.onSeriesClickListener = listener;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The memory figure is only logged and does not change how the holder is built.
        long memory = getAvailableMemoryMB();
        Log.d(TAG, "Creating ViewHolder - Memory available: " + memory + "MB");
        
        View holderView = LayoutInflater.from(context).inflate(R.layout.item_movie_slider, parent, false);
        return new SliderViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        // A null list or an index past the end leaves the holder as it was.
        if (series == null || position >= series.size()) {
            return;
        }
        
        Series seriesItem = series.get(position);

        // Load image using unified helper method
        if (seriesItem != null && seriesItem.getCover() != null && !seriesItem.getCover().isEmpty()) {
            Log.d(TAG, "Loading slider image for series: " + seriesItem.getName() + " at position " + position);
            GlideRetryHelper.loadSliderImage(context, seriesItem.getCover(), holder.imageView, null);
        } else {
            Log.w(TAG, "Series at position " + position + " has no cover, using fallback");
            holder.imageView.setImageResource(R.drawable.bg_head_placehoder);
        }

        // Handle click
        holder.itemView.setOnClickListener(v -> {
            if (onSeriesClickListener != null && seriesItem != null) {
                onSeriesClickListener.onSeriesClick(seriesItem);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull SliderViewHolder holder) {
        super.onViewRecycled(holder);
        
        // Clear Glide to release memory immediately
        if (context != null) {
            try {
                // Clearing cancels a pending load so that an older request cannot paint into the
                // reused ImageView.
                Glide.with(context).clear(holder.imageView);
            } catch (Exception e) {
                Log.w(TAG, "Error clearing image in onViewRecycled: " + e.getMessage());
            }
        }
        holder.imageView.setImageResource(R.drawable.bg_head_placehoder);
    }

    @Override
    public int getItemCount() {
        // Only support 5 items max for slider
        int count = series != null ? Math.min(series.size(), 5) : 0;
        Log.d(TAG, "getItemCount() returning: " + count + " (series.size()=" + (series != null ? series.size() : 0) + ")");
        return count;
    }

    /**
     * Clear images to free memory
     */
    public void clearImages() {
        if (context != null) {
            try {
                // This drops Glide's memory cache for the whole app, and Glide requires this call
                // on the main thread.
                Glide.get(context).clearMemory();
                Log.d(TAG, "Cleared Glide memory cache");
            } catch (Exception e) {
                Log.w(TAG, "Error clearing Glide cache: " + e.getMessage());
            }
        }
    }

    /**
     * Get available memory in MB
     */
    private long getAvailableMemoryMB() {
        Runtime runtime = Runtime.getRuntime();
        // Subtracts used heap (total minus free) from the heap limit. With max 256 MB, total 128
        // MB and free 32 MB, used is 96 MB, so 160 is returned.
        return (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())) / (1024 * 1024);
    }

    static class SliderViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.slider_image);
        }
    }
}
