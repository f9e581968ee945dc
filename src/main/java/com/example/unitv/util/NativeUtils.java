/*
 * Wraps the methods of the native library so that callers get a usable string instead of an
 * exception or null: each wrapper returns a fallback (an empty string, or the given base URL) when
 * the library did not load, an argument is null, or the native call throws. libraryLoaded is set
 * once in the static initializer and read by every wrapper. For the async path,
 * getApiUrlWithDiscoveryAsync starts a thread that runs deliverApiUrl and then dispatchApiUrl,
 * which gets the URL off the main thread. It then posts notifySuccess or notifyFailure to the main
 * looper, which reach the callback through reportSuccess or reportError.
 */
package com.example.unitv.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeUtils {
    private static final String TAG = "NativeUtils";
    private static final String NATIVE_LIB = "unitv-native";
    /**
     * Written only by the static block. Wrappers check it first because calling an unbound native
     * method throws UnsatisfiedLinkError, an Error that their catch (Exception) blocks would not
     * stop.
     */
    private static boolean libraryLoaded = false;
    
    static {
        try {
            System.loadLibrary(NATIVE_LIB);
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            libraryLoaded = false;
        }
    }
    
    // Callback handling
    public static void notifyFailure(ApiUrlCallback callback, Exception e) {
        reportError(callback, e);
    }
    
    public static void notifySuccess(ApiUrlCallback callback, String apiUrl) {
        reportSuccess(callback, apiUrl);
    }
    
    /**
     * Runs its work on the caller's thread and only posts the callback to the main thread.
     */
    public static void deliverApiUrl(Context context, ApiUrlCallback callback) {
        dispatchApiUrl(context, callback);
    }
    
    // Native methods
    private static native String discoverBaseUrlNative(Context context, String baseUrl);
    private static native String getApiUrlWithDiscoveryNative(Context context);
    private static native String getMiddlewarePasswordNative(Context context);
    private static native String getMiddlewareUsernameNative(Context context);
    private static native String getPasswordNative(Context context);
    private static native String getSavedBaseUrlNative(Context context);
    private static native String getUrlWithDiscoveryNative(Context context, int discoveryFlags, String basePath, String streamUrl);
    private static native String getUsernameNative(Context context);
    /**
     * Public and unwrapped: it has no libraryLoaded check, so calling it when the library failed
     * to load throws UnsatisfiedLinkError to the caller.
     */
    public static native boolean checkLikkeCouponNative(String couponCode);
    
    // Public API methods

    
    public static void getApiUrlWithDiscoveryAsync(Context context, ApiUrlCallback callback) {
        // Each call starts a new, unpooled thread, which runs deliverApiUrl
        // with the callback.
        Thread discoveryThread = new Thread(() -> deliverApiUrl(context, callback));
        discoveryThread.start();
    }
    
    public static String discoverBaseUrl(Context context, String baseUrl) {
        if (!libraryLoaded) {
            // With no library, the base URL comes back unchanged, or "" when it is null.
            return baseUrl != null ? baseUrl : "";
        }
        
        if (context == null || baseUrl == null) {
            return baseUrl != null ? baseUrl : "";
        }
        
        try {
            String result = discoverBaseUrlNative(context, baseUrl);
            // A null native result falls back to the input URL rather than "".
            return result != null ? result : baseUrl;
        } catch (Exception e) {
            return baseUrl;
        }
    }
    
    /**
     * Unlike the other wrappers, this one passes context to native code even when it is null.
     */
    public static String getApiUrlWithDiscovery(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        
        try {
            String result = getApiUrlWithDiscoveryNative(context);
            return result != null ? result : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Overloads the private native method and differs in parameter types. The flags must be a
     * decimal string, so "3" becomes 3, while "abc" makes parseInt throw and returns "". The
     * native call takes basePath before streamUrl, the reverse of this method's parameter order.
     */
    public static String getUrlWithDiscoveryNative(Context context, String discoveryFlags, String streamUrl, String basePath) {
        if (!libraryLoaded) {
            return "";
        }
        
        if (context == null || discoveryFlags == null || streamUrl == null || basePath == null) {
            return "";
        }
        
        try {
            int flags = Integer.parseInt(discoveryFlags);
            String result = getUrlWithDiscoveryNative(context, flags, basePath, streamUrl);
            return result != null ? result : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public static String getMiddlewarePassword(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        
        if (context == null) {
            return "";
        }
        
        try {
            String result = getMiddlewarePasswordNative(context);
            return result != null ? result : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public static String getMiddlewareUsername(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        
        if (context == null) {
            return "";
        }
        
        try {
            String result = getMiddlewareUsernameNative(context);
            return result != null ? result : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public static String getPassword(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        
        if (context == null) {
            return "";
        }
        
        try {
            String result = getPasswordNative(context);
            return result != null ? result : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public static String getSavedBaseUrl(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        
        if (context == null) {
            return "";
        }
        
        try {
            String result = getSavedBaseUrlNative(context);
            return result != null ? result : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public static String getUsername(Context context) {
        if (!libraryLoaded) {
            return "";
        }
        
        if (context == null) {
            return "";
        }
        
        try {
            String result = getUsernameNative(context);
            return result != null ? result : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    // Additional private utility methods
    private static void reportSuccess(ApiUrlCallback callback, String apiUrl) {
        callback.onResult(apiUrl);
    }
    
    private static void reportError(ApiUrlCallback callback, Exception e) {
        // The exception is dropped: the callback gets only onError() with no detail.
        callback.onError();
    }
    
    private static void dispatchApiUrl(Context context, ApiUrlCallback callback) {
        // Tying the Handler to the main looper makes the callback run on the UI thread whichever
        // thread calls this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            // getApiUrlWithDiscovery turns null and exceptions into "", so a failed lookup
            // normally reaches the callback as onResult("").
            String apiUrl = getApiUrlWithDiscovery(context);
            mainHandler.post(() -> notifySuccess(callback, apiUrl));
        } catch (Exception e) {
            mainHandler.post(() -> notifyFailure(callback, e));
        }
    }
    
    /**
     * On the async path both methods are called on the main thread.
     */
    public interface ApiUrlCallback {
        void onResult(String apiUrl);
        void onError();
    }
}
