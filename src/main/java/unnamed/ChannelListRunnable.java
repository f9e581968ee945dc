/*
 * Runs one of three deferred actions on a ChannelListFragment, chosen by the integer given at
 * construction. 0 refreshes the channel list. 1 moves focus to the first row when no last channel
 * id is stored. Any other value starts auto-play of the first channel.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelListRunnable implements Runnable {
    /**
     * Branch selector for run(); every value other than 0 and 1 falls to the default auto-play
     * branch.
     */
    public final int action;
    public final ChannelListFragment fragment;

    public ChannelListRunnable(ChannelListFragment channelListFragment, int i) {
        this.action = i;
        this.fragment = channelListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ChannelListFragment channelListFragment = this.fragment;
                RecyclerView batch = channelListFragment.channelList;
                // The refresh is skipped when channelList is null.
                if (batch != null) {
                    channelListFragment.refreshChannels(batch);
                    break;
                }
                break;
            case 1:
                // Focus the first channel when no channel was saved before
                ChannelListFragment channelListFragment2 = this.fragment;
                try {
                    // -1 is the default returned when the preferences hold no id, so an id stored
                    // from a previous run suppresses the focus step.
                    int savedId = channelListFragment2.requireContext().getSharedPreferences("unitv_prefs", 0).getInt("last_channel_id", -1);
                    if (savedId == -1 && channelListFragment2.adapter.streams.size() > 0) {
                        // findViewByPosition returns null while row 0 is not laid out, so focus is
                        // then simply not moved.
                        View firstItem = channelListFragment2.channelList.getLayoutManager().findViewByPosition(0);
                        if (firstItem != null) {
                            firstItem.requestFocus();
                        }
                    }
                    break;
                } catch (Exception e) {
                    break;
                }
            default:
                this.fragment.autoPlayFirstChannel();
                break;
        }
    }
}
