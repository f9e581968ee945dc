package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * What the mobile-code request (DispatchRunnable kind 2) reads: the application context, the
 * session with the stored API URL and tokens, and the main-thread handler its results go to.
 */
public final class AuthService {
    public final Context context;
    public final SessionStore sessionStore;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AuthService(Context context) {
        this.context = context.getApplicationContext();
        this.sessionStore = new SessionStore(this.context);
    }
}
