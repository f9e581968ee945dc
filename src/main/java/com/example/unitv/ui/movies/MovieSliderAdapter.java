/*
 * Drives a slider of at most five movie images taken from the front of the list it is given. Each
 * page loads the movie's stream icon through the slider loader, falls back to a placeholder when
 * there is none, and forwards clicks to the listener. Recycled pages cancel their Glide request,
 * and clearImages empties Glide's memory cache on demand.
 */
package com.example.unitv.ui.movies;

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
import com.example.unitv.model.VodStream;
import com.example.unitv.util.GlideRetryHelper;

import java.util.List;

public class MovieSliderAdapter extends RecyclerView.Adapter<MovieSliderAdapter.SliderViewHolder> {

    private final List<VodStream> movies;
    private final Context context;
    private OnItemClickListener clickListener;

    private static final String TAG = "MovieSliderAdapter";
    private static final int MAX_IMAGE_SIZE = 512;

    public interface OnItemClickListener {
        void onItemClick(VodStream vodStream);
    }

    public MovieSliderAdapter(Context context, List<VodStream> movies) {
        this.context = context;
        // The list is kept by reference, not copied; its size at construction is only logged.
        this.movies = movies;
        Log.d(TAG, "MovieSliderAdapter created with " + (movies != null ? movies.size() : 0) + " movies");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "Creating ViewHolder - Memory available: " + getAvailableMemoryMB() + "MB");
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        // Guards against a null list or a position past its end, leaving the holder as it was.
        if (movies == null || position >= movies.size()) {
            return;
        }

        VodStream movie = movies.get(position);
        
        if (movie != null && movie.getStreamIcon() != null && !movie.getStreamIcon().isEmpty()) {
            Log.d(TAG, "Loading slider image for movie: " + movie.getName() + " at position " + position);
            
            GlideRetryHelper.loadSliderImage(context, movie.getStreamIcon(), holder.imageView, null);
        } else {
            Log.w(TAG, "Movie at position " + position + " has no icon, using fallback");
            holder.imageView.setImageResource(R.drawable.bg_head_placehoder);
        }

        // Clicks do nothing until a listener is set, or when the movie at this position is null.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null && movie != null) {
                clickListener.onItemClick(movie);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull SliderViewHolder holder) {
        super.onViewRecycled(holder);
        
        if (context != null) {
            try {
                // Clearing cancels any pending load for this view, so a late result cannot land in
                // the holder after it is reused for another position.
                Glide.with(context).clear(holder.imageView);
            } catch (Exception e) {
                Log.w(TAG, "Error clearing image in onViewRecycled: " + e.getMessage());
            }
        }
        holder.imageView.setImageResource(R.drawable.bg_head_placehoder);
    }

    @Override
    public int getItemCount() {
        // Caps the page count at 5 even when more movies exist; a null list gives 0.
        int count = movies != null ? Math.min(movies.size(), 5) : 0;
        Log.d(TAG, "getItemCount() returning: " + count + " (movies.size()=" + (movies != null ? movies.size() : 0) + ")");
        return count;
    }

    public void clearImages() {
        if (context != null) {
            try {
                // Empties Glide's in-memory cache for the whole app, not just this slider's
                // images.
                Glide.get(context).clearMemory();
                Log.d(TAG, "Cleared Glide memory cache");
            } catch (Exception e) {
                Log.w(TAG, "Error clearing Glide cache: " + e.getMessage());
            }
        }
    }

    private long getAvailableMemoryMB() {
        Runtime runtime = Runtime.getRuntime();
        // Heap headroom in MB is the maximum heap minus what is in use. Example: max 256 MB, total
        // 128 MB and free 32 MB give 256 - 96 = 160; integer division drops any fraction.
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        long maxMemory = runtime.maxMemory();
        long availableMemory = (maxMemory - usedMemory) / (1024 * 1024);
        return availableMemory;
    }

    static class SliderViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.slider_image);
        }
    }
}
