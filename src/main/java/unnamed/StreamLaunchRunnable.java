package unnamed;

import android.content.Context;

import com.example.unitv.model.LiveStream;

/**
 * Plays a channel picked in the channel list, posted a little after the tap. Nothing is played if
 * the fragment has lost its context by then.
 */
public final class StreamLaunchRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final LiveStream stream;
    public final Context context;
    public final int kind;

    public StreamLaunchRunnable(ChannelListFragment fragment, LiveStream stream, Context context, int kind) {
        this.fragment = fragment;
        this.stream = stream;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.getContext() != null) {
            fragment.playChannel(stream, context);
        }
    }
}
