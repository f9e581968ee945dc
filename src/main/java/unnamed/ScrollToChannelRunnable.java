package unnamed;

import androidx.leanback.widget.VerticalGridView;

import com.example.unitv.model.LiveStream;

import java.util.List;

/**
 * Scrolls the TV tab's channel grid to a row: kind 0 to a known position (focusing it when the
 * saved channel was found), kind 1 to the row of a channel id in the fragment's list.
 */
public final class ScrollToChannelRunnable implements Runnable {
    public final int kind;
    public final VerticalGridView grid;
    public final int value;
    public final boolean found;
    public final ChannelListFragment fragment;

    public ScrollToChannelRunnable(VerticalGridView grid, int position, boolean found) {
        this.kind = 0;
        this.grid = grid;
        this.value = position;
        this.found = found;
        this.fragment = null;
    }

    public ScrollToChannelRunnable(int channelId, ChannelListFragment fragment, VerticalGridView grid) {
        this.kind = 1;
        this.grid = grid;
        this.value = channelId;
        this.found = true;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int position = this.value;
        if (kind == 1) {
            position = -1;
            List<LiveStream> channels = fragment.channels;
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getStreamId() == this.value) {
                    position = i;
                    break;
                }
            }
            if (position < 0) {
                return;
            }
        }
        grid.scrollToPosition(position);
        if (found) {
            grid.post(new ScrollToPositionTask2(grid, position, 0));
        }
    }
}
