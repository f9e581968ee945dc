/*
 * Carries one login's username, password, server URL, context and callback to another thread,
 * where run passes them unchanged, in that order, to ApiManager.run.
 */
package unnamed;

import android.content.Context;

import com.example.unitv.api.ApiManager;

/** ApiManager.authenticateWithProgress's background thread: the blocking login. */
public final class AuthenticationRunnable implements Runnable {
    private final String username;
    private final String password;
    private final String url;
    private final Context context;
    private final ApiManager.AuthCallback callback;

    public AuthenticationRunnable(String username, String password, String url, Context context,
            ApiManager.AuthCallback callback, int kind) {
        this.username = username;
        this.password = password;
        this.url = url;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Calling run directly rather than from a new thread would block the caller for the whole
        // login.
        ApiManager.run(username, password, url, context, callback);
    }
}
