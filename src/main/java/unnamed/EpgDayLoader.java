package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * On its own thread: the guide of the playing channel (by its EPG channel id) from Room, handed
 * to the EPG list for one day (yyyyMMdd) on the main thread.
 */
public final class EpgDayLoader implements Runnable {
    public final TvPlayerActivity activity;
    public final String day;
    public final int type;

    public EpgDayLoader(TvPlayerActivity activity, String day, int type) {
        this.activity = activity;
        this.day = day;
        this.type = type;
    }

    @Override
    public void run() {
        LiveStream stream = activity.currentStream;
        List<EpgEvent> events = new ArrayList<>();
        if (stream != null && stream.getEpgChannelId() != null) {
            try {
                events = DatabaseProvider.getInstance(activity).database.epgEventDao()
                        .getEventsForChannel(stream.getEpgChannelId());
            } catch (Exception ignored) {
            }
        }
        new Handler(Looper.getMainLooper()).post(new DispatchTask(activity, events, day, 10));
    }
}
