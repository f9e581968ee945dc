package com.example.unitv.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.AuthenticationMiddleware;
import com.example.unitv.model.UserInfo;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.util.IptvSettings;
import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.util.NativeUtils;
import com.example.unitv.vpn.WireGuardVpnService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.AuthCallback;
import unnamed.SessionStore;

/**
 * Unified Authentication Manager
 * Provides a single interface for all authentication methods
 */
public class UnifiedAuthenticationManager {
    private static final String TAG = "UnifiedAuthManager";
    
    // Native library loading
    static {
        try {
            // If the library cannot be loaded, class initialization fails. Java then wraps the
            // exception in ExceptionInInitializerError, and later uses of the class throw
            // NoClassDefFoundError.
            System.loadLibrary("unitv-native");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException("Falha ao carregar biblioteca nativa unitv-native", e);
        }
    }
    
    // Native methods
    private native void initNative(Context context);
    private native boolean authenticateMacAddressNative(String serverUrl);
    private native boolean authenticateMobileNative(String serverUrl, String mobileToken);
    private native boolean authenticateCodeNative(String serverUrl, String activationCode);
    private native boolean authenticateUserPassMiddlewareNative(String serverUrl, String username, String password);
    private native boolean authenticateCustomMacNative(String serverUrl, String customMac);
    private native String generateInputSessionNative();
    private native String getPassphraseNative();
    private native String getOnionUrlNative();
    private native void clearAuthenticationNative();
    private native String getCurrentAuthTypeNative();
    private native boolean isAuthenticatedNative();
    
    // Native method for getting Middleware auth data
    private native Map<String, String> getMiddlewareAuthDataNative();
    
    // Mobile authentication native methods
    private native String getMobileCodeNative(String serverUrl);
    
    private final Context context;
    private final ApiFallbackManager fallbackManager;
    private final IptvSettings iptvSettings;
    
    // Authentication types
    public enum AuthType {
        MAC_ADDRESS,
        MOBILE,
        CODE,
        USER_PASS_MIDDLEWARE,
        CUSTOM_MAC,
        USER_PASS_XTREAM
    }
    
    // Functional interface for lambda compatibility
    @FunctionalInterface
    private interface AuthenticationOperation {
        Object execute() throws Exception;
    }
    

    
    public UnifiedAuthenticationManager(Context context) {
        // The application context is held so this long-lived object does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        this.iptvSettings = new IptvSettings(this.context);
        this.fallbackManager = ApiFallbackManager.getInstance(this.context);
        
        // Initialize the native layer
        initNative(this.context);
    }
    
    /**
     * Set callback to monitor Tor initialization progress
     * @param callback Callback to be notified of Tor initialization progress
     */
    public void setTorProgressCallback(ApiFallbackManager.TorProgressCallback callback) {
        fallbackManager.setProgressCallback(callback);
    }
    
    /**
     * Get the current context
     * @return The Context instance
     */
    public Context getContext() {
        return context;
    }
    
    /**
     * Authenticate using MAC address (MAG device)
     * @param serverUrl The server URL to authenticate against
     * @param callback Callback to receive authentication result
     */
    public void authenticateMacAddress(String serverUrl, AuthCallback callback) {
        authenticateWithFallback(serverUrl, callback, 
            () -> authenticateMacAddressNative(serverUrl) ? new AuthenticationMiddleware() : null,
            "MAC authentication failed", AuthType.MAC_ADDRESS, null);
    }
    
    /**
     * Authenticate using mobile device
     * @param serverUrl The server URL to authenticate against
     * @param mobileToken The mobile token
     * @param callback Callback to receive authentication result
     */
    public void authenticateMobile(String serverUrl, String mobileToken, AuthCallback callback) {
        authenticateWithFallback(serverUrl, callback,
            () -> authenticateMobileNative(serverUrl, mobileToken) ? new AuthenticationMiddleware() : null,
            "Mobile authentication failed", AuthType.MOBILE, 
            Map.of("mobileToken", mobileToken));
    }
    
    /**
     * Authenticate using activation code
     * @param serverUrl The server URL to authenticate against
     * @param activationCode The activation code
     * @param callback Callback to receive authentication result
     */
    public void authenticateCode(String serverUrl, String activationCode, AuthCallback callback) {
        if (TextUtils.isEmpty(activationCode)) {
            // Validation errors are delivered synchronously on the caller's thread, not posted to
            // the main looper like the network results.
            callback.onError("Activation code is required");
            return;
        }
        
        authenticateWithFallback(serverUrl, callback,
            () -> authenticateCodeNative(serverUrl, activationCode) ? new AuthenticationMiddleware() : null,
            "Activation code authentication failed", AuthType.CODE,
            Map.of("activationCode", activationCode));
    }
    
    /**
     * Authenticate using username and password (middleware, falling back to Xtream API)
     * @param serverUrl The server URL to authenticate against
     * @param username The username for authentication
     * @param password The password for authentication
     * @param callback Callback to receive authentication result
     */
    public void authenticateUserPassMiddleware(String serverUrl, String username, String password, AuthCallback callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError("Username and password are required");
            return;
        }
        
