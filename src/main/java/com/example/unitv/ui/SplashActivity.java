/*
 * Runs the TV start-up screen: it brings up a private network path, authenticates the device,
 * makes sure channel data is present and then hands over to MainActivity. onCreate builds the
 * views and on-screen keyboard and calls initDoHVpn; the DoH listener reports back through the
 * static bridge methods at the end, onDohVpnReady brings up the WireGuard tunnel, and
 * checkAndStartAuthentication continues only once both vpnReady and wireGuardReady are set. It
 * then lets TorUrlRecoveryManager check endpoints before runAuthenticationFlow tries saved
 * credentials, falling back to the manual panel. Every successful login ends in proceedWithSync,
 * which either opens MainActivity at once or queues WorkManager jobs and waits for the streams
 * job. Volatile flags shared by UI, VPN and worker threads keep each stage from running twice, and
 * a VIP-code overlay on the content root takes over key handling when an auth error calls for it.
 */
package com.example.unitv.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.TorUrlRecoveryManager;
import com.example.unitv.api.WgApiClient;
import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.AuthenticationMiddleware;
import com.example.unitv.model.UserInfo;
import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.util.NativeUtils;
import com.example.unitv.vpn.DnsVpnManager;
import com.example.unitv.vpn.DnsVpnService;
import com.example.unitv.vpn.WireGuardVpnService;
import com.example.unitv.worker.PreloadChannelIconsWorker;
import com.example.unitv.worker.PreloadFragmentImagesWorker;
import com.example.unitv.worker.SyncEpgWorker;
import com.example.unitv.worker.SyncFootballWorker;
import com.example.unitv.worker.SyncStreamsWorker;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AesCrypto;
import unnamed.DatabaseProvider;
import unnamed.AuthCallback;
import unnamed.CryptoKeyProvider;
import unnamed.DohVpnConfig;
import unnamed.SessionManager;
import unnamed.StreamRepository;
import unnamed.FootballSyncScheduler;
import com.example.unitv.util.UpdateManager;
import unnamed.UrlUtils;
import unnamed.VeilGuard;

