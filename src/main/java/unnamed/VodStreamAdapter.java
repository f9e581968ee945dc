/*
 * Binds at most four streams into slider cards. Each bind resets the image to the placeholder,
 * records the stream on the holder and asks VodTmdbRepository for a TMDB id, so a late reply can
 * be checked against the holder with isBoundTo. A click listener is attached only while listener
 * is set, and it casts that listener's target to KidsFragment.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;

import java.util.List;

/**
 * The kids slider: the first four streams (the image slots show the next ones). Each slide starts
 * with the placeholder and gets its TMDB image, or its own icon, through StreamIconCallback; a
 * click opens the movie.
 */
public final class VodStreamAdapter extends RecyclerView.Adapter {
    /**
     * This field is set after construction, and binds made while it is null attach no click
     * listener.
     */
    public MultiListenerAdapter listener;
    public final Context context;
    public final List streams;
    public final VodTmdbRepository imageCache;

    public static final class VodStreamHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public VodStream boundItem;

        public VodStreamHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.slider_image);
        }
    }

    public VodStreamAdapter(Context context, List streams) {
        this.context = context;
        this.streams = streams;
        this.imageCache = VodTmdbRepository.getInstance(context);
    }

    /** Whether the holder still shows the stream with this id. */
    public static boolean isBoundTo(VodStreamHolder holder, int streamId) {
        // A holder bound to a null stream never matches any id.
        return holder.boundItem != null && holder.boundItem.getStreamId() == streamId;
    }

    @Override
    public int getItemCount() {
        // The count is capped at four, so a list of ten streams shows four cards and a null list
        // shows none.
        return streams != null ? Math.min(streams.size(), 4) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VodStreamHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VodStreamHolder holder = (VodStreamHolder) viewHolder;
        VodStream stream = (VodStream) streams.get(position);
        holder.boundItem = stream;
        // The image is reset first so a recycled holder does not keep the previous stream's image
        // while the lookup runs.
        holder.iconView.setImageResource(R.drawable.bg_head_placehoder);
        if (stream == null) return;
        int streamId = stream.getStreamId();
        // Stream ids of zero or below make no lookup and keep the placeholder.
        if (imageCache != null && streamId > 0) {
            imageCache.requestVodTmdbId(streamId, new StreamIconCallback(this, holder, streamId, stream));
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new KidsMovieClickListener((KidsFragment) listener.target, position));
        }
    }
}
