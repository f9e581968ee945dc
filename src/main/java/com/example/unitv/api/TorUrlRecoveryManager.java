/*
 * Decides whether the app can go ahead with its saved API URL and VPN configuration, or must start
 * Tor and recover them first. checkAllEndpoints queues doCheckAllEndpoints on a single-thread
 * executor, which runs cheap local checks, then reachability probes. Only if these fail does it
 * start Tor, tick random progress messages every 2 s on the main looper, and ask
 * ApiFallbackManager to recover the URL and VPN config. Results reach the ProgressCallback on the
 * main thread, and success paths start a curation-bg thread. The destroyed flag and the atomic
 * flags decide whether onActivityDestroyed or that thread's finally block stops Tor.
 */
package com.example.unitv.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.unitv.util.NativeUtils;
import com.example.unitv.vpn.WireGuardVpnService;
import com.example.unitv.worker.SyncFootballWorker;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppConfig;
import unnamed.SessionStore;

/**
 * Gerencia a recuperação de URLs via Tor com duas fases:
 *
 * FASE 1 - BLOQUEANTE (checkAllEndpoints):
 *   Roda em thread de I/O. Verifica se a URL salva e a configuração VPN estão acessíveis.
 *   Se sim: notifica complete e roda FASE 2 em paralelo.
 *   Se não: inicia Tor e o timer de progresso, tenta recuperar a URL (ensureWorkingUrlWithAuth)
 *   e a configuração VPN via Tor, e notifica o resultado.
 *
 * FASE 2 - BACKGROUND (startBackgroundCuration):
 *   Roda em thread separada. Verifica se o servidor está online, atualiza as URLs de fallback
 *   e dispara a sincronização de futebol.
 */
public class TorUrlRecoveryManager {

    private static final String TAG = "TorUrlRecoveryManager";
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built object.
     */
    private static volatile TorUrlRecoveryManager instance;

    /**
     * Holds the application context, set in the constructor, so the singleton does not keep a
     * screen alive.
     */
    private final Context context;
    private final ApiFallbackManager fallbackManager;
    /**
     * Null until setProgressCallback; every notify method checks it, so results and progress are
     * dropped when no callback is set.
     */
    private ProgressCallback progressCallback;

    private final Random random = new Random();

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

    /**
     * One thread, so overlapping checkAllEndpoints calls run one after another instead of at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by the compareAndSet in startBackgroundCurationCheck and cleared in that thread's
     * finally, so at most one curation-bg thread runs at a time.
     */
    private final AtomicBoolean backgroundRecoveryRunning = new AtomicBoolean(false);
    /**
     * True only between startProgressTimer and stopProgressTimer; read through
     * isBlockingRecoveryInProgress.
     */
    private final AtomicBoolean blockingRecoveryInProgress = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Separate from mainHandler, so removeCallbacks in stopProgressTimer targets only progress
     * ticks, never posted results.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final SessionStore iptvSettings;
    /**
     * Set by onActivityDestroyed and stopAll, cleared by checkAllEndpoints; checked before a check
     * runs, before background work starts, on each timer tick and when background work ends.
     */
    private volatile boolean destroyed = false;

