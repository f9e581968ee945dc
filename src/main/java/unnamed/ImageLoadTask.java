package unnamed;

import android.widget.ImageView;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;

import java.util.ArrayList;

/**
 * One Runnable for several image loads; kind selects the types of target, first and second. Kind 7:
 * the series tab asks the stream repository for all series; the result fills the slider and the two
 * poster shortcuts (SeriesResultCallback). Kind 10: a live channel row's programme on air, looked
 * up from the guide (target adapter, first EPG channel id), cached and shown on the rows of that
 * channel.
 */
public final class ImageLoadTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public ImageLoadTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                SeriesFragment fragment = (SeriesFragment) this.target;
                if (fragment.getContext() == null) {
                    return;
                }
                StreamRepository.getInstance(fragment.getContext()).getAllSeries(
                        new SeriesResultCallback(fragment, new ArrayList(), new ArrayList(), (ImageView) this.first, (ImageView) this.second));
                return;
            }
            case 10: {
                final ChannelListAdapter adapter = (ChannelListAdapter) this.target;
                final String epgChannelId = (String) this.first;
                String title;
                try {
                    title = EpgUtils.currentProgramTitle(adapter.epgRepository.getEventsForChannel(epgChannelId));
                } catch (Exception e) {
                    title = "Sem informações de programa";
                }
                adapter.epgCache.put(epgChannelId, title);
                adapter.pendingEpgRequests.remove(epgChannelId);
                ((ChannelListAdapter.ChannelViewHolder) this.second).itemView.post(() -> {
                    for (int i = 0; i < adapter.streams.size(); i++) {
                        if (epgChannelId.equals(((LiveStream) adapter.streams.get(i)).getEpgChannelId())) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                });
                return;
            }
            default:
                return;
        }
    }
}
