/*
 * Authenticates against a server and refreshes fallback server URLs through static methods, and
 * shows a progress dialog while background threads do the work. authenticateWithFallback cuts the
 * given URL down to scheme and authority and asks the native client for an auth JSON, which it
 * parses with Gson. If that fails, it forces a fallback URL refresh and tries once more against a
 * different working URL before throwing IOException. The progress variants post dialog work to a
 * main-looper handler and start threads with runnables from another package, and public forwarding
 * methods expose the private steps those tasks need. The fallback manager, native client and
 * current dialog are static fields that every caller shares, and they are created lazily on first
 * use.
 */
package com.example.unitv.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.AuthenticationMiddleware;
import com.example.unitv.ui.TorProgressDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AudioSelectionRunnable;
import unnamed.BooleanDispatchTask;
import unnamed.AuthenticationRunnable;
import unnamed.DeferredActionTask;
import unnamed.DeferredCallback;
import unnamed.DismissListener;
import unnamed.DispatchRunnable2;
import unnamed.DispatchTask3;
import unnamed.StartupTask;
import unnamed.InterceptorSupport;

public class ApiManager {
    private static final String TAG = "ApiManager";
    private static final int TIMEOUT_SECONDS = 120;
    
    /**
     * Only one dialog is tracked at a time: each new dialog replaces this field, and dismissDialog
     * and clearProgressDialog reset it to null. While it is null, the hide, success and error
     * helpers post nothing.
     */
    private static TorProgressDialog currentProgressDialog;
    /**
     * Bound to the main looper, so every task posted here runs on the UI thread whatever thread
     * posts it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Obtained from the first Context passed to any method that needs it, then reused for all
     * later calls.
     */
    private static ApiFallbackManager fallbackManager;
    private static XtreamApiNative nativeApi;
    
    public interface AuthCallback {
        void onSuccess(AuthenticationMiddleware authResponse);
        void onError(String message);
    }
    
    public interface RefreshCallback {
        void onSuccess();
        void onError(String message);
    }
    