    private volatile int timerAttempt = 0;
    private volatile boolean timerActive = false;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // stopProgressTimer runs on the executor thread, so a tick already running on the main
            // thread may repost itself after removeCallbacks; this check ends that reposted tick.
            if (!timerActive || destroyed) return;
            timerAttempt++;
            // Index in 0 to 14, drawn each tick, so the same message can repeat.
            String message = PROGRESS_MESSAGES[random.nextInt(PROGRESS_MESSAGES.length)];
            if (progressCallback != null) {
                try {
                    // The attempt grows by one every 2 s (30 after one minute), while the total
                    // passed is the fixed 50.
                    progressCallback.onBlockingProgress(timerAttempt, 50, message);
                } catch (Exception ignored) {}
            }
            // Reschedules itself; the first tick also comes 2000 ms after startProgressTimer.
            timerHandler.postDelayed(this, 2000);
        }
    };

    private TorUrlRecoveryManager(Context context) {
        this.context = context.getApplicationContext();
        this.fallbackManager = ApiFallbackManager.getInstance(context);
        this.iptvSettings = new SessionStore(this.context);
    }

    // ══════════════════════════
    // INTERFACE
    // ══════════════════════════

    public interface ProgressCallback {
        /**
         * Called on the main thread with the tick count and a random message from
         * PROGRESS_MESSAGES.
         */
        void onBlockingProgress(int attempt, int maxAttempts, String message);
        /**
         * Also posted on the main thread; success can be false with a saved URL, and activeUrl is
         * "" when there was nothing to recover.
         */
        void onBlockingComplete(boolean success, String activeUrl);
        /**
         * Receives one of the Portuguese failure texts, or "Erro interno: " plus an exception
         * message.
         */
        void onBlockingFailed(String error);
    }

    // ══════════════════════════
    // SINGLETON
    // ══════════════════════════

    public static TorUrlRecoveryManager getInstance(Context context) {
        // The context of the first call builds the instance; contexts passed later are ignored.
        if (instance == null) {
            synchronized (TorUrlRecoveryManager.class) {
                if (instance == null) {
                    instance = new TorUrlRecoveryManager(context);
                }
            }
        }
        return instance;
    }

    // ══════════════════════════
    // FASE 1: BLOQUEANTE
    // ══════════════════════════

    public void checkAllEndpoints() {
        // A new check comes from a live screen, so a previous destroy no longer applies.
        destroyed = false;
        executor.execute(() -> {
            try {
                doCheckAllEndpoints();
            } catch (Exception e) {
                // An exception anywhere in the flow ends the timer, clears the Tor persistence
                // flag and reports the message as a failure.
                stopProgressTimer();
                TorConnectionManager.getInstance(context).setPersistTor(false);
                notifyBlockingFailed("Erro interno: " + e.getMessage());
            }
        });
    }

    /**
     * Fluxo da fase bloqueante:
     * 1. URL salva atual e configuração VPN acessíveis? Sim -> notifica success, roda background.
     * 2. Não -> inicia Tor e tenta recuperar a URL com ensureWorkingUrlWithAuth.
     * 3. Sem configuração VPN -> tenta obtê-la via Tor.
     * 4. Notifica complete ou failed conforme o resultado.
     */
    private void doCheckAllEndpoints() {
        // A destroy between queueing and running skips the whole check, and no callback fires.
        if (destroyed) return;

        // With no credentials and no saved URL there is nothing to recover, so success is reported
        // with an empty URL.
        if (shouldSkipBlockingRecovery()) {
            notifyBlockingComplete(true, "");
            startBackgroundCurationCheck();
            return;
        }

        // May make a network request, but only after the local checks in checkVpnConfig find
        // nothing.
        boolean hasVpnConfig = checkVpnConfig();
        String currentUrl = getCurrentXtreamUrl();

        // With credentials and VPN config, the URL is not probed; success only means a URL string
        // is saved, so an empty URL gives false without starting Tor.
        if (hasVpnConfig && hasSavedMiddlewareCredentials()) {
            notifyBlockingComplete(!TextUtils.isEmpty(currentUrl), currentUrl);
            startBackgroundCurationCheck();
            return;
        }

        boolean urlResolvedOk = false;

        // An empty URL counts as resolved. Reaching here with an empty URL means credentials
        // exist, so the VPN config must be missing and only that is fetched via Tor below.
        if (!TextUtils.isEmpty(currentUrl)) {
            if (fallbackManager.isUrlAccessibleSync(currentUrl)) {
                urlResolvedOk = true;
            }
        } else {
            urlResolvedOk = true;
        }

        if (urlResolvedOk && hasVpnConfig) {
            notifyBlockingComplete(true, currentUrl);
            startBackgroundCurationCheck();
            return;
        }

        if (!urlResolvedOk && hasVpnConfig && hasSavedMiddlewareCredentials()) {
            notifyBlockingComplete(false, currentUrl);
            startBackgroundCurationCheck();
            return;
        }

        // Clears any process network binding so Tor traffic uses the default network.
        prepareForTorBootstrap();

        // Tor starts asynchronously, and the timer begins at once without waiting for Tor to come
        // up.
        persistTor();
        startProgressTimer();

        if (!urlResolvedOk) {
            try {
                // A non-empty result is saved and becomes the URL reported below; if the save
                // throws, the recovered URL is still used for this run.
                String recovered = fallbackManager.ensureWorkingUrlWithAuth(currentUrl, false, null);
                if (!TextUtils.isEmpty(recovered)) {
                    try {
                        iptvSettings.saveApiUrl(recovered);
                    } catch (Exception ignored) {}
                    currentUrl = recovered;
                    urlResolvedOk = true;
                }
            } catch (Exception ignored) {}
        }

        // Fetched via Tor only when missing; an exception counts as failure.
        boolean vpnConfigOk = hasVpnConfig;
        if (!vpnConfigOk) {
            try {
                vpnConfigOk = fallbackManager.fetchVpnConfigViaTor();
            } catch (Exception ignored) {}
        }

        // Stopped before the result is posted, so no further ticks are scheduled after the
        // outcome.
        stopProgressTimer();

        // Every outcome stops Tor; URL failure is checked first, so when both fail the URL message
        // is reported.
        if (urlResolvedOk && vpnConfigOk) {
            unpersistTor();
            notifyBlockingComplete(true, currentUrl);
            startBackgroundCurationCheck();
        } else if (!urlResolvedOk) {
            unpersistTor();
            notifyBlockingFailed("Falha ao recuperar URL da API");
        } else {
            unpersistTor();
            notifyBlockingFailed("Falha ao recuperar configuração VPN");
        }
    }

    /**
     * Null or a thrown exception from NativeUtils counts as empty, and both values must be
     * non-empty.
     */
    private boolean hasSavedMiddlewareCredentials() {
        String username;
        try {
            username = NativeUtils.getMiddlewareUsername(context);
            if (username == null) {
                username = "";
            }
        } catch (Exception e) {
            username = "";
        }
        String password = "";
        try {
            String storedPassword = NativeUtils.getMiddlewarePassword(context);
            if (storedPassword != null) {
                password = storedPassword;
            }
        } catch (Exception ignored) {}
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    /**
     * Tries urlStore first, falls back to getSavedApiUrl when that is empty or throws, and never
     * returns null.
     */
    private String getCurrentXtreamUrl() {
        String url = "";
        try {
            url = iptvSettings.urlStore.getApiUrl(context);
        } catch (Exception ignored) {}
        if (TextUtils.isEmpty(url)) {
            url = iptvSettings.getSavedApiUrl();
        }
        return url != null ? url : "";
    }

    /**
     * Skips only when there are neither credentials nor a saved URL.
     */
    private boolean shouldSkipBlockingRecovery() {
        boolean hasSavedCreds = hasSavedMiddlewareCredentials();
        if (hasSavedCreds) {
            return false;
        }
        String currentUrl = getCurrentXtreamUrl();
        return TextUtils.isEmpty(currentUrl);
    }

    /**
     * Local checks run first (in-memory entry, stored config, active tunnel); any hit returns true
     * with no network call.
     */
    private boolean checkVpnConfig() {
        if (AppConfig.taskId != null) {
            return true;
        }
        if (AppConfig.hasStoredVpnConfig(context)) {
            return true;
        }
        if (WireGuardVpnService.isTunnelActive(context)) {
            return true;
        }
        String apiUrl;
        VpnConfigEntry localCfg = AppConfig.taskId;
        if (localCfg != null && localCfg.api_base_url != null && !localCfg.api_base_url.isEmpty()) {
            apiUrl = localCfg.api_base_url;
        } else {
            apiUrl = fallbackManager.getCurationPanelUrl("https://vpn-api.example");
        }

        // Needs both an API URL and cached config text; reachability of that URL then decides.
        String cachedVpnConfig = AppConfig.getCachedVpnConfig();
        if (TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(cachedVpnConfig)) {
            return false;
        }
        return fallbackManager.isUrlAccessibleSync(apiUrl);
    }

    // ══════════════════════════
    // FASE 2: BACKGROUND
    // ══════════════════════════

    public void startBackgroundCuration() {
        // Starts phase 2 on its own, under the same destroyed and single-run guards.
        startBackgroundCurationCheck();
    }

    private void startBackgroundCurationCheck() {
        // Concurrent callers race on compareAndSet, so only one starts a thread.
        if (destroyed || !backgroundRecoveryRunning.compareAndSet(false, true)) return;
        Thread t = new Thread(() -> {
            try {
                // Fallback URLs are refreshed only when the server check fails; an exception from
                // either call skips the rest.
                if (!fallbackManager.isServerOnlineSync()) {
                    fallbackManager.refreshFallbackUrls(true);
                }
                triggerFootballSync();
            } catch (Exception ignored) {
            } finally {
                // If the screen was destroyed meanwhile, onActivityDestroyed left Tor running, so
                // this thread stops it.
                backgroundRecoveryRunning.set(false);
                if (destroyed) {
                    unpersistTor();
                }
            }
        }, "curation-bg");
        t.start();
    }

    private void triggerFootballSync() {
        try {
            fallbackManager.getCurationPanelUrl("");
            // Any exception while enqueuing the worker is swallowed.
            SyncFootballWorker.enqueue(context);
        } catch (Exception ignored) {}
    }

    // ══════════════════════════
    // NOTIFICACOES
    // ══════════════════════════

    public void notifyBlockingComplete(boolean success, String activeUrl) {
        if (progressCallback != null) {
            // Posted so the callback always runs on the main thread, even when called from the
            // executor.
            mainHandler.post(() -> {
                try {
                    progressCallback.onBlockingComplete(success, activeUrl);
                } catch (Exception ignored) {}
            });
        }
    }

    private void notifyBlockingFailed(String error) {
        if (progressCallback != null) {
            mainHandler.post(() -> {
                try {
                    progressCallback.onBlockingFailed(error);
                } catch (Exception ignored) {}
            });
        }
    }

    // ══════════════════════════
    // BOOTSTRAP
    // ══════════════════════════

    private void prepareForTorBootstrap() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // A null network removes the binding.
                cm.bindProcessToNetwork(null);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // ══════════════════════════
    // TIMER / SERVICO TOR
    // ══════════════════════════

    private void startProgressTimer() {
        // Reset so each recovery counts ticks from 1.
        timerAttempt = 0;
        timerActive = true;
        blockingRecoveryInProgress.set(true);
        timerHandler.postDelayed(progressRunnable, 2000);
    }

    private void stopProgressTimer() {
        timerActive = false;
        timerHandler.removeCallbacks(progressRunnable);
        // Also called on the exception path; with no timer running it only clears the flags.
        blockingRecoveryInProgress.set(false);
    }

    private void persistTor() {
        TorConnectionManager.getInstance(context).setPersistTor(true);
        // The flag is set before starting, and unpersistTor clears it before stopping.
        TorConnectionManager.getInstance(context).startTorAsync(null);
    }

    private void unpersistTor() {
        TorConnectionManager.getInstance(context).setPersistTor(false);
        TorConnectionManager.getInstance(context).stopTor();
    }

    // ══════════════════════════
    // CALLBACKS
    // ══════════════════════════

    public void setProgressCallback(ProgressCallback callback) {
        // Replaces any earlier callback, so only one listener is notified.
        this.progressCallback = callback;
    }

    public void onActivityDestroyed() {
        destroyed = true;
        // While curation-bg runs, stopping Tor is left to its finally block.
        if (!backgroundRecoveryRunning.get()) {
            unpersistTor();
        }
    }

    public void stopAll() {
        destroyed = true;
        stopProgressTimer();
        // The curation-bg thread is not interrupted; this only changes what
        // isBackgroundRecoveryRunning reports, and destroyed blocks a new thread until
        // checkAllEndpoints clears it.
        backgroundRecoveryRunning.set(false);
        blockingRecoveryInProgress.set(false);
        unpersistTor();
    }

    public boolean isBackgroundRecoveryRunning() {
        // True from a successful compareAndSet until the background thread's finally or stopAll.
        return backgroundRecoveryRunning.get();
    }

    public boolean isBlockingRecoveryInProgress() {
        return blockingRecoveryInProgress.get();
    }
}
