/*
 * Gets a mobile code from UnifiedAuthenticationManager on a worker thread and hands it to a
 * Retrofit Callback as though it were an HTTP result. getTokenMobile resolves the server URL,
 * starts the thread, and posts every worker outcome back to the main thread through mainHandler. A
 * non-empty code becomes a successful TokenMobileResponse, a null or empty code becomes a 404
 * error response, and an exception becomes onFailure. The Call argument given to the callback is
 * null in every branch.
 */
package com.example.unitv.service;

import android.content.Context;
import android.util.Log;

import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.model.TokenMobileResponse;
import com.example.unitv.util.IptvSettings;

import retrofit2.Callback;

public class MobileAuthService {
    private static final String TAG = "MobileAuthService";

    private final UnifiedAuthenticationManager authManager;
    private final IptvSettings iptvSettings;
    private final android.os.Handler mainHandler;
    private final Context context;

    public MobileAuthService(Context context) {
        // The application context is kept, so this service does not hold on to a shorter-lived
        // caller context.
        this.context = context.getApplicationContext();
        this.iptvSettings = new IptvSettings(this.context);
        this.authManager = new UnifiedAuthenticationManager(context);
        this.mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public void getTokenMobile(Callback<TokenMobileResponse> callback) {
        try {
            // 1. Obter a URL da API via IptvSettings
            String serverUrl = iptvSettings.getApiUrlFromNative(this.context);
            // A null or empty URL from the settings falls back to the default base URL.
            if (serverUrl == null || serverUrl.isEmpty()) {
                serverUrl = "https://api.example/";
            }

            Log.d(TAG, "Getting mobile code from native, serverUrl: " + serverUrl);

            // The lambda needs an effectively final copy, because serverUrl may be reassigned
            // above.
            final String finalServerUrl = serverUrl;

            // 2. Executar em background thread
            new Thread(() -> {
                try {
                    // 3. Chamar o método nativo para obter mobile code
                    String mobileCode = authManager.getMobileCode(finalServerUrl);

                    Log.d(TAG, "Mobile code from native: " + mobileCode);

                    // 4. Retornar resposta na main thread
                    mainHandler.post(() -> {
                        if (mobileCode != null && !mobileCode.isEmpty()) {
                            TokenMobileResponse response = new TokenMobileResponse();
                            response.setSuccess(true);
                            response.setToken(mobileCode);
                            callback.onResponse(null, retrofit2.Response.success(response));
                        } else {
                            Log.e(TAG, "Failed to get mobile code from native");
                            // Response.error needs a code of at least 400, so callers checking
                            // isSuccessful() see a failure with an empty body.
                            callback.onResponse(null, retrofit2.Response.error(404, okhttp3.ResponseBody.create(null, "")));
                        }
                    });

                } catch (Exception e) {
                    Log.e(TAG, "Error getting mobile code", e);
                    // Worker exceptions are reported on the main thread, while the outer catch
                    // reports failures before the thread starts on the caller's thread.
                    mainHandler.post(() -> callback.onFailure(null, e));
                }
            }).start();

        } catch (Exception e) {
            Log.e(TAG, "Error getting mobile code", e);
            callback.onFailure(null, e);
        }
    }
}
