/*
 * Receives a loaded stream list for ChannelListFragment. A null, empty or failed result makes the
 * fragment reload the list; otherwise the list is applied together with the position of the stream
 * to select.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.LiveStream;

import java.util.List;

public final class LiveStreamListCallback implements StreamRepository.ListResultCallback<LiveStream> {
    public final ChannelListFragment presenter;
    public final int streamId;
    public final RecyclerView recyclerView;

    public LiveStreamListCallback(ChannelListFragment presenter, int streamId, RecyclerView recyclerView) {
        this.presenter = presenter;
        this.streamId = streamId;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onResult(List<LiveStream> streams) {
        RecyclerView channelList = this.recyclerView;
        final ChannelListFragment presenter = this.presenter;
        if (streams == null || streams.isEmpty()) {
            presenter.reloadChannels(channelList);
            return;
        }
        int streamId = this.streamId;
        // Position 0 is used when streamId is -1 or no stream matches; when ids repeat, the first
        // match wins.
        int selectedPosition = 0;
        if (streamId != -1) {
            for (int i = 0; i < streams.size(); i++) {
                if (streams.get(i).getStreamId() == streamId) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        ChannelListFragment.applyLoadedChannels(presenter, streams, selectedPosition, channelList, streamId);
    }

    @Override
    public final void onFailure() {
        // A failure is handled the same way as an empty result.
        presenter.reloadChannels(recyclerView);
    }
}
