package unnamed;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/**
 * Tests of the jobs behind the login begin here: the session state that SplashActivity's
 * saveAuthenticationData leaves after a login, written through the app's own SessionManager.
 */
public final class LoggedIn {
    private LoggedIn() {}

    public static Context as(String serverUrl, String username, String password) {
        Context ctx = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(ctx);
        session.saveServerUrl(serverUrl);
        session.saveUsername(username);
        session.savePassword(password);
        session.editor.putInt("validity_days", 30)
                .putLong("expiration_date", System.currentTimeMillis() + 30 * 86400000L).apply();
        return ctx;
    }

    /** The JWT pair SplashActivity fetches right after the login (its fetchJwtTokenSync). */
    public static Context withTokens(Context ctx) throws Exception {
        new com.example.unitv.auth.UnifiedAuthenticationManager(ctx).fetchJwtTokenSync();
        return ctx;
    }
}
