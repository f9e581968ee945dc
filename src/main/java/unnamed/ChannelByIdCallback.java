/*
 * Restores the saved channel once its offset in the whole list is known. It turns the offset into
 * a 50-channel window, loads that range from StreamRepository and rewrites the fragment's paging
 * state from the result. It then posts a RestoreFocusRunnable with the channel's index inside the
 * window. The fragment's loading flag is cleared on every path, including a missing context and a
 * failed load.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.VerticalGridView;

import com.example.unitv.model.LiveStream;

import java.util.List;

/**
 * Told the offset of the saved channel in the whole list: loads the page around it into the TV
 * tab's list (15 channels before it, 50 in all) and selects it there.
 */
public final class ChannelByIdCallback implements StreamRepository.ChannelOffsetCallback {
    public final int channelId;
    public final ChannelListFragment fragment;
    public final VerticalGridView grid;

    public ChannelByIdCallback(int channelId, ChannelListFragment fragment, VerticalGridView grid) {
        this.channelId = channelId;
        this.fragment = fragment;
        this.grid = grid;
    }

    @Override
    public final void requestPage(int offset) {
        Context context = fragment.getContext();
        // A null context means the fragment is not attached, so nothing is loaded, but loading is
        // still reset so later loads are not blocked.
        if (context == null) {
            fragment.loading = false;
            return;
        }
        // Example: an offset of 40 gives start 25, a window of rows 25 to 74, and the channel at
        // index 15. An offset of 6 gives start 0 and the channel at index 6.
        final int start = Math.max(0, offset - 15);
        StreamRepository.getInstance(context).loadRange(start, 50, new StreamRepository.ListResultCallback<LiveStream>() {
            @Override
            public void onResult(List<LiveStream> list) {
                fragment.loading = false;
                fragment.hideListLoading();
                if (!fragment.isAdded() || list == null || list.isEmpty()) {
                    return;
                }
                fragment.channels.clear();
                fragment.channels.addAll(list);
                fragment.firstIndex = start;
                // The window's absolute bounds drive later paging. For example, start 25 with 30
                // rows gives a loadedCount of 55, and because 30 is fewer than 50, endReached
                // becomes true.
                fragment.startReached = start == 0;
                fragment.loadedCount = start + list.size();
                fragment.endReached = list.size() < 50;
                fragment.adapter.notifyDataSetChanged();
                // If the channel is not in the window, the first row is selected.
                int position = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStreamId() == channelId) {
                        position = i;
                        break;
                    }
                }
                // This is posted rather than run directly, so focus is restored after this
                // callback returns and the data change has been handed to the adapter.
                new Handler(Looper.getMainLooper()).post(new RestoreFocusRunnable(fragment, channelId, position, grid));
            }

            @Override
            public void onFailure() {
                fragment.loading = false;
                fragment.hideListLoading();
            }
        });
    }
}
