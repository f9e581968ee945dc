package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;

import java.util.ArrayList;

/**
 * One Runnable for several targets; kind selects the type of target. Kind 0: a series category
 * that could not be prepared is reported to its callback as an error. Kind 7 (on a live channel
 * list's executor): fills the list's cache of programmes on air for every channel not cached yet,
 * then redraws the list on the main thread.
 */
public final class VodErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public VodErrorRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((StreamListLoader.Callback2) this.target).onError(new Exception("Failed to prepare series query"));
                return;
            case 7: {
                final ChannelListAdapter adapter = (ChannelListAdapter) this.target;
                for (Object item : new ArrayList<Object>(adapter.streams)) {
                    String epgChannelId = ((LiveStream) item).getEpgChannelId();
                    if (epgChannelId == null || epgChannelId.trim().isEmpty() || adapter.epgCache.containsKey(epgChannelId)) {
                        continue;
                    }
                    try {
                        adapter.epgCache.put(epgChannelId,
                                EpgUtils.currentProgramTitle(adapter.epgRepository.getEventsForChannel(epgChannelId)));
                    } catch (Exception ignored) {
                    }
                }
                new Handler(Looper.getMainLooper()).post(adapter::notifyDataSetChanged);
                return;
            }
            default:
                return;
        }
    }
}