/**
 * restartApp and retryAuthenticationWithVip start a new SplashActivity instead of resetting this
 * one, so a retry always begins with every instance field at its declared initial value.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Set together with isActivityDestroyed in onDestroy. The background executor in
     * checkContentAndSyncIfNeeded reads this copy through get(); plain calls to isDestroyed()
     * elsewhere in the class reach the Activity method, not this field.
     */
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    /**
     * Checked by auth, VPN and WorkManager callbacks alongside isFinishing() and isDestroyed(), so
     * results that arrive after onDestroy do not touch views or start activities.
     */
    private volatile boolean isActivityDestroyed = false;

    /**
     * Created on first use by checkContentAndSyncIfNeeded and shut down in onDestroy, which gives
     * it one second to finish before interrupting it.
     */
    private ExecutorService backgroundExecutor;

    private LinearLayout authenticationPanel;
    private LinearLayout authenticationPanelKeyboard;
    // LinearLayouts de cada EditText
    private LinearLayout linearLayoutMacAddress;
    private LinearLayout linearLayoutActivationCode;
    private LinearLayout linearLayoutUsername;
    private LinearLayout linearLayoutPassword;
    private EditText etMacAddress;
    private EditText etActivationCode;
    private EditText etUsername;
    private EditText etPassword;
    /**
     * The field the on-screen keyboard types into. Real focus normally sits on a keyboard key, so
     * this tracks the logical target instead; it stays null until setInitialFocus,
     * focusFirstVisibleEditText, focusNextField or a focus listener sets it, and
     * releaseInputBeforeLeavingSplash clears it again.
     */
    private EditText currentFocusedEditText;
    private View btnAuthenticate;
    private View btnCancel;
    private View btnTogglePassword;
    private TextView tvTogglePassword;
    
    // Estado do toggle da senha
    private boolean isPasswordVisible = false;
    
    // Variável para controlar se já iniciou a MainActivity
    private boolean hasStartedMainActivity = false;

    /**
     * Built in onCreate before configureAuthenticationUI calls generateInputSession on it and
     * before any login path runs; every authenticate method and checkExistingStreamsOnBackground
     * go through this one instance.
     */
    private UnifiedAuthenticationManager authManager;

    // Dialog de progresso da recuperação de URL
    private Dialog progressDialog;
    /**
     * Set when showTorProgressDialogIfNeeded builds the recovery dialog and reset to null together
     * with progressDialog and progressSpinner on dismissal, so updateTorProgressMessage does
     * nothing while no dialog is up.
     */
    private TextView tvProgressMessage;
    private ProgressBar progressSpinner;
    
    // Dialog de expiração
    private Dialog expirationDialog;

    // Modal VIP presente quando a API exige código VIP
    private View duplicateConnectionVipModalContainer;
    /**
     * True only while the overlay was opened for a duplicate-connection message; in that state
     * dispatchKeyEvent, handleVipModalKeyEvent and onBackPressed swallow back and escape, so the
     * overlay cannot be dismissed without entering a code.
     */
    private volatile boolean isDuplicateConnectionVipModalOpen = false;

    private static final int VPN_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Fifteen messages; getRandomProgressMessage picks one uniformly, once when the recovery
     * dialog opens and again on every tenth reported attempt.
     */
    private static final String[] PROGRESS_MESSAGES = {
        "Estamos trabalhando para restabelecer sua conexão. Por favor, mantenha o app aberto.",
        "Aguarde alguns instantes enquanto recuperamos o sinal. Não feche o aplicativo.",
        "Nossa equipe está atuando para normalizar o serviço. Deixe o app aberto até a conclusão.",
        "Processo de reconexão em andamento. Por gentileza, aguarde com o aplicativo aberto.",
        "Estamos restabelecendo sua conexão. Manter o app aberto é fundamental para o sucesso do procedimento.",
        "Em breve o serviço será normalizado. Por favor, não feche o aplicativo.",
        "Aguarde, estamos trabalhando para restaurar o acesso. Mantenha o app aberto.",
        "Recuperando o sinal. Para sua segurança, mantenha o app aberto até o final do processo.",
        "Estamos resolvendo a instabilidade. Por favor, aguarde com o aplicativo aberto.",
        "O serviço será restabelecido em breve. Não feche o app para garantir a reconexão.",
        "Conectando através da rede P2P para maior segurança e privacidade.",
        "Buscando rotas alternativas para garantir sua conexão.",
        "Estabelecendo conexão segura. Este processo pode levar alguns minutos.",
        "Verificando disponibilidade de servidores alternativos.",
        "Aguarde enquanto otimizamos sua conexão."
    };
    private final Random random = new Random();
    
    // Vibrator para feedback háptico
    private Vibrator vibrator;
    
    // Controle de bloqueio de expiração
    private boolean isExpirationBlocked = false;
    
    // Controle de tentativas de sincronização
    private int syncRetryCount = 0;
    /**
     * Caps the retries in onLiveStreamsChecked: when a successful streams job still left the live
     * table empty, the full sync is queued again up to three times, then the counter is reset and
     * the manual panel is shown.
     */
    private static final int MAX_SYNC_RETRIES = 3;

    /**
     * Timestamp key in unitv_prefs, written when MainActivity is opened after a sync or when the
     * background workers are queued; needsSync and checkExistingStreamsOnBackground read it, and 0
     * means no sync was ever recorded.
     */
    private static final String PREF_LAST_SYNC_TIME = "last_sync_time";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; needsSync turns true once more than this has passed, so
     * a sync recorded 25 hours ago is due and one from 23 hours ago is not.
     */
    private static final long SYNC_INTERVAL_MS = 24 * 60 * 60 * 1000L; // 24 horas

    private static final int MAX_DOH_RETRIES = 3;
    /**
     * stopDohVpnAndWait checks every 200 ms for at most 12,000 ms, up to 60 checks, and once the
     * DoH service has fully stopped it sleeps a further 1,500 ms before returning to the caller,
     * which then starts WireGuard.
     */
    private static final long DOH_STOP_POLL_MS = 200L;
    private static final long DOH_STOP_MAX_WAIT_MS = 12000L;
    private static final long VPN_HANDOFF_SETTLE_MS = 1500L;

    /**
     * Set by onVpnReady from the DoH state listener, or directly by initDoHVpn when a WireGuard
     * tunnel is already up; checkAndStartAuthentication needs it true.
     */
    private volatile boolean vpnReady = false;
    private volatile boolean vpnStarted = false;
    /**
     * Set by onWireGuardReady, waitForActiveWireGuardTunnel and onDohVpnReady once the tunnel is
     * seen active; the second precondition of checkAndStartAuthentication.
     */
    private volatile boolean wireGuardReady = false;
    /**
     * Set just before initWireGuardVpn starts its thread, so a repeated DoH ready report waits on
     * the running attempt instead of starting another; cleared by the WireGuard retry dialog and
     * by initDoHVpn when no tunnel is active.
     */
    private volatile boolean wireGuardInitStarted = false;
    /**
     * Set as the first step of checkAndStartAuthentication so the URL check and login flow run
     * once per VPN bring-up even if both readiness paths report.
     */
    private volatile boolean authFlowStarted = false;
    /**
     * Read and written by the DoH state listener through getVpnRetryCount and setVpnRetryCount;
     * the VPN retry dialog resets it to 0.
     */
    private int dohRetryCount = 0;
    /**
     * Set when endpoint recovery fails or an auth error mentions "Sem URL funcional". Together
     * with needsManualCredentialEntry() it could skip the panel and go straight to sync, but that
     * method returns true in this class, so the panel is still shown.
     */
    private boolean isCurationApiOffline = false;
    /**
     * The single record that some login path finished; set before credentials are saved and
     * checked by performMiddlewareAuthentication, performMobileAuthentication,
     * showAuthenticationIfNeeded and onUserPasswordAutoLoginFailed so no second login starts and
     * no stale panel appears.
     */
    private volatile boolean authenticationSucceeded = false;
    /**
     * Makes startApiUrlDiscoveryPrefetch run at most once per instance.
     */
    private volatile boolean apiUrlPrefetchStarted = false;
    /**
     * True while an automatic user/password login is in flight; showAuthenticationIfNeeded keeps
     * the panel hidden meanwhile, and onUserPasswordAutoLoginFailed clears it before showing the
     * panel.
     */
    private volatile boolean userPasswordAutoLoginStarted = false;
    private UpdateManager updateManager;

    /**
     * Carrega a biblioteca nativa no bloco estático
     */
    static {
        // Runs when the class is loaded, before any instance exists; a missing library becomes a
        // RuntimeException, so the activity never runs with unresolved native methods.
        try {
            System.loadLibrary("unitv-native");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException("Falha ao carregar biblioteca nativa unitv-native", e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The VIP overlay gets first claim on every key so D-pad moves and Enter act inside it
        // rather than on the keyboard behind it.
        if (isVipModalVisible() && handleVipModalKeyEvent(event)) {
            return true;
        }

        // Second guard for the duplicate-connection case: back and escape presses the overlay
        // handler did not consume are still dropped here.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
                && isDuplicateConnectionVipModalVisible()) {
            return true;
        }

        // Only key-down D-pad events are redirected; key-up events and other keys fall through to
        // normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && moveSplashFocusByXml(event.getKeyCode())) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Métodos nativos
     */

    private native void initNative(Context context);
    /**
     * Bodies live in the library loaded by the static block; initNative is called from onCreate,
     * setupKeyboardButtonsNative from setupKeyboardButtons and
     * registerKeyboardButtonListenersNative from registerKeyboardButtonListeners.
     */
    private native void registerKeyboardButtonListenersNative();
    private native void setupKeyboardButtonListenersNative();
    private native void setupKeyboardButtonsNative();
    private native void addCharacterToCurrentEditTextNative(String character);
    private native boolean isAuthenticatedNative();
    private native String getApiUrlFromNative();
    private native boolean performMacAuthenticationNative(String inputText);
    private native boolean authenticateWithCodeNative(String code, String ipAddress);
    private native boolean authenticateWithUserPassXtreamNative(String username, String password, String ipAddress);
    private native boolean authenticateWithUserPassMiddlewareNative(String username, String password, String ipAddress);
    private native boolean authenticateWithCustomMacNative(String customMac, String ipAddress);
    private native boolean authenticateWithMobileNative(String mobileToken, String ipAddress);
    private native String discoverBaseUrlNative(String inputUrl);

    private void performMacAuthentication() {
    }

    private boolean performXtreamAuthentication() {
        return false;
    }

    /**
     * Starts the automatic middleware login from credentials the native layer holds and reports
     * whether it did. A null result or an exception from either NativeUtils getter counts as an
     * empty value, and both must be non-empty, so user "abc" with an empty password returns false
     * and starts nothing.
     */
    private boolean performMiddlewareAuthentication() {
        String username = "";
        String password = "";

        // Returning here also leaves userPasswordAutoLoginStarted untouched.
        if (authenticationSucceeded) {
            return false;
        }

        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        new VeilGuard(4);
        NativeSecurityManager.getInstance();
        
        try {
            username = NativeUtils.getMiddlewareUsername(this);
            if (username == null) username = "";
        } catch (Exception e) {
            username = "";
        }
        
        try {
            password = NativeUtils.getMiddlewarePassword(this);
            if (password == null) password = "";
        } catch (Exception e) {
            password = "";
        }
        
        if (!username.isEmpty() && !password.isEmpty()) {
            // Set before the call so showAuthenticationIfNeeded, which runAuthenticationFlow calls
            // right after this method, sees a login in flight and keeps the panel hidden.
            userPasswordAutoLoginStarted = true;
            authenticateWithUserPassMiddleware(username, password);
            return true;
        }
        return false;
    }

    /**
     * Retries a saved mobile login. The stored auth_type is decrypted when possible and kept as
     * stored when decryption gives null or empty; a missing value counts as "mac_address". Only
     * "mobile" continues: a saved long token is preferred, otherwise a saved JWT leads to a call
     * with an empty token.
     */
    private void performMobileAuthentication() {
        // Se a autenticação já foi bem sucedida, não tenta mobile
        if (authenticationSucceeded) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        prefs.edit();
        VeilGuard veilGuard = new VeilGuard(4);
        NativeSecurityManager.getInstance();
        
        // Verifica o tipo de autenticação
        String authType = prefs.getString("auth_type", null);
        if (authType != null && !authType.isEmpty()) {
            String decrypted = veilGuard.decrypt(authType);
            if (decrypted != null && !decrypted.isEmpty()) {
                authType = decrypted;
            }
        } else {
            authType = "mac_address";
        }
        
        // Se o tipo é mobile, tenta autenticar automaticamente
        if ("mobile".equals(authType)) {
            String mobileToken = veilGuard.decrypt(prefs.getString("mobile_token", null));
            String jwtToken = veilGuard.decrypt(prefs.getString("mobile_jwt_token", null));
            
            // Se temos token longo, autentica
            if (mobileToken != null && !mobileToken.isEmpty()) {
                authenticateWithMobile(mobileToken);
            } else if (jwtToken != null && !jwtToken.isEmpty()) {
                // Se só tem JWT, tenta usar para autenticar
                authenticateWithMobile(""); // JWT será usado no header
            }
        }
    }

    private void performCodeAuthentication() {
    }

    /**
     * Performs MAC login against apiUrl and then chooses between restarting the app and syncing.
     * On success it marks the login, saves the session and fetches a JWT synchronously; an
     * AuthResult thrown there opens the VIP overlay and ends the flow, while other exceptions are
     * ignored. When a token arrived, decrypted Xtream credentials are copied into unitv_prefs.
     * Finally the domain of the URL now stored is compared with the one that was asked. Errors
     * open the VIP overlay or the manual panel.
     */
    private void performMacAuthenticationWithUrl(String apiUrl) {
        authManager.authenticateMacAddress(apiUrl, new AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware middleware) {
                // This callback can arrive after onDestroy, so nothing runs unless the activity is
                // still alive.
                if (!isActivityDestroyed && !isFinishing() && !isDestroyed()) {
                    // Marca autenticação como sucesso antes de salvar
                    authenticationSucceeded = true;
                    saveAuthenticationData(middleware);
                    boolean tokenFetched = false;
                    try {
                        tokenFetched = authManager.fetchJwtTokenSync();
                    } catch (UnifiedAuthenticationManager.AuthResult authResult) {
                        showVipRequiredModalFromAuthResult(authResult);
                        return;
                    } catch (Exception e) {
                        // Continua mesmo se o fetch falhar
                    }
                    String newServerUrl = "";
                    if (tokenFetched) {
                        SharedPreferences authPrefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
                        authPrefs.edit();
                        String key = CryptoKeyProvider.getKey();
                        NativeSecurityManager.getInstance();

                        String plainUsername = authPrefs.getString("xtream_username", null);
                        if (plainUsername != null) {
                            try {
                                String decrypted = AesCrypto.decrypt(plainUsername, key);
                                // Keeps the decrypted value when it is non-empty, or when the
                                // stored text lacks the fixed prefix checked here; a prefixed
                                // value that decrypts to empty becomes null.
                                if (!decrypted.isEmpty() || !plainUsername.startsWith("U2FsdGVk")) {
                                    plainUsername = decrypted;
                                } else {
                                    plainUsername = null;
                                }
                            } catch (Exception e) {
                                // On an exception, prefixed values are dropped and unprefixed ones
                                // are kept as stored, treating them as plain text.
                                if (plainUsername.startsWith("U2FsdGVk")) {
                                    plainUsername = null;
                                }
                            }
                        }

                        // Unlike the username, the password starts as null and is only set from a
                        // successful decrypt or from an unprefixed stored value, so a prefixed
                        // value that cannot be read leaves it null.
                        String plainPassword = null;
                        String xtreamPassword = authPrefs.getString("xtream_password", null);
                        if (xtreamPassword != null) {
                            try {
                                String decrypted = AesCrypto.decrypt(xtreamPassword, key);
                                if (!decrypted.isEmpty() || !xtreamPassword.startsWith("U2FsdGVk")) {
                                    plainPassword = decrypted;
                                }
                            } catch (Exception e) {
                                if (!xtreamPassword.startsWith("U2FsdGVk")) {
                                    plainPassword = xtreamPassword;
                                }
                            }
                        }

                        // Copies only when a username was recovered; a null password is written as
                        // an empty string so unitv_prefs always gets both keys together.
                        if (plainUsername != null && !plainUsername.isEmpty()) {
                            getSharedPreferences("unitv_prefs", MODE_PRIVATE).edit()
                                    .putString("xtream_username", plainUsername)
                                    .putString("xtream_password", plainPassword != null ? plainPassword : "")
                                    .apply();
                        }
                    }

                    // Verifica se o backend retornou um server diferente
                    getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                    CryptoKeyProvider.getKey();
                    NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
                    try {
                        newServerUrl = nativeManager.getApiUrl(SplashActivity.this);
                    } catch (Exception e) {
                        // Ignora erros
                    }
                    
                    // Extrai apenas o domínio base para comparar (ignora paths)
                    String expectedDomain = extractDomain(apiUrl);
                    // Both sides are reduced to scheme and host, so a change of path alone keeps
                    // the flow going: a request to host A under one path and a stored URL on host
                    // A under another path continue, while a stored URL on host B restarts the
                    // app.
                    String actualDomain = extractDomain(newServerUrl);

                    // The restart needs both domains known and different; an empty or unreadable
                    // stored URL falls through to proceedWithSync.
                    if (actualDomain != null && !actualDomain.isEmpty() && expectedDomain != null && !expectedDomain.isEmpty() &&
                        !actualDomain.equals(expectedDomain)) {
                        restartApp();
                    } else {
                        proceedWithSync();
                    }
                }
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                if (!isActivityDestroyed && !isFinishing() && !isDestroyed()) {
                    proceedWithSync();
                }
            }

            @Override
            public void onError(String message) {
                if (!isActivityDestroyed && !isFinishing() && !isDestroyed()) {
                    // VIP handling comes first, so an error that asks for a VIP code never reaches
                    // the manual panel.
                    if (tryShowVipModal(message)) {
                        return;
                    }
                    // The "Sem URL funcional" text marks the endpoint list as offline for
                    // showManualAuthentication.
                    if (message != null && message.contains("Sem URL funcional")) {
                        isCurationApiOffline = true;
                    }
                    // Se falhar, mostra o fluxo manual
                    showManualAuthentication();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isActivityDestroyed && !isFinishing() && !isDestroyed()) {
                    if (tryShowVipModal(throwable)) {
                        return;
                    }
                    if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("Sem URL funcional")) {
                        isCurationApiOffline = true;
                    }
                    // Se falhar, mostra o fluxo manual
                    showManualAuthentication();
                }
            }
        });
    }

    /**
     * Tenta autenticar com código de ativação
     */
    private void authenticateWithCode(String code) {
        String apiUrl = "";
        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        CryptoKeyProvider.getKey();
        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
        try {
            apiUrl = nativeManager.getApiUrl(this);
        } catch (Exception e) {
            // Ignora erros
        }
        final String requestApiUrl = apiUrl;
        
        authManager.authenticateCode(apiUrl, code, new AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware middleware) {
                // Marca autenticação como sucesso antes de salvar
                authenticationSucceeded = true;
                saveAuthenticationData(middleware);

                getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                CryptoKeyProvider.getKey();
                NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();

                String newServerUrl = "";
                try {
                    newServerUrl = nativeManager.getApiUrl(SplashActivity.this);
                } catch (Exception e) {
                    // Ignora erros
                }

                String expectedDomain = extractDomain(requestApiUrl);
                String actualDomain = extractDomain(newServerUrl);

                if (actualDomain != null && !actualDomain.isEmpty() && expectedDomain != null && !expectedDomain.isEmpty() && !actualDomain.equals(expectedDomain)) {
                    restartApp();
                } else {
                    proceedWithSync();
                }
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                proceedWithSync();
            }

            @Override
            public void onError(String message) {
                if (tryShowVipModal(message)) {
                    return;
                }
                // Se falhar, mostra o fluxo manual
                runOnUiThread(() -> showManualAuthentication());
            }

            @Override
            public void onError(Throwable throwable) {
                if (tryShowVipModal(throwable)) {
                    return;
                }
                // Se falhar, mostra o fluxo manual
                runOnUiThread(() -> showManualAuthentication());
            }
        });
    }

    /**
     * Tenta autenticar com middleware user/pass
     */
    private void authenticateWithUserPassMiddleware(String username, String password) {
        username = normalizeCredentialValue(username);
        password = normalizeCredentialValue(password);
        String apiUrl = "";
        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        CryptoKeyProvider.getKey();
        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
        try {
            apiUrl = nativeManager.getApiUrl(this);
        } catch (Exception e) {
            // Ignora erros
        }
        final String requestApiUrl = apiUrl;
        final String finalUsername = username;
        final String finalPassword = password;
        
        authManager.authenticateUserPassMiddleware(apiUrl, username, password, new AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware middleware) {
                // Marca autenticação como sucesso antes de salvar
                authenticationSucceeded = true;
                saveMiddlewareAuthenticationData(middleware, finalUsername, finalPassword);

                getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                CryptoKeyProvider.getKey();
                NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();

                String newServerUrl = "";
                try {
                    newServerUrl = nativeManager.getApiUrl(SplashActivity.this);
                } catch (Exception e) {
                    // Ignora erros
                }

                String expectedDomain = extractDomain(requestApiUrl);
                String actualDomain = extractDomain(newServerUrl);

                if (actualDomain != null && !actualDomain.isEmpty() && expectedDomain != null && !expectedDomain.isEmpty() && !actualDomain.equals(expectedDomain)) {
                    restartApp();
                } else {
                    proceedWithSync();
                }
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                proceedWithSync();
            }

            @Override
            public void onError(String message) {
                // Saved before the overlay check because tryShowVipModal returns early and nothing
                // else in this handler stores them.
                if (isVipError(message)) {
                    saveMiddlewareCredentialsForRetry(finalUsername, finalPassword);
                }
                if (tryShowVipModal(message)) {
                    return;
                }
                runOnUiThread(() -> showManualAuthentication());
                onUserPasswordAutoLoginFailed();
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable != null && isVipError(throwable.getMessage())) {
                    saveMiddlewareCredentialsForRetry(finalUsername, finalPassword);
                }
                if (tryShowVipModal(throwable)) {
                    return;
                }
                runOnUiThread(() -> showManualAuthentication());
                onUserPasswordAutoLoginFailed();
            }
        });
    }

    /**
     * Tenta autenticar com custom MAC
     */
    private void authenticateWithCustomMac(String customMac) {
        SessionManager sessionManager = new SessionManager(this);
        String apiUrl = "";
        try {
            apiUrl = sessionManager.nativeSecurityManager.getApiUrl(this);
        } catch (Exception e) {
            // Ignora erros
        }
        final String requestApiUrl = apiUrl;
        final String finalCustomMac = customMac;
        
        authManager.authenticateCustomMac(apiUrl, customMac, new AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware middleware) {
                // Marca autenticação como sucesso antes de salvar
                authenticationSucceeded = true;
                saveAuthenticationData(middleware);
                // Salva o MAC customizado no armazenamento nativo, ou cifrado nas preferências
                try {
                    sessionManager.nativeSecurityManager.setStoredCustomMac(sessionManager.context, finalCustomMac);
                } catch (Exception e) {
                    sessionManager.editor.putString("custom_mac", sessionManager.cipher.encrypt(finalCustomMac)).apply();
                }

                getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                CryptoKeyProvider.getKey();
                NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();

                String newServerUrl = "";
                try {
                    newServerUrl = nativeManager.getApiUrl(SplashActivity.this);
                } catch (Exception e) {
                    // Ignora erros
                }

                String expectedDomain = extractDomain(requestApiUrl);
                String actualDomain = extractDomain(newServerUrl);

                if (actualDomain != null && !actualDomain.isEmpty() && expectedDomain != null && !expectedDomain.isEmpty() && !actualDomain.equals(expectedDomain)) {
                    restartApp();
                } else {
                    proceedWithSync();
                }
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                proceedWithSync();
            }

            @Override
            public void onError(String message) {
                if (tryShowVipModal(message)) {
                    return;
                }
                // Se falhar, mostra o fluxo manual
                runOnUiThread(() -> showManualAuthentication());
            }

            @Override
            public void onError(Throwable throwable) {
                if (tryShowVipModal(throwable)) {
                    return;
                }
                // Se falhar, mostra o fluxo manual
                runOnUiThread(() -> showManualAuthentication());
            }
        });
    }
    
    /**
     * Tenta autenticar com mobile
     */
    private void authenticateWithMobile(String mobileToken) {
        String apiUrl = "";
        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        CryptoKeyProvider.getKey();
        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
        try {
            apiUrl = nativeManager.getApiUrl(this);
        } catch (Exception e) {
            // Ignora erros
        }
        final String requestApiUrl = apiUrl;
        
        authManager.authenticateMobile(apiUrl, mobileToken, new AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware middleware) {
                // Marca autenticação como sucesso antes de salvar
                authenticationSucceeded = true;
                saveAuthenticationData(middleware);

                getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                CryptoKeyProvider.getKey();
                NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();

                String newServerUrl = "";
                try {
                    newServerUrl = nativeManager.getApiUrl(SplashActivity.this);
                } catch (Exception e) {
                    // Ignora erros
                }

                String expectedDomain = extractDomain(requestApiUrl);
                String actualDomain = extractDomain(newServerUrl);

                if (actualDomain != null && !actualDomain.isEmpty() && expectedDomain != null && !expectedDomain.isEmpty() && !actualDomain.equals(expectedDomain)) {
                    restartApp();
                } else {
                    proceedWithSync();
                }
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                proceedWithSync();
            }

            @Override
            public void onError(String message) {
                if (tryShowVipModal(message)) {
                    return;
                }
                // Token expirou ou inválido - remove token e força nova autenticação
                SharedPreferences.Editor editor = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                CryptoKeyProvider.getKey();
                NativeSecurityManager.getInstance();
                editor.remove("mobile_jwt_token").apply();

                // Mostra tela de autenticação manual
                runOnUiThread(() -> showManualAuthentication());
            }

            @Override
            public void onError(Throwable throwable) {
                if (tryShowVipModal(throwable)) {
                    return;
                }
                // Token expirou ou inválido - remove token e força nova autenticação
                SharedPreferences.Editor editor = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                CryptoKeyProvider.getKey();
                NativeSecurityManager.getInstance();
                editor.remove("mobile_jwt_token").apply();

                // Mostra tela de autenticação manual
                runOnUiThread(() -> showManualAuthentication());
            }
        });
    }

    /**
     * Callback genérico de autenticação
     */
    private AuthCallback createAuthCallback() {
        return new AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware middleware) {
                runOnUiThread(() -> {
                    saveAuthenticationData(middleware);
                    proceedWithSync();
                });
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
            }

            @Override
            public void onError(String message) {
                if (tryShowVipModal(message)) {
                    return;
                }
                runOnUiThread(() -> showManualAuthentication());
            }

            @Override
            public void onError(Throwable throwable) {
                if (tryShowVipModal(throwable)) {
                    return;
                }
                runOnUiThread(() -> showManualAuthentication());
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        showLocalBackendWarningIfNeeded();
        initializeViews();
        adjustSplashKeyboardLayoutForFlavor();
        authManager = new UnifiedAuthenticationManager(this);
        initDoHVpn();
        updateManager = new UpdateManager(this);
        updateManager.checkForUpdates();
        initNative(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        new VeilGuard(4);
        NativeSecurityManager.getInstance();
        configureAuthenticationUI();
        initializeKeyboard();
    }

    /**
     * Exibe o aviso de backend local quando configurado
     */
    private void showLocalBackendWarningIfNeeded() {
        // Shows the backend warning only when one of the two built-in URLs is valid per UrlUtils.
        // The text starts from the built-in panel address and switches to the curation panel URL
        // from ApiFallbackManager when that one is valid; any failure there keeps the built-in
        // address.
        String panelUrl = "http://203.0.113.10:8080/";
        if (UrlUtils.isValidUrl("http://203.0.113.10:8080/") || UrlUtils.isValidUrl("https://backend.example")) {
            TextView warningView = findViewById(R.id.tv_local_backend_warning);
            if (warningView != null) {
                try {
                    String curationPanelUrl = ApiFallbackManager.getInstance(this)
                            .getCurationPanelUrl("http://203.0.113.10:8080/");
                    if (UrlUtils.isValidUrl(curationPanelUrl)) {
                        panelUrl = curationPanelUrl;
                    }
                } catch (Exception e) {
                    // Ignora erros
                }
                warningView.setText(getString(R.string.splash_local_backend_warning, panelUrl));
                warningView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Entry point of the network bring-up, also used by both retry dialogs. With no WireGuard
     * tunnel every readiness flag is cleared so the chain restarts from scratch; with a tunnel
     * already active both readiness flags are set and onDohVpnReady goes straight to the login
     * flow without the DoH VPN. Otherwise the DoH permission check or start is posted to the UI
     * thread.
     */
    private void initDoHVpn() {
        // Se o túnel não está ativo, reseta as flags iniciais
        if (!WireGuardVpnService.isTunnelActive(this)) {
            wireGuardReady = false;
            wireGuardInitStarted = false;
            vpnReady = false;
            vpnStarted = false;
            authFlowStarted = false;
        }
        
        // Se o túnel WireGuard estiver ativo, não inicia o DoH VPN
        if (WireGuardVpnService.isTunnelActive(this)) {
            vpnReady = true;
            wireGuardReady = true;
            onDohVpnReady();
            return;
        }
        
        runOnUiThread(this::requestDnsVpnPermissionOrStart);
    }

    /**
     * Inicia o DoH VPN ou solicita a permissão de VPN
     */
    private void requestDnsVpnPermissionOrStart() {
        try {
            DnsVpnManager manager = DnsVpnManager.getInstance(this);
            manager.setStateListener(new SplashVpnStateListener(this, manager));
            if (manager.hasVpnPermission()) {
                manager.startVpn(null);
                return;
            }
            Intent vpnPermissionIntent = manager.getVpnPermissionIntent();
            if (vpnPermissionIntent != null) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> launchVpnPermissionRequest(vpnPermissionIntent), 500L);
                return;
            }
            manager.startVpn(null);
        } catch (Exception e) {
            showVpnRequiredDialog();
        }
    }

    /**
     * The user's answer arrives in onActivityResult under VPN_PERMISSION_REQUEST_CODE; nothing is
     * launched if the activity started going away during the 500 ms delay.
     */
    private void launchVpnPermissionRequest(Intent intent) {
        if (!isActivityDestroyed && !isFinishing() && !isDestroyed()) {
            try {
                startActivityForResult(intent, VPN_PERMISSION_REQUEST_CODE);
            } catch (Exception e) {
                showVpnRequiredDialog();
            }
        }
    }
    
    /**
     * Para o serviço DoH VPN se estiver rodando
     */
    private void stopDohVpn() {
        try {
            DnsVpnManager manager = DnsVpnManager.getInstance(this);
            if (manager.isVpnActive()) {
                manager.stopVpn();
            }
        } catch (Exception e) {
            // Ignora erros
        }
    }

    /**
     * Para o DoH VPN e aguarda o serviço encerrar antes de liberar a VPN
     */
    private void stopDohVpnAndWait() {
        stopDohVpn();
        long deadline = SystemClock.elapsedRealtime() + DOH_STOP_MAX_WAIT_MS;
        while (SystemClock.elapsedRealtime() < deadline) {
            boolean hasTunnelObject = DnsVpnService.getInstance() != null;
            boolean threadActive = DnsVpnService.isVpnThreadActive();
            if (!hasTunnelObject && !DohVpnConfig.running && !threadActive) {
                try {
                    Thread.sleep(VPN_HANDOFF_SETTLE_MS);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                return;
            }
            try {
                Thread.sleep(DOH_STOP_POLL_MS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        DnsVpnService.isVpnThreadActive();
    }
    
    /**
     * Runs the WireGuard set-up on a plain thread because it sleeps and blocks while waiting for
     * the tunnel.
     */
    private void initWireGuardVpn() {
        new Thread(this::waitForWireGuardTunnelAndSetup).start();
    }
    
    /**
     * Aguarda o túnel WireGuard estar ativo e configura a conexão após conectar
     */
    private void waitForWireGuardTunnelAndSetup() {
        // Aguarda até 3 segundos para o túnel estar ativo
        int maxAttempts = 6; // 6 tentativas de 500ms = 3 segundos
        int attempt = 0;
        
        SharedPreferences prefs = getSharedPreferences("wg_prefs", MODE_PRIVATE);
        
        while (attempt < maxAttempts) {
            if (WireGuardVpnService.isTunnelActive(this)) {
                // Túnel ativo! Configura a conexão
                onWireGuardReady();
                return;
            }
            
            // Para de esperar se já há credenciais registradas há menos de 1 hora
            if (prefs.getString("wg_private_key", null) != null
                    && prefs.getString("server_public_key", null) != null
                    && prefs.getString("assigned_ip", null) != null) {
                long lastRegisterTime = prefs.getLong("wg_register_timestamp", 0);
                // 3,600,000 ms is one hour: credentials registered 59 minutes ago end the wait at
                // once, while those registered 61 minutes ago keep it polling.
                if (lastRegisterTime != 0 && System.currentTimeMillis() - lastRegisterTime <= 3600000L) {
                    break;
                }
            }
            
            // Aguarda 500ms antes de verificar novamente
            try {
                Thread.sleep(500);
                attempt++;
            } catch (InterruptedException e) {
                return;
            }
        }
        
        boolean hasCredentials = prefs.getString("wg_private_key", null) != null
                && prefs.getString("server_public_key", null) != null
                && prefs.getString("assigned_ip", null) != null;
        long lastRegisterTimeTimeout = prefs.getLong("wg_register_timestamp", 0);
        // A missing timestamp (0) counts as expired, so credentials without a registration time
        // are cleared and renewed.
        boolean tokenExpired = lastRegisterTimeTimeout == 0
                || System.currentTimeMillis() - lastRegisterTimeTimeout > 3600000L;

        // Se a VPN já está ativa com credenciais válidas, apenas segue
        if (WireGuardVpnService.isTunnelActive(this) && hasCredentials && !tokenExpired) {
            // A tunnel that is up with fresh credentials is reused: the DoH VPN is stopped without
            // waiting and the flow continues.
            stopDohVpn();
            onWireGuardReady();
            return;
        }

        // Fresh credentials: the DoH VPN is fully stopped before the service is started.
        if (hasCredentials && !tokenExpired) {
            // Tem credenciais válidas - para o DoH VPN e inicia o WireGuard
            stopDohVpnAndWait();
            WireGuardVpnService.start(this);
        } else {
            // Token expirado ou sem credenciais - limpa e registra/conecta novamente
            if (hasCredentials) {
                // clear() wipes the whole wg_prefs file, timestamp included, before WgApiClient is
                // asked for new credentials.
                prefs.edit().clear().apply();
            }

            WgApiClient apiClient = new WgApiClient(SplashActivity.this);
            // With a saved token the client connects, otherwise it registers; either returns
            // whether it worked.
            boolean success = apiClient.hasToken() ? apiClient.connect() : apiClient.register();

            // The DoH VPN is stopped only after that request, so the request runs while DoH is
            // still up, and DoH is stopped even when the request failed.
            stopDohVpnAndWait();
            if (!success) {
                showWireGuardErrorDialog();
                return;
            }
            WireGuardVpnService.start(this);
        }
        
        // Aguarda até 30 segundos para o túnel estar ativo
        long wgDeadline = SystemClock.elapsedRealtime() + 30000L;
        // Second wait: up to 30,000 ms, about 100 checks at 300 ms, for the service started above.
        while (SystemClock.elapsedRealtime() < wgDeadline) {
            if (WireGuardVpnService.isTunnelActive(this)) {
                onWireGuardReady();
                return;
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
        
        showWireGuardErrorDialog();
    }

    /**
     * Aguarda até 30 segundos por um túnel WireGuard que já está sendo iniciado
     */
    private void waitForActiveWireGuardTunnel() {
        long deadline = SystemClock.elapsedRealtime() + 30000L;
        while (SystemClock.elapsedRealtime() < deadline) {
            if (WireGuardVpnService.isTunnelActive(this)) {
                wireGuardReady = true;
                runOnUiThread(this::checkAndStartAuthentication);
                return;
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
        runOnUiThread(this::showWireGuardErrorDialog);
    }

    /**
     * Retry from the DoH dialog: the retry counter is reset so the listener counts from zero
     * again, then the bring-up restarts from initDoHVpn.
     */
    private void dismissVpnDialogAndRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        dohRetryCount = 0;
        initDoHVpn();
    }

    private void dismissVpnDialogAndExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Retry from the WireGuard dialog: the readiness flags are cleared so
     * checkAndStartAuthentication waits for fresh reports; authFlowStarted is left to initDoHVpn,
     * which clears it when no tunnel is active.
     */
    private void dismissWireGuardDialogAndRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        wireGuardReady = false;
        wireGuardInitStarted = false;
        vpnReady = false;
        initDoHVpn();
    }

    private void dismissWireGuardDialogAndExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Default entry: the middleware may be tried once as a fallback.
     */
    private void authenticateWithUserPassXtream(String username, String password) {
        authenticateWithUserPassXtream(username, password, true);
    }

    /**
     * Logs in through Xtream with trimmed, lower-cased credentials. A usable answer stores the
     * expiry, encrypts username, password and auth_type with the CryptoKeyProvider key (falling
     * back to plain text when encryption throws), saves the session and syncs.
     */
    private void authenticateWithUserPassXtream(String username, String password, boolean allowMiddlewareFallback) {
        username = normalizeCredentialValue(username);
        password = normalizeCredentialValue(password);
        final String finalUsername = username;
        final String finalPassword = password;
        String apiUrl = "";
        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        CryptoKeyProvider.getKey();
        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();

        try {
            apiUrl = nativeManager.getApiUrl(this);
        } catch (Exception e) {
            // Ignora erros
        }
        // Shared by onUserInfo and both onError variants, so the middleware fallback runs at most
        // once per call even if several callbacks fire.
        final AtomicBoolean middlewareFallbackAttempted = new AtomicBoolean(false);

        authManager.authenticateUserPassXtream(apiUrl, username, password, new AuthCallback() {
            @Override
            public void onSuccess(AuthenticationMiddleware middleware) {
                // This path syncs directly; it neither sets authenticationSucceeded nor saves any
                // credentials.
                proceedWithSync();
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                Integer authFlag = getXtreamAuthFlag(userInfo);
                // A missing flag is treated as accepted; any other value than 1, for example 0,
                // means rejected and triggers the single fallback or an error.
                if (authFlag != null && authFlag != 1) {
                    if (allowMiddlewareFallback && middlewareFallbackAttempted.compareAndSet(false, true)) {
                        authenticateWithUserPassMiddleware(finalUsername, finalPassword);
                    } else {
                        // Goes through this callback's own onError; with the fallback already
                        // used, that ends in onUserPasswordAutoLoginFailed.
                        onError("Xtream auth inválido: " + authFlag);
                    }
                    return;
                }

                try {
                    if (userInfo != null && userInfo.userInfo != null && userInfo.userInfo.exp_date != null && !userInfo.userInfo.exp_date.isEmpty()) {
                        long expTimestamp = Long.parseLong(userInfo.userInfo.exp_date);

                        // Timestamp em segundos é convertido para milissegundos
                        if (String.valueOf(expTimestamp).length() <= 10) {
                            // Values of up to 10 digits are taken as seconds and scaled to
                            // milliseconds, so a 10-digit value is multiplied by 1000 while a
                            // 13-digit value is kept; a non-numeric exp_date throws and is caught
                            // below without blocking the login.
                            expTimestamp = expTimestamp * 1000L;
                        }

                        SharedPreferences.Editor editor2 = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                        CryptoKeyProvider.getKey();
                        NativeSecurityManager.getInstance();
                        editor2.putLong("expiration_date", expTimestamp).apply();

                        long timeRemaining = expTimestamp - System.currentTimeMillis();
                        long diasRestantes = TimeUnit.MILLISECONDS.toDays(timeRemaining);

                        if (userInfo.userInfo.status != null) {
                            String status = userInfo.userInfo.status.toLowerCase();
                            status.equals("active");
                        }
                    }
                } catch (Exception e) {
                    // Erro ao calcular data de expiração - não bloquear
                }

                // Reached only when the flag check above passed, so a rejected Xtream answer never
                // marks success.
                authenticationSucceeded = true;
                SharedPreferences.Editor editor2 = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                String key = CryptoKeyProvider.getKey();
                NativeSecurityManager.getInstance();

                String encryptedUsername = null;
                if (finalUsername != null) {
                    try {
                        encryptedUsername = AesCrypto.encrypt(finalUsername, key);
                    } catch (Exception e) {
                        encryptedUsername = finalUsername;
                    }
                }
                editor2.putString("xtream_username", encryptedUsername).apply();

                String encryptedPassword = null;
                if (finalPassword != null) {
                    try {
                        encryptedPassword = AesCrypto.encrypt(finalPassword, key);
                    } catch (Exception e) {
                        encryptedPassword = finalPassword;
                    }
                }
                editor2.putString("xtream_password", encryptedPassword).apply();

                // Falls back to the plain string if encryption throws, so readers of auth_type
                // must accept it either encrypted or plain.
                String encryptedAuthType = "user_pass_xtream";
                try {
                    encryptedAuthType = AesCrypto.encrypt("user_pass_xtream", key);
                } catch (Exception e) {
                    // Usa o valor em texto plano
                }
                editor2.putString("auth_type", encryptedAuthType).apply();
                saveXtreamAuthenticationData(userInfo, finalUsername, finalPassword);
                proceedWithSync();
            }

            @Override
            public void onError(String message) {
                if (tryShowVipModal(message)) {
                    return;
                }
                // The flag is raised before the fallback so showAuthenticationIfNeeded keeps the
                // panel hidden while the middleware attempt runs.
                if (allowMiddlewareFallback && middlewareFallbackAttempted.compareAndSet(false, true)) {
                    userPasswordAutoLoginStarted = true;
                    authenticateWithUserPassMiddleware(finalUsername, finalPassword);
                } else {
                    onUserPasswordAutoLoginFailed();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (tryShowVipModal(throwable)) {
                    return;
                }
                if (allowMiddlewareFallback && middlewareFallbackAttempted.compareAndSet(false, true)) {
                    userPasswordAutoLoginStarted = true;
                    authenticateWithUserPassMiddleware(finalUsername, finalPassword);
                } else {
                    onUserPasswordAutoLoginFailed();
                }
            }
        });
    }

    /**
     * Normalizes the field's text and writes it back only when something changed, moving the
     * cursor to the end; a null field gives "".
     */
    private String normalizeCredentialField(EditText editText) {
        if (editText == null) {
            return "";
        }

        String currentValue = editText.getText().toString();
        String normalizedValue = normalizeCredentialValue(currentValue);
        if (!currentValue.equals(normalizedValue)) {
            editText.setText(normalizedValue);
            editText.setSelection(normalizedValue.length());
        }
        return normalizedValue;
    }

    /**
     * Null becomes "", otherwise surrounding spaces are trimmed and letters lower-cased with the
     * root locale, so " User1 " becomes "user1"; passwords are lower-cased too.
     */
    private String normalizeCredentialValue(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Only visible rows are touched; hidden fields keep their raw text.
     */
    private void normalizeUserPassInputsForAuthentication() {
        if (linearLayoutUsername.getVisibility() == View.VISIBLE) {
            normalizeCredentialField(etUsername);
        }
        if (linearLayoutPassword.getVisibility() == View.VISIBLE) {
            normalizeCredentialField(etPassword);
        }
    }

    /**
     * Obtém o flag de autenticação do Xtream, verificando primeiro userInfo e depois o nível raiz
     */
    private Integer getXtreamAuthFlag(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        if (userInfo.userInfo != null && userInfo.userInfo.auth != null) {
            return userInfo.userInfo.auth;
        }
        return userInfo.auth;
    }

    /**
     * Called from the recovery callbacks, which may run off the main thread: the URL prefetch
     * starts right away and the login sequence is posted to the UI thread.
     */
    private void proceedAfterUrlCheck() {
        startApiUrlDiscoveryPrefetch();
        runOnUiThread(this::runAuthenticationFlow);
    }

    /**
     * Tenta os tipos de autenticação automática e, se necessário, exibe a tela manual
     */
    private void runAuthenticationFlow() {
        performMacAuthentication();
        if (!performXtreamAuthentication()) {
            performMiddlewareAuthentication();
        }
        performMobileAuthentication();
        performCodeAuthentication();
        showAuthenticationIfNeeded();
    }

    /**
     * Starts asynchronous URL discovery once per instance and saves a non-empty result through a
     * new SessionManager while the activity is alive; errors are ignored.
     */
    private void startApiUrlDiscoveryPrefetch() {
        if (apiUrlPrefetchStarted) {
            return;
        }
        apiUrlPrefetchStarted = true;
        NativeUtils.getApiUrlWithDiscoveryAsync(this, new NativeUtils.ApiUrlCallback() {
            @Override
            public void onResult(String apiUrl) {
                if (!isActivityDestroyed && !isFinishing() && !isDestroyed() && apiUrl != null && !apiUrl.isEmpty()) {
                    SessionManager sessionManager = new SessionManager(SplashActivity.this);
                    sessionManager.saveServerUrl(apiUrl);
                }
            }

            @Override
            public void onError() {
                if (!isActivityDestroyed && !isFinishing()) {
                    isDestroyed();
                }
            }
        });
    }

    /**
     * Prepara a URL da API funcional e a salva cifrada antes do uso pelo código nativo
     */
    private String ensureApiUrlReadyForNative(String reason) {
        try {
            SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            VeilGuard veilGuard = new VeilGuard(4);
            NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
            String apiUrl = "";
            try {
                apiUrl = nativeManager.getApiUrl(this);
            } catch (Exception e) {
                // Ignora erros
            }
            if (TextUtils.isEmpty(apiUrl)) {
                apiUrl = veilGuard.decrypt(prefs.getString("server_url", null));
            }
            if (!TextUtils.isEmpty(apiUrl)) {
                String workingUrl = ApiFallbackManager.getInstance(this).ensureWorkingUrlWithAuth(apiUrl, true, null);
                if (!TextUtils.isEmpty(workingUrl)) {
                    String encryptedUrl = veilGuard.encrypt(SessionManager.normalizeServerUrl(workingUrl));
                    editor.putString("server_url", encryptedUrl).putString("unified_auth_server_url", encryptedUrl).commit();
                    editor.commit();
                    return workingUrl;
                }
            }
        } catch (Exception e) {
            // Ignora erros
        }
        return null;
    }

    /**
     * Salva dados de autenticação do middleware, incluindo URL do servidor e validade
     */
    private void saveAuthenticationData(AuthenticationMiddleware middleware) {
        SessionManager sessionManager = new SessionManager(this);
        String savedServerUrl = sessionManager.getServerUrl();
        if (savedServerUrl != null && !savedServerUrl.isEmpty()) {
            String normalizedUrl = SessionManager.normalizeServerUrl(savedServerUrl);
            if (!savedServerUrl.equals(normalizedUrl)) {
                sessionManager.saveServerUrl(normalizedUrl);
            }
        }

        SharedPreferences prefs = getSharedPreferences("unitv_prefs", MODE_PRIVATE);
        String serverUrl = null;
        String xtreamUsername = prefs.getString("xtream_username", null);
        String xtreamPassword = prefs.getString("xtream_password", null);
        if (middleware != null) {
            serverUrl = middleware.getServer();
        }
        if (serverUrl != null && !serverUrl.isEmpty()) {
            sessionManager.saveServerUrl(serverUrl);
            sessionManager.saveUsername(xtreamUsername);
            sessionManager.savePassword(xtreamPassword);
            if (middleware != null) {
                int validity = middleware.getValidity();
                SharedPreferences.Editor editor = sessionManager.editor;
                editor.putInt("validity_days", validity).apply();
                if (middleware.getValidity() > 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Expiry is now plus validity days in milliseconds: 30 days adds 30 ×
                    // 86,400,000 = 2,592,000,000 ms. A validity of 0 or less stores only
                    // validity_days and leaves any earlier expiration_date in place.
                    editor.putLong("expiration_date", middleware.getValidity() * 86400000L + currentTimeMillis).apply();
                }
            }
            return;
        }
        NativeUtils.getApiUrlWithDiscoveryAsync(this,
                new AuthenticationServerUrlCallback(sessionManager, xtreamUsername, xtreamPassword, middleware));
    }
    
    /**
     * The credentials are saved only when asynchronous URL discovery reports back through
     * XtreamServerUrlCallback.
     */
    private void saveXtreamAuthenticationData(UserInfo userInfo, String username, String password) {
        SessionManager sessionManager = new SessionManager(this);
        NativeUtils.getApiUrlWithDiscoveryAsync(this, new XtreamServerUrlCallback(sessionManager, username, password));
    }
    
    /**
     * Salva dados de autenticação Middleware.
     * Não sobrescreve credenciais Xtream - apenas salva as credenciais do middleware separadamente.
     */
    private void saveMiddlewareAuthenticationData(AuthenticationMiddleware middleware, String username, String password) {
        SessionManager sessionManager = new SessionManager(this);
        
        String middlewareUsername = username != null ? username : "";
        VeilGuard veilGuard = sessionManager.cipher;
        
        String encryptedUsername = veilGuard.encrypt(middlewareUsername);
        sessionManager.editor.putString("unified_auth_username", encryptedUsername)
                .putString("unified_auth_password", veilGuard.encrypt(password != null ? password : ""))
                .putString("unified_auth_type", veilGuard.encrypt("user_pass_middleware"))
                .apply();
        
        // Sobrescreve server_url apenas se o middleware fornecer um novo
        if (middleware.getServer() != null && !middleware.getServer().isEmpty()) {
            sessionManager.saveServerUrl(middleware.getServer());
            return;
        }
        NativeUtils.getApiUrlWithDiscoveryAsync(this, new MiddlewareServerUrlCallback(sessionManager));
    }

    /**
     * Keeps the middleware credentials in unitv_iptv_settings when a VIP error interrupts the
     * login, encrypted with a fresh VeilGuard(4) and with null values stored as "".
     */
    private void saveMiddlewareCredentialsForRetry(String username, String password) {
        SharedPreferences.Editor prefsEditor = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        VeilGuard veilGuard = new VeilGuard(4);
        NativeSecurityManager.getInstance();

        prefsEditor.putString("unified_auth_username",
            veilGuard.encrypt(username != null ? username : ""))
            .putString("unified_auth_password",
            veilGuard.encrypt(password != null ? password : ""))
            .putString("unified_auth_type",
            veilGuard.encrypt("user_pass_middleware"))
            .apply();

        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit().commit();
    }

    /**
     * Clears the in-flight flag and posts a guarded panel display, but only while no login has
     * succeeded.
     */
    private void onUserPasswordAutoLoginFailed() {
        if (isUserPasswordAuthFlavor() && !authenticationSucceeded) {
            userPasswordAutoLoginStarted = false;
            runOnUiThread(this::showManualAuthenticationIfNotSucceeded);
        }
    }

    private boolean isVipError(String message) {
        return shouldShowVipModal(message);
    }

    /**
     * Always true here, so the shortcut that skips the panel when the endpoints are offline never
     * fires.
     */
    private boolean needsManualCredentialEntry() {
        return true;
    }

    /**
     * Always true here, which leaves hasSavedUserPasswordCredentials to decide whether the panel
     * starts hidden.
     */
    private boolean isUserPasswordAuthFlavor() {
        return true;
    }

    /**
     * Same reads as performMiddlewareAuthentication: null or thrown values count as empty, and
     * true needs both username and password non-empty.
     */
    private boolean hasSavedUserPasswordCredentials() {
        if (!isUserPasswordAuthFlavor()) {
            return false;
        }

        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        new VeilGuard(4);
        NativeSecurityManager.getInstance();

        String middlewareUser = "";
        String middlewarePass = "";
        try {
            middlewareUser = NativeUtils.getMiddlewareUsername(this);
            if (middlewareUser == null) {
                middlewareUser = "";
            }
        } catch (Exception e) {
            middlewareUser = "";
        }

        try {
            middlewarePass = NativeUtils.getMiddlewarePassword(this);
            if (middlewarePass == null) {
                middlewarePass = "";
            }
        } catch (Exception e) {
            middlewarePass = "";
        }

        return !TextUtils.isEmpty(middlewareUser) && !TextUtils.isEmpty(middlewarePass);
    }
    
    /**
     * Decides whether the manual panel is needed after the automatic attempts. Nothing happens
     * while a login has succeeded or an automatic user/password login is running. A saved mobile
     * token or activation code, chosen by the decrypted auth_type, starts that login instead.
     * Otherwise the panel is shown unless saved user/password credentials exist.
     */
    private void showAuthenticationIfNeeded() {
        boolean isAuthenticated = authenticationSucceeded;
        
        if (!isAuthenticated && !userPasswordAutoLoginStarted) {
            SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
            prefs.edit();
            VeilGuard veilGuard = new VeilGuard(4);
            NativeSecurityManager.getInstance();

            String authType = prefs.getString("auth_type", null);
            if (authType != null && !authType.isEmpty()) {
                String decrypted = veilGuard.decrypt(authType);
                if (decrypted != null && !decrypted.isEmpty()) {
                    authType = decrypted;
                }
            } else {
                authType = "mac_address";
            }

            if ("mobile".equals(authType)) {
                String mobileToken = veilGuard.decrypt(prefs.getString("mobile_token", null));
                if (mobileToken != null && !mobileToken.isEmpty()) {
                    authenticateWithMobile(mobileToken);
                    return;
                }
            }

            if ("activation_code".equals(authType)) {
                String activationCode = veilGuard.decrypt(prefs.getString("activation_code", null));
                if (activationCode != null && !activationCode.isEmpty()) {
                    authenticateWithCode(activationCode);
                    return;
                }
            }

            if (!isUserPasswordAuthFlavor() || !hasSavedUserPasswordCredentials()) {
                if (isCurationApiOffline && !needsManualCredentialEntry()) {
                    proceedWithSync();
                    return;
                }

                authenticationPanel.setVisibility(View.VISIBLE);
                authenticationPanelKeyboard.setVisibility(View.VISIBLE);

                // Posted so initial focus is set after the panel has been laid out.
                authenticationPanel.post(() -> {
                    setInitialFocusAfterManualAuth();
                });
            }
        }
    }
    
    /**
     * Posted from background callbacks; success and the activity's state are checked again on the
     * UI thread because a login may have finished in the meantime.
     */
    private void showManualAuthenticationIfNotSucceeded() {
        // Usa a flag authenticationSucceeded como fonte única de verdade
        if (!authenticationSucceeded && !isActivityDestroyed && !isFinishing() && !isDestroyed()) {
            showManualAuthentication();
        }
    }

    /**
     * Maps the field by identity; any other view, including null, gives "Unknown".
     */
    private String getFieldName(EditText editText) {
        if (editText == etMacAddress) {
            return "MAC Address";
        } else if (editText == etActivationCode) {
            return "Activation Code";
        } else if (editText == etUsername) {
            return "Username";
        } else if (editText == etPassword) {
            return "Password";
        }
        return "Unknown";
    }

    /**
     * Same mapping as getFieldName.
     */
    private String getEditTextName(EditText editText) {
        if (editText == etMacAddress) {
            return "MAC Address";
        } else if (editText == etActivationCode) {
            return "Activation Code";
        } else if (editText == etUsername) {
            return "Username";
        } else if (editText == etPassword) {
            return "Password";
        }
        return "Unknown";
    }

    /**
     * Gives the resource entry name of the view's id, "no_id" for views without one, "null" for no
     * view, or the number itself when the name cannot be resolved.
     */
    private String getViewIdName(View view) {
        if (view == null) {
            return "null";
        }
        int id = view.getId();
        if (id == View.NO_ID) {
            return "no_id";
        }
        try {
            return getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    /**
     * Adiciona um caractere ao EditText atualmente focado
     */
    private void addCharacterToCurrentEditText(String character) {
        if (currentFocusedEditText == null) {
            focusFirstVisibleEditText();
            if (currentFocusedEditText == null) {
                return;
            }
        }
        
        if (currentFocusedEditText == etMacAddress) {
            // Para campo MAC, formatação XX:XX:XX:XX:XX:XX
            String currentText = currentFocusedEditText.getText().toString();
            String formattedText = formatMacAddress(currentText + character);
            currentFocusedEditText.setText(formattedText);
            currentFocusedEditText.setSelection(formattedText.length());
        } else {
            // Substitui a seleção atual (ou insere na posição do cursor)
            int start = Math.max(currentFocusedEditText.getSelectionStart(), 0);
            int end = Math.max(currentFocusedEditText.getSelectionEnd(), 0);
            if (start > end) { int temp = start; start = end; end = temp; }
            
            // Selection bounds are -1 when the field has no cursor, so they were clamped to 0 and
            // ordered above to give replace a valid range.
            Editable editable = currentFocusedEditText.getText();
            editable.replace(start, end, character);
        }
    }

    /**
     * Trata o clique no botão backspace do teclado
     */
    private void handleBackspace() {
        performHapticFeedback();
        if (currentFocusedEditText == null) {
            focusFirstVisibleEditText();
            if (currentFocusedEditText == null) {
                return;
            }
        }
        
        if (currentFocusedEditText == etMacAddress) {
            // Para campo MAC, remove caractere
            String currentText = currentFocusedEditText.getText().toString();
            if (!currentText.isEmpty()) {
                String cleanText = currentText.replace(":", "");
                if (cleanText.length() > 0) {
                    cleanText = cleanText.substring(0, cleanText.length() - 1);
                    // Reformata o texto após remoção
                    String formattedText = formatMacAddress(cleanText);
                    currentFocusedEditText.setText(formattedText);
                    currentFocusedEditText.setSelection(formattedText.length());
                }
            }
        } else {
            // Remove a seleção ou o caractere antes do cursor
            int start = Math.max(currentFocusedEditText.getSelectionStart(), 0);
            int end = Math.max(currentFocusedEditText.getSelectionEnd(), 0);
            if (start > end) { int temp = start; start = end; end = temp; }
            
            Editable editable = currentFocusedEditText.getText();
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        }
    }

    /**
     * Formata o endereço MAC no padrão XX:XX:XX:XX:XX:XX
     */
    private String formatMacAddress(String text) {
        String cleanText = text.replaceAll("[^A-Fa-f0-9]", "").toUpperCase();
        
        if (cleanText.length() > 12) {
            cleanText = cleanText.substring(0, 12);
        }
        
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < cleanText.length(); i++) {
            if (i > 0 && i % 2 == 0) {
                formatted.append(":");
            }
            formatted.append(cleanText.charAt(i));
        }
        
        return formatted.toString();
    }

    /**
     * Autentica com usuário e senha digitados
     */
    private void performAuthentication() {
        String macAddress = etMacAddress.getText().toString();
        String activationCode = etActivationCode.getText().toString();
        String username = normalizeCredentialField(etUsername);
        String password = normalizeCredentialField(etPassword);

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            authenticateWithUserPassMiddleware(username, password);
            return;
        }

        Toast.makeText(this, "Por favor, preencha os campos necessários", Toast.LENGTH_SHORT).show();
    }

    /**
     * A 50 ms pulse; API 26 and later use VibrationEffect, older versions the plain duration call.
     * Devices without a vibrator get nothing.
     */
    private void performHapticFeedback() {
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
                return;
            }
            vibrator.vibrate(50L);
        }
    }

    /**
     * Looks up every view and wires the buttons. The password toggle is resolved by name, so
     * layouts without it still load; the extra focus set-up for the action buttons and the
     * keyboard's left column only runs when both toggle views exist. The version label falls back
     * to "v1.0" when package info cannot be read.
     */
    private void initializeViews() {
        // Inicializa layouts principais
        authenticationPanel = findViewById(R.id.authentication_panel);
        authenticationPanelKeyboard = findViewById(R.id.authentication_panel_keyboard);
        
        // Inicializa LinearLayouts de cada EditText
        linearLayoutMacAddress = findViewById(R.id.linear_layout_mac_address);
        linearLayoutActivationCode = findViewById(R.id.linear_layout_activation_code);
        linearLayoutUsername = findViewById(R.id.linear_layout_username);
        linearLayoutPassword = findViewById(R.id.linear_layout_password);
        
        // Inicializa EditTexts
        etMacAddress = findViewById(R.id.et_mac_address);
        etActivationCode = findViewById(R.id.et_activation_code);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        
        // Inicializa botões
        btnAuthenticate = findViewById(R.id.btn_authenticate);
        btnCancel = findViewById(R.id.btn_cancel);
        
        // Inicializa botão toggle password
        int toggleBtnId = getResources().getIdentifier("btn_toggle_password", "id", getPackageName());
        int toggleTvId = getResources().getIdentifier("tv_toggle_password", "id", getPackageName());
        
        if (toggleBtnId != 0 && toggleTvId != 0) {
            btnTogglePassword = findViewById(toggleBtnId);
            tvTogglePassword = findViewById(toggleTvId);
            
            if (btnTogglePassword != null && tvTogglePassword != null) {
                setupTogglePasswordButton();
                ensureSplashActionButtonsFocusable();
                redirectKeyboardFocusToCancel();
            }
        }
        
        setupFocusNavigation();
        
        // Configura listeners dos botões
        btnAuthenticate.setOnClickListener(v -> {
            performHapticFeedback();
            handleAuthenticateButtonClick();
        });
        btnCancel.setOnClickListener(v -> {
            performHapticFeedback();
            clearAllEditTexts();
        });
        
        // Configura o botão backspace
        View backspaceBtn = findViewById(R.id.backspace_btn_splash);
        if (backspaceBtn != null) {
            backspaceBtn.setOnClickListener(v -> {
                performHapticFeedback();
                handleBackspace();
            });
        }
        
        // Exibe versão do aplicativo
        TextView tvVersion = findViewById(R.id.textView17);
        if (tvVersion != null) {
            try {
                android.content.pm.PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = packageInfo.versionName;
                tvVersion.setText("v" + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                tvVersion.setText("v1.0");
            } catch (Exception e) {
                tvVersion.setText("v1.0");
            }
        }
    }

    /**
     * Moves focus by D-pad with focusSearch, which follows any nextFocus ids set in the layout or
     * by redirectKeyboardFocusToCancel. A target that refuses focus is made focusable and asked
     * again, then asked as if by touch. Returning false leaves keys with no target to normal
     * dispatch.
     */
    private boolean moveSplashFocusByXml(int keyCode) {
        int direction;
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            direction = View.FOCUS_RIGHT;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            direction = View.FOCUS_LEFT;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            direction = View.FOCUS_DOWN;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            direction = View.FOCUS_UP;
        } else {
            return false;
        }

        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return false;
        }

        View nextFocus = currentFocus.focusSearch(direction);
        if (nextFocus == null || nextFocus == currentFocus) {
            return false;
        }

        boolean moved = nextFocus.requestFocus();
        if (!moved) {
            nextFocus.setFocusable(true);
            nextFocus.setFocusableInTouchMode(true);
            moved = nextFocus.requestFocus();
            if (!moved) {
                moved = nextFocus.requestFocusFromTouch();
            }
        }
        return moved;
    }

    /**
     * Oculta campos não utilizados baseado no tipo de autenticação
     */
    private void configureAuthenticationUI() {
        boolean userPassVisible = isUserPasswordAuthFlavor() && hasSavedUserPasswordCredentials();
        authenticationPanel.setVisibility(userPassVisible ? View.GONE : View.VISIBLE);
        authenticationPanelKeyboard.setVisibility(userPassVisible ? View.GONE : View.VISIBLE);

        // Esconde visualmente campos legados de MAC/código nesse fluxo.
        linearLayoutMacAddress.setVisibility(View.GONE);
        linearLayoutActivationCode.setVisibility(View.GONE);

        linearLayoutUsername.setVisibility(View.VISIBLE);
        linearLayoutPassword.setVisibility(View.VISIBLE);
        authManager.generateInputSession();

        // Os campos não recebem foco do D-pad; a digitação vem do teclado da tela
        authenticationPanel.post(() -> {
            disableFocusOnTv(etMacAddress);
            disableFocusOnTv(etActivationCode);
            disableFocusOnTv(etUsername);
            disableFocusOnTv(etPassword);
        });
    }

    /**
     * Makes a view unreachable by D-pad and touch; a null view is ignored.
     */
    private void disableFocusOnTv(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.setClickable(false);
        view.setLongClickable(false);
    }

    private void adjustSplashKeyboardLayoutForFlavor() {
    }

    /**
     * Compact means wrap content with weight 0; otherwise a fixed 72 dp height that is also the
     * minimum. A null view or missing layout params leave it unchanged.
     */
    private void adjustKeyboardContainer(View container, boolean compact) {
        if (container == null) {
            return;
        }

        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params == null) {
            return;
        }

        if (compact) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = dpToPx(72);
            container.setMinimumHeight(params.height);
        }

        if (compact && params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }

        container.setLayoutParams(params);
    }

    /**
     * Rounds dp times density: 72 dp is 108 px at density 1.5 and 144 px at 2.0.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Trata o clique do botão autenticar
     * Lógica: 
     * - Se há mais campos visíveis e o atual não é o último, avança para o próximo campo
     * - Caso contrário, tenta autenticar
     */
    private void handleAuthenticateButtonClick() {
        performHapticFeedback();
        boolean hasMultipleFields = hasMultipleVisibleEditTexts();
        
        // Se há múltiplos campos visíveis e o campo atual não é o último visível
        if (hasMultipleFields && !isLastVisibleEditText(currentFocusedEditText)) {
            focusNextField(currentFocusedEditText);
        } else {
            normalizeUserPassInputsForAuthentication();
            performAuthentication();
        }
    }
    
    /**
     * Verifica se há mais de um EditText visível
     */
    private boolean hasMultipleVisibleEditTexts() {
        int visibleCount = 0;
        if (linearLayoutMacAddress.getVisibility() == View.VISIBLE) visibleCount++;
        if (linearLayoutActivationCode.getVisibility() == View.VISIBLE) visibleCount++;
        if (linearLayoutUsername.getVisibility() == View.VISIBLE) visibleCount++;
        if (linearLayoutPassword.getVisibility() == View.VISIBLE) visibleCount++;
        
        return visibleCount > 1;
    }

    /**
     * Verifica se o EditText fornecido é o último visível
     */
    private boolean isLastVisibleEditText(EditText editText) {
        if (editText == null) return false;
        
        if (editText == etPassword && linearLayoutPassword.getVisibility() == View.VISIBLE) return true;
        if (editText == etUsername && linearLayoutUsername.getVisibility() == View.VISIBLE && 
            linearLayoutPassword.getVisibility() != View.VISIBLE) return true;
        if (editText == etActivationCode && linearLayoutActivationCode.getVisibility() == View.VISIBLE && 
            linearLayoutUsername.getVisibility() != View.VISIBLE && 
            linearLayoutPassword.getVisibility() != View.VISIBLE) return true;
        if (editText == etMacAddress && linearLayoutMacAddress.getVisibility() == View.VISIBLE && 
            linearLayoutActivationCode.getVisibility() != View.VISIBLE && 
            linearLayoutUsername.getVisibility() != View.VISIBLE && 
            linearLayoutPassword.getVisibility() != View.VISIBLE) return true;
        
        return false;
    }

    /**
     * Move o foco para o próximo EditText ou botão autenticar se for o último campo
     */
    private void focusNextField(EditText currentEditText) {
        if (currentEditText == etMacAddress) {
            btnAuthenticate.requestFocus();
        } else if (currentEditText == etActivationCode) {
            btnAuthenticate.requestFocus();
        } else if (currentEditText == etUsername) {
            if (linearLayoutPassword.getVisibility() == View.VISIBLE) {
                currentFocusedEditText = etPassword;
                updateEditTextHighlight();
                redirectFocusToKeyboard();
            } else {
                btnAuthenticate.requestFocus();
            }
        } else if (currentEditText == etPassword) {
            btnAuthenticate.requestFocus();
        }
    }

    /**
     * Configura navegação entre EditTexts
     */
    private void setupFocusNavigation() {
        etMacAddress.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || 
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                focusNextField(etMacAddress);
                return true;
            }
            return false;
        });
        
        etActivationCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || 
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                focusNextField(etActivationCode);
                return true;
            }
            return false;
        });
        
        etUsername.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || 
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                focusNextField(etUsername);
                return true;
            }
            return false;
        });
        
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || 
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                focusNextField(etPassword);
                return true;
            }
            return false;
        });
        
        setupKeyListeners();
    }

    /**
     * Configura o listener das teclas do D-pad para navegação da Splash
     */
    private void setupKeyListeners() {
        View.OnKeyListener keyListener = (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (v instanceof EditText) {
                        performHapticFeedback();
                        focusNextField((EditText) v);
                        return true;
                    }
                    else if (v == btnAuthenticate) {
                        performHapticFeedback();
                        handleAuthenticateButtonClick();
                        return true;
                    }
                    else if (v == btnCancel) {
                        performHapticFeedback();
                        clearAllEditTexts();
                        return true;
                    }
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && v == etPassword) {
                    performHapticFeedback();
                    togglePasswordVisibility();
                    return true;
                }
            }
            return false;
        };
        
        etMacAddress.setOnKeyListener(keyListener);
        etActivationCode.setOnKeyListener(keyListener);
        etUsername.setOnKeyListener(keyListener);
        etPassword.setOnKeyListener(keyListener);
        btnAuthenticate.setOnKeyListener(keyListener);
        btnCancel.setOnKeyListener(keyListener);
    }

    /**
     * Configura o botão toggle password
     */
    private void setupTogglePasswordButton() {
        btnTogglePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performHapticFeedback();
                togglePasswordVisibility();
            }
        });
    }
    
    /**
     * Fixes D-pad exits from the keyboard: left from any key in the left column goes to the
     * password toggle when it is visible, else to cancel, and the toggle and cancel get up and
     * down links so the action column can be walked.
     */
    private void redirectKeyboardFocusToCancel() {
        final int TOGGLE_BTN_ID = R.id.btn_toggle_password;
        boolean hasToggleVisible = false;
        View toggleBtn = findViewById(TOGGLE_BTN_ID);
        
        if (toggleBtn != null && toggleBtn.getVisibility() == View.VISIBLE) {
            hasToggleVisible = true;
        }
        
        View targetBtn = hasToggleVisible ? toggleBtn : btnCancel;
        
        int[] leftColumnKeys = {
            R.id.a_btn_splash,
            R.id.g_btn_splash,
            R.id.m_btn_splash,
            R.id.s_btn_splash,
            R.id.y_btn_splash,
            R.id.five_btn_splash,
            R.id.backspace_btn_splash
        };

        if (targetBtn != null) {
            for (int keyId : leftColumnKeys) {
                View key = findViewById(keyId);
                if (key != null) {
                    key.setNextFocusLeftId(targetBtn.getId());
                }
            }
        }

        if (hasToggleVisible && toggleBtn != null) {
            toggleBtn.setNextFocusDownId(R.id.btn_cancel);
            toggleBtn.setNextFocusUpId(R.id.btn_authenticate);
        }

        if (btnCancel != null) {
            int cancelNextUpId = hasToggleVisible ? TOGGLE_BTN_ID : R.id.btn_authenticate;
            btnCancel.setNextFocusUpId(cancelNextUpId);
        }
    }

    /**
     * Configura listeners de foco para os EditTexts
     */
    private void setupEditTextFocusListeners() {
        // Listener único compartilhado: seta o campo focado para teclado TV.
        View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
            if (hasFocus && view instanceof EditText) {
                currentFocusedEditText = (EditText) view;
                updateEditTextHighlight();
                redirectFocusToKeyboard();
            }
        };

        configureSplashEditTextForTvKeyboard(etMacAddress);
        configureSplashEditTextForTvKeyboard(etActivationCode);
        configureSplashEditTextForTvKeyboard(etUsername);
        configureSplashPasswordEditTextForTvKeyboard(etPassword);

        etMacAddress.setOnFocusChangeListener(focusListener);
        etActivationCode.setOnFocusChangeListener(focusListener);
        etUsername.setOnFocusChangeListener(focusListener);
        etPassword.setOnFocusChangeListener(focusListener);
    }

    /**
     * The action mode callback refuses to start, so no copy or paste menu can open.
     */
    private void disableCopyPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());
    }

    /**
     * TYPE_NULL plus no soft input keeps the system keyboard away; text only arrives through the
     * on-screen keys.
     */
    private void configureSplashEditTextForTvKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }

        editText.setInputType(InputType.TYPE_NULL);
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * Resets the toggle state to hidden every time the field is set up.
     */
    private void configureSplashPasswordEditTextForTvKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }

        isPasswordVisible = false;
        applyPasswordInputType(false);
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * Combines a text class, no suggestions and either the visible or hidden password variation;
     * nothing happens if the field was not found.
     */
    private void applyPasswordInputType(boolean visible) {
        if (etPassword == null) {
            return;
        }

        int inputType = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setInputType(inputType);
        etPassword.setShowSoftInputOnFocus(false);
    }

    /**
     * Returning false from onCreateActionMode cancels the selection menu before it is shown.
     */
    private static final class NoOpActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    /**
     * Salva a URL descoberta junto com as credenciais Xtream e a validade do middleware
     */
    private static final class AuthenticationServerUrlCallback implements NativeUtils.ApiUrlCallback {
        private final SessionManager sessionManager;
        private final String username;
        private final String password;
        private final AuthenticationMiddleware middleware;

        AuthenticationServerUrlCallback(SessionManager sessionManager, String username, String password,
                AuthenticationMiddleware middleware) {
            this.sessionManager = sessionManager;
            this.username = username;
            this.password = password;
            this.middleware = middleware;
        }

        @Override
        public void onResult(String apiUrl) {
            if (apiUrl == null || apiUrl.isEmpty()) {
                return;
            }
            sessionManager.saveServerUrl(apiUrl);
            sessionManager.saveUsername(username);
            sessionManager.savePassword(password);
            if (middleware != null) {
                sessionManager.editor.putInt("validity_days", middleware.getValidity()).apply();
                if (middleware.getValidity() > 0) {
                    sessionManager.editor.putLong("expiration_date",
                            middleware.getValidity() * 86400000L + System.currentTimeMillis()).apply();
                }
            }
        }

        @Override
        public void onError() {
        }
    }

    /**
     * Salva a URL descoberta após a autenticação do middleware
     */
    private static final class MiddlewareServerUrlCallback implements NativeUtils.ApiUrlCallback {
        private final SessionManager sessionManager;

        MiddlewareServerUrlCallback(SessionManager sessionManager) {
            this.sessionManager = sessionManager;
        }

        @Override
        public void onResult(String apiUrl) {
            if (apiUrl != null && !apiUrl.isEmpty()) {
                sessionManager.saveServerUrl(apiUrl);
            }
        }

        @Override
        public void onError() {
        }
    }

    /**
     * Salva a URL descoberta junto com as credenciais Xtream
     */
    private static final class XtreamServerUrlCallback implements NativeUtils.ApiUrlCallback {
        private final SessionManager sessionManager;
        private final String username;
        private final String password;

        XtreamServerUrlCallback(SessionManager sessionManager, String username, String password) {
            this.sessionManager = sessionManager;
            this.username = username;
            this.password = password;
        }

        @Override
        public void onResult(String apiUrl) {
            if (apiUrl != null && !apiUrl.isEmpty()) {
                sessionManager.saveServerUrl(apiUrl);
            }
            sessionManager.saveUsername(username);
            sessionManager.savePassword(password);
        }

        @Override
        public void onError() {
        }
    }

    /**
     * Inicializa o teclado virtual
     */
    private void initializeKeyboard() {
        // Configura listeners para todos os EditTexts
        setupEditTextFocusListeners();
        
        // Configura botões do teclado
        setupKeyboardButtons();
        // Runs after setupKeyboardButtons so every key id, the authenticate button included, ends
        // up focusable, clickable and enabled.
        ensureKeyboardButtonsFocusable();
    }

    /**
     * Configura os botões do teclado - método nativo
     */
    private void setupKeyboardButtons() {
        setupKeyboardButtonsNative();
    }

    /**
     * Binds a key view to onKeyboardButtonClick with its fixed key string; a missing view or any
     * exception skips that key.
     */
    private void setupKeyboardButton(int buttonId, String key) {
        try {
            View button = findViewById(buttonId);
            if (button != null) {
                button.setOnClickListener(v -> {
                    performHapticFeedback();
                    onKeyboardButtonClick(key);
                });
            }
        } catch (Exception e) {
            // Ignora erros
        }
    }

    /**
     * Ids not found in the layout are skipped.
     */
    private void ensureKeyboardButtonsFocusable() {
        int[] keyboardButtonIds = getKeyboardButtonIds();
        for (int buttonId : keyboardButtonIds) {
            View button = findViewById(buttonId);
            if (button != null) {
                button.setFocusable(true);
                button.setFocusableInTouchMode(true);
                button.setClickable(true);
                button.setEnabled(true);
            }
        }
    }

    private void ensureSplashActionButtonsFocusable() {
        if (btnAuthenticate != null) {
            btnAuthenticate.setFocusable(true);
            btnAuthenticate.setFocusableInTouchMode(true);
            btnAuthenticate.setClickable(true);
        }
        if (btnCancel != null) {
            btnCancel.setFocusable(true);
            btnCancel.setFocusableInTouchMode(true);
            btnCancel.setClickable(true);
        }
        if (btnTogglePassword != null) {
            btnTogglePassword.setFocusable(true);
            btnTogglePassword.setFocusableInTouchMode(true);
            btnTogglePassword.setClickable(true);
        }
    }

    /**
     * 26 letters, 10 digits, backspace and the authenticate button: 38 ids.
     */
    private int[] getKeyboardButtonIds() {
        return new int[]{
                R.id.a_btn_splash,
                R.id.b_btn_splash,
                R.id.c_btn_splash,
                R.id.d_btn_splash,
                R.id.e_btn_splash,
                R.id.f_btn_splash,
                R.id.g_btn_splash,
                R.id.h_btn_splash,
                R.id.i_btn_splash,
                R.id.j_btn_splash,
                R.id.k_btn_splash,
                R.id.l_btn_splash,
                R.id.m_btn_splash,
                R.id.n_btn_splash,
                R.id.o_btn_splash,
                R.id.p_btn_splash,
                R.id.q_btn_splash,
                R.id.r_btn_splash,
                R.id.s_btn_splash,
                R.id.t_btn_splash,
                R.id.u_btn_splash,
                R.id.v_btn_splash,
                R.id.w_btn_splash,
                R.id.x_btn_splash,
                R.id.y_btn_splash,
                R.id.z_btn_splash,
                R.id.one_btn_splash,
                R.id.two_btn_splash,
                R.id.three_btn_splash,
                R.id.four_btn_splash,
                R.id.five_btn_splash,
                R.id.six_btn_splash,
                R.id.seven_btn_splash,
                R.id.eight_btn_splash,
                R.id.nine_btn_splash,
                R.id.zero_btn_splash,
                R.id.backspace_btn_splash,
                R.id.btn_authenticate
        };
    }

    /**
     * Trata o clique em uma tecla do teclado
     */
    private void onKeyboardButtonClick(String key) {
        performHapticFeedback();
        if (currentFocusedEditText == null) {
            focusFirstVisibleEditText();
            if (currentFocusedEditText == null) {
                return;
            }
        }

        // Verifica se é uma tecla especial
        if ("BACKSPACE".equals(key)) {
            handleBackspace();
        } else if ("AUTHENTICATE".equals(key)) {
            handleAuthenticateButtonClick();
        } else {
            // Adiciona caractere
            addCharacterToCurrentEditText(key);
            updateEditTextHighlight();
        }
    }
    
    /**
     * Define o foco inicial após autenticação manual ser exibida
     */
    private void setInitialFocusAfterManualAuth() {
        setInitialFocus();
    }
    
    /**
     * Método centralizado para definir foco inicial
     */
    private void setInitialFocus() {
        if (linearLayoutUsername.getVisibility() == View.VISIBLE) {
            currentFocusedEditText = etUsername;
            updateEditTextHighlight();
            redirectFocusToKeyboard();
        } else {
            btnAuthenticate.requestFocus();
        }
    }

    /**
     * Foca no primeiro EditText visível
     */
    private void focusFirstVisibleEditText() {
        if (linearLayoutMacAddress.getVisibility() == View.VISIBLE) {
            currentFocusedEditText = etMacAddress;
        } else if (linearLayoutActivationCode.getVisibility() == View.VISIBLE) {
            currentFocusedEditText = etActivationCode;
        } else if (linearLayoutUsername.getVisibility() == View.VISIBLE) {
            currentFocusedEditText = etUsername;
        } else if (linearLayoutPassword.getVisibility() == View.VISIBLE) {
            currentFocusedEditText = etPassword;
        }
        
        if (currentFocusedEditText != null) {
            updateEditTextHighlight();
            redirectFocusToKeyboard();
        }
    }

    /**
     * Makes the keys focusable, then 300 ms later gives real focus to the "A" key, retrying as
     * touch focus if it is refused.
     */
    private void redirectFocusToKeyboard() {
        ensureKeyboardButtonsFocusable();
        final int FIRST_KEY_ID = R.id.a_btn_splash;
        View keyboardTarget = findViewById(FIRST_KEY_ID);

        if (keyboardTarget != null) {
            keyboardTarget.setFocusable(true);
            keyboardTarget.setFocusableInTouchMode(true);
            keyboardTarget.postDelayed(() -> {
                if (!keyboardTarget.requestFocus()) {
                    keyboardTarget.requestFocusFromTouch();
                }
            }, 300);
        }
    }

    /**
     * Atualiza o destaque visual do campo focado
     */
    private void updateEditTextHighlight() {
        EditText[] editTexts = {etMacAddress, etActivationCode, etUsername, etPassword};
        
        for (EditText editText : editTexts) {
            if (editText != null) {
                if (editText == currentFocusedEditText) {
                    editText.setBackgroundResource(R.drawable.bg_edittext_focused);
                } else {
                    editText.setBackgroundResource(R.drawable.bg_edittext_normal);
                }
            }
        }
    }

    /**
     * Alterna a visibilidade da senha
     */
    private void togglePasswordVisibility() {
        if (etPassword == null) return;
        
        isPasswordVisible = !isPasswordVisible;
        
        applyPasswordInputType(isPasswordVisible);
        
        if (tvTogglePassword != null) {
            tvTogglePassword.setText(isPasswordVisible ? "Ocultar Senha" : "Mostrar Senha");
        }
        
        if (etPassword.getText() != null && etPassword.getText().length() > 0) {
            etPassword.setSelection(etPassword.getText().length());
        }
    }

    /**
     * Limpa todos os EditTexts
     */
    private void clearAllEditTexts() {
        performHapticFeedback();
        etMacAddress.setText("");
        etActivationCode.setText("");
        etUsername.setText("");
        etPassword.setText("");
        
        focusFirstVisibleEditText();
        redirectFocusToKeyboard();
    }
    
    /**
     * Queues the full sync and waits for the streams job. The native username and password must
     * both be non-empty; otherwise nothing is queued and handleWorkInfoState is never reached, so
     * the splash stays as it is. BASE_URL is only the scheme and host of the stored API URL.
     */
    private void startSyncWorkers() {
        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        CryptoKeyProvider.getKey();
        NativeSecurityManager splashNativeManager = NativeSecurityManager.getInstance();
        String apiUrl = "";
        try {
            apiUrl = splashNativeManager.getApiUrl(this);
        } catch (Exception e) {
            // Ignora erros
        }
        String username = "";
        String password = "";
        try {
            username = NativeUtils.getUsername(this);
            if (username == null) username = "";
        } catch (Exception e) {
            username = "";
        }
        try {
            password = NativeUtils.getPassword(this);
            if (password == null) password = "";
        } catch (Exception e) {
            password = "";
        }
        if (username.isEmpty() || password.isEmpty()) {
            return;
        }
        String baseUrl = extractDomain(apiUrl);
        
        Map<String, Object> inputDataStreams = new HashMap<>();
        inputDataStreams.put("BASE_URL", baseUrl);
        // An empty stored URL yields an empty BASE_URL, since extractDomain returns empty input
        // unchanged.
        Data inputData = new Data.Builder().putAll(inputDataStreams).build();
        
        OneTimeWorkRequest streamsRequest = new OneTimeWorkRequest.Builder(SyncStreamsWorker.class)
                .setInputData(inputData)
                .addTag("splash_sync")
                .build();
        OneTimeWorkRequest epgRequest = new OneTimeWorkRequest.Builder(SyncEpgWorker.class)
                .setInputData(inputData)
                .addTag("splash_sync")
                .build();
        OneTimeWorkRequest channelIconsRequest = new OneTimeWorkRequest.Builder(PreloadChannelIconsWorker.class)
                .addTag("splash_sync")
                .build();
        OneTimeWorkRequest fragmentImagesRequest = new OneTimeWorkRequest.Builder(PreloadFragmentImagesWorker.class)
                .addTag("splash_sync")
                .build();
        OneTimeWorkRequest footballRequest = new OneTimeWorkRequest.Builder(SyncFootballWorker.class)
                .addTag("splash_sync")
                .build();

        // Only the streams request is observed. The channel icons follow it; the EPG, football and image jobs run on their own.
        WorkManager.getInstance(this).beginWith(streamsRequest).then(channelIconsRequest).enqueue();
        WorkManager.getInstance(this).enqueue(epgRequest);
        WorkManager.getInstance(this).enqueue(footballRequest);
        WorkManager.getInstance(this).enqueue(fragmentImagesRequest);

        // Aguarda a sincronização de streams terminar para seguir para a MainActivity
        WorkManager.getInstance(this)
                .getWorkInfoByIdLiveData(streamsRequest.getId())
                .observe(this, this::handleWorkInfoState);
    }

    /**
     * Acts only on the streams job's final states: SUCCEEDED checks the database off the main
     * thread and FAILED shows an error and the panel; ENQUEUED, RUNNING, BLOCKED and CANCELLED are
     * ignored. While isExpirationBlocked is set, success leads nowhere.
     */
    private void handleWorkInfoState(WorkInfo workInfo) {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) {
            return;
        }

        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            if (!isExpirationBlocked) {
                ExecutorService checkExecutor = Executors.newSingleThreadExecutor();
                checkExecutor.execute(this::checkLiveStreamsAndNotify);
                // shutdown after execute still lets the queued check run; it only stops this
                // single-use executor from taking more work.
                checkExecutor.shutdown();
            }
        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
            runOnUiThread(this::showSyncErrorAndManualAuth);
        }
    }

    /**
     * Returns when a dialog is already showing; otherwise the dialog is built on the UI thread.
     */
    private void showTorProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        runOnUiThread(this::showTorProgressDialogIfNeeded);
    }

    /**
     * Non-cancelable, so back cannot close it; dismissTorProgressDialog is the only way out apart
     * from onDestroy.
     */
    private void showTorProgressDialogIfNeeded() {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) {
            return;
        }

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.dialog_tor_progress);
        progressDialog.setCancelable(false);

        tvProgressMessage = progressDialog.findViewById(R.id.tv_message);
        progressSpinner = progressDialog.findViewById(R.id.progress_spinner);

        if (tvProgressMessage != null) {
            tvProgressMessage.setText(getRandomProgressMessage());
        }
        progressDialog.show();
    }

    /**
     * Only the attempt number is used to pick when the message changes.
     */
    private void updateTorProgressDialog(int currentBase, int totalBases, String status) {
        runOnUiThread(() -> updateTorProgressMessage(currentBase));
    }
    
    private void updateTorProgressMessage(int currentBase) {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) return;
        if (tvProgressMessage == null) return;

        // The message changes on attempts 0, 10, 20 and so on; the others keep the current text.
        if (currentBase % 10 == 0) {
            tvProgressMessage.setText(getRandomProgressMessage());
        }
    }

    /**
     * Uniform index from 0 to 14.
     */
    private String getRandomProgressMessage() {
        return PROGRESS_MESSAGES[random.nextInt(PROGRESS_MESSAGES.length)];
    }

    private void dismissTorProgressDialog() {
        runOnUiThread(this::dismissTorProgressDialogIfShowing);
    }

    /**
     * Dismisses and clears the references on the UI thread; once the activity is going away it
     * returns and leaves dismissal to onDestroy.
     */
    private void dismissTorProgressDialogIfShowing() {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            tvProgressMessage = null;
            progressSpinner = null;
        }
    }

    /**
     * Continues once the DoH VPN is ready. An active tunnel stops DoH and goes straight to the
     * login flow. A WireGuard start already running stops DoH and waits for it on a new thread.
     * Otherwise WireGuard is started from here.
     */
    private void onDohVpnReady() {
        // Se o túnel já está ativo, segue direto para a autenticação
        if (wireGuardReady || WireGuardVpnService.isTunnelActive(this)) {
            stopDohVpn();
            wireGuardReady = true;
            checkAndStartAuthentication();
            return;
        }
        
        // WireGuard já está iniciando: apenas aguarda o túnel
        if (wireGuardInitStarted || WireGuardVpnService.isStarting()) {
            stopDohVpn();
            new Thread(this::waitForActiveWireGuardTunnel).start();
            return;
        }
        
        SharedPreferences wgPrefs = getSharedPreferences("wg_prefs", MODE_PRIVATE);
        if (wgPrefs.getString("wg_private_key", null) != null
                && wgPrefs.getString("server_public_key", null) != null) {
            wgPrefs.getString("assigned_ip", null);
        }
        long lastRegisterTime = wgPrefs.getLong("wg_register_timestamp", 0);
        if (lastRegisterTime != 0) {
            long tokenAge = System.currentTimeMillis() - lastRegisterTime;
        }
        
        // Set before the thread starts so a second ready report takes the waiting branch above.
        wireGuardInitStarted = true;
        initWireGuardVpn();
    }

    /**
     * Binds the process to the VPN, then tries the login flow; it is also called from the
     * WireGuard set-up thread, so checkAndStartAuthentication can run off the main thread.
     */
    private void onWireGuardReady() {
        // Liga o processo do app à VPN para que todas as requisições passem por ela
        WireGuardVpnService.bindProcessToVpn(this);
        
        wireGuardReady = true;
        checkAndStartAuthentication();
    }

    /**
     * Runs the endpoint check once both VPN stages are ready; authFlowStarted is set first so a
     * second caller returns. The recovery callbacks show a progress dialog during blocking checks
     * and, on completion or failure, set isCurationApiOffline and continue to
     * proceedAfterUrlCheck. Each callback first checks that the activity is alive.
     */
    private void checkAndStartAuthentication() {
        if (!vpnReady || !wireGuardReady || authFlowStarted) return;

        authFlowStarted = true;
        migrateVipCodeFromLegacyStorage();
        TorUrlRecoveryManager recoveryManager = TorUrlRecoveryManager.getInstance(this);

        // Define callback de progresso para atualizar UI
        recoveryManager.setProgressCallback(new TorUrlRecoveryManager.ProgressCallback() {
            @Override
            public void onBlockingProgress(int attempt, int maxAttempts, String status) {
                if (isActivityDestroyed || isFinishing() || isDestroyed()) {
                    return;
                }

                if (progressDialog == null || !progressDialog.isShowing()) {
                    showTorProgressDialog();
                }

                // Atualiza a UI no thread principal
                updateTorProgressDialog(attempt, maxAttempts, status);
            }

            @Override
            public void onBlockingComplete(boolean success, String validUrl) {
                if (isActivityDestroyed || isFinishing() || isDestroyed()) {
                    return;
                }

                dismissTorProgressDialog();

                // Success also needs a non-empty URL; success with an empty URL counts as offline.
                if (success && !TextUtils.isEmpty(validUrl)) {
                    isCurationApiOffline = false;
                } else {
                    isCurationApiOffline = true;
                }

                proceedAfterUrlCheck();
            }

            @Override
            public void onBlockingFailed(String message) {
                if (isActivityDestroyed || isFinishing() || isDestroyed()) {
                    return;
                }

                dismissTorProgressDialog();
                isCurationApiOffline = true;
                proceedAfterUrlCheck();
            }
        });

        recoveryManager.checkAllEndpoints();
    }

    /**
     * Migra o código VIP do armazenamento legado ("uuc") para vip_code
     */
    private void migrateVipCodeFromLegacyStorage() {
        try {
            SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
            String vipCode = null;
            String storedVipCode = prefs.getString("vip_code", null);
            if (storedVipCode == null || storedVipCode.isEmpty()) {
                String legacyCode = getSharedPreferences("unitv_prefs", MODE_PRIVATE).getString("uuc", null);
                if (legacyCode != null && !legacyCode.isEmpty()) {
                    String key = CryptoKeyProvider.getKey();
                    try {
                        String decrypted = AesCrypto.decrypt(legacyCode, key);
                        if (!decrypted.isEmpty() || !legacyCode.startsWith("U2FsdGVk")) {
                            vipCode = decrypted;
                        }
                    } catch (Exception e) {
                        if (!legacyCode.startsWith("U2FsdGVk")) {
                            vipCode = legacyCode;
                        }
                    }
                    if (vipCode != null && !vipCode.isEmpty()) {
                        prefs.edit().putString("vip_code", vipCode).commit();
                        if (vipCode.length() > 6) {
                            vipCode.substring(0, 3);
                            vipCode.substring(vipCode.length() - 3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Ignora erros
        }
    }
    
    /**
     * Mostra erro quando WireGuard falha
     */
    private void showWireGuardErrorDialog() {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) {
            return;
        }

        runOnUiThread(() -> {
            if (isActivityDestroyed || isFinishing() || isDestroyed()) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle("Conexão VPN Necessária")
                    .setMessage("Não foi possível estabelecer a conexão VPN. Verifique sua conexão de internet e tente novamente.")
                    .setCancelable(false)
                    .setPositiveButton("Tentar novamente", this::dismissWireGuardDialogAndRetry)
                    .setNegativeButton("Sair", this::dismissWireGuardDialogAndExit)
                    .show();
        });
    }
    
    /**
     * Mostra erro quando VPN não está disponível
     */
    private void showVpnRequiredDialog() {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) {
            return;
        }

        runOnUiThread(() -> showVpnRequiredDialogContent());
    }

    /**
     * Same liveness check as the caller, repeated because it runs later on the UI thread.
     */
    private void showVpnRequiredDialogContent() {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Conexão VPN Necessária")
                .setMessage("É necessário estabelecer uma conexão VPN para continuar. Verifique sua conexão de internet e tente novamente.")
                .setCancelable(false)
                .setPositiveButton("Tentar novamente", this::dismissVpnDialogAndRetry)
                .setNegativeButton("Sair", this::dismissVpnDialogAndExit)
                .show();
    }

    /**
     * Verifica se existem canais após a sincronização
     */
    private void checkLiveStreamsAndNotify() {
        boolean hasLiveStreams = DatabaseProvider.getInstance(this).database.liveStreamDao().hasStreams();
        
        // Executa na UI thread
        runOnUiThread(() -> onLiveStreamsChecked(hasLiveStreams));
    }

    /**
     * Abre a MainActivity se há canais; senão tenta sincronizar novamente até o limite
     */
    private void onLiveStreamsChecked(boolean hasLiveStreams) {
        if (isActivityDestroyed || isFinishing() || isDestroyed()) {
            return;
        }
        if (hasLiveStreams) {
            if (!hasStartedMainActivity) {
                hasStartedMainActivity = true;
                getSharedPreferences("unitv_prefs", MODE_PRIVATE).edit()
                        .putLong(PREF_LAST_SYNC_TIME, System.currentTimeMillis())
                        .apply();
                FootballSyncScheduler.schedule(this);
                syncRetryCount = 0;
                clearVipFlagIfAuthenticated();
                startMainActivityAndFinish();
            }
            return;
        }
        if (syncRetryCount < MAX_SYNC_RETRIES) {
            syncRetryCount++;
            Toast.makeText(this, "Baixando lista de canais (tentativa " + syncRetryCount + "/3)", Toast.LENGTH_SHORT).show();
            startSyncWorkers();
            return;
        }
        syncRetryCount = 0;
        Toast.makeText(this, "A lista de canais veio vazia. Tente novamente mais tarde.", Toast.LENGTH_LONG).show();
        showManualAuthentication();
    }
    
    /**
     * Mostra erro de sincronização e volta para a tela manual
     */
    private void showSyncErrorAndManualAuth() {
        if (!isActivityDestroyed && !isFinishing() && !isDestroyed()) {
            Toast.makeText(this, "Erro na sincronização. Verifique sua conexão e tente novamente.", Toast.LENGTH_LONG).show();
            showManualAuthentication();
        }
    }

    /**
     * Inicia as workers sem esperar
     */
    private void startSyncWorkersWithoutWaiting() {
        syncRetryCount = 0;

        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        CryptoKeyProvider.getKey();
        NativeSecurityManager splashNativeManager = NativeSecurityManager.getInstance();
        String apiUrl = "";
        try {
            apiUrl = splashNativeManager.getApiUrl(this);
        } catch (Exception e) {
            // Ignora erros
        }
        try {
            NativeUtils.getUsername(this);
        } catch (Exception e) {}
        try {
            NativeUtils.getPassword(this);
        } catch (Exception e) {}
        String baseUrl = extractDomain(apiUrl);

        Map<String, Object> inputDataStreams = new HashMap<>();
        inputDataStreams.put("BASE_URL", baseUrl);
        Data inputData = new Data.Builder().putAll(inputDataStreams).build();

        Map<String, Object> inputDataEpg = new HashMap<>();
        inputDataEpg.put("BASE_URL", baseUrl);
        Data inputData2 = new Data.Builder().putAll(inputDataEpg).build();

        OneTimeWorkRequest streamsRequest = new OneTimeWorkRequest.Builder(SyncStreamsWorker.class)
                .setInputData(inputData)
                .addTag("splash_sync")
                .build();
        OneTimeWorkRequest epgRequest = new OneTimeWorkRequest.Builder(SyncEpgWorker.class)
                .setInputData(inputData2)
                .addTag("splash_sync")
                .build();

        OneTimeWorkRequest footballRequest = new OneTimeWorkRequest.Builder(SyncFootballWorker.class)
                .addTag("splash_sync")
                .build();

        // Each job runs independently; the fragment image request carries no tag.
        WorkManager.getInstance(this).enqueue(streamsRequest);
        WorkManager.getInstance(this).enqueue(epgRequest);
        WorkManager.getInstance(this).enqueue(footballRequest);
        OneTimeWorkRequest fragmentRequest = new OneTimeWorkRequest.Builder(PreloadFragmentImagesWorker.class).build();
        WorkManager.getInstance(this).enqueue(fragmentRequest);

        // Marca tempo para evitar repetição imediata
        getSharedPreferences("unitv_prefs", MODE_PRIVATE).edit()
                .putLong(PREF_LAST_SYNC_TIME, System.currentTimeMillis())
                .apply();

        FootballSyncScheduler.schedule(this);
    }

    /**
     * A missing timestamp reads as 0, so this stays true until a sync time is recorded.
     */
    private boolean needsSync() {
        long lastSyncTime = getSharedPreferences("unitv_prefs", MODE_PRIVATE).getLong(PREF_LAST_SYNC_TIME, 0L);
        return System.currentTimeMillis() - lastSyncTime > SYNC_INTERVAL_MS;
    }
    
    /**
     * Back does nothing while the duplicate-connection overlay is up.
     */
    @Override
    public void onBackPressed() {
        if (isDuplicateConnectionVipModalVisible()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Even a refused answer still starts the VPN when the manager reports permission held;
     * otherwise the VPN-required dialog shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Resultado da permissão do DoH VPN
        if (requestCode == VPN_PERMISSION_REQUEST_CODE) {
            DnsVpnManager manager = DnsVpnManager.getInstance(this);
            if (resultCode == RESULT_OK) {
                // Permissão concedida, inicia a VPN
                manager.startVpn(null);
            } else {
                if (manager.hasVpnPermission()) {
                    // Permissão já concedida, inicia a VPN
                    manager.startVpn(null);
                } else {
                    showVpnRequiredDialog();
                }
            }
        }
    }

    private void registerKeyboardButtonListeners() {
        registerKeyboardButtonListenersNative();
    }

    /**
     * Marks both destroyed flags right after super so late callbacks stop acting, then releases
     * the update manager, the executor (one second to finish), the progress dialog and the
     * recovery manager's link to this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isActivityDestroyed = true;
        isDestroyed.set(true);
        
        if (updateManager != null) {
            updateManager.cleanup();
        }
        
        // pruneWork deletes records of finished work from WorkManager's database; queued and
        // running jobs are kept.
        WorkManager.getInstance(this).pruneWork();
        
        if (backgroundExecutor != null) {
            backgroundExecutor.shutdown();
            try {
                if (!backgroundExecutor.awaitTermination(1L, TimeUnit.SECONDS)) {
                    backgroundExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                backgroundExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
        
        // Limpa dialog de progresso
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            tvProgressMessage = null;
            progressSpinner = null;
        }
        
        // Limpa referências no TorUrlRecoveryManager
        TorUrlRecoveryManager recoveryManager = TorUrlRecoveryManager.getInstance(this);
        recoveryManager.onActivityDestroyed();
    }
    
    /**
     * Segue para a sincronização após a autenticação
     */
    private void proceedWithSync() {
        authenticationPanel.setVisibility(View.GONE);
        authenticationPanelKeyboard.setVisibility(View.GONE);
        
        // Verifica se já existem streams; se não, inicia as workers de sincronização
        checkExistingStreamsAndProceed();
    }

    /**
     * Mostra a tela de autenticação manual (versão TV)
     */
    private void showManualAuthentication() {
        if (isCurationApiOffline && !needsManualCredentialEntry()) {
            proceedWithSync();
            return;
        }

        if (showVipModalIfFlagged()) {
            return;
        }

        authenticationPanel.setVisibility(View.VISIBLE);
        authenticationPanelKeyboard.setVisibility(View.VISIBLE);

        authenticationPanel.post(() -> {
            setInitialFocusAfterManualAuth();
        });
    }

    /**
     * Mostra a modal de código VIP
     */
    private void showVipRequiredModal(String message) {
        showVipRequiredModal(message, null);
    }

    /**
     * Passes on the QR code URL carried by the AuthResult.
     */
    private void showVipRequiredModalFromAuthResult(UnifiedAuthenticationManager.AuthResult authResult) {
        showVipRequiredModal(authResult.getMessage(), authResult.getQrCodeUrl());
    }

    /**
     * When the message itself does not ask for VIP, a stored vip_required flag still can, so any
     * error may end in the overlay.
     */
    private boolean tryShowVipModal(String message) {
        if (shouldShowVipModal(message)) {
            showVipRequiredModal(message);
            return true;
        }
        return showVipModalIfFlagged();
    }

    private boolean tryShowVipModal(Throwable throwable) {
        if (shouldShowVipModal(throwable)) {
            showVipRequiredModal(throwable != null ? throwable.getMessage() : null);
            return true;
        }
        return showVipModalIfFlagged();
    }

    /**
     * Any AuthResult counts as a VIP request regardless of its message.
     */
    private boolean shouldShowVipModal(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        if (throwable instanceof UnifiedAuthenticationManager.AuthResult) {
            return true;
        }
        String message = throwable.getMessage();
        return !TextUtils.isEmpty(message) && shouldShowVipModal(message);
    }

    /**
     * Case-sensitive substring test: "Codigo VIP obrigatorio" matches while "codigo vip" does not;
     * null or empty never matches.
     */
    private boolean shouldShowVipModal(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        return message.contains("VIP_CODE_REQUIRED")
                || message.contains("USER_AGENT_NOT_ALLOWED")
                || message.contains("User Agent not allowed")
                || message.contains("codigo VIP")
                || message.contains("Codigo VIP")
                || message.contains("VIP");
    }

    /**
     * The flag and stored message are cleared before the overlay opens, so a stored VIP request is
     * shown once; without a stored message the default text is used.
     */
    private boolean showVipModalIfFlagged() {
        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        boolean vipRequired = prefs.getBoolean("vip_required", false);
        if (!vipRequired) {
            return false;
        }

        String vipMessage = prefs.getString("vip_error_message", "Este conteúdo requer um código VIP. Solicite um ao suporte.");
        prefs.edit()
                .putBoolean("vip_required", false)
                .remove("vip_error_message")
                .apply();
        showVipRequiredModal(vipMessage);
        return true;
    }

    /**
     * Called on the paths that open MainActivity.
     */
    private void clearVipFlagIfAuthenticated() {
        getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit()
                .putBoolean("vip_required", false)
                .remove("vip_error_message")
                .apply();
    }

    /**
     * Removes the four VOD and series hash entries from sync_hashes; called when either of those
     * tables is empty.
     */
    private void clearVodAndSeriesHashes() {
        SharedPreferences.Editor editor = getSharedPreferences("sync_hashes", MODE_PRIVATE).edit();
        editor.remove("hash_vod_streams");
        editor.remove("hash_series");
        editor.remove("hash_vod_categories");
        editor.remove("hash_series_categories");
        editor.apply();
    }

    /**
     * Builds the VIP overlay on the UI thread in a full-screen FrameLayout added to the content
     * root; an earlier overlay still attached there is removed first, so only one exists. The QR
     * image comes from the argument or the stored qr_code_url. Confirming a non-empty code stores
     * it encrypted under "uuc" and plain under vip_code, removes the overlay and restarts the
     * splash. Any exception falls back to a toast with the message.
     */
    private void showVipRequiredModal(String message, String qrCodeUrl) {
        runOnUiThread(() -> {
            try {
                boolean isDuplicateConnection = isDuplicateConnectionVipMessage(message);
                String formattedMessage = formatVipMessage(message);

                LayoutInflater inflater = getLayoutInflater();
                View modalView = inflater.inflate(R.layout.fragment_modal_vip, null);

                FrameLayout modalContainer = new FrameLayout(this);
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                modalContainer.addView(modalView);

                ViewGroup rootLayout = findViewById(android.R.id.content);
                if (duplicateConnectionVipModalContainer != null && duplicateConnectionVipModalContainer.getParent() == rootLayout) {
                    rootLayout.removeView(duplicateConnectionVipModalContainer);
                }

                rootLayout.addView(modalContainer, containerParams);
                duplicateConnectionVipModalContainer = modalContainer;
                isDuplicateConnectionVipModalOpen = isDuplicateConnection;

                TextView messageText = modalView.findViewById(R.id.textView30_vip);
                if (messageText != null) {
                    messageText.setText(formattedMessage);
                }

                ImageView qrCodeImageView = modalView.findViewById(R.id.iv_qr_code);
                if (qrCodeImageView != null) {
                    String effectiveQrUrl = qrCodeUrl;
                    if (effectiveQrUrl == null || effectiveQrUrl.isEmpty()) {
                        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
                        effectiveQrUrl = prefs.getString("qr_code_url", null);
                    }

                    if (effectiveQrUrl != null && !effectiveQrUrl.isEmpty()) {
                        // Undoes JSON-style escaped slashes before the image is loaded.
                        String cleanUrl = effectiveQrUrl.replace("\\/", "/");
                        qrCodeImageView.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(this)
                                .load(cleanUrl)
                                .placeholder(android.R.drawable.ic_menu_gallery)
                                .error(android.R.drawable.ic_menu_close_clear_cancel)
                                .into(qrCodeImageView);
                    } else {
                        qrCodeImageView.setVisibility(View.GONE);
                    }
                }

                TextView btnActivateP2P = modalView.findViewById(R.id.btn_activate_p2p);
                if (btnActivateP2P != null) {
                    btnActivateP2P.setVisibility(View.GONE);
                }

                TextView btnCancel = modalView.findViewById(R.id.btn_nao_modal_parental);
                if (btnCancel != null) {
                    btnCancel.setVisibility(View.GONE);
                }

                EditText editText = modalView.findViewById(R.id.editTextText3);
                TextView btnSim = modalView.findViewById(R.id.btn_sim_modal_parental);

                if (btnSim != null) {
                    btnSim.setOnClickListener(v -> {
                        String vipCode = editText != null ? editText.getText().toString().trim() : "";
                        if (!vipCode.isEmpty()) {
                            String key = CryptoKeyProvider.getKey();
                            String encrypted;
                            try {
                                encrypted = AesCrypto.encrypt(vipCode, key);
                            } catch (Exception e) {
                                encrypted = vipCode;
                            }
                            getSharedPreferences("unitv_prefs", MODE_PRIVATE)
                                    .edit()
                                    .putString("uuc", encrypted)
                                    .commit();
                            SharedPreferences.Editor editor = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
                            new VeilGuard(4);
                            NativeSecurityManager.getInstance();
                            editor.putString("vip_code", vipCode).commit();
                            if (vipCode.length() > 6) {
                                vipCode.substring(0, 3);
                                vipCode.substring(vipCode.length() - 3);
                            }
                            rootLayout.removeView(modalContainer);
                            if (duplicateConnectionVipModalContainer == modalContainer) {
                                duplicateConnectionVipModalContainer = null;
                            }
                            isDuplicateConnectionVipModalOpen = false;
                            Toast.makeText(this, "Código VIP salvo. Iniciando autenticação...", Toast.LENGTH_SHORT).show();
                            retryAuthenticationWithVip();
                        } else {
                            Toast.makeText(this, "Digite um código VIP válido", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                if (editText != null) {
                    // AllCaps upper-cases every entered character.
                    editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);

                    editText.setOnClickListener(v -> {
                        showVipKeyboard(editText);
                    });

                    editText.requestFocus();
                    // The system keyboard opens as soon as the overlay appears.
                    showVipKeyboard(editText);
                }
                
            } catch (Exception e) {
                isDuplicateConnectionVipModalOpen = false;
                duplicateConnectionVipModalContainer = null;
                
                String vipMessage = message != null ? message : "Código VIP obrigatório. Solicite ao suporte.";
                Toast.makeText(this, vipMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Messages mentioning VIP or codigo are shown trimmed as given. Otherwise the text after the
     * last colon is used, so "ERR_X: Contate o suporte" shows "Contate o suporte"; no colon, or a
     * colon at the very end, gives the default text.
     */
    private String formatVipMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (message.contains("VIP") || message.contains("codigo") || message.contains("Codigo")) {
                return message.trim();
            }

            int separatorIndex = message.lastIndexOf(':');
            if (separatorIndex >= 0 && separatorIndex < message.length() - 1) {
                return message.substring(separatorIndex + 1).trim();
            }
        }
        return "Este dispositivo requer código VIP. Solicite ao suporte.";
    }

    /**
     * Either the message carries the marker, or the multiple_access_detected preference is set;
     * that preference is removed when read, so it counts only once.
     */
    private boolean isDuplicateConnectionVipMessage(String message) {
        if (!TextUtils.isEmpty(message) && message.contains("ANOTHER_CONNECTION_ACTIVE")) {
            return true;
        }
        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        if (prefs.getBoolean("multiple_access_detected", false)) {
            prefs.edit().remove("multiple_access_detected").apply();
            return true;
        }
        return false;
    }

    /**
     * Needs both the duplicate flag and an attached container.
     */
    private boolean isDuplicateConnectionVipModalVisible() {
        return isDuplicateConnectionVipModalOpen
                && duplicateConnectionVipModalContainer != null
                && duplicateConnectionVipModalContainer.getParent() != null;
    }

    /**
     * Any attached overlay counts, whatever its reason.
     */
    private boolean isVipModalVisible() {
        return duplicateConnectionVipModalContainer != null
                && duplicateConnectionVipModalContainer.getParent() != null;
    }

    /**
     * Routes key-down events inside the overlay. Back and escape are consumed only in the
     * duplicate case. Focus outside the overlay is pulled to the code field. Centre or Enter
     * activates the focused control, up and down walk between code field, confirm and P2P, and
     * left and right swap between confirm and cancel.
     */
    private boolean handleVipModalKeyEvent(KeyEvent event) {
        if (!isVipModalVisible()) {
            return false;
        }

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            return isDuplicateConnectionVipModalVisible();
        }

        EditText editText = getVipModalEditText();
        View btnSim = getVipModalConfirmButton();
        View btnCancel = getVipModalCancelButton();
        View btnP2P = getVipModalP2PButton();
        boolean hasP2P = btnP2P != null && btnP2P.getVisibility() == View.VISIBLE;
        boolean hasCancel = btnCancel != null && btnCancel.getVisibility() == View.VISIBLE;
        View current = getCurrentFocus();

        // For example, with focus still on a keyboard key behind the overlay, the first press only
        // moves focus to the code field and is consumed.
        if (!isVipModalFocusTarget(current)) {
            if (editText != null) {
                editText.requestFocus();
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (current == editText) {
                showVipKeyboard(editText);
                return true;
            }
            if (current == btnSim) {
                btnSim.performClick();
                return true;
            }
            if (current == btnCancel && hasCancel) {
                btnCancel.performClick();
                return true;
            }
            if (current == btnP2P && hasP2P) {
                btnP2P.performClick();
                return true;
            }
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (current == btnSim && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && hasCancel) {
                btnCancel.requestFocus();
                return true;
            }
            if (current == btnCancel && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && btnSim != null) {
                btnSim.requestFocus();
                return true;
            }
            // Left and right on the buttons are consumed even when nothing moves, so focus cannot
            // leave the overlay sideways.
            return current == btnSim || current == btnCancel;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (current == editText && btnSim != null) {
                    btnSim.requestFocus();
                    return true;
                }
                if ((current == btnSim || current == btnCancel) && hasP2P) {
                    btnP2P.requestFocus();
                    return true;
                }
                if ((current == btnSim || current == btnCancel) && editText != null) {
                    editText.requestFocus();
                    return true;
                }
                if (current == btnP2P && editText != null) {
                    editText.requestFocus();
                    return true;
                }
            } else {
                if (current == btnP2P && btnSim != null) {
                    btnSim.requestFocus();
                    return true;
                }
                if ((current == btnSim || current == btnCancel) && editText != null) {
                    editText.requestFocus();
                    return true;
                }
                if (current == editText && hasP2P) {
                    btnP2P.requestFocus();
                    return true;
                }
                if (current == editText && btnSim != null) {
                    btnSim.requestFocus();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Looks inside the current overlay; null when there is none.
     */
    private EditText getVipModalEditText() {
        if (!(duplicateConnectionVipModalContainer instanceof ViewGroup)) {
            return null;
        }
        return ((ViewGroup) duplicateConnectionVipModalContainer).findViewById(R.id.editTextText3);
    }

    private TextView getVipModalConfirmButton() {
        if (!(duplicateConnectionVipModalContainer instanceof ViewGroup)) {
            return null;
        }
        return ((ViewGroup) duplicateConnectionVipModalContainer).findViewById(R.id.btn_sim_modal_parental);
    }

    private TextView getVipModalCancelButton() {
        if (!(duplicateConnectionVipModalContainer instanceof ViewGroup)) {
            return null;
        }
        return ((ViewGroup) duplicateConnectionVipModalContainer).findViewById(R.id.btn_nao_modal_parental);
    }

    private TextView getVipModalP2PButton() {
        if (!(duplicateConnectionVipModalContainer instanceof ViewGroup)) {
            return null;
        }
        return ((ViewGroup) duplicateConnectionVipModalContainer).findViewById(R.id.btn_activate_p2p);
    }

    /**
     * True for the overlay's controls or anything inside it; null views or no overlay give false.
     */
    private boolean isVipModalFocusTarget(View view) {
        if (view == null || duplicateConnectionVipModalContainer == null) {
            return false;
        }
        return view == getVipModalEditText()
                || view == getVipModalConfirmButton()
                || view == getVipModalCancelButton()
                || view == getVipModalP2PButton()
                || isDescendantOf(view, duplicateConnectionVipModalContainer);
    }

    /**
     * Unlike the splash fields, the VIP field uses the system keyboard, and only while the overlay
     * is visible.
     */
    private void showVipKeyboard(EditText editText) {
        if (editText == null || !isVipModalVisible()) {
            return;
        }

        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Walks up the parent chain until it meets parent or reaches a parent that is not a View.
     */
    private boolean isDescendantOf(View child, View parent) {
        if (child == null || parent == null) {
            return false;
        }

        View current = child;
        while (current != null) {
            if (current == parent) {
                return true;
            }

            ViewParent currentParent = current.getParent();
            current = currentParent instanceof View ? (View) currentParent : null;
        }

        return false;
    }

    /**
     * Reinicia o app após a troca de servidor
     */
    private void restartApp() {
        runOnUiThread(() -> Toast.makeText(this, "Autenticação bem-sucedida! Reiniciando...", Toast.LENGTH_SHORT).show());
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Reinicia a SplashActivity completamente
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // Finaliza a activity atual
            finish();

            // Mata o processo para garantir cleanup completo
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 1000); // Aguarda 1 segundo para o toast aparecer
    }

    /**
     * Reabre a Splash para autenticar com o código VIP salvo
     */
    private void retryAuthenticationWithVip() {
        finish();
        startActivity(new Intent(this, SplashActivity.class));
    }
    
    /**
     * Shows a full-screen, non-cancelable expiry dialog, replacing any earlier one; message must
     * be non-null. A message containing "venceu" in any case sets isExpirationBlocked, after which
     * OK still calls proceedWithSync but its final step returns early.
     */
    private void showExpirationModal(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        
        if (message.toLowerCase().contains("venceu")) {
            isExpirationBlocked = true;
        }
        
        if (expirationDialog != null && expirationDialog.isShowing()) {
            expirationDialog.dismiss();
        }
        
        expirationDialog = new Dialog(this, R.style.TransparentDialog);
        expirationDialog.setContentView(R.layout.dialog_expiration_warning);
        expirationDialog.setCancelable(false);
        
        Window window = expirationDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        
        TextView tvMessage = expirationDialog.findViewById(R.id.tv_expiration_message);
        TextView btnOk = expirationDialog.findViewById(R.id.btn_ok_expiration);
        TextView btnLogout = expirationDialog.findViewById(R.id.btn_logout_expiration);
        
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        
        if (btnLogout != null) {
            btnLogout.setVisibility(View.GONE);
        }
        
        if (btnOk != null) {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(v -> {
                hideExpirationModalAndSync(v);
            });
            btnOk.requestFocus();
        }
        
        expirationDialog.show();
    }
    
    /**
     * Closes the dialog and continues to the channel check.
     */
    private void hideExpirationModalAndSync(View v) {
        expirationDialog.dismiss();
        
        proceedWithSync();
    }

    /**
     * Extrai esquema e host de uma URL (assume https quando não há esquema)
     */
    private String extractDomain(String url) {
        if (url != null && !url.isEmpty()) {
            try {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://".concat(url);
                }
                URI uri = URI.create(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if (scheme != null && host != null) {
                    url = scheme + "://" + host;
                }
            } catch (Exception e) {
                // Mantém a URL como está
            }
        }
        return url;
    }

    /**
     * Verifica e sincroniza conteúdo se necessário ao iniciar
     * Roda em thread separada para não travar a splash screen
     */
    private void checkContentAndSyncIfNeeded() {
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }
        if (!isDestroyed.get()) {
            backgroundExecutor.execute(() -> {
                try {
                    AppDatabase database = DatabaseProvider.getInstance(this).database;
                    
                    // Conta itens em cada tabela
                    boolean hasLive = database.liveStreamDao().getCountNonAdult() > 0;
                    boolean hasVod = database.vodStreamDao().getVodCount() > 0;
                    boolean hasSeries = database.seriesDao().getCount() > 0;
                    boolean hasEpg = database.epgEventDao().getCount() > 0;
                    
                    Set<String> hashKeysToClear = new HashSet<>();
                    
                    boolean needsSync;
                    if (hasVod && hasSeries) {
                        needsSync = false;
                    } else {
                        clearVodAndSeriesHashes();
                        needsSync = true;
                    }
                    
                    if (!hasLive) {
                        hashKeysToClear.add("hash_live_streams");
                        needsSync = true;
                    }
                    
                    if (!hasEpg) {
                        hashKeysToClear.add("hash_epg");
                        needsSync = true;
                    }
                    
                    if (!hashKeysToClear.isEmpty()) {
                        SharedPreferences.Editor editor = getSharedPreferences("sync_hashes", MODE_PRIVATE).edit();
                        for (String key : hashKeysToClear) {
                            editor.remove(key);
                        }
                        editor.apply();
                    }
                    
                    if (needsSync && !isDestroyed.get()) {
                        runOnUiThread(() -> startSyncWorkersWithoutWaiting());
                    }
                    
                } catch (Exception e) {
                    if (!isDestroyed.get()) {
                        runOnUiThread(() -> startSyncWorkersWithoutWaiting());
                    }
                }
            });
        }
    }
    
    /**
     * Verifica se já existem streams e decide se precisa sincronizar
     * Roda verificações em background para não travar a UI
     */
    private void checkExistingStreamsAndProceed() {
        ExecutorService checkExecutor = Executors.newSingleThreadExecutor();
        checkExecutor.execute(() -> {
            checkExistingStreamsOnBackground();
        });
        checkExecutor.shutdown();
    }

    /**
     * Runs off the main thread because it queries the database, prepares the API URL with blocking
     * writes and may fetch a JWT synchronously. It then starts background curation and decides on
     * the UI thread: channels synced within 24 hours open MainActivity; channels never synced or
     * stale open it after queuing a background sync; no channels run startSyncWorkers and wait. An
     * expiry block, a VIP error from the token fetch or an already-opened MainActivity stop the
     * decision.
     */
    private void checkExistingStreamsOnBackground() {
        boolean hasLiveStreams = DatabaseProvider.getInstance(this).database.liveStreamDao().hasStreams();

        TextUtils.isEmpty(ensureApiUrlReadyForNative("before_main_activity"));

        long lastSyncTime = getSharedPreferences("unitv_prefs", MODE_PRIVATE).getLong(PREF_LAST_SYNC_TIME, 0);
        boolean neverSynced = lastSyncTime == 0;

        boolean authError = false;
        if (hasLiveStreams) {
            try {
                // Only done when channels already exist; an AuthResult opens the VIP overlay and
                // blocks the move to MainActivity.
                authManager.fetchJwtTokenSync();
            } catch (UnifiedAuthenticationManager.AuthResult authResult) {
                authError = true;
                runOnUiThread(() -> showVipRequiredModalFromAuthResult(authResult));
            } catch (Exception ignored) {}
        }

        TorUrlRecoveryManager recoveryManager = TorUrlRecoveryManager.getInstance(this);
        recoveryManager.startBackgroundCuration();

        boolean finalAuthError = authError;

        runOnUiThread(() -> {
            if (isExpirationBlocked || finalAuthError) return;
            if (hasStartedMainActivity) return;
            if (hasLiveStreams && !needsSync() && !neverSynced) {
                hasStartedMainActivity = true;
                StreamRepository.getInstance(this).prefetchChannels();
                clearVipFlagIfAuthenticated();
                startMainActivityAndFinish();
            } else if (hasLiveStreams && (needsSync() || neverSynced)) {
                hasStartedMainActivity = true;
                StreamRepository.getInstance(this).prefetchChannels();
                startSyncWorkersWithoutWaiting();
                clearVipFlagIfAuthenticated();
                startMainActivityAndFinish();
            } else {
                startSyncWorkers();
            }
        });
    }
    
    /**
     * Inicia a MainActivity e finaliza a SplashActivity
     */
    private void startMainActivityAndFinish() {
        releaseInputBeforeLeavingSplash();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Clears focus from every field, hides any soft keyboard, restarts input on the decor view and
     * hands focus to the root.
     */
    private void releaseInputBeforeLeavingSplash() {
        try {
            if (currentFocusedEditText != null) {
                currentFocusedEditText.clearFocus();
                currentFocusedEditText = null;
            }

            if (etMacAddress != null) {
                etMacAddress.clearFocus();
            }
            if (etActivationCode != null) {
                etActivationCode.clearFocus();
            }
            if (etUsername != null) {
                etUsername.clearFocus();
            }
            if (etPassword != null) {
                etPassword.clearFocus();
            }

            View root = getWindow().getDecorView();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
                inputMethodManager.restartInput(root);
            }
            root.requestFocus();
        } catch (Exception e) {
            // Mesmo se a IME estiver reiniciando, nao deixamos isso bloquear a navegacao.
        }
    }

    /**
     * Runs the same release whenever the activity is finishing, covering exits other than
     * startMainActivityAndFinish.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (isFinishing()) {
            releaseInputBeforeLeavingSplash();
        }
    }

    /**
     * Set on DnsVpnManager in requestDnsVpnPermissionOrStart. DnsVpnManager casts its listener to
     * this type and reports the DoH VPN through the static methods below.
     */
    public static final class SplashVpnStateListener implements DnsVpnManager.StateListener {
        /**
         * Kept so the listener can reach this activity through the static bridges below.
         */
        public final SplashActivity activity;
        public final DnsVpnManager manager;

        SplashVpnStateListener(SplashActivity activity, DnsVpnManager manager) {
            this.activity = activity;
            this.manager = manager;
        }
    }

    /**
     * Gives the DoH listener access to the retry counter.
     */
    public static int getVpnRetryCount(SplashActivity activity) {
        return activity.dohRetryCount;
    }

    public static void setVpnRetryCount(SplashActivity activity, int count) {
        activity.dohRetryCount = count;
    }

    /**
     * Sets vpnReady only. checkAndStartAuthentication needs it, so it must come before
     * proceedAfterVpn; otherwise that call reaches the check with vpnReady false and the login
     * flow does not start from it.
     */
    public static void onVpnReady(SplashActivity activity) {
        activity.vpnReady = true;
    }

    /**
     * Only records that the VPN started; the start-up does not advance from here.
     */
    public static void continueStartup(SplashActivity activity) {
        activity.vpnStarted = true;
    }

    /**
     * Continues the chain through onDohVpnReady on whatever thread the listener calls from.
     */
    public static void proceedAfterVpn(SplashActivity activity) {
        activity.onDohVpnReady();
    }

    /**
     * Shows the VPN-required dialog, which posts itself to the UI thread.
     */
    public static void onVpnFailed(SplashActivity activity) {
        activity.showVpnRequiredDialog();
    }

    // The callback holders and lambda bodies the unnamed/ task classes reach SplashActivity by.
    public static final class SplashAuthCallback {
        public final SplashActivity activity;

        public SplashAuthCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }

    public static final class SplashMiddlewareCallback extends AuthCallback {
        public final SplashActivity activity;

        public SplashMiddlewareCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }

    public static final class CustomMacAuthCallback {
        public final SplashActivity activity;

        public CustomMacAuthCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }

    public static final class CodeAuthCallback {
        public final SplashActivity activity;
        public final SplashActivity outer;

        public CodeAuthCallback(SplashActivity activity) {
            this.activity = activity;
            this.outer = activity;
        }
    }

    public static final class SessionCheckCallback {
        public final SplashActivity outer;

        public SessionCheckCallback(SplashActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Reports vpnReady, which stays true after the DoH VPN is stopped for WireGuard.
     */
    public static boolean isVpnConnected(SplashActivity activity) {
        return activity.vpnReady;
    }

    /**
     * Thin bridges that run the named private step on the given activity; they add no thread
     * switching.
     */
    public static void runShowManualAuthentication(SplashActivity activity) {
        activity.showManualAuthentication();
    }

    public static void runSaveAuthenticationData(SplashActivity activity, AuthenticationMiddleware middleware) {
        activity.saveAuthenticationData(middleware);
    }

    public static void runProceedWithSync(SplashActivity activity) {
        activity.proceedWithSync();
    }

    /**
     * Same path as the LiveData observer on the streams job.
     */
    public static void runStartSyncWorkersResult(SplashActivity activity, WorkInfo workInfo) {
        activity.handleWorkInfoState(workInfo);
    }

    public static boolean runTryShowVipModalForMessage(SplashActivity activity, String message) {
        return activity.tryShowVipModal(message);
    }

    public static void runCheckExistingStreamsVipError(SplashActivity activity, UnifiedAuthenticationManager.AuthResult authResult) {
        activity.showVipRequiredModalFromAuthResult(authResult);
    }

    public static void runInitDoHVpnIntent(SplashActivity activity, Intent intent) {
        activity.launchVpnPermissionRequest(intent);
    }

    public static void runUpdateTorProgressLambda(SplashActivity activity, int currentBase) {
        activity.updateTorProgressMessage(currentBase);
    }

    /**
     * Same actions as the authenticate button's click listener.
     */
    public static void runInitializeViewsConfirmClick(SplashActivity activity, View v) {
        activity.performHapticFeedback();
        activity.handleAuthenticateButtonClick();
    }

    /**
     * Mirrors the shared focus listener from setupEditTextFocusListeners.
     */
    public static void handleFocusChange(SplashActivity activity, View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            activity.currentFocusedEditText = (EditText) view;
            activity.updateEditTextHighlight();
            activity.redirectFocusToKeyboard();
        }
    }

    /**
     * Passes the MAC field, whose next step is the authenticate button.
     */
    public static boolean runFocusNavigationToMac(SplashActivity activity, TextView v, int actionId, KeyEvent event) {
        return activity.focusNextOnAction(activity.etMacAddress, actionId, event);
    }

    /**
     * Passes the password field, whose next step is also the authenticate button.
     */
    public static boolean runFocusNavigationToPassword(SplashActivity activity, TextView v, int actionId, KeyEvent event) {
        return activity.focusNextOnAction(activity.etPassword, actionId, event);
    }

    /**
     * Same rule as the editor action listeners: Next, Done or a D-pad centre event moves on and is
     * consumed.
     */
    private boolean focusNextOnAction(EditText field, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            focusNextField(field);
            return true;
        }
        return false;
    }
}
