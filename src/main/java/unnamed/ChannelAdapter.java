/*
 * RecyclerView adapter that shows live streams as channel rows, each with a thumbnail, a title and
 * a live indicator. It tracks one selected stream by id. setSelectedStream refreshes only the rows
 * of the old and new selection. onBindViewHolder uses that id to show the indicator and drop the
 * channel number from the title. Click, focus and key listeners are rebuilt on every bind. Paging
 * state comes from the owner through ChannelListState.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.LiveStream;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * -1 means nothing is selected; onBindViewHolder checks for it, so a stream whose id is -1
     * never shows as playing.
     */
    public int selectedStreamId = -1;
    public final ChannelListState stateListener;
    public final List<LiveStream> streams;

    public interface ChannelSelectListener {
        void onStreamSelected(LiveStream liveStream);
    }

    /**
     * Paging state supplied by the owner: whether more rows exist, whether a load is running, and
     * a request to load the next rows.
     */
    public interface ChannelListState {
        boolean hasMore();

        void loadMore();

        boolean isLoading();
    }

    public static final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView liveIndicator;
        public final ImageView thumb;
        public final TextView title;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.thumb_img);
            TextView campeonatoTxt = (TextView) itemView.findViewById(R.id.campeonato222);
            this.title = (TextView) itemView.findViewById(R.id.txt_programa);
            this.liveIndicator = (ImageView) itemView.findViewById(R.id.imageView27);
        }
    }

    /**
     * The list is kept by reference, so later changes by the caller show up only after a notify
     * call.
     */
    public ChannelAdapter(Context context, ArrayList streams, ChannelListState stateListener, ChannelSelectListener selectListener) {
        this.context = context;
        this.streams = streams;
        this.stateListener = stateListener;
        this.selectListener = selectListener;
    }

    /**
     * Scans the whole list once for the rows holding the old and new ids; if several rows share an
     * id, the last match wins. Example: selected id 7 at row 2 and new id 9 at row 5 rebinds rows
     * 2 and 5. An id not in the list refreshes nothing, yet the selection still changes.
     */
    public final void setSelectedStream(int streamId) {
        int oldPos = -1;
        int newPos = -1;
        for (int i = 0; i < this.streams.size(); i++) {
            if (this.streams.get(i).getStreamId() == this.selectedStreamId) {
                oldPos = i;
            }
            if (this.streams.get(i).getStreamId() == streamId) {
                newPos = i;
            }
        }
        // Stored before notifying, so the rows being rebound read the new id.
        this.selectedStreamId = streamId;
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        if (newPos != -1) {
            notifyItemChanged(newPos);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.streams.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder vh = (ChannelViewHolder) holder;
        ImageView imageView = vh.thumb;
        TextView textView = vh.title;
        // The listener captures the position at bind time; it is rebuilt on each bind, so it
        // follows the row's current position.
        vh.itemView.setOnClickListener(new ActionClickListener(position, 0, this));
        vh.itemView.setNextFocusUpId(-1);
        LiveStream stream = this.streams.get(position);
        boolean isPlaying = this.selectedStreamId != -1 && stream.getStreamId() == this.selectedStreamId;
        // 0 is VISIBLE and 8 is GONE.
        vh.liveIndicator.setVisibility(isPlaying ? 0 : 8);
        // A playing row shows only the name; other rows get the channel number and a space in
        // front, e.g. num 12 and name "News" gives "12 News".
        String prefix = isPlaying ? "" : String.format("%d ", Integer.valueOf(stream.getNum()));
        textView.setText(prefix + stream.getName());
        vh.itemView.setOnFocusChangeListener(new FocusListener2(2, vh));
        textView.setSelected(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A null, empty or whitespace-only icon URL uses the default drawable. Clearing Glide
        // first stops a recycled row from later receiving a previous request's image.
        if (stream.getStreamIcon() != null && !stream.getStreamIcon().trim().isEmpty()) {
            ImageLoader.loadImage(this.context, stream.getStreamIcon(), imageView, 300, 450, true, null, R.drawable.live_channel_default_icon);
        } else {
            com.bumptech.glide.Glide.with(this.context).clear(imageView);
            imageView.setImageResource(R.drawable.live_channel_default_icon);
        }
        // Resets the last-key time stored on the view before the key listener is attached, so a
        // recycled row does not carry over an old value.
        vh.itemView.setTag(R.id.tag_last_key_time, 0L);
        vh.itemView.setOnKeyListener(new ItemKeyListener(this, vh, 2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_canal, parent, false);
        return new ChannelViewHolder(v);
    }

    public final Context context;
    public final ChannelSelectListener selectListener;
}
