/*
 * Holds the ComponentName that points at WorkManager's SystemJobService within the app's package.
 * The static block passes the tag "SystemJobInfoConverter" to Logger2.tag once, when the class
 * loads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

@SuppressLint("ClassVerificationFailure")
public final class JobServiceComponent {
    public final ComponentName componentName;

    static {
        Logger2.tag("SystemJobInfoConverter");
    }

    public JobServiceComponent(Context context) {
        // Only the package is taken from the context, so the application context serves as well as
        // any other.
        Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
