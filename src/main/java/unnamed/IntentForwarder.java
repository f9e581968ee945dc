/*
 * A broadcast receiver that passes each received intent, unchanged, to the ReceiverBinding given
 * at construction. The context is checked but otherwise unused.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IntentForwarder extends BroadcastReceiver {
    public final ReceiverBinding<Object> delegate;

    public IntentForwarder(ReceiverBinding<Object> broadcastWriteNotifier) {
        super();
        this.delegate = broadcastWriteNotifier;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        s50.f(context, "context");
        s50.f(intent, "intent");
        delegate.onBroadcast(intent);
    }
}
