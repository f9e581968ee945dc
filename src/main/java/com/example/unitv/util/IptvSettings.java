/*
 * Stores IPTV login and device settings in a private SharedPreferences file. Most string values
 * pass through SecureStorage.encrypt on write and decrypt on read, while ints, longs and booleans
 * are stored as they are. One Editor, created in the constructor, is shared by every setter and
 * save method: each setter applies immediately, while the saveX methods stage several keys and
 * publish them with a single apply(). A separate group of getters never reads the file and asks
 * NativeSecurityManager or NativeUtils for the API URL and credentials, turning exceptions into
 * empty strings.
 */
package com.example.unitv.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IptvSettings {
    /**
     * Changing this name points every instance at a different file, so previously saved values
     * would no longer be read.
     */
    private static final String PREFS_NAME = "unitv_iptv_settings";
    
    // Keys
    private static final String KEY_WIFI_MAC = "wifi_mac";
    private static final String KEY_ETHERNET_MAC = "ethernet_mac";
    private static final String KEY_MOBILE_TOKEN = "mobile_token";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_AGENT = "user_agent";
    private static final String KEY_AUTH_TYPE = "auth_type";
    private static final String KEY_VALIDITY_DAYS = "validity_days";
    private static final String KEY_EXPIRATION_DATE = "expiration_date";
    private static final String KEY_AUTH_SUCCESS = "auth_success";
    private static final String KEY_AUTH_MESSAGE = "auth_message";
    
    // Unified auth keys
    private static final String KEY_XTREAM_USERNAME = "xtream_username";
    private static final String KEY_XTREAM_PASSWORD = "xtream_password";
    /**
     * The unified-auth keys are written only by saveMiddlewareCredentials and the Xtream save
     * methods. This class has no getters for them, and clearAuthData leaves them in place.
     */
    private static final String KEY_UNIFIED_AUTH_USERNAME = "unified_auth_username";
    private static final String KEY_UNIFIED_AUTH_PASSWORD = "unified_auth_password";
    private static final String KEY_UNIFIED_AUTH_SERVER_URL = "unified_auth_server_url";
    private static final String KEY_UNIFIED_AUTH_TYPE = "unified_auth_type";
    
    // Auth types
    public static final String AUTH_TYPE_MAC = "mac_address";
    public static final String AUTH_TYPE_CODE = "activation_code";
    public static final String AUTH_TYPE_MOBILE = "mobile";
    public static final String AUTH_TYPE_CUSTOM_MAC = "custom_mac";
    public static final String AUTH_TYPE_USER_PASS_XTREAM = "user_pass_xtream";
    public static final String AUTH_TYPE_USER_PASS_MIDDLEWARE = "user_pass_middleware";
    
    private final SharedPreferences prefs;
    /**
     * One Editor lives for the object's lifetime, so anything put but not yet applied is published
     * by whichever apply() or commit() on this instance runs next.
     */
    private final SharedPreferences.Editor editor;
    private final SecureStorage secureStorage;
    private final NativeSecurityManager nativeSecurityManager;
    
    public IptvSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        secureStorage = new SecureStorage();
        nativeSecurityManager = NativeSecurityManager.getInstance();
    }
    
    // MAC addresses
    public String getWifiMac() {
        String encrypted = prefs.getString(KEY_WIFI_MAC, null);
        return secureStorage.decrypt(encrypted);
    }
    
    public void setWifiMac(String mac) {
        editor.putString(KEY_WIFI_MAC, secureStorage.encrypt(mac)).apply();
    }
    
    public String getEthernetMac() {
        String encrypted = prefs.getString(KEY_ETHERNET_MAC, null);
        return secureStorage.decrypt(encrypted);
    }
    
    public void setEthernetMac(String mac) {
        editor.putString(KEY_ETHERNET_MAC, secureStorage.encrypt(mac)).apply();
    }

    public String getMobileToken() {
        String encrypted = prefs.getString(KEY_MOBILE_TOKEN, null);
        return secureStorage.decrypt(encrypted);
    }

    public void setMobileToken(String token) {
        editor.putString(KEY_MOBILE_TOKEN, secureStorage.encrypt(token)).apply();
    }
    
    // Server and credentials
    public String getServerUrl() {
        String encrypted = prefs.getString(KEY_SERVER_URL, null);
        return secureStorage.decrypt(encrypted);
    }
    
    public void setServerUrl(String url) {
        editor.putString(KEY_SERVER_URL, secureStorage.encrypt(url)).apply();
    }
    
    // API URL (使用native安全管理器)
    public String getApiUrlFromNative() {
        // Any exception from the native manager becomes an empty string, but a null result is
        // returned as null, unlike the Context-based credential getters below.
        try {
            return nativeSecurityManager.getApiUrl();
        } catch (Exception e) {
            return "";
        }
    }
    
    // API URL (通过context，使用NativeUtils)
    public String getApiUrlFromNative(Context context) {
        try {
            // Follows the same contract, but resolves the URL through
            // NativeUtils.getApiUrlWithDiscovery with the given context. Only exceptions are
            // mapped to empty; a null result is passed through.
            return NativeUtils.getApiUrlWithDiscovery(context);
        } catch (Exception e) {
            return "";
        }
    }
    
    public String getUsername() {
        String encrypted = prefs.getString(KEY_USERNAME, null);
        return secureStorage.decrypt(encrypted);
    }
    
    // Username (通过context，使用NativeUtils)
    public String getUsernameFromNative(Context context) {
        try {
            // Reads from NativeUtils instead of this preferences file. Both null and exceptions
            // become an empty string, so callers need only an isEmpty check.
            String username = NativeUtils.getUsername(context);
            return username != null ? username : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public void setUsername(String username) {
        editor.putString(KEY_USERNAME, secureStorage.encrypt(username)).apply();
    }
    
    public String getPassword() {
        String encrypted = prefs.getString(KEY_PASSWORD, null);
        return secureStorage.decrypt(encrypted);
    }
    
    // Password (通过context，使用NativeUtils)
    public String getPasswordFromNative(Context context) {
        try {
            String password = NativeUtils.getPassword(context);
            return password != null ? password : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    // Middleware username (通过context，使用NativeUtils)
    public String getMiddlewareUsernameFromNative(Context context) {
        try {
            String username = NativeUtils.getMiddlewareUsername(context);
            return username != null ? username : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    // Middleware password (通过context，使用NativeUtils)
    public String getMiddlewarePasswordFromNative(Context context) {
        try {
            String password = NativeUtils.getMiddlewarePassword(context);
            return password != null ? password : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public void setPassword(String password) {
        editor.putString(KEY_PASSWORD, secureStorage.encrypt(password)).apply();
    }
    
    // Xtream auth credentials
    public String getXtreamUsername() {
        String encrypted = prefs.getString(KEY_XTREAM_USERNAME, null);
        return secureStorage.decrypt(encrypted);
    }
    
    public void setXtreamUsername(String username) {
        editor.putString(KEY_XTREAM_USERNAME, secureStorage.encrypt(username)).apply();
    }
    
    public String getXtreamPassword() {
        String encrypted = prefs.getString(KEY_XTREAM_PASSWORD, null);
        return secureStorage.decrypt(encrypted);
    }
    
    public void setXtreamPassword(String password) {
        editor.putString(KEY_XTREAM_PASSWORD, secureStorage.encrypt(password)).apply();
    }
    
    // User agent
    public String getUserAgent() {
        String encrypted = prefs.getString(KEY_USER_AGENT, null);
        // The default agent is used only when the key is absent. Any stored value, even an
        // encrypted empty string, is decrypted and returned.
        return encrypted == null ? "UniTV/1.0" : secureStorage.decrypt(encrypted);
    }
    
    public void setUserAgent(String userAgent) {
        editor.putString(KEY_USER_AGENT, secureStorage.encrypt(userAgent)).apply();
    }
    
    // Auth type
    public String getAuthType() {
        String encrypted = prefs.getString(KEY_AUTH_TYPE, null);
        // An empty stored string also falls back to MAC authentication, whereas the other string
        // getters hand empty values straight to decrypt.
        if (encrypted == null || encrypted.isEmpty()) {
            // 未保存时默认为MAC地址认证
            return AUTH_TYPE_MAC;
        }
        // 先尝试解密
        String decrypted = secureStorage.decrypt(encrypted);
        // 如果解密失败（返回null或空），可能存储的是未加密的值
        return decrypted != null && !decrypted.isEmpty() ? decrypted : encrypted;
    }
    
    public void setAuthType(String authType) {
        editor.putString(KEY_AUTH_TYPE, secureStorage.encrypt(authType)).apply();
    }
    
    // Validity and expiration
    public int getValidityDays() {
        // Returns 0 when nothing is saved, the same as a saved zero, so callers cannot tell the
        // two apart.
        return prefs.getInt(KEY_VALIDITY_DAYS, 0);
    }
    
    public void setValidityDays(int days) {
        editor.putInt(KEY_VALIDITY_DAYS, days).apply();
    }
    
    public long getExpirationDate() {
        // Returns 0 when unset. Only setExpirationDate writes this key; neither the save methods
        // nor clearAuthData touch it.
        return prefs.getLong(KEY_EXPIRATION_DATE, 0);
    }
    
    public void setExpirationDate(long expirationDate) {
        editor.putLong(KEY_EXPIRATION_DATE, expirationDate).apply();
    }
    
    // Auth status
    public boolean isAuthSuccess() {
        return prefs.getBoolean(KEY_AUTH_SUCCESS, false);
    }
    
    public void setAuthSuccess(boolean success) {
        editor.putBoolean(KEY_AUTH_SUCCESS, success).apply();
    }
    
    public String getAuthMessage() {
        String encrypted = prefs.getString(KEY_AUTH_MESSAGE, null);
        return secureStorage.decrypt(encrypted);
    }
    
    public void setAuthMessage(String message) {
        editor.putString(KEY_AUTH_MESSAGE, secureStorage.encrypt(message)).apply();
    }
    
    // Save API auth result
    public void saveAuthResult(boolean success, String message, String serverUrl, 
                               String username, String password, int validityDays, String userAgent) {
        // Overwrites every field of the plain login without conditions, including server URL and
        // user agent, and publishes them together in the final apply().
        editor.putBoolean(KEY_AUTH_SUCCESS, success);
        editor.putString(KEY_AUTH_MESSAGE, secureStorage.encrypt(message));
        editor.putString(KEY_SERVER_URL, secureStorage.encrypt(serverUrl));
        editor.putString(KEY_USERNAME, secureStorage.encrypt(username));
        editor.putString(KEY_PASSWORD, secureStorage.encrypt(password));
        editor.putInt(KEY_VALIDITY_DAYS, validityDays);
        editor.putString(KEY_USER_AGENT, secureStorage.encrypt(userAgent));
        editor.apply();
    }
    
    // Save API auth result - only save values that exist in response
    public void saveAuthResultSafe(boolean success, String message, String serverUrl, 
                               String username, String password, int validityDays, String userAgent) {
        editor.putBoolean(KEY_AUTH_SUCCESS, success);
        editor.putInt(KEY_VALIDITY_DAYS, validityDays);
        
        // 只保存响应中存在的值，保持已保存的值（不被重置）
        if (message != null) {
            // A non-null message, even an empty one, replaces the stored message, whereas
            // serverUrl and userAgent must also be non-empty to be written.
            editor.putString(KEY_AUTH_MESSAGE, secureStorage.encrypt(message));
        }
        if (serverUrl != null && !serverUrl.isEmpty()) {
            editor.putString(KEY_SERVER_URL, secureStorage.encrypt(serverUrl));
        }
        // Username和Password如果响应中存在则更新，否则保持现有值
        if (username != null && !username.isEmpty() || getUsername() == null || getUsername().isEmpty()) {
            // && binds tighter than ||, so this writes when the new username is non-empty or
            // nothing usable is stored yet. For example, a null username with "bob" stored keeps
            // "bob", while a null username with nothing stored writes an encrypted empty string.
            editor.putString(KEY_USERNAME, secureStorage.encrypt(username != null ? username : ""));
        }
        if (password != null && !password.isEmpty() || getPassword() == null || getPassword().isEmpty()) {
            // The password follows the same rule, judged independently of the username, so one
            // value can be replaced while the other is kept.
            editor.putString(KEY_PASSWORD, secureStorage.encrypt(password != null ? password : ""));
        }
        if (userAgent != null && !userAgent.isEmpty()) {
            editor.putString(KEY_USER_AGENT, secureStorage.encrypt(userAgent));
        }
        
        editor.apply();
    }
    
    // Save middleware (user/pass) credentials for unified auth
    public void saveMiddlewareCredentials(String username, String password) {
        // Null inputs are stored as encrypted empty strings, and the unified auth type is set to
        // middleware. The plain username and password keys are left as they are.
        editor.putString(KEY_UNIFIED_AUTH_USERNAME, secureStorage.encrypt(username != null ? username : ""));
        editor.putString(KEY_UNIFIED_AUTH_PASSWORD, secureStorage.encrypt(password != null ? password : ""));
        editor.putString(KEY_UNIFIED_AUTH_TYPE, secureStorage.encrypt(AUTH_TYPE_USER_PASS_MIDDLEWARE));
        editor.apply();
    }
    
    // Save Xtream auth result
    public void saveXtreamAuthResult(boolean success, String message, String serverUrl, 
                                   String username, String password, int validityDays, String userAgent) {
        // Works like saveAuthResult, but the credentials go to the Xtream keys and the server URL
        // is written twice, to both the plain and the unified server key.
        editor.putBoolean(KEY_AUTH_SUCCESS, success);
        editor.putString(KEY_AUTH_MESSAGE, secureStorage.encrypt(message));
        editor.putString(KEY_SERVER_URL, secureStorage.encrypt(serverUrl));
        editor.putString(KEY_XTREAM_USERNAME, secureStorage.encrypt(username));
        editor.putString(KEY_XTREAM_PASSWORD, secureStorage.encrypt(password));
        editor.putString(KEY_UNIFIED_AUTH_SERVER_URL, secureStorage.encrypt(serverUrl));
        editor.putInt(KEY_VALIDITY_DAYS, validityDays);
        editor.putString(KEY_USER_AGENT, secureStorage.encrypt(userAgent));
        editor.apply();
    }
    
    public void saveXtreamAuthResultSafe(boolean success, String message, String serverUrl, 
                                   String username, String password, int validityDays, String userAgent) {
        editor.putBoolean(KEY_AUTH_SUCCESS, success);
        editor.putInt(KEY_VALIDITY_DAYS, validityDays);
        
        // 只保存响应中存在的值，保持已保存的值（不被重置）
        if (message != null) {
            editor.putString(KEY_AUTH_MESSAGE, secureStorage.encrypt(message));
        }
        if (serverUrl != null && !serverUrl.isEmpty()) {
            // A supplied server URL updates both server keys together; an empty or null one leaves
            // both unchanged.
            editor.putString(KEY_SERVER_URL, secureStorage.encrypt(serverUrl));
            editor.putString(KEY_UNIFIED_AUTH_SERVER_URL, secureStorage.encrypt(serverUrl));
        }
        // Xtream Username和Password如果响应中存在则更新，否则保持现有值
        if (username != null && !username.isEmpty() || getXtreamUsername() == null || getXtreamUsername().isEmpty()) {
            // Applies the same precedence rule as saveAuthResultSafe, checked against the stored
            // Xtream username and password instead of the plain ones.
            editor.putString(KEY_XTREAM_USERNAME, secureStorage.encrypt(username != null ? username : ""));
        }
        if (password != null && !password.isEmpty() || getXtreamPassword() == null || getXtreamPassword().isEmpty()) {
            editor.putString(KEY_XTREAM_PASSWORD, secureStorage.encrypt(password != null ? password : ""));
        }
        if (userAgent != null && !userAgent.isEmpty()) {
            editor.putString(KEY_USER_AGENT, secureStorage.encrypt(userAgent));
        }
        
        editor.apply();
    }
    
    // Clear auth data (logout/reset)
    public void clearAuthData() {
        // Removes credentials, auth status, user agent and device identifiers, but keeps the auth
        // type, the expiration date and the unified-auth keys, so getAuthType still returns the
        // last type saved.
        editor.remove(KEY_USERNAME)
            .remove(KEY_PASSWORD)
            .remove(KEY_XTREAM_USERNAME)
            .remove(KEY_XTREAM_PASSWORD)
            .remove(KEY_SERVER_URL)
            .remove(KEY_AUTH_SUCCESS)
            .remove(KEY_AUTH_MESSAGE)
            .remove(KEY_VALIDITY_DAYS)
            .remove(KEY_USER_AGENT)
            .remove(KEY_WIFI_MAC)
            .remove(KEY_ETHERNET_MAC)
            .remove(KEY_MOBILE_TOKEN)
            .apply();
    }
    
    // Clear all settings (factory reset)
    public void clearAll() {
        // Empties the whole preferences file, so afterwards getAuthType falls back to MAC and
        // getUserAgent to the default agent.
        editor.clear().apply();
    }
    
    // Check if has auth credentials
    public boolean hasAuthCredentials() {
        String username = getUsername();
        String password = getPassword();
        // Both decrypted values must be non-empty, so a stored empty string, which the safe save
        // methods can write, counts as having no credentials.
        return username != null && !username.isEmpty() && 
               password != null && !password.isEmpty();
    }
    
    // Check if has Xtream auth credentials
    public boolean hasXtreamAuthCredentials() {
        String username = getXtreamUsername();
        String password = getXtreamPassword();
        return username != null && !username.isEmpty() && 
               password != null && !password.isEmpty();
    }
    
    // Commit now (synchronous)
    public boolean commit() {
        // Writes synchronously on the calling thread and returns false if the write fails, unlike
        // the asynchronous apply() the other methods use.
        return editor.commit();
    }
}