    /**
     * This call blocks on the network, so it must run off the main thread. It only ever returns
     * Response.success with a parsed body, and every failure path ends in the IOException at the
     * bottom.
     */
    public static Response<AuthenticationMiddleware> authenticateWithFallback(
            String username, String password, String initialUrl, Context context) 
            throws IOException {
        
        if (fallbackManager == null) {
            fallbackManager = ApiFallbackManager.getInstance(context);
        }
        
        // Inicializar API nativa
        initNativeApi(context);
        
        // Extrair URL base
        String baseUrl;
        try {
            URI uri = URI.create(initialUrl);
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            
            if (scheme != null && authority != null) {
                baseUrl = scheme + "://" + authority;
            } else {
                baseUrl = initialUrl;
            }
        } catch (Exception e) {
            e.getMessage();
            
            baseUrl = initialUrl;
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
        }
        
        // Tentar com API nativa primeiro
        try {
            // The credentials and action=auth travel as a parameter map, with "android" as the
            // third argument. A null or empty reply, a null parse result or any exception falls
            // through to the retry instead of returning.
            HashMap<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("action", "auth");
            
            String response = nativeApi.getEaiAuth(baseUrl, params, "android");
            if (response != null && !response.isEmpty()) {
                // Converter resposta para objeto
                Gson gson = new Gson();
                AuthenticationMiddleware authResponse = gson.fromJson(response, AuthenticationMiddleware.class);
                
                if (authResponse != null) {
                    return Response.success(authResponse);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        
        // Se falhou, tentar atualizar URLs e tentar novamente
        if (fallbackManager.refreshFallbackUrls(true)) {
            String workingUrl = fallbackManager.ensureWorkingUrl(baseUrl);
            
            // The check compares against initialUrl, not baseUrl. So when initialUrl carried a
            // path, a working URL equal to the trimmed base still gets a second attempt, while a
            // null result skips the retry.
            if (workingUrl != null && !workingUrl.equals(initialUrl)) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("action", "auth");
                    
                    String response = nativeApi.getEaiAuth(workingUrl, params, "android");
                    if (response != null && !response.isEmpty()) {
                        // Converter resposta para objeto
                        Gson gson = new Gson();
                        AuthenticationMiddleware authResponse = gson.fromJson(response, AuthenticationMiddleware.class);
                        
                        if (authResponse != null) {
                            return Response.success(authResponse);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        
        throw new IOException("Falha na autenticação com todas as URLs disponíveis");
    }
    
	public static void clearFallbackUrls(Context context) {
        if (fallbackManager == null) {
            fallbackManager = ApiFallbackManager.getInstance(context);
        }
        
        fallbackManager.clearFallbackUrls();
    }
    
    /**
     * The native client is built once, with the application context, so it is not tied to the
     * Activity or Service that made the first call.
     */
    private static void initNativeApi(Context context) {
        if (nativeApi == null) {
            nativeApi = new XtreamApiNative();
            nativeApi.init(context.getApplicationContext());
        }
    }
    
    /**
     * The call runs synchronously, and only a 2xx response is returned. A non-2xx response or an
     * IOException forces a URL refresh and a working-URL lookup, but the call is not issued again,
     * so every failure ends in IOException. Retrofit lets a Call execute only once, so pass a
     * fresh one.
     */
    public static <T> Response<T> executeWithFallback(
            Call<T> call, String initialUrl, Context context) throws IOException {
        
        if (fallbackManager == null) {
            fallbackManager = ApiFallbackManager.getInstance(context);
        }
        
        Response<T> response;
        
        try {
            response = call.execute();

            if (response.isSuccessful()) {
                return response;
            }

            response.code();

            
        } catch (IOException e) {
            e.getMessage();
            
        }

        if (fallbackManager.refreshFallbackUrls(true)) {
            String workingUrl = fallbackManager.ensureWorkingUrl(initialUrl);
            
            if (workingUrl != null) {
                workingUrl.equals(initialUrl);
            }
        }
        
        throw new IOException("Falha na chamada API com todas as URLs disponíveis");
    }
    
    
    /**
     * Returns at once: the dialog request is posted first, then the authentication runs on a new
     * thread, and the callback hears the outcome later.
     */
    public static void authenticateWithProgress(
            String username, String password, String url, Context context, AuthCallback callback) {
        
        showProgressDialog(context, "auth");

        new Thread(new AuthenticationRunnable(username, password, url, context, callback, 0)).start();
    }
    
    public static void refreshUrlsWithProgress(Context context, RefreshCallback callback) {

        showProgressDialog(context, "urls");

        new Thread(new DispatchRunnable2(context, 2, callback)).start();
    }
    
    /**
     * Both the hide and the create go through the same handler, which runs posts in order, so an
     * existing dialog is hidden before the new one is built. If currentProgressDialog is still
     * null when this runs, the hide step is skipped.
     */
    private static void showProgressDialog(Context context, String type) {
        hideProgressDialog();

        mainHandler.post(new DispatchRunnable2(context, 3, type));
    }
    
    /**
     * This shows a dialog, so it must run on the main thread. If show throws, the exception is
     * swallowed and currentProgressDialog keeps its previous value.
     */
    private static void createProgressDialog(Context context, String type) {
        try {
            currentProgressDialog = TorProgressDialog.show(context, type);
            
            new Object() {
				public void onSuccess() {
					clearProgressDialog();
				}

				public void onError() {
					clearProgressDialog();
				}

				public void onDismiss() {
					clearProgressDialog();
				}
            };
            
            currentProgressDialog.setOnDismissListener(new DismissListener(currentProgressDialog));
        } catch (Exception e) {
            e.getMessage();
        }
    }

	public static void runDeferred(String message) {
        showSuccessOnDialog(message);
    }
    
	public static void reportProgressError(String message) {
        showErrorOnDialog(message);
    }
    
    /**
     * The null check happens when the task is posted, but the task runs later, by which time the
     * field may have changed.
     */
    private static void hideProgressDialog() {
        if (currentProgressDialog != null) {
            mainHandler.post(new StartupTask(1));
        }
    }
    
    private static void hideProgressDialogSuccess(String message) {
        if (currentProgressDialog != null) {
            mainHandler.post(new DeferredActionTask(2, message));
        }
    }
    
    private static void hideProgressDialogError(String error) {
        if (currentProgressDialog != null) {
            mainHandler.post(new DeferredCallback(0, error));
        }
    }
    
    /**
     * If the dialog is null or showSuccess throws, the method falls back to hiding. When the field
     * is null, that hide posts nothing.
     */
    private static void showSuccessOnDialog(String message) {
        try {
            currentProgressDialog.showSuccess(message);
        } catch (Exception e) {
            e.getMessage();
            hideProgressDialog();
        }
    }
    
    private static void showErrorOnDialog(String error) {
        try {
            currentProgressDialog.showError(error);
        } catch (Exception e) {
            e.getMessage();
            hideProgressDialog();
        }
    }
	
	/**
	 * The finally block clears the field even if dismiss throws, so later hide calls stop posting
	 * work.
	 */
	private static void dismissDialog() {
        try {
            currentProgressDialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            currentProgressDialog = null;
        }
    }

	public static void handleLoginResponse(Response response, AuthCallback callback) {
        applyAuthResult(response, callback);
    }
    
	public static void onAuthFailure(AuthCallback callback, IOException e) {
        applyAuthFailure(callback, e);
    }
    
	public static void onRefreshFinished(boolean success, RefreshCallback callback) {
        applyRefreshResult(success, callback);
    }

    public static class DInterceptor {
        @Deprecated
        public static String getE() {
            return InterceptorSupport.getValue();
        }
    }
	
	public static String getFallbackStatus(Context context) {
        if (fallbackManager == null) {
            fallbackManager = ApiFallbackManager.getInstance(context);
        }
        
        return fallbackManager.getStatus();
    }

	public static void runRefreshUrls(Context context, RefreshCallback callback) {
        refreshUrlsTask(context, callback);
    }
	
    public static void run(String username, String password, String url, Context context, AuthCallback callback) {

        runAuthenticationTask(username, password, url, context, callback);
    }
	
    /**
     * Only drops the reference: the dialog itself is not dismissed.
     */
    public static void clearProgressDialog() {
        currentProgressDialog = null;
    }

	public static void showProgressDialogNow(Context context, String type) {

        createProgressDialog(context, type);
    }
	
	public static void dismissProgressDialog() {

        dismissDialog();
    }
	
    /**
     * Success needs both a 2xx code and a non-null body. The dialog update is posted to the main
     * handler, but the callback runs directly on the thread that calls this method. An empty 200
     * body is reported as an error, with code 200 in the message.
     */
    private static void applyAuthResult(Response response, AuthCallback callback) {
        if (response.isSuccessful() && response.body() != null) {
            hideProgressDialogSuccess("Autenticação bem-sucedida!");
            callback.onSuccess((AuthenticationMiddleware) response.body());
        } else {
            hideProgressDialogError("Falha na autenticação");
            callback.onError("Falha na autenticação: " + response.code());
        }
    }

    /**
     * Only the exception message reaches the callback; the dialog shows a fixed connection-error
     * text.
     */
    private static void applyAuthFailure(AuthCallback callback, IOException e) {
        hideProgressDialogError("Erro de conexão");
        callback.onError("Erro de conexão: " + e.getMessage());
    }

    private static void applyRefreshResult(boolean success, RefreshCallback callback) {
        if (success) {
            hideProgressDialogSuccess("URLs atualizadas com sucesso!");
            callback.onSuccess();
        } else {
            hideProgressDialogError("Falha ao atualizar URLs");
            callback.onError("Não foi possível obter URLs alternativas");
        }
    }
	
	/**
	 * forceRefresh is passed through unchanged, so the caller decides whether the manager may
	 * reuse cached URLs.
	 */
	public static boolean refreshFallbackUrls(Context context, boolean forceRefresh) {
        if (fallbackManager == null) {
            fallbackManager = ApiFallbackManager.getInstance(context);
        }

        return fallbackManager.refreshFallbackUrls(forceRefresh);
    }

    /**
     * This blocks, so it must run on a worker thread. The result or the IOException is posted to
     * the main handler; any other exception propagates on the calling thread.
     */
    private static void runAuthenticationTask(String username, String password, String url, Context context, AuthCallback callback) {
        try {
            Response<AuthenticationMiddleware> response = authenticateWithFallback(username, password, url, context);
            mainHandler.post(new DispatchTask3(response, 1, callback));
        } catch (IOException e) {
            mainHandler.post(new AudioSelectionRunnable(callback, 1, e));
        }
    }

    /**
     * Unlike the forced refresh inside authenticateWithFallback, this passes false, so whether it
     * refetches is left to the manager. The boolean result is then posted to the main thread.
     */
    private static void refreshUrlsTask(Context context, RefreshCallback callback) {
        boolean success;

        success = refreshFallbackUrls(context, false);

        mainHandler.post(new BooleanDispatchTask(success, callback));
    }
}
