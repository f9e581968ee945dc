/*
 * Runnable that packs the arguments for one of two static calls and runs it later, and the
 * constructor used fixes which one. The ApiFallbackManager constructor sets mode 0 and runs
 * runConnectivityCheckTask with the manager, URL, flag array and latch. The Context constructor
 * sets mode 1 and runs authenticateQuietly with the context and three strings. The fields are
 * typed loosely so both argument sets fit, and the casts in run depend on mode matching the
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.ApiWithProgressDialogExample;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public final class ApiTaskRunnable implements Runnable {
    public final int mode;
    public final String tag;
    public final Object subject;
    /**
     * Holds either a String or a boolean[]; both are Serializable.
     */
    public final Serializable value;
    public final Object context;

    public ApiTaskRunnable(Context context, String tag, String subject, String value) {
        this.mode = 1;
        this.tag = tag;
        this.subject = subject;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The boolean array and latch are passed through untouched, for the check task to
                // use.
                ApiFallbackManager.runConnectivityCheckTask((ApiFallbackManager) this.subject, this.tag, (boolean[]) this.value, (CountDownLatch) this.context);
                return;
            default:
                String subjectText = (String) this.subject;
                String valueText = (String) this.value;
                ApiWithProgressDialogExample.authenticateQuietly((Context) this.context, this.tag, subjectText, valueText);
                return;
        }
    }

    public ApiTaskRunnable(ApiFallbackManager apiFallbackManager, String url, boolean[] flags, CountDownLatch countDownLatch) {
        this.mode = 0;
        this.subject = apiFallbackManager;
        this.tag = url;
        this.value = flags;
        this.context = countDownLatch;
    }
}
