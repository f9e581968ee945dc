package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.LiveStream;

import java.util.List;

/**
 * The TV tab's first page for a list that is a plain RecyclerView: shows it with the remembered
 * channel's row (row 0 when it is not there); a failure only ends the loading state.
 */
public final class RecyclerRequestCallback implements StreamRepository.ListResultCallback<LiveStream> {
    public final ChannelListFragment fragment;
    public final int channelId;
    public final RecyclerView grid;

    public RecyclerRequestCallback(ChannelListFragment fragment, int channelId, RecyclerView grid) {
        this.fragment = fragment;
        this.channelId = channelId;
        this.grid = grid;
    }

    @Override
    public void onResult(List<LiveStream> list) {
        if (!fragment.isAdded() || list == null) {
            onFailure();
            return;
        }
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStreamId() == channelId) {
                position = i;
                break;
            }
        }
        ChannelListFragment.applyLoadedChannels(fragment, list, position, grid, channelId);
    }

    @Override
    public void onFailure() {
        fragment.loading = false;
        fragment.refreshing = false;
        fragment.hideListLoading();
    }
}
