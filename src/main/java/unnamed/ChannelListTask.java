/*
 * Runs a callback with a fixed channel-list outcome. The one-argument constructor sets type 0, so
 * run passes an empty list to onResult. The constructor that also takes an exception sets type 1,
 * so run calls onFailure instead.
 */
package unnamed;

import com.example.unitv.model.LiveStream;

import java.util.ArrayList;

public final class ChannelListTask implements Runnable {
    public final int type;
    public final StreamRepository.ListResultCallback<LiveStream> callback;

    public ChannelListTask(StreamRepository.ListResultCallback<LiveStream> channelListCallback) {
        this.type = 0;
        this.callback = channelListCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.callback.onResult(new ArrayList<LiveStream>());
                return;
            default:
                this.callback.onFailure();
                return;
        }
    }

    /**
     * The exception parameter is not stored, so the failure reaches the callback without a reason.
     */
    public ChannelListTask(StreamRepository.ListResultCallback<LiveStream> channelListCallback, Exception exc) {
        this.type = 1;
        this.callback = channelListCallback;
    }
}
