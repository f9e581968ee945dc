/*
 * The task takes one of two paths by kind: either the first-load autoplay, or a Room EPG lookup
 * whose result is handed back to the fragment through the main looper. Both paths check isAdded,
 * so nothing touches a detached fragment.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;

import java.util.Date;
import java.util.List;

/**
 * TV tab tasks, by kind: 21 the first load (main thread) starts the remembered channel, 19 (on its
 * own thread) finds the programme on air for the argument's channel and shows it under the
 * player.
 */
public final class FragmentArgTask implements Runnable {
    public final ChannelListFragment fragment;
    public final int kind;
    public final Object arg;

    public FragmentArgTask(ChannelListFragment fragment, int kind, Object arg) {
        this.fragment = fragment;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Any kind other than 19 takes the autoplay path.
        if (kind != 19) {
            if (fragment.isAdded()) {
                fragment.autoPlayFirstChannel();
            }
            return;
        }
        LiveStream stream = (LiveStream) arg;
        EpgEvent current = null;
        try {
            List<EpgEvent> events = DatabaseProvider.getInstance(fragment.requireContext()).database.epgEventDao()
                    .getEventsForChannel(stream.getEpgChannelId());
            Date now = new Date();
            for (EpgEvent event : events) {
                Date start = EpgUtils.parseEpgDate(event.start);
                Date stop = EpgUtils.parseEpgDate(event.stop);
                // An event is on air when start <= now < stop. For example, 20:00–21:00 matches at
                // 20:00 but not at 21:00. Events with unparseable dates are skipped, and the first
                // match wins.
                if (start != null && stop != null && !now.before(start) && now.before(stop)) {
                    current = event;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        final EpgEvent onAir = current;
        // The UI update needs the main thread, and the fragment may have been detached during the
        // lookup.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.showCurrentProgram(onAir);
            }
        });
    }
}
