/*
 * Stores the session credentials in a private shared-preferences file and passes every value
 * through one cipher on the way in and out. Getters read the stored string by key and decrypt it;
 * savers encrypt it and apply it through a single editor made at construction. normalizeServerUrl
 * is static and touches no storage: it cuts a URL back to its origin and adds a trailing slash.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.unitv.util.NativeSecurityManager;

/** The session's server URL, username and password, stored encrypted in unitv_iptv_settings as IptvSettings does. */
public class SessionManager {
    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    public final VeilGuard cipher = new VeilGuard(4);
    /**
     * An alias of cipher, not a second instance, so anything encrypted through tokenCipher
     * decrypts with cipher and the other way round.
     */
    public final VeilGuard tokenCipher = cipher;
    public final NativeSecurityManager nativeSecurityManager = NativeSecurityManager.getInstance();
    public final NativeSecurityManager apiConfig = nativeSecurityManager;
    public final NativeSecurityManager urlStore = nativeSecurityManager;

    public SessionManager(Context context) {
        // The application context is preferred so that a manager held for long does not keep the
        // caller's Activity alive; the passed context is used only when none is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
        this.prefs = preferences;
        // This one editor is shared by every save here and in subclasses; each save calls apply,
        // so it returns before the write reaches disk.
        this.editor = preferences.edit();
    }

    /** scheme://host[:port]/ ("http://" when no scheme is given). */
    public static String normalizeServerUrl(String url) {
        if (url == null) return null;
        String u = url.trim();
        if (u.isEmpty()) return u;
        if (!u.contains("://")) u = "http://" + u;
        int slash = u.indexOf('/', u.indexOf("://") + 3);
        return (slash < 0 ? u : u.substring(0, slash)) + "/";
    }

    private String get(String key) {
        // A missing key yields null from getString, and that null goes to decrypt as it is.
        return cipher.decrypt(preferences.getString(key, null));
    }

    public String getServerUrl() { return get("server_url"); }
    public String getUsername() { return get("username"); }
    public String getPassword() { return get("password"); }
    public void saveServerUrl(String url) { editor.putString("server_url", cipher.encrypt(url)).apply(); }
    public void saveUsername(String username) { editor.putString("username", cipher.encrypt(username)).apply(); }
    public void savePassword(String password) { editor.putString("password", cipher.encrypt(password)).apply(); }
}
