package unnamed;

import android.view.View;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;

/**
 * A long press on a live channel row adds or removes the channel from the favourites, as a held
 * select key does (ChannelListAdapter.pendingDispatch).
 */
public final class StreamLongClickListener implements View.OnLongClickListener {
    public final ChannelListAdapter adapter;
    public final LiveStream stream;
    public final int kind;

    public StreamLongClickListener(ChannelListAdapter adapter, LiveStream stream, int kind) {
        this.adapter = adapter;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.activity == null) {
            return false;
        }
        adapter.activity.toggleFavorite(stream);
        return true;
    }
}
