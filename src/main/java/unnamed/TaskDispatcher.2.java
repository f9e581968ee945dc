package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher {
    /**
     * A single thread, so dispatched tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void dispatch(Context context, String incoming, String incoming_stream_url) {
        // Nothing is queued when either value is empty or the two are equal.
        if (!TextUtils.isEmpty(incoming) && !TextUtils.isEmpty(incoming_stream_url) && !incoming.equals(incoming_stream_url)) {

            // The application context is used so the queued task does not hold an activity.
            Context app_context = context.getApplicationContext();

            SwitchRunnable runnable = new SwitchRunnable(app_context, incoming, incoming_stream_url, 10);
            executor.execute(runnable);
        }
    }
}
