package unnamed;

import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.util.Date;
import java.util.List;

/**
 * On its own thread, after a channel's info bar is bound: finds the programme on air and the one
 * after it in the channel's guide and shows both in the info bar (bindEpgInfo, main thread).
 */
public final class ChannelLogoLoader implements Runnable {
    public final TvPlayerActivity activity;
    public final LiveStream stream;
    public final int type;

    public ChannelLogoLoader(TvPlayerActivity activity, LiveStream stream, int type) {
        this.activity = activity;
        this.stream = stream;
        this.type = type;
    }

    @Override
    public void run() {
        EpgEvent current = null;
        EpgEvent next = null;
        if (stream.getEpgChannelId() != null && !stream.getEpgChannelId().trim().isEmpty()) {
            try {
                List<EpgEvent> events = activity.database.epgEventDao().getEventsForChannel(stream.getEpgChannelId());
                Date now = new Date();
                for (EpgEvent event : events) {
                    Date start = EpgUtils.parseEpgDate(event.start);
                    Date stop = EpgUtils.parseEpgDate(event.stop);
                    if (start == null || stop == null) {
                        continue;
                    }
                    if (current == null && !now.before(start) && now.before(stop)) {
                        current = event;
                    } else if (start.after(now) && (next == null || start.before(EpgUtils.parseEpgDate(next.start)))) {
                        next = event;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        final EpgEvent currentProgram = current;
        final EpgEvent nextProgram = next;
        activity.runOnUiThread(() -> activity.bindEpgInfo(currentProgram, nextProgram));
    }
}