        // Normalize inputs
        final String normalizedUsername = username.toLowerCase().trim();
        final String normalizedPassword = password.toLowerCase().trim();
        
        // Execute middleware authentication and Xtream fallback in background
        new Thread(() -> {
            try {
                Log.i(TAG, "Trying middleware authentication...");
                
                // Step 1: Try middleware authentication via native code
                if (authenticateUserPassMiddlewareNative(serverUrl, normalizedUsername, normalizedPassword)) {
                    Log.i(TAG, "Middleware authentication successful");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.onMiddlewareSuccess(new AuthenticationMiddleware());
                    });
                    return;
                }
                
                Log.i(TAG, "Middleware failed, trying Xtream API authentication...");
                // Step 2: Try Xtream API authentication
                // Sanitize URL by removing any path and default port before saving
                String sanitizedUrl = serverUrl;
                try {
                    URL parsedUrl = new URL(serverUrl);
                    sanitizedUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getHost();
                    // Add port if not default
                    if (parsedUrl.getPort() != -1 && parsedUrl.getPort() != 80 && parsedUrl.getPort() != 443) {
                        sanitizedUrl += ":" + parsedUrl.getPort();
                    }
                } catch (Exception e) {
                    // If URL parsing fails, use as-is
                    Log.w(TAG, "Failed to parse server URL, using as-is: " + e.getMessage());
                }
                
                Log.i(TAG, "Xtream API URL: " + sanitizedUrl);

                // The URL is stored before the Xtream call, so it stays saved even when
                // authentication fails. It is saved again with the credentials on success.
                iptvSettings.setServerUrl(sanitizedUrl);
                
                // Use Xtream API implementation
                com.example.unitv.api.XtreamApiNative xtreamApi = new com.example.unitv.api.XtreamApiNative();
                xtreamApi.init(context);
                try {
                    String responseData = xtreamApi.authenticate(context, normalizedUsername, normalizedPassword);

                    // Parse JSON response
                    if (responseData != null && !responseData.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        try {
                            com.example.unitv.model.UserInfo userInfo =
                                gson.fromJson(responseData, com.example.unitv.model.UserInfo.class);

                            // Authentication succeeded if the response carries a user_info object whose auth flag, when present, is 1
                            if (userInfo != null && userInfo.userInfo != null
                                    && (userInfo.userInfo.auth == null || userInfo.userInfo.auth == 1)) {
                                Log.i(TAG, "Xtream API authentication successful");

                                // Save credentials on success
                                iptvSettings.setUsername(normalizedUsername);
                                iptvSettings.setPassword(normalizedPassword);
                                iptvSettings.setServerUrl(sanitizedUrl);

                                new Handler(Looper.getMainLooper()).post(() -> {
                                    callback.onXtreamSuccess(userInfo);
                                });
                            } else {
                                Log.e(TAG, "Both middleware and Xtream authentication failed");
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    callback.onError("Autenticação falhou - verifique usuário e senha");
                                });
                            }
                        } catch (Exception parseEx) {
                            Log.w(TAG, "Failed to parse Xtream response: " + parseEx.getMessage());
                            Log.e(TAG, "Both middleware and Xtream authentication failed");
                            new Handler(Looper.getMainLooper()).post(() -> {
                                callback.onError("Autenticação falhou - verifique usuário e senha");
                            });
                        }
                    } else {
                        Log.e(TAG, "Both middleware and Xtream authentication failed");
                        new Handler(Looper.getMainLooper()).post(() -> {
                            callback.onError("Autenticação falhou - verifique usuário e senha");
                        });
                    }
                } finally {
                    // init and release are paired through finally, so release runs even when
                    // authenticate throws.
                    xtreamApi.release();
                }
            } catch (Exception e) {
                Log.e(TAG, "Error during authentication: " + e.getMessage());
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onError("Erro de conexão: " + e.getMessage());
                });
            }
        }).start();
    }
    
    /**
     * Authenticate using custom MAC address
     * @param serverUrl The server URL to authenticate against
     * @param customMac The custom MAC address to use
     * @param callback Callback to receive authentication result
     */
    public void authenticateCustomMac(String serverUrl, String customMac, AuthCallback callback) {
        // Both a format failure and an empty string produce the same message.
        if (TextUtils.isEmpty(customMac) || !isValidMacFormat(customMac)) {
            callback.onError("Invalid MAC address format");
            return;
        }
        
        authenticateWithFallback(serverUrl, callback,
            () -> authenticateCustomMacNative(serverUrl, customMac) ? new AuthenticationMiddleware() : null,
            "Custom MAC authentication failed", AuthType.CUSTOM_MAC,
            Map.of("customMac", customMac));
    }
    
    /**
     * Authenticate using username and password (Xtream Codes)
     * @param serverUrl The server URL to authenticate against
     * @param username The username for authentication
     * @param password The password for authentication
     * @param callback Callback to receive authentication result
     */
    public void authenticateUserPassXtream(String serverUrl, String username, String password, AuthCallback callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError("Username and password are required");
            return;
        }
        
        // Normalize inputs
        final String normalizedUsername = username.toLowerCase().trim();
        final String normalizedPassword = password.toLowerCase().trim();
        
        // Sanitize URL by keeping only scheme and authority
        String sanitizedUrl = serverUrl;
        try {
            java.net.URI uri = java.net.URI.create(serverUrl);
            String scheme = uri.getScheme();
            String host = uri.getAuthority();
            // A bare host with no scheme has a null scheme and is kept as given. "host:8080"
            // parses as scheme "host" with no authority, so it is also kept as given.
            if (scheme != null && host != null) {
                sanitizedUrl = scheme + "://" + host;
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to sanitize URL: " + e.getMessage());
            // Fallback: remove a trailing '/'
            if (serverUrl.endsWith("/")) {
                sanitizedUrl = serverUrl.substring(0, serverUrl.length() - 1);
            }
        }
        
        final String finalSanitizedUrl = sanitizedUrl;
        // The sanitized URL, not the original, is what the fallback manager checks and what gets
        // saved on success.
        authenticateWithFallback(sanitizedUrl, callback,
            () -> {
                // Use sanitized URL for setServerUrl
                iptvSettings.setServerUrl(finalSanitizedUrl);
                
                // Use Xtream API implementation
                com.example.unitv.api.XtreamApiNative xtreamApi = new com.example.unitv.api.XtreamApiNative();
                xtreamApi.init(context);

                try {
                    String responseData = xtreamApi.authenticate(context, normalizedUsername, normalizedPassword);

                    // Parse JSON response
                    if (responseData != null && !responseData.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        try {
                            // Try parsing as UserInfo first
                            com.example.unitv.model.UserInfo authResponse =
                                gson.fromJson(responseData, com.example.unitv.model.UserInfo.class);
                            
                            // Check if parsing resulted in a valid UserInfo
                            if (authResponse != null && authResponse.userInfo != null) {
                                return authResponse;
                            }
                        } catch (Exception userInfoParseError) {
                            Log.w(TAG, "Failed to parse as UserInfo, trying AuthenticationMiddleware");
                        }
                        
                        // Try parsing as AuthenticationMiddleware
                        try {
                            com.example.unitv.model.AuthenticationMiddleware middlewareResponse =
                                gson.fromJson(responseData, com.example.unitv.model.AuthenticationMiddleware.class);
                            
                            // A middleware-shaped response is accepted if isSuccess() is true or
                            // it carries a non-empty username and password. It is then converted
                            // so callers always receive UserInfo from this path.
                            if (middlewareResponse != null && isValidAuthData(middlewareResponse)) {
                                // Convert AuthenticationMiddleware to UserInfo format
                                UserInfo userInfo = new UserInfo();
                                userInfo.userInfo = new UserInfo.User();
                                userInfo.userInfo.username = middlewareResponse.getUsername();
                                userInfo.userInfo.password = middlewareResponse.getPassword();
                                userInfo.userInfo.status = "Active";
                                // Set default server info
                                userInfo.serverInfo = new UserInfo.ServerInfo();
                                // serverInfo.url gets the raw serverUrl passed to this method, not
                                // finalSanitizedUrl. The port, https_port and protocol are fixed
                                // defaults, not values taken from the response.
                                userInfo.serverInfo.url = serverUrl;
                                userInfo.serverInfo.port = "80";
                                userInfo.serverInfo.https_port = "443";
                                userInfo.serverInfo.server_protocol = "http";
                                return userInfo;
                            }
                        } catch (Exception middlewareParseError) {
                            Log.e(TAG, "Failed to parse response", middlewareParseError);
                        }
                    }
                } finally {
                    // Clean up resources
                    xtreamApi.release();
                }
                // Reached on an empty response or when neither parse gives valid data. Null here
                // starts the fallback-manager retry.
                return null;
            },
             "Xtream authentication failed", AuthType.USER_PASS_XTREAM,
             Map.of("username", normalizedUsername, "password", normalizedPassword));
    }
    
    /**
     * Generate input session for key exchange
     * @return The session ID for key exchange
     */
    public String generateInputSession() {
        // This call is not wrapped, so exceptions from native code reach the caller, unlike the
        // getters below.
        return generateInputSessionNative();
    }
    
    /**
     * Get the passphrase for encryption
     * @return The passphrase or empty string on error
     */
    public String getPassphrase() {
        try {
            return getPassphraseNative();
        } catch (Exception e) {
            Log.e(TAG, "Error getting passphrase from native code: " + e.getMessage(), e);
            // Only Exception is caught; Errors such as UnsatisfiedLinkError still propagate to the
            // caller.
            return "";
        }
    }
    
    /**
     * Get the Onion URL
     * @return The Onion URL or empty string on error
     */
    public String getOnionUrl() {
        try {
            return getOnionUrlNative();
        } catch (Exception e) {
            Log.e(TAG, "Error getting onion URL from native code: " + e.getMessage(), e);
            return "";
        }
    }
    
    /**
     * Get middleware authentication data
     * @return Map containing authentication data, empty if not available
     */
    public Map<String, String> getMiddlewareAuthData() {
        try {
            // Get the middleware auth data from native side
            Map<String, String> authData = getMiddlewareAuthDataNative();
            
            if (authData != null) {
                return authData;
            } else {
                // A new empty map is returned on null or on failure, so callers never get null.
                return new java.util.HashMap<>();
            }
        } catch (Exception e) {
            return new java.util.HashMap<>();
        }
    }
    
    /**
     * Validate MAC address format
     * @param macAddress The MAC address to validate
     * @return true if the MAC address format is valid
     */
    private boolean isValidMacFormat(String macAddress) {
        if (macAddress == null) {
            return false;
        }
        // Simple MAC address validation (6 groups of 2 hex digits separated by colons or dashes)
        return macAddress.matches("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");
    }
    
    /**
     * Get the current authentication type
     * @return The current authentication type as a string
     */
    public String getCurrentAuthType() {
        try {
            return getCurrentAuthTypeNative();
        } catch (Exception e) {
            // Any failure reports "mac_address", so a caller cannot tell an error from a real MAC
            // session.
            return "mac_address"; // Default fallback
        }
    }
    
    /**
     * Check if currently authenticated
     * @return true if authenticated, false otherwise
     */
    public boolean isAuthenticated() {
        try {
            return isAuthenticatedNative();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Get mobile code for device pairing
     * @param serverUrl The server URL
     * @return The mobile code, or empty string on error
     */
    public String getMobileCode(String serverUrl) {
        try {
            return getMobileCodeNative(serverUrl);
        } catch (Exception e) {
            Log.e(TAG, "Error getting mobile code", e);
            return "";
        }
    }

    
    /**
     * Clear all authentication data and reset state
     */
    public void clearAuthentication() {
        try {
            clearAuthenticationNative();
        } catch (Exception e) {
            // Ignore errors
        }
    }
    
    /**
     * Get the IPTV settings
     * @return The IptvSettings instance
     */
    public IptvSettings getSettings() {
        return iptvSettings;
    }
    
    /**
     * Generic method for authentication operations with fallback support
     * @param serverUrl The server URL to authenticate against
     * @param callback Callback to receive authentication result
     * @param operation The specific authentication operation to perform
     * @param errorMessage The error message to use if operation fails
     */
    private void authenticateWithFallback(String serverUrl, 
                                        AuthCallback callback,
                                        AuthenticationOperation operation,
                                        String errorMessage) {
        // Passing null type and credentials means no credentials are ever saved on success.
        authenticateWithFallback(serverUrl, callback, operation, errorMessage, null, null);
    }
    
    /**
     * Generic method for authentication operations with fallback support and credential saving
     * @param serverUrl The server URL to authenticate against
     * @param callback Callback to receive authentication result
     * @param operation The specific authentication operation to perform
     * @param errorMessage The error message to use if operation fails
     * @param authType The authentication type for credential saving
     * @param credentials Additional credentials for saving
     */
    private void authenticateWithFallback(String serverUrl, 
                                        AuthCallback callback,
                                        AuthenticationOperation operation,
                                        String errorMessage,
                                        AuthType authType,
                                        Map<String, String> credentials) {
        // Every call starts a new raw thread; results are posted to the main looper. Several calls
        // at once run in parallel and can each write the server URL.
        new Thread(() -> {
            try {
                // Tentar autenticação direta com URL original
                Log.d(TAG, "Tentando autenticação com URL original: " + serverUrl);
                // A null result means failure and sends the request to the fallback manager. A
                // thrown exception skips the fallback entirely and goes straight to onError in the
                // outer catch.
                final Object result = operation.execute();
                
                if (result != null) {
                    // Salvar credenciais após autenticação bem-sucedida
                    if (authType != null && credentials != null) {
                        saveCredentialsAfterAuth(serverUrl, authType, credentials, result);
                    }
                    
                    // Publicar resultado no thread principal
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Only these two result types reach the callback. Any other non-null
                        // result is dropped silently, and no error is reported either.
                        if (result instanceof AuthenticationMiddleware) {
                            callback.onMiddlewareSuccess((AuthenticationMiddleware) result);
                        } else if (result instanceof UserInfo) {
                            callback.onXtreamSuccess((UserInfo) result);
                        }
                    });
                } else {
                    // Autenticação falhou, tentar com dupla verificação de URL
                    Log.w(TAG, "Autenticação falhou, usando fallbackManager com callback de autenticação");
                    
                    // Usar ensureWorkingUrlWithAuth para validação e disparo automático de autenticação
                    ApiFallbackManager.AuthenticationTriggerCallback authCallback = new ApiFallbackManager.AuthenticationTriggerCallback() {
                        @Override
                        public void onWorkingUrlFound(String workingUrl) {
                            Log.i(TAG, "FallbackManager encontrou URL funcional, disparando autenticação: " + workingUrl);
                            
                            // Definir a URL apenas se for diferente da original
                            if (!workingUrl.equals(serverUrl)) {
                                Log.i(TAG, "URL alternativa obtida: " + workingUrl);
                                iptvSettings.setServerUrl(workingUrl);
                                
                                // Delay de 500ms antes de repetir a autenticação
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    // The interrupt flag is restored so later code on this thread
                                    // can still see the interruption.
                                    Thread.currentThread().interrupt();
                                }
                            } else {
                                Log.i(TAG, "URL validada é igual à original, mas conectividade foi confirmada");
                            }
                            
                            new Thread(() -> {
                                try {
                                    // The operation is re-run unchanged, so any URL it hands to
                                    // native code is the one captured when the lambda was built.
                                    // Only the saved settings and the credential saving use
                                    // workingUrl.
                                    final Object retryResult = operation.execute();
                                    
                                    if (retryResult != null) {
                                        // Salvar credenciais após autenticação bem-sucedida
                                        if (authType != null && credentials != null) {
                                            saveCredentialsAfterAuth(workingUrl, authType, credentials, retryResult);
                                        }
                                        
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            if (retryResult instanceof AuthenticationMiddleware) {
                                                Log.i(TAG, "Autenticação bem-sucedida com URL funcional: " + workingUrl);
                                                callback.onMiddlewareSuccess((AuthenticationMiddleware) retryResult);
                                            } else if (retryResult instanceof UserInfo) {
                                                Log.i(TAG, "Autenticação Xtream bem-sucedida com URL funcional: " + workingUrl);
                                                callback.onXtreamSuccess((UserInfo) retryResult);
                                            }
                                        });
                                    } else {
                                        // Autenticação falhou mesmo com URL validada
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            // When an alternate URL still fails, the app restarts
                                            // at the splash screen and the callback receives
                                            // neither success nor error. Only a failure on the
                                            // original URL reports onError.
                                            if (!workingUrl.equals(serverUrl)) {
                                                Log.w(TAG, "Autenticação falhou mesmo com URL alternativa, reiniciando aplicação");
                                                restartSplashActivityForNewUrl(workingUrl);
                                            } else {
                                                Log.e(TAG, "Autenticação falhou com URL original mesmo após validação de conectividade");
                                                callback.onError(errorMessage + " - Falha de autenticação com conectividade confirmada");
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Erro durante autenticação com URL funcional: " + e.getMessage(), e);
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        callback.onError(errorMessage + ": " + e.getMessage());
                                    });
                                }
                            }).start();
                        }
                        
                        @Override
                        public void onNoWorkingUrlFound(String error) {
                            Log.e(TAG, "FallbackManager não encontrou nenhuma URL funcional: " + error);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                callback.onError(errorMessage + " - Nenhuma URL funcional disponível: " + error);
                            });
                        }
                    };
                    
                    fallbackManager.ensureWorkingUrlWithAuth(serverUrl, authCallback);
                }
            } catch (Exception e) {
                Log.e(TAG, "Erro durante autenticação: " + e.getMessage(), e);
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onError(errorMessage + ": " + e.getMessage());
                });
            }
        }).start();
    }
    
    /**
     * Método para forçar a atualização de URLs alternativas
     * 
     * @return true se URLs alternativas foram atualizadas com sucesso
     */
    public boolean refreshFallbackUrls() {
        try {
            String currentUrl = iptvSettings.getServerUrl();
            // The fallback URL only feeds this log line; the refresh itself depends only on
            // fallbackManager.
            Log.i(TAG, "Forçando atualização de URLs alternativas a partir de: " + 
                  (currentUrl != null && !currentUrl.isEmpty() ? currentUrl : iptvSettings.getApiUrlFromNative(context)));
            
            // The result comes straight from fallbackManager; any exception becomes false.
            return fallbackManager.refreshFallbackUrls();
        } catch (Exception e) {
            Log.e(TAG, "Erro ao atualizar URLs alternativas: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * Reinicia a SplashActivity para uma nova URL funcional
     * @param newUrl A nova URL funcional
     */
    private void restartSplashActivityForNewUrl(String newUrl) {
        try {
            Log.i(TAG, "Reiniciando SplashActivity para usar nova URL: " + newUrl);
            
            // Definir a nova URL nas configurações primeiro
            iptvSettings.setServerUrl(newUrl);
            // The commit runs before the restart so SplashActivity reads the new URL when it
            // starts.
            iptvSettings.commit();
            
            // Preparar intent para reabrir a SplashActivity
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required when starting an activity from a non-Activity context.
            // CLEAR_TASK removes the existing activities of that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
            // Adicionar flag para indicar que a URL foi atualizada
            intent.putExtra("url_updated", true);
            intent.putExtra("new_url", newUrl);
            
            // Usar handler para garantir execução no thread principal
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    Log.i(TAG, "Iniciando SplashActivity com nova URL: " + newUrl);
                    context.startActivity(intent);
                    
                    // Se for uma Activity, finalizar
                    if (context instanceof android.app.Activity) {
                        ((android.app.Activity) context).finishAffinity();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Erro ao reiniciar SplashActivity: " + e.getMessage(), e);
                }
            }, 1000); // Delay de 1 segundo
            
        } catch (Exception e) {
            Log.e(TAG, "Erro ao preparar reinicialização da SplashActivity: " + e.getMessage(), e);
        }
    }
    
    /**
     * Método para limpar URLs alternativas armazenadas
     */
    public void clearFallbackUrls() {
        try {
            fallbackManager.clearFallbackUrls();
            Log.i(TAG, "URLs alternativas limpas com sucesso");
        } catch (Exception e) {
            Log.e(TAG, "Erro ao limpar URLs alternativas: " + e.getMessage(), e);
        }
    }
    
    /**
     * Método para verificar o status do fallback manager
     * 
     * @return String contendo informações de status
     */
    public String getFallbackStatus() {
        try {
            return fallbackManager.getStatus();
        } catch (Exception e) {
            Log.e(TAG, "Erro ao obter status do fallback: " + e.getMessage(), e);
            return "Erro ao obter status";
        }
    }
    
    /**
     * Método para verificar conectividade e autenticar usando ApiFallbackManager
     * Valida a URL atual e, se falhar, obtém URL alternativa e ajusta configurações automaticamente
     * 
     * @param serverUrl URL do servidor para verificar conectividade
     * @param authType Tipo de autenticação a ser executada
     * @param credentials Mapa com credenciais necessárias
     * @param callback Callback para receber o resultado
     */
    public void checkConnectivityAndAuthenticate(String serverUrl, AuthType authType, 
                                                Map<String, String> credentials, 
                                                AuthCallback callback) {
        Log.i(TAG, "Iniciando verificação de conectividade com autenticação automática para: " + serverUrl);
        
        ApiFallbackManager.AuthenticationTriggerCallback connectivityCallback = 
            new ApiFallbackManager.AuthenticationTriggerCallback() {
            
            @Override
            public void onWorkingUrlFound(String workingUrl) {
                Log.i(TAG, "URL funcional encontrada, iniciando autenticação: " + workingUrl);
                
                // Atualizar configurações com a URL funcional se for diferente da original
                if (!workingUrl.equals(serverUrl)) {
                    Log.i(TAG, "Atualizando configurações com URL alternativa: " + workingUrl);
                    iptvSettings.setServerUrl(workingUrl);
                    
                    // Delay de 500ms antes de autenticar
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                
                // Executar autenticação com a URL funcional
                try {
                    // A null authType makes the switch throw NullPointerException, which the catch
                    // below turns into onError. CODE has no case and reaches the default branch.
                    switch (authType) {
                        case MAC_ADDRESS:
                            authenticateMacAddress(workingUrl, callback);
                            break;
                            
                        case MOBILE:
                            String mobileToken = credentials.get("mobileToken");
                            if (mobileToken != null) {
                                authenticateMobile(workingUrl, mobileToken, callback);
                            } else {
                                // These errors, and the one in the catch below, are called
                                // directly on the fallback manager's callback thread rather than
                                // posted to the main looper.
                                callback.onError("Token mobile não fornecido");
                            }
                            break;
                            
                        case USER_PASS_MIDDLEWARE:
                            String username = credentials.get("username");
                            String password = credentials.get("password");
                            if (username != null && password != null) {
                                authenticateUserPassMiddleware(workingUrl, username, password, callback);
                            } else {
                                callback.onError("Credenciais Middleware incompletas");
                            }
                            break;
                            
                        case USER_PASS_XTREAM:
                            String xtreamUsername = credentials.get("username");
                            String xtreamPassword = credentials.get("password");
                            if (xtreamUsername != null && xtreamPassword != null) {
                                authenticateUserPassXtream(workingUrl, xtreamUsername, xtreamPassword, callback);
                            } else {
                                callback.onError("Credenciais Xtream incompletas");
                            }
                            break;
                            
                        case CUSTOM_MAC:
                            String customMac = credentials.get("customMac");
                            if (customMac != null) {
                                authenticateCustomMac(workingUrl, customMac, callback);
                            } else {
                                callback.onError("MAC personalizado não fornecido");
                            }
                            break;
                            
                        default:
                            callback.onError("Tipo de autenticação não suportado");
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Erro durante autenticação com URL funcional: " + e.getMessage(), e);
                    callback.onError("Erro na autenticação: " + e.getMessage());
                }
            }
            
            @Override
            public void onNoWorkingUrlFound(String error) {
                Log.e(TAG, "Nenhuma URL funcional encontrada para autenticação: " + error);
                // Unlike authenticateWithFallback, this path is not posted to the main looper, so
                // the callback runs on the fallback manager's thread.
                callback.onError("Nenhuma URL funcional disponível: " + error);
            }
        };
        
        fallbackManager.ensureWorkingUrlWithAuth(serverUrl, connectivityCallback);
    }
    
    /**
     * Salva credenciais automaticamente após autenticação bem-sucedida
     * @param serverUrl URL do servidor utilizada na autenticação
     * @param authType Tipo de autenticação executada
     * @param credentials Mapa com credenciais utilizadas na autenticação
     * @param authResult Resultado da autenticação
     */
    private void saveCredentialsAfterAuth(String serverUrl, AuthType authType, 
                                         Map<String, String> credentials, Object authResult) {
        try {
            // Validar se os dados de autenticação são válidos antes de salvar
            if (!isValidAuthData(authResult)) {
                Log.w(TAG, "Dados de autenticação inválidos ou vazios, não salvando credenciais");
                return;
            }
            
            // Extrair informações de autenticação
            String username = null;
            String password = null;
            String message = "Authentication successful via Tor fallback";
            // Defaults are used when the result gives none. An AuthenticationMiddleware result
            // always replaces validity with its own getValidity(), even when the message keeps its
            // default.
            int validity = 30;
            
            if (authResult instanceof AuthenticationMiddleware) {
                AuthenticationMiddleware middlewareResult = (AuthenticationMiddleware) authResult;
                username = middlewareResult.getUsername();
                password = middlewareResult.getPassword();
                validity = middlewareResult.getValidity();
                if (middlewareResult.getMessage() != null && !middlewareResult.getMessage().isEmpty()) {
                    message = middlewareResult.getMessage();
                }
            } else if (authResult instanceof UserInfo) {
                UserInfo userInfoResult = (UserInfo) authResult;
                if (userInfoResult.userInfo != null) {
                    username = userInfoResult.userInfo.username;
                    password = userInfoResult.userInfo.password;
                }
                if (userInfoResult.message != null && !userInfoResult.message.isEmpty()) {
                    message = userInfoResult.message;
                }
                validity = 30; // Default para Xtream
            }
            
            // Salvar credenciais com base no tipo de autenticação
            switch (authType) {
                case MAC_ADDRESS:
                    // Para MAC address, apenas salvar URL de servidor se fornecida
                    if (serverUrl != null && !serverUrl.isEmpty()) {
                        iptvSettings.setServerUrl(serverUrl);
                    }
                    // Marcar autenticação como bem-sucedida
                    iptvSettings.setAuthSuccess(true);
                    // Salvar mensagem de autenticação
                    iptvSettings.setAuthMessage(message);
                    Log.i(TAG, "Autenticação MAC registrada após fallback Tor");
                    break;
                    
                case MOBILE:
                    String mobileToken = credentials.get("mobileToken");
                    if (mobileToken != null && !mobileToken.isEmpty()) {
                        iptvSettings.setMobileToken(mobileToken);
                    }
                    if (serverUrl != null && !serverUrl.isEmpty()) {
                        iptvSettings.setServerUrl(serverUrl);
                    }
                    // Marcar autenticação como bem-sucedida
                    iptvSettings.setAuthSuccess(true);
                    Log.i(TAG, "Token mobile salvo após fallback Tor");
                    break;
                    
                case USER_PASS_MIDDLEWARE:
                    // Usar credenciais do resultado de autenticação se disponíveis
                    String middlewareUsername = credentials.get("username");
                    String middlewarePassword = credentials.get("password");
                    
                    // Se não houver credenciais no resultado, usar as do mapa
                    if (username == null || username.isEmpty()) {
                        username = middlewareUsername;
                    }
                    if (password == null || password.isEmpty()) {
                        password = middlewarePassword;
                    }
                    
                    if (username != null && password != null) {
                        // Usar saveAuthResultSafe para validar e salvar apenas se dados forem válidos
                        iptvSettings.saveAuthResultSafe(
                            true,
                            message,
                            serverUrl,
                            username,
                            password,
                            validity,
                            ""
                        );
                        
                        Log.i(TAG, "Credenciais Middleware salvas após fallback Tor (método seguro)");
                    }
                    break;
                    
                case USER_PASS_XTREAM:
                    // Xtream prefers the map, which holds the normalized input, and takes the
                    // result's values only when a map entry is missing or empty.
                    String xtreamUsername = credentials.get("username");
                    String xtreamPassword = credentials.get("password");
                    
                    // Se não houver credenciais no mapa, usar as do resultado
                    if (xtreamUsername == null || xtreamUsername.isEmpty()) {
                        xtreamUsername = username;
                    }
                    if (xtreamPassword == null || xtreamPassword.isEmpty()) {
                        xtreamPassword = password;
                    }
                    
                    if (xtreamUsername != null && xtreamPassword != null) {
                        // Usar saveXtreamAuthResultSafe para validar e salvar apenas se dados forem válidos
                        iptvSettings.saveXtreamAuthResultSafe(
                            true,
                            message,
                            serverUrl,
                            xtreamUsername,
                            xtreamPassword,
                            validity,
                            ""
                        );
                    }
                    break;
                    
                case CUSTOM_MAC:
                    // Para custom MAC, apenas salvar URL de servidor se fornecida
                    String customMac = credentials.get("customMac");
                    if (customMac != null && !customMac.isEmpty()) {
                    }
                    if (serverUrl != null && !serverUrl.isEmpty()) {
                        iptvSettings.setServerUrl(serverUrl);
                    }
                    // Marcar autenticação como bem-sucedida
                    iptvSettings.setAuthSuccess(true);
                    Log.i(TAG, "Autenticação MAC customizada registrada após fallback Tor");
                    break;
                    
                case CODE:
                    String activationCode = credentials.get("activationCode");
                    if (activationCode != null && !activationCode.isEmpty()) {
                    }
                    if (serverUrl != null && !serverUrl.isEmpty()) {
                        iptvSettings.setServerUrl(serverUrl);
                    }
                    // Marcar autenticação como bem-sucedida
                    iptvSettings.setAuthSuccess(true);
                    // Salvar mensagem de autenticação
                    iptvSettings.setAuthMessage(message);
                    Log.i(TAG, "Código de ativação registrado após fallback Tor");
                    break;
            }
            
            // Sempre fazer commit para persistir as alterações
            iptvSettings.commit();
            
        } catch (Exception e) {
            Log.e(TAG, "Erro ao salvar credenciais após fallback Tor: " + e.getMessage(), e);
        }
    }
    
    /**
     * Verifica se os dados de autenticação são válidos antes de salvar
     * @param authResult Resultado da autenticação
     * @return true se os dados são válidos, false caso contrário
     */
    private boolean isValidAuthData(Object authResult) {
        if (authResult == null) {
            return false;
        }
        
        if (authResult instanceof AuthenticationMiddleware) {
            AuthenticationMiddleware middlewareResult = (AuthenticationMiddleware) authResult;
            // Verificar se há pelo menos um status válido ou dados de autenticação
            return middlewareResult.isSuccess() || 
                   (middlewareResult.getUsername() != null && !middlewareResult.getUsername().isEmpty() &&
                    middlewareResult.getPassword() != null && !middlewareResult.getPassword().isEmpty());
        }
        
        if (authResult instanceof UserInfo) {
            UserInfo userInfoResult = (UserInfo) authResult;
            // Verificar se há dados válidos de autenticação
            return userInfoResult.auth == 1 || 
                   (userInfoResult.userInfo != null && 
                    userInfoResult.userInfo.username != null && 
                    !userInfoResult.userInfo.username.isEmpty());
        }
        
        // Any other type, including null, is never saved.
        return false;
    }

    /** A lookup from a server URL, such as getMobileCode. */
    public interface Callback {
        Object invoke(String serverUrl);
    }

    /** Hands a login refusal (VIP code required) to the callback. */
    public static void deliverResult(AuthCallback callback, AuthResult result) {
        callback.onError(result);
    }

    /** Thrown by fetchJwtTokenSync when the token server asks for a VIP code. */
    public static class AuthResult extends Exception {
        private final String qrCodeUrl;

        public AuthResult(String message, String qrCodeUrl) {
            super(message);
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }

    /**
     * POSTs the saved Xtream credentials to {server}api/auth.php?action=tokens, as ExoPlayerManager
     * does, and saves the JWT pair. False when credentials are missing or no token came back.
     */
    public boolean fetchJwtTokenSync() throws AuthResult {
        String serverUrl = NativeSecurityManager.getInstance().getApiUrl(context);
        String username = NativeUtils.getUsername(context);
        String password = NativeUtils.getPassword(context);
        if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return false;
        }
        JsonObject authJson = new JsonObject();
        authJson.addProperty("auth_mode", "xtream");
        authJson.addProperty("username", username);
        authJson.addProperty("password", password);
        Request request = new Request.Builder()
                .url((serverUrl.endsWith("/") ? serverUrl : serverUrl + "/") + "api/auth.php?action=tokens")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), authJson.toString()))
                .addHeader("X-Package-Name", context.getPackageName())
                .build();
        JsonObject json;
        try (Response response = WireGuardVpnService.getVpnOkHttpClient(context).newCall(request).execute()) {
            json = new Gson().fromJson(response.body() != null ? response.body().string() : "", JsonObject.class);
        } catch (Exception e) {
            return false;
        }
        if (json == null) {
            return false;
        }
        if (json.has("access_token")) {
            new SessionStore(context).saveTokens(json.has("expires_in") ? json.get("expires_in").getAsInt() : 3600,
                    json.get("access_token").getAsString(),
                    json.has("refresh_token") ? json.get("refresh_token").getAsString() : "", username, password);
            return true;
        }
        String error = json.has("error") ? json.get("error").getAsString() : "";
        if (error.contains("VIP") || error.contains("USER_AGENT_NOT_ALLOWED")) {
            throw new AuthResult(json.has("message") ? json.get("message").getAsString() : error,
                    json.has("qr_code_url") ? json.get("qr_code_url").getAsString() : null);
        }
        return false;
    }
}
