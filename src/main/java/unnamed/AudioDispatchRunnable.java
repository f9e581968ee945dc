package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.example.unitv.ui.tvplayer.ChannelLoader;

import java.util.ArrayList;

/**
 * kind 0 forwards a string and two longs to the audio EventDispatcher. kind 1 loads a channel
 * list.
 */
public final class AudioDispatchRunnable implements Runnable {
    public final int kind;
    public final long firstValue;
    public final long secondValue;
    public final Object payload;
    public final Object target;

    public AudioDispatchRunnable(AudioRendererEventListener.EventDispatcher target, String payload, long firstValue, long secondValue) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public AudioDispatchRunnable(ReservationManager target, long firstValue, long secondValue, ChannelLoader.ChannelListListener payload) {
        this.kind = 1;
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 0) {
            AudioRendererEventListener.EventDispatcher.m((AudioRendererEventListener.EventDispatcher) this.target, (String) this.payload, this.firstValue, this.secondValue);
            return;
        }
        ReservationManager reservationManager = (ReservationManager) this.target;
        long first = this.firstValue;
        long second = this.secondValue;
        ChannelLoader.ChannelListListener channelListListener = (ChannelLoader.ChannelListListener) this.payload;
        Handler handler = reservationManager.handler;
        try {
            // The load runs on whatever thread runs this. Its result or failure is posted to the
            // manager's handler, so the listener is called on that handler's thread.
            ArrayList streams = reservationManager.loader.load(first, second);
            handler.post(new TaskDispatcher(channelListListener, 8, streams));
        } catch (Exception e) {
            handler.post(new ErrorResultTask(channelListListener, e));
        }
    }
}
