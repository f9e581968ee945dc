/*
 * Adds JWT token storage and an API-URL alias on top of the session storage, using the same
 * preferences file, editor and cipher as the base class.
 */
package unnamed;

import android.content.Context;

/** SessionManager plus the recovered API URL and the JWT tokens of the stream API. */
public class SessionStore extends SessionManager {
    public SessionStore(Context context) {
        super(context);
    }

    /**
     * The API URL and the server URL share the server_url key, so saving either one replaces the
     * other.
     */
    public String getSavedApiUrl() { return getServerUrl(); }
    public void saveApiUrl(String url) { saveServerUrl(url); }

    /**
     * The expiry is stored as an absolute time in milliseconds: with expiresIn 3600 it is now plus
     * 3,600,000. Multiplying by 1000L keeps the product in long arithmetic so a large expiresIn
     * cannot overflow int. The username and password go to the same keys the base class reads, and
     * all five values land in one apply.
     */
    public void saveTokens(int expiresIn, String accessToken, String refreshToken, String username, String password) {
        editor.putString("jwt_access_token", tokenCipher.encrypt(accessToken))
                .putString("jwt_refresh_token", tokenCipher.encrypt(refreshToken))
                .putLong("jwt_expires_at", System.currentTimeMillis() + expiresIn * 1000L)
                .putString("username", tokenCipher.encrypt(username))
                .putString("password", tokenCipher.encrypt(password))
                .apply();
    }
}
