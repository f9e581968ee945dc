/*
 * Runs the TV home screen: a top menu bar whose entries swap fragments into one container, plus
 * three overlay modals (parental PIN, VIP code, mobile code) that sit in the same layout and are
 * shown or hidden by visibility. onCreate looks up the views and attaches listeners, sets up the
 * shared player manager, and registers a receiver for update notices. It also starts background
 * work through a Handler, two single-thread executors and a raw thread. dispatchKeyEvent,
 * onKeyDown and onBackPressed let a visible modal take keys before menu and fragment navigation,
 * and onKeyDown keeps D-pad focus inside the VIP modal. Saved credentials are decrypted with the
 * XorKeyProvider key and passed to the authentication manager on create and on each lifecycle
 * start. onDestroy sets the destroyed flag, cancels this Handler's pending posts, stops both
 * executors and drops view references.
 */
package com.example.unitv.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import com.bumptech.glide.Glide;
import com.eaigo.tv.site.R;
import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.UpdateResponse;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.util.NativeSecurityManager;
import com.example.unitv.util.NativeUtils;
import com.example.unitv.worker.SyncStreamsWorker;
import com.google.gson.Gson;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TaskRunnable;
import androidx.fragment.app.Fragment;
import unnamed.AudioSelectionRunnable;
import unnamed.ChannelFocusRunnable;
import unnamed.ChannelListFragment;
import unnamed.CodeCipher;
import unnamed.DatabaseProvider;
import unnamed.DeferredCallback;
import unnamed.DispatchTask3;
import unnamed.ExpirationCallback;
import unnamed.FocusChangeHandler2;
import unnamed.FocusEffects;
import unnamed.FocusHighlights;
import unnamed.FootballGameStore;
import androidx.fragment.app.FragmentManager;
import unnamed.FragmentTransactionRecord;
import unnamed.FullscreenActivity;
import unnamed.KidsFragment;
import unnamed.MainActivityRunnable;
import unnamed.MainActivityTask;
import unnamed.MainClickListener;
import unnamed.MainKeyListener;
import unnamed.MainKeyListener2;
import unnamed.MovieGamesFragment;
import unnamed.MoviesFragment;
import unnamed.NotificationHelpers;
import androidx.work.OneTimeWorkRequest;
import unnamed.ParentalManager;
import unnamed.PinInputWatcher;
import unnamed.PinKeyListener;
import unnamed.RepositoryTask;
import unnamed.SecureStringHelper;
import unnamed.SeriesFragment;
import unnamed.SessionStore;
import unnamed.StreamRepository;
import unnamed.TabFocusListener;
import androidx.work.WorkManager;
import unnamed.TaskDispatcher;
import unnamed.AuthService;
import unnamed.UpdateHandler;
import unnamed.VipCodeActionListener;
import unnamed.VipCodeKeyListener;
import unnamed.ListenerAdapter;
import unnamed.VpnLifecycleObserver;
import unnamed.XorKeyProvider;

/**
 * Implements VpnLifecycleObserver.StateListener so the observer created in onCreate can call
 * onStarted on this activity through its stateListener field.
 */
@UnstableApi
public class MainActivity extends FullscreenActivity implements VpnLifecycleObserver.StateListener {
    /**
     * Set in onDestroy and read from other threads, hence the AtomicBoolean; onCreate checks it
     * before starting the background task, and checkContentAndSyncIfNeeded checks it before
     * posting an error task to the UI thread.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public static final int unusedFlag = 0;
    /**
     * Array position is the menu index used by selectMenu, selectedMenuIndex, restoreMenuFocus and
     * the focus listeners, so index 4 is menu_tv and the order must match the numbers the click
     * handlers pass.
     */
    public final int[] menuIds = {
            R.id.menu_destaques, R.id.menu_filmes, R.id.menu_series, R.id.menu_kids,
            R.id.menu_tv, R.id.menu_jogos, R.id.menu_explorar
    };

    public int previousMenuIndex = 0;
    /**
     * Must stay within 0..6, because selectMenu indexes menuIds with it while recolouring the
     * text; it starts at 4, the TV entry, matching the ChannelListFragment loaded first.
     */
    public int selectedMenuIndex = 4; // TV selecionado por padrão
    /**
     * Dismissed and cleared in onDestroy only when it is showing at that moment.
     */
    public Dialog expirationDialog;
    /**
     * Built only when the layout has wifi_indicator; onPause removes its clearStatement runnable
     * from its handler and onResume refreshes the icon and posts the runnable again, so updates
     * run only between resume and pause.
     */
    public FootballGameStore wifiIndicator;
    /**
     * Used by authenticateSavedCredentials, which passes it the API URL, the decrypted username
     * and password, and an ExpirationCallback.
     */
    public UnifiedAuthenticationManager authManager;
    /**
     * Holds the stored parental PIN; handlePinEntry checks hasPin and reads parental_pin from its
     * preferences, and onDestroy sets it to null.
     */
    public ParentalManager parentalManager;
    /**
     * Shared instance from ExoPlayerManager.getInstance; replaceFragment and the exit path in
     * onBackPressed stop it, and its VIP error listener is set on resume and cleared on pause.
     */
    public ExoPlayerManager playerManager;

    /**
     * Single-thread executor that runs TaskRunnable case 14 once at startup; onDestroy shuts it
     * down, waits up to one second, then calls shutdownNow.
     */
    public ExecutorService backgroundExecutor;

    // Parental modal views
    public View parentalModal;
    public TextView pinMessage;
    /**
     * The four PIN boxes in entry order; getEnteredPin joins them 1 to 4 and handlePinEntry
     * accepts only a four-character result.
     */
    public EditText pinDigit1, pinDigit2, pinDigit3, pinDigit4;
    public TextView pinConfirmButton, pinCancelButton;
    /**
     * Slot i holds the view for key_i, so the array index is also the digit that key types.
     */
    public final View[] keypadViews = new View[10];
    /**
     * When true, Back and Escape leave the VIP modal open and are still consumed; showVipModal
     * sets it from the multiple-access flag and hideVipModal resets it.
     */
    public boolean vipRequiresExit = false;


    // Modal code input configuro o codigo
    public View vipModal;
    public EditText vipCodeInput;
    public TextView vipConfirmButton, vipCancelButton, activateP2pButton;
    public ImageView qrCodeImage;

    /**
     * Last mode passed to showVipModal; mode 1 shows the P2P button, the cancel button and the
     * expiration line, and any other value hides them.
     */
    public int vipMode = 0;
    /**
     * First PIN typed while registering; the second entry must equal it before the PIN is saved.
     */
    public String pendingPin = "";
    /**
     * True between the first and second entry of a new PIN; showParentalModal, hideParentalModal
     * and a mismatch all set it back to false.
     */
    public boolean pinConfirming = false;

    /**
     * Watchers in the order they were attached, so onDestroy can detach entry i from PIN box i.
     */
    public final ArrayList<TextWatcher> textWatchers = new ArrayList<>();

    // Mobile configuro o mobile no tv
    public TextView mobileCodeText, mobileCloseButton;
    /**
     * Shown by code outside this file; onBackPressed and the close button hide it, and it is
     * checked before the parental modal when Back is pressed.
     */
    public View mobileModal;
    public AuthService vipStatusHelper;
    /**
     * Registered on this activity's lifecycle in onCreate with this activity as its listener, and
     * removed in onDestroy.
     */
    public VpnLifecycleObserver lifecycleObserver;
    /**
     * Created in onCreate, created again by the receiver if it is null, and released in onDestroy.
     */
    public UpdateHandler updateChecker;
    /**
     * Runs MainActivityRunnable case 3 once at startup; onDestroy calls shutdown without waiting,
     * so an accepted task can still finish afterwards.
     */
    public final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    // Receiver para capturar atualizações
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("com.example.unitv.UPDATE_AVAILABLE".equals(intent.getAction())) {
                String updateJson = intent.getStringExtra("update_info");
                if (updateJson != null) {
                    Gson gson = new Gson();
                    // Gson returns null for an empty JSON string, which the update != null test
                    // below handles by showing nothing.
                    UpdateResponse update = gson.fromJson(updateJson, UpdateResponse.class);
                    // Recreated when null because construction in onCreate may have failed, and
                    // onDestroy clears the field.
                    if (updateChecker == null) {
                        updateChecker = new UpdateHandler(MainActivity.this);
                    }
                    UpdateHandler checker = updateChecker;
                    // The update is shown only when that key is missing from suppressionKeys,
                    // parsing gave an object, and shouldShowUpdate accepts it; the display runs as
                    // TaskDispatcher case 25 on the UI thread of the checker's activity.
                    if (!UpdateHandler.suppressionKeys.contains("eaiGoTvSiteUserPasswordTv") && update != null
                            && UpdateHandler.shouldShowUpdate(update)) {
                        checker.activity.runOnUiThread(new TaskDispatcher(checker, 25, update));
                    }
                }
            }
        }
    };

    // Controle de back press
    public long lastBackPressTime = 0;

    // Handler para operações na UI thread
    public Handler handler = new Handler();
    public boolean startupCheckDone = false;

    // Herança isDescendantOf validação de descendente da view
    public static boolean isDescendantOf(View view, View parent) {
        if (view == null || parent == null) return false;

        View v = view;
        while (v != null) {
            // Compares identity, so passing the same view for both arguments returns true.
            if (v == parent) return true;
            ViewParent p = v.getParent();
            // The top of the hierarchy has a parent that is not a View, which turns v into null
            // and ends the loop with false.
            v = (p instanceof View) ? (View) p : null;
        }
        return false;
    }

    // Herança showExpirationText centralizar e exibir o text
    public static void showExpirationText(TextView textView, long expirationDate, SessionStore sessionManager, boolean showExpiration) {
        // Read before the textView null check, so sessionManager must not be null even when
        // textView is.
        SharedPreferences sessionPrefs = sessionManager.preferences;
        if (textView == null) return;

        // Verificar se deve ocultar o texto
        if (!showExpiration) {
            textView.setVisibility(View.GONE);
            return;
        }

        // Prioridade 1: Data de vencimento específica
        if (expirationDate > 0) {
            // expirationDate is epoch milliseconds, formatted day/month/year in the device's
            // default time zone.
            String formattedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(expirationDate));
            textView.setText("Vencimento: " + formattedDate);
            textView.setVisibility(View.VISIBLE);
            return;
        }

        // Prioridade 2: Validade em dias
        if (sessionPrefs.getInt("validity_days", 0) > 0) {
            textView.setText("Validade: " + sessionPrefs.getInt("validity_days", 0) + " dias");
            textView.setVisibility(View.VISIBLE);
            return;
        }

        // Ocultar se não há informações de validade
        textView.setVisibility(View.GONE);
    }

    // Herança normalizeServerUrl ajustar dominio https ou http
    public static String normalizeServerUrl(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return baseUrl;
        }

        try {
            // Only when neither prefix is present is https added, so a value without a scheme is
            // treated as HTTPS.
            if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
                baseUrl = "https://" + baseUrl;
            }

            URI uri = URI.create(baseUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            // java.net.URI leaves host null for authorities it cannot parse as a server, such as
            // one with an underscore; those cases fall through and return the prefixed string.
            if (scheme != null && host != null) {
                int port = uri.getPort();
                // getPort returns -1 when no port was written, so a port is appended only when
                // explicit; path, query and user info are dropped.
                return scheme + "://" + host + (port != -1 ? ":" + port : "");
            }
        } catch (Exception ignored) {
        }

        return baseUrl;
    }


    // Herança para função que limpa o campo de senha do pin
    public final void clearPinFields() {
        if (pinDigit1 != null) pinDigit1.setText("");
        if (pinDigit2 != null) pinDigit2.setText("");
        if (pinDigit3 != null) pinDigit3.setText("");
        if (pinDigit4 != null) pinDigit4.setText("");
    }

    // Herança função para esconder e limpar o modal de senha
    public final void hideParentalModal() {
        if (parentalModal != null) parentalModal.setVisibility(View.GONE);
        pinConfirming = false;
        pendingPin = "";
        clearPinFields();
    }

    // Abre o modal parental antes do conteúdo adulto
    public final void showParentalModal() {
        if (parentalModal == null) {
            return;
        }
        pinConfirming = false;
        pendingPin = "";
        clearPinFields();
        if (parentalManager.hasPin()) {
            pinMessage.setText("Senha:");
        } else {
            pinMessage.setText("Cadastre um PIN de acesso adulto:");
        }
        pinMessage.setTextColor(getResources().getColor(android.R.color.white));
        parentalModal.setVisibility(View.VISIBLE);
        // Raises the modal above its siblings, such as the fragment container, in its parent's
        // drawing order.
        parentalModal.bringToFront();
        if (pinDigit1 != null) {
            pinDigit1.requestFocus();
        }
    }

    // Herança função para fechar o modal do vip
    public final void hideVipModal() {
        if (vipModal != null) {
            vipModal.setVisibility(View.GONE);
        }
        vipRequiresExit = false;
        if (vipCodeInput!=null) {
            vipCodeInput.setText("");
        }
    }

    /**
     * Called on every resume and from dispatchKeyEvent; it leaves focus on a menu entry with the
     * soft keyboard hidden.
     */
    public final void clearFocusAndHideKeyboard() {
        View decor = getWindow().getDecorView();
        View currentFocused = getCurrentFocus();
        // Focus is cleared only when the focused view is neither the decor view nor inside it.
        if (currentFocused != null && currentFocused != decor && !isDescendantOf(currentFocused, decor)) {
            currentFocused.clearFocus();
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard for this window, and restartInput resets the input method's
            // connection to the decor view.
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
            imm.restartInput(decor);
        }

        // Focus goes to the decor view and then to a menu entry through restoreMenuFocus, so D-pad
        // navigation restarts from the menu bar.
        decor.requestFocus();
        restoreMenuFocus();
    }

    // Herança função para alternar entre menus e icones
    public final void selectMenu(int selectedIndex) {
        // Atualizar estado
        selectedMenuIndex = selectedIndex;

        // Atualizar seleção visual dos menus
        for (int i = 0; i < menuIds.length; i++) {
            // A null result is skipped, so the layout may leave out menu entries.
            View menuView = findViewById(menuIds[i]);
            if (menuView != null) {
                menuView.setSelected(i == selectedIndex);
            }
        }

        if (selectedIndex >= 0 && selectedIndex < menuIds.length) {
            int menuId = menuIds[selectedIndex];
        }

        // Atualizar cores dos textos
        int[] allMenuIds = {
                R.id.menu_destaques, R.id.menu_filmes, R.id.menu_series,
                R.id.menu_kids, R.id.menu_tv, R.id.menu_jogos, R.id.menu_explorar
        };

        int selectedColor = getResources().getColor(R.color.menu_selected_color);
        int defaultColor = getResources().getColor(R.color.white);

        // Matches resource ids, so allMenuIds must list the same ids as menuIds; an index outside
        // 0..6 throws ArrayIndexOutOfBoundsException at menuIds[selectedMenuIndex].
        for (int i = 0; i < allMenuIds.length; i++) {
            View menuView = findViewById(allMenuIds[i]);
            if (menuView instanceof TextView) {
                if (menuIds[selectedMenuIndex] == allMenuIds[i]) {
                    ((TextView) menuView).setTextColor(selectedColor);
                } else {
                    ((TextView) menuView).setTextColor(defaultColor);
                }
            }
        }
    }

    // Herança função para aplicar o foco visual e abrir o menu
    public final void setMenuFocusListener(View menuView, int menuIndex, Fragment fragment) {
        // The TabFocusListener keeps menuIndex and this fragment instance, which is created once
        // during setup and is separate from the one a click creates.
        menuView.setOnFocusChangeListener(new TabFocusListener(
                this,
                menuIndex,
                fragment
        ));
    }

    // Herança função para alternar entre menus e icones
    public final void replaceFragment(int direction, Fragment fragment) {
        // Verificar se já está no mesmo fragment
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);

        // Compares exact runtime classes, so picking the screen already shown does nothing, not
        // even stopping the player.
        if (currentFragment != null && currentFragment.getClass().equals(fragment.getClass())) {
            return; // Já está no fragment correto, não fazer nada
        }

        // Parar player atual
        playerManager.stop();
        playerManager.onStop();

        int enterAnim = R.anim.slide_in_left;
        int exitAnim = R.anim.slide_out_right;
        int popEnterAnim = R.anim.slide_in_right;
        int popExitAnim = R.anim.slide_out_left;

        // Determinar animação com base na direção
        if (direction > 0) { // Movendo para a direita
            enterAnim = R.anim.slide_in_right;
            exitAnim = R.anim.slide_out_left;
            popEnterAnim = R.anim.slide_in_left;
            popExitAnim = R.anim.slide_out_right;
        } else if (direction == 0) {
            enterAnim = android.R.anim.fade_in;
            exitAnim = android.R.anim.fade_out;
            popEnterAnim = android.R.anim.fade_in;
            popExitAnim = android.R.anim.fade_out;
        }

        FragmentManager fm = getSupportFragmentManager();
        // Fills a FragmentTransactionRecord by hand with the four animations and registers the
        // fragment for fragmentContainer with operation code 2 and no tag.
        FragmentTransactionRecord transaction = new FragmentTransactionRecord(fm);
        transaction.enterAnim = enterAnim;
        transaction.exitAnim = exitAnim;
        transaction.popEnterAnim = popEnterAnim;
        transaction.popExitAnim = popExitAnim;
        transaction.addOperation(R.id.fragmentContainer, fragment, null, 2);

        // Adicionar à pilha de volta
        if (!transaction.allowAddToBackStack) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack = true;
        transaction.backStackName = null;
        // Commits the transaction to the manager's queue, so findFragmentById still returns the
        // old fragment until pending operations run.
        transaction.commitInternal(true);
    }

    // Herança para mostrar o modal ao clicar no icone vip
    public final void showVipModal(int mode, String errorMessage) {
        // Mode 1 shows the P2P controls and the expiration line; mode 0, used by the profile icon,
        // shows only the input and confirm button.
        vipMode = mode;
        boolean isP2pMode = (mode == 1); // Mode 1 é o modo P2P

        // Checar se o usuário está bloqueado por múltiplos acessos
        android.content.SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        // The multiple_access_detected flag is used once: read, then removed, so only this opening
        // shows the red message and QR code and ignores Back.
        boolean multipleAccess = prefs.getBoolean("multiple_access_detected", false);
        if (multipleAccess) {
            prefs.edit().remove("multiple_access_detected").apply();
        }
        vipRequiresExit = multipleAccess;

        if (vipModal != null) {
            vipModal.setVisibility(View.VISIBLE);
            vipModal.bringToFront();
            // vipCodeInput is used without a null check; onCreate already calls setFilters on it
            // whenever vipModal exists.
            vipCodeInput.requestFocus();

            // Autenticar credenciais para garantir exibição de vencimento ao abrir o modal VIP
            SessionStore sessionManager = new SessionStore(this);
            // Zero means no stored expiration and starts a new authentication; currentExp was read
            // before that call, so this opening still shows the text for 0.
            long currentExp = sessionManager.preferences.getLong("expiration_date", 0);
            if (currentExp == 0) {
                authenticateSavedCredentials();
            }

            // Configuro a mensagems do modal
            TextView textView30_vip = vipModal.findViewById(R.id.textView30_vip);
            TextView tvVipExpiration = vipModal.findViewById(R.id.tv_vip_expiration);

            if (textView30_vip != null) {
                // A null or empty errorMessage falls back to the default prompt.
                String message = errorMessage != null && !errorMessage.isEmpty() ?
                        errorMessage : "Entre com seu código VIP";
                textView30_vip.setText(message);

                if (multipleAccess) {
                    textView30_vip.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                } else {
                    textView30_vip.setTextColor(getResources().getColor(android.R.color.white));
                }
            }

            // Mostrar data de vencimento se disponível (usando o helper)
            showExpirationText(tvVipExpiration, currentExp, sessionManager, isP2pMode);

            // Configurar botões do modo P2P
            if (activateP2pButton != null) {
                // Visibility and focusability change together, so in mode 0 these buttons can be
                // neither seen nor reached by the D-pad; onKeyDown's navigation tests the P2P
                // button's visibility.
                activateP2pButton.setVisibility(isP2pMode ? View.VISIBLE : View.GONE);
                activateP2pButton.setFocusable(isP2pMode);
                activateP2pButton.setFocusableInTouchMode(isP2pMode);
            }
            if (vipCancelButton != null) {
                vipCancelButton.setVisibility(isP2pMode ? View.VISIBLE : View.GONE);
                vipCancelButton.setFocusable(isP2pMode);
                vipCancelButton.setFocusableInTouchMode(isP2pMode);
            }

            // Exibir QR Code se houver bloqueio
            if (qrCodeImage != null) {
                // The QR code shows only on a multiple-access opening that also has a non-empty
                // qr_code_url stored.
                if (multipleAccess) {
                    String qrUrl = prefs.getString("qr_code_url", null);
                    if (qrUrl != null && !qrUrl.isEmpty()) {
                        // Correção de barras escapadas na URL
                        qrUrl = qrUrl.replace("\\/", "/");
                        qrCodeImage.setVisibility(View.VISIBLE);
                        // Glide shows the gallery icon while loading and the close icon if the
                        // load fails.
                        Glide.with(this)
                                .load(qrUrl)
                                .placeholder(android.R.drawable.ic_menu_gallery)
                                .error(android.R.drawable.ic_menu_close_clear_cancel)
                                .into(qrCodeImage);
                    } else {
                        qrCodeImage.setVisibility(View.GONE);
                    }
                } else {
                    qrCodeImage.setVisibility(View.GONE);
                }
            }
        }
    }

    // Herança Triggers para sincronizar novo conteúdo
    public final void triggerContentSync() {
        // Reads the API URL from NativeSecurityManager, normalizes it and queues one
        // SyncStreamsWorker run with it as BASE_URL; every failure is caught, so a missing URL or
        // error schedules nothing and reports nothing.
        NativeSecurityManager nativeManager;
        String enc_url;
        try {
            getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
            XorKeyProvider.getKey();
            nativeManager = NativeSecurityManager.getInstance();
            enc_url = "";
        } catch (Exception e) {
            // If the setup steps throw, for example obtaining the NativeSecurityManager instance,
            // nothing is scheduled.
            return;
        }
        try {
            // If this fails, enc_url stays empty; normalizeServerUrl returns it unchanged and the
            // emptiness check below skips scheduling.
            enc_url = nativeManager.getApiUrl(this);
        } catch (Exception ignored) {
        }
        try {
            NativeUtils.getUsername(this);
        } catch (Exception ignored) {
        }
        try {
            NativeUtils.getPassword(this);
        } catch (Exception ignored) {
        }
        try {
            String api_url = normalizeServerUrl(enc_url);

            if (api_url != null && !api_url.isEmpty() ) {
                // Trabalho único de sincronização com a URL base
                HashMap<String, Object> map = new HashMap<>();
                map.put("BASE_URL", api_url);
                // The map becomes the worker's input Data under the key BASE_URL.
                Data inputData = new Data(map);
                // Serializes the Data; WorkManager throws IllegalStateException when the
                // serialized input is over its size limit, which the catch below swallows.
                Data.toByteArrayInternal(inputData);
                OneTimeWorkRequest.Builder target = new OneTimeWorkRequest.Builder(SyncStreamsWorker.class);
                target.setInputData(inputData);
                target.addTag("main_activity_sync");
                OneTimeWorkRequest request = target.build();
                // Uses enqueue rather than unique work, so each call adds a separate request
                // tagged main_activity_sync.
                WorkManager.getInstance(this).enqueue(request);
            }
        } catch (Exception e) {
            // Ignorar erros de sincronização
        }
    }

    // Herança Atualiza o estado visual do botão do p2p podendo true ou false.
    public final void updateP2pButton(boolean isActive) {
        if (activateP2pButton == null) return;

        if (isActive) {
            activateP2pButton.setText("P2P Ativo");
            // Muda o fundo para verde
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            shape.setColor(android.graphics.Color.parseColor("#4CAF50")); // Verde

            // Bordas arredondadas
            float radius = 12 * getResources().getDisplayMetrics().density;
            shape.setCornerRadius(radius);
            activateP2pButton.setBackground(shape);
        } else {
            activateP2pButton.setText("Ativar P2P");
            // Volta para o fundo original
            activateP2pButton.setBackgroundResource(R.drawable.selector_btn_sim_modal_parental);
        }
    }

    // Verifica se o banco de dados está vazio e dispara a sincronização do conteúdo
    public final synchronized void checkContentAndSyncIfNeeded() {
            AppDatabase db = DatabaseProvider.getInstance(this).database;
            try {
                // Counts only non-adult live streams, so a table holding only adult streams still
                // counts as empty.
                boolean hasLive = db.liveStreamDao().getCountNonAdult() > 0;
                boolean hasVod = db.vodStreamDao().getVodCount() > 0;
                boolean hasSeries = db.seriesDao().getCount() > 0;
                boolean hasEpg = db.epgEventDao().getCount() > 0;

                HashSet<String> hashKeys = new HashSet<>();
                boolean needsSync = false;

                // If either VOD or series is empty, all four VOD and series hash keys are dropped,
                // so both are fetched again even when only one table is empty.
                if (!hasVod || !hasSeries) {
                    hashKeys.add("hash_vod_streams");
                    hashKeys.add("hash_series");
                    hashKeys.add("hash_vod_categories");
                    hashKeys.add("hash_series_categories");
                    needsSync = true;
                }
                if (!hasLive) {
                    hashKeys.add("hash_live_streams");
                    needsSync = true;
                }
                if (!hasEpg) {
                    hashKeys.add("hash_epg");
                    needsSync = true;
                }

                // For example, live and EPG present but series empty adds four keys, removes them,
                // then clears the whole sync_hashes file and starts triggerContentSync.
                if (!hashKeys.isEmpty()) {
                    android.content.SharedPreferences.Editor hashEditor = getSharedPreferences("sync_hashes", MODE_PRIVATE).edit();
                    for (String key : hashKeys) {
                        hashEditor.remove(key);
                    }
                    hashEditor.apply();
                }

                // needsSync is true whenever a key was added, so every removal above is followed
                // by clearing all of sync_hashes, not only the listed keys.
                if (needsSync) {
                    android.content.SharedPreferences.Editor hashEditor = getSharedPreferences("sync_hashes", MODE_PRIVATE).edit();
                    hashEditor.clear();
                    hashEditor.apply();
                    triggerContentSync();
                }
            } catch (Exception e) {
                // After destroy, nothing is posted; otherwise the error is handled on the UI
                // thread by MainActivityTask case 2.
                if (!destroyed.get()) {
                    runOnUiThread(new MainActivityTask(this, 2));
                }
            }

    }

    // Interceptar eventos de teclado
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Both paths end in super.dispatchKeyEvent, so delivery of the key is unchanged and this
        // method only adjusts focus first.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Ao clicar fora de um EditText, limpar foco e esconder teclado
            View decor = getWindow().getDecorView();
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                // A focused EditText that is not under the decor view causes focus to be cleared
                // and the keyboard hidden before the key is delivered.
                if (!isDescendantOf(currentFocus, decor)) {
                    clearFocusAndHideKeyboard();
                }
            }
        }

        // Manter o foco no modal VIP se estiver visível
        if (vipModal != null && vipModal.getVisibility() == View.VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                refocusVipModal();
            }
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    // Callback do VpnLifecycleObserver
    @Override
    public final void onStarted() {
        if (handler != null) {
            handler.postDelayed(new MainActivityTask(this, 1), 100);
        }
        getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Autentica com as credenciais salvas
        authenticateSavedCredentials();
    }

    /**
     * False when the modal is missing or not visible; otherwise true for the input, the three
     * buttons, or any view inside the modal.
     */
    public final boolean isVipModalFocusTarget(View view) {
        if (view == null || vipModal == null || vipModal.getVisibility() != View.VISIBLE) {
            return false;
        }

        return view == vipCodeInput
                || view == vipConfirmButton
                || view == vipCancelButton
                || view == activateP2pButton
                || isDescendantOf(view, vipModal);
    }

    /**
     * Looks up nextId by resource name at runtime; getIdentifier returns 0 when no id has that
     * name, and then nothing is attached. The call replaces any focus-change listener already on
     * currentView.
     */
    public final void linkNextFocusById(int currentId, String nextId) {
        View currentView = findViewById(currentId);
        if (currentView != null) {
            int nextViewId = getResources().getIdentifier(nextId, "id", getPackageName());
            if (nextViewId != 0) {
                View nextView = findViewById(nextViewId);
                if (nextView != null) {
                    currentView.setOnFocusChangeListener(new FocusChangeHandler2(5, nextView));
                }
            }
        }
    }

    /**
     * Lidar com o botão Voltar do dispositivo
     */
    @Override
    public final void onBackPressed() {
        // The modals are checked in order VIP, mobile, parental; an open modal takes the Back
        // press and the exit timer is not touched.
        if (vipModal != null && vipModal.getVisibility() == View.VISIBLE) {
            // On a multiple-access opening, Back is consumed and the modal stays.
            if (!vipRequiresExit) {
                hideVipModal();
            }
            return;
        }

        if (mobileModal != null && mobileModal.getVisibility() == View.VISIBLE) {
            if (mobileModal != null) {
                mobileModal.setVisibility(View.GONE);
            }
            return;
        }

        if (parentalModal != null && parentalModal.getVisibility() == View.VISIBLE) {
            hideParentalModal();
            return;
        }


        getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // Verificar se o botão voltar foi pressionado recentemente
        long currentTime = System.currentTimeMillis();
        // For example, a first press at t=10000 stores the time and shows the toast; a second at
        // 11500 (1500 ms later) exits, while one at 12500 (2500 ms) only restarts the timer.
        if (currentTime - lastBackPressTime < 2000) { // 2 segundos de tolerância
            // Sair do app completamente
            playerManager.stop();
            playerManager.onStop();
            finishAffinity();
            // System.exit ends the process at once, so the player is stopped explicitly before it.
            System.exit(0);
        } else { // Primeira vez que pressiona voltar
            lastBackPressTime = currentTime;
            Toast.makeText(MainActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Startup order: the receiver and immersive flags come first, then the content view, the
        // player, the first fragment and the background work, then the modals, and last the menu
        // bar listeners.
        super.onCreate(savedInstanceState);


        IntentFilter filter = new IntentFilter("com.example.unitv.UPDATE_AVAILABLE");
        // From API 33 the receiver is registered through NotificationHelpers; earlier versions use
        // ContextCompat with RECEIVER_NOT_EXPORTED, so the action is not accepted from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationHelpers.registerActivityReceiver(this, updateReceiver, filter);
        } else {
            ContextCompat.registerReceiver(this, updateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        android.view.Window window = getWindow();
        View decor = window.getDecorView();
        // Hides the status and navigation bars and lays content out behind them; immersive sticky
        // lets a swipe show them briefly without clearing the flags.
        int uiOptions =
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_main);


        // Reaplicar o modo imersivo após o layout
        getWindow().getDecorView().post(() -> {
            android.view.Window w = getWindow();
            android.view.View dv = w.getDecorView();
            int flags =
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                            | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            dv.setSystemUiVisibility(flags);
        });

        // Inicializar indicador de Wi-Fi
        ImageView imageViewWifi = findViewById(R.id.wifi_indicator);
        if (imageViewWifi != null) {
            wifiIndicator = new FootballGameStore(this, imageViewWifi);
        }

        backgroundExecutor = Executors.newSingleThreadExecutor();
        if (backgroundExecutor != null && !destroyed.get()) {
            backgroundExecutor.execute(new TaskRunnable(14, this));
        }

        // Inicializar ExoPlayerManager compartilhado
        authManager = new UnifiedAuthenticationManager(this);
        // playerManager is used without a null check two lines below, so getInstance must return
        // an instance.
        playerManager = ExoPlayerManager.getInstance(this);
        // Configurar callback para erros VIP do player
        if (playerManager != null) {
            playerManager.setVipErrorListener(new ListenerAdapter(this));
        }

        playerManager.setPlayerListener(new PlayerEventListener());

        // Carregar fragment inicial apenas se for primera vez
        if (savedInstanceState == null) {
            replaceFragment(0, new ChannelListFragment(this)); // TV é o fragment inicial
        }

        // Disparar sincronização em background
        StreamRepository streamRepository = StreamRepository.getInstance(this);
            // Sincronização em background
            streamRepository.refreshCaches();
            if (handler != null) {
                handler.postDelayed(new RepositoryTask(streamRepository, 3), 800);
            }


        // Inicializar ParentalManager
        parentalManager = new ParentalManager(this);

        // Inicializar modal parental
        parentalModal = findViewById(R.id.modal_parental);
        pinMessage = findViewById(R.id.textView30);
        pinDigit1 = findViewById(R.id.editTextText3);
        pinDigit2 = findViewById(R.id.editTextText4);
        pinDigit3 = findViewById(R.id.editTextText5);
        pinDigit4 = findViewById(R.id.editTextText2);
        // The VIP modal reuses editTextText3 and both button ids, and the activity's findViewById
        // returns the first match in tree order; the VIP views are therefore looked up inside
        // vipModal further down.
        pinConfirmButton = findViewById(R.id.btn_sim_modal_parental);
        pinCancelButton = findViewById(R.id.btn_nao_modal_parental);

        // Configurar modal parental
        if (parentalModal != null) {
            parentalModal.setVisibility(View.GONE);
        }
        if (pinConfirmButton != null) {
            pinConfirmButton.setOnClickListener(v -> handlePinEntry());
            pinConfirmButton.setFocusable(true);
        }
        if (pinCancelButton != null) {
            pinCancelButton.setOnClickListener(v -> hideParentalModal());
            pinCancelButton.setFocusable(true);
        }

        // Configuro os botões
        int[] keypadIds = {
                R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9
        };
        for (int i = 0; i < keypadIds.length; i++) {
            keypadViews[i] = findViewById(keypadIds[i]);
            if (keypadViews[i] != null) {
                final int digit = i;
                // The target moves along the chain box 1, 2, 3, 4 past each non-empty box; for
                // example "1","","","" writes into box 2. With all four full, box 4 is
                // overwritten. pinDigit1 to pinDigit3 must exist when a key is clicked.
                keypadViews[i].setOnClickListener(v -> {
                    EditText target = pinDigit1;
                    if (!pinDigit1.getText().toString().isEmpty()) target = pinDigit2;
                    if (!pinDigit2.getText().toString().isEmpty()) target = pinDigit3;
                    if (!pinDigit3.getText().toString().isEmpty()) target = pinDigit4;
                    target.setText(String.valueOf(digit));
                });
            }
        }

        // Configuração dos campos PIN
        EditText[] pinFields = {pinDigit1, pinDigit2, pinDigit3, pinDigit4};
        for (int i = 0; i < 4; i++) {
            EditText field = pinFields[i];
            if (field != null) {
                final int index = i;
                // Each box's watcher and key listener get its index and the whole array so they
                // can act on neighbouring boxes.
                TextWatcher watcher = new PinInputWatcher(this, field, index, pinFields);
                textWatchers.add(watcher);
                field.addTextChangedListener(watcher);
                field.setOnKeyListener(new PinKeyListener(field, index, pinFields, 1));
            }
        }

        // Configurar foco nos botões controles
        for (int i = 0; i < keypadViews.length; i++) {

            View currentView = keypadViews[i];
            if (currentView != null) {
                // Down from any key points to that same key, so focus cannot leave the keypad
                // downward.
                currentView.setNextFocusDownId(currentView.getId());

                // Primeira linha (0-4)
                if (i >= 0 && i < 5) {
                    keypadViews[i].setNextFocusUpId(R.id.btn_sim_modal_parental);
                }
                // Segunda linha (5-9)
                else {
                    keypadViews[i].setNextFocusUpId(R.id.btn_nao_modal_parental);
                }

                // Bordas da navegação
                if (i == 0) {
                    keypadViews[i].setNextFocusLeftId(keypadViews[i].getId());
                } else if (i == 9) {
                    keypadViews[i].setNextFocusRightId(keypadViews[i].getId());
                }
            }
        }
        // Confirm stops up and left at itself, goes right to cancel, and goes down to key_2.
        if (pinConfirmButton != null) {
            pinConfirmButton.setNextFocusUpId(pinConfirmButton.getId());
            pinConfirmButton.setNextFocusDownId(R.id.key_2);
            pinConfirmButton.setNextFocusLeftId(pinConfirmButton.getId());
            pinConfirmButton.setNextFocusRightId(R.id.btn_nao_modal_parental);
        }

        // Cancel mirrors confirm: it stops up and right at itself, goes left to confirm, and goes
        // down to key_7.
        if (pinCancelButton != null) {
            pinCancelButton.setNextFocusUpId(pinCancelButton.getId());
            pinCancelButton.setNextFocusDownId(R.id.key_7);
            pinCancelButton.setNextFocusRightId(pinCancelButton.getId());
            pinCancelButton.setNextFocusLeftId(R.id.btn_sim_modal_parental);
        }

        // Inicializar modal VIP
        vipModal = (View) findViewById(R.id.fragment_modal_vip);
        if (vipModal != null) {
            vipCodeInput = vipModal.findViewById(R.id.editTextText3);
            // Letters are upper-cased as they are typed, so the saved code is upper case.
            vipCodeInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
            vipCodeInput.setHint("Digite o codigo vip...");
            vipConfirmButton = vipModal.findViewById(R.id.btn_sim_modal_parental);
            vipCancelButton = vipModal.findViewById(R.id.btn_nao_modal_parental);
            activateP2pButton = vipModal.findViewById(R.id.btn_activate_p2p);
            qrCodeImage = vipModal.findViewById(R.id.iv_qr_code);
        }

        // Inicalizar ouvintes d eclique
        if (vipModal != null) {
            vipModal.setVisibility(View.GONE);
        }
        if (vipConfirmButton != null) {
            vipConfirmButton.setOnClickListener(v -> submitVipCode());
            vipConfirmButton.setFocusable(true);
        }

        if (vipCancelButton != null) {
            vipCancelButton.setOnClickListener(v -> hideVipModal());
            vipCancelButton.setFocusable(true);
        }

        // Configuro o campo do código VIP
        if (vipCodeInput != null) {
            vipCodeInput.setOnKeyListener(new VipCodeKeyListener(this));

            vipCodeInput.setOnEditorActionListener(new VipCodeActionListener(this));
        }

        if (activateP2pButton != null) {
            // Reading p2p_active here paints the button to match the saved state before any click.
            android.content.SharedPreferences mePrefs = getSharedPreferences("unitv_prefs", MODE_PRIVATE);
            // Verifica o estado salvo logo que a tela abre para pintar de verde se já estiver ativo
            boolean isP2pActive = mePrefs.getBoolean("p2p_active", false);
            updateP2pButton(isP2pActive);

            // Each click reads the stored value again and flips it; commit writes it synchronously
            // before the button is repainted.
            activateP2pButton.setOnClickListener(v -> {
                // Verifica o estado salvo e inverte
                boolean active = mePrefs.getBoolean("p2p_active", false);
                active = !active;

                android.content.SharedPreferences.Editor editor = mePrefs.edit();
                editor.putBoolean("p2p_active", active);
                editor.commit();
                updateP2pButton(active);
            });

            activateP2pButton.setFocusable(true);
        }

        // Configuro os botões do veip + modal
        ImageView profileIconHome = findViewById(R.id.profile_icon_home);
        if (profileIconHome != null) {
            // Opens the modal in mode 0, so no P2P or cancel button and no expiration line.
            profileIconHome.setOnClickListener(v -> {
                showVipModal(0, "Entre com seu código VIP");
            });
        }
        // Mobile modal
        mobileModal = (View) findViewById(R.id.fragment_modal_mobile);
        if (mobileModal != null) {
            mobileCodeText = mobileModal.findViewById(R.id.textViewMobileCode);
            mobileCloseButton = mobileModal.findViewById(R.id.btn_mobile_close);
        }

        vipStatusHelper = new AuthService(this);

        if (mobileModal != null) {
            mobileModal.setVisibility(View.GONE);
        }
        if (mobileCloseButton != null) {
            mobileCloseButton.setOnClickListener(v -> mobileModal.setVisibility(View.GONE));
            mobileCloseButton.setFocusable(true);
        }
        // Configuro o icone mobile
        ImageView assistantIconHome = findViewById(R.id.assistant_icon_home);
        if (assistantIconHome != null) {
            // The assistant icon's clicks go to MainClickListener case 2.
            assistantIconHome.setOnClickListener(new MainClickListener(this, 2));
        }

        // If UpdateHandler construction throws, the field stays null and the receiver creates one
        // later; otherwise MainActivityRunnable case 1 runs after 3 seconds.
        try {
            updateChecker = new UpdateHandler(this);
            if (handler != null) {
                handler.postDelayed(new MainActivityRunnable(this, 1), 3000); // 3 segundos
            }
        } catch (Exception e) {
        }

        // Carrega a lib nativa
        try {
            // The manager is passed to AudioSelectionRunnable case 23, which runs 2 seconds later;
            // exceptions from getting it are swallowed.
            NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
            boolean loaded = nativeManager.isNativeLibraryLoaded();
            String loadInfo = nativeManager.getLibraryLoadInfo();

            if (handler != null) {
                handler.postDelayed(
                        new AudioSelectionRunnable(this, 23, nativeManager),
                        2000
                );
            }
        } catch (Exception e) {
        }
        // Observador do ciclo de vida
        lifecycleObserver = new VpnLifecycleObserver();
        // The listener must be set before addObserver, so callbacks triggered by the registration
        // reach this activity.
        lifecycleObserver.stateListener = this;
        getLifecycle().addObserver(lifecycleObserver);
        // MainActivityTask case 0 runs on its own named thread, separate from both executors.
        new Thread(new MainActivityTask(this, 0), "FootballAppStartCheck").start();

        // Dispara execução
        singleExecutor.execute(new MainActivityRunnable(this, 3));

        // Starts the first authentication; onStarted starts it again on each start, and
        // showVipModal does so when no expiration is stored.
        authenticateSavedCredentials();

        ///////////////////// MenuBar ////////////////////

        // Menu 1 - Destaques
        View menuDestaques = findViewById(R.id.menu_destaques);
        if (menuDestaques != null) {
            // Every menu click follows the same pattern: select the index, then replace the
            // fragment only if the container holds a different type.
            menuDestaques.setOnClickListener(v -> {
                selectMenu(0);
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Só substitui o fragmento se não for FocusHighlights
                if (!(currentFragment instanceof FocusHighlights)) {
                    replaceFragment(0, new FocusHighlights());
                }
            });
            // The focus listener gets its own instance, created now and separate from the one a
            // click creates.
            setMenuFocusListener(menuDestaques, 0, new FocusHighlights());
            // Menu entries use MainKeyListener or MainKeyListener2 with different mode numbers;
            // the behaviour for each number is inside those listener classes.
            menuDestaques.setOnKeyListener(new MainKeyListener(this, 0));
        }
        // Menu 2 - Filmes
        View menuFilmes = findViewById(R.id.menu_filmes);
        if (menuFilmes != null) {
            menuFilmes.setOnClickListener(v -> {
                selectMenu(1);
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Só substitui o fragmento se não for MoviesFragment
                if (!(currentFragment instanceof MoviesFragment)) {
                    replaceFragment(0, new MoviesFragment());
                }
            });
            setMenuFocusListener(menuFilmes, 1, new MoviesFragment());
            menuFilmes.setOnKeyListener(new MainKeyListener(this, 0));
        }
        // Menu 3 - Series
        View menuSeries = findViewById(R.id.menu_series);
        if (menuSeries != null) {
            menuSeries.setOnClickListener(v -> {
                selectMenu(2);
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Só substitui o fragmento se não for SeriesFragment
                if (!(currentFragment instanceof SeriesFragment)) {

                    replaceFragment(0, new SeriesFragment());
                }
            });
            setMenuFocusListener(menuSeries, 2, new SeriesFragment());
            menuSeries.setOnKeyListener(new MainKeyListener2(this, 0));
        }
        // Menu 4 - Kids
        View menuKids = findViewById(R.id.menu_kids);
        if (menuKids != null) {
            menuKids.setOnClickListener(v -> {
                selectMenu(3);
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Só substitui o fragmento se não for KidsFragment
                if (!(currentFragment instanceof KidsFragment)) {
                    replaceFragment(0, new KidsFragment());
                }
            });
            setMenuFocusListener(menuKids, 3, new KidsFragment());
            menuKids.setOnKeyListener(new MainKeyListener(this, 1));
        }

        // Menu 6 - Jogos
        View menuJogos = findViewById(R.id.menu_jogos);
        if (menuJogos != null) {
            menuJogos.setOnClickListener(v -> {
                selectMenu(5);
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Só substitui o fragmento se não for MovieGamesFragment
                if (!(currentFragment instanceof MovieGamesFragment)) {
                    replaceFragment(0, new MovieGamesFragment());
                }
            });
            setMenuFocusListener(menuJogos, 5, new MovieGamesFragment());
            menuJogos.setOnKeyListener(new MainKeyListener2(this, 2));
        }

        // Menu 7 - Explorar
        View menuExplorar = findViewById(R.id.menu_explorar);
        if (menuExplorar != null) {
            menuExplorar.setOnClickListener(v -> {
                selectMenu(6);
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Só substitui o fragmento se não for FocusEffects
                if (!(currentFragment instanceof FocusEffects)) {
                    replaceFragment(0, new FocusEffects());
                }
            });


            setMenuFocusListener(menuExplorar, 6, new FocusEffects());
            menuExplorar.setOnKeyListener(new MainKeyListener(this, 1));

        }

        // Menu 5 - TV
        View menuTV = findViewById(R.id.menu_tv);
        if (menuTV != null) {
            menuTV.setOnClickListener(v -> {
                selectMenu(4);
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                // Só substitui o fragmento se não for ChannelListFragment
                if (!(currentFragment instanceof ChannelListFragment)) {
                    replaceFragment(0, new ChannelListFragment(this));
                }
            });
            // ChannelListFragment takes this activity as its constructor argument both here and on
            // click.
            setMenuFocusListener(menuTV, 4, new ChannelListFragment(this));
            menuTV.setOnKeyListener(new MainKeyListener(this, 2));
        }

        // Marks TV as selected to match the ChannelListFragment loaded first.
        selectMenu(4);
        // Adicionar listeners de teclas para os ícones
        int[] iconIds = {
                R.id.search_icon_home, R.id.filter_icon_home, R.id.filter_icon_home2,
                R.id.nitification_icon_home, R.id.profile_icon_home, R.id.assistant_icon_home
        };

        for (int i = 0; i < iconIds.length; i++) {
            View iconView = findViewById(iconIds[i]);
            // Only icons visible at this moment get the key listener; an icon shown later has
            // none.
            if (iconView != null && iconView.getVisibility() != View.GONE) {
                iconView.setOnKeyListener(new MainKeyListener2(this, 1));
            }
        }

        // Adicionar listeners para os TextViews dos ícones
        linkNextFocusById(R.id.profile_icon_home, "textView59");
        linkNextFocusById(R.id.assistant_icon_home, "textView63");
        linkNextFocusById(R.id.search_icon_home, "textView60");
        linkNextFocusById(R.id.filter_icon_home, "textView61");
        linkNextFocusById(R.id.filter_icon_home2, "textView62");


    }

    @Override
    public final void onDestroy() {
        // Cleanup order: flag, receiver, Handler, executors, view references, channel fragment
        // state, repository, update checker, lifecycle observer, dialog.
        super.onDestroy();
        // Definir estado destruído de maneira segura
        destroyed.set(true);
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, which is caught here.
            unregisterReceiver(updateReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver already unregistered
        }

        // Remover todas as operações pendentes do handler
        if (handler != null) {
            // Passing null removes every pending callback and message of this handler; the field
            // is then nulled, so later guarded posts skip.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Finalizar executor
        if (backgroundExecutor != null) {
            // shutdown lets the running task finish; if it takes longer than one second, or the
            // wait is interrupted, shutdownNow interrupts it, and an interruption is set again on
            // this thread.
            backgroundExecutor.shutdown();
            try {
                if (!backgroundExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    backgroundExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                backgroundExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }

        singleExecutor.shutdown();

        // Limpar listeners do modal parental
        if (parentalModal != null) {
            // Remover todos os listeners para evitar leaks
            EditText[] pinFields = {pinDigit1, pinDigit2, pinDigit3, pinDigit4};
            // Bounded by both 4 and the list size, so fewer watchers than boxes does not throw.
            for (int i = 0; i < 4 && i < textWatchers.size(); i++) {
                if (pinFields[i] != null && textWatchers.get(i) != null) {
                    pinFields[i].removeTextChangedListener(textWatchers.get(i));
                }
            }
            textWatchers.clear();

            // Limpar referências
            parentalModal = null;
            pinMessage = null;
            pinDigit1 = pinDigit2 = pinDigit3 = pinDigit4 = null;
            pinConfirmButton = pinCancelButton = null;
        }

        // Limpar referências do modal VIP
        if (vipModal != null) {
            vipModal = null;
            vipCodeInput = null;
            vipConfirmButton = vipCancelButton = null;
            activateP2pButton = null;
        }

        // Limpar referências do modal mobile
        if (mobileModal != null) {
            mobileModal = null;
            mobileCodeText = null;
            mobileCloseButton = null;

        }

        parentalManager = null;

        // Centralizar limpeza de recursos do fragment
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // Limpar fragment específico se necessário
        if (currentFragment instanceof ChannelListFragment) {
            // Resets the channel fragment's playback flags and selection, and force-releases the
            // player it holds.
            ChannelListFragment channelFragment = (ChannelListFragment) currentFragment;
            channelFragment.startingPlayback = false;
            channelFragment.lastPlayAttempt = 0;
            channelFragment.loadingPrevious = false;
            channelFragment.loading = false;
            channelFragment.currentChannelId = -1;
            if (channelFragment.adapter != null) {
                channelFragment.adapter.setSelectedStream(-1);
            }
            if (channelFragment.playerManager != null) {
                channelFragment.playerManager.forceReleasePlayer();
                channelFragment.playerManager = null;
            }
        }

        try {
            // Shuts down the repository's executor, clears its caches and nulls its static
            // instance; any error here is ignored.
            StreamRepository repo = StreamRepository.getInstance(this);
            ExecutorService exec = repo.executor;
            if (exec != null && !exec.isShutdown()) {
                exec.shutdown();
            }
            // Limpar cache de streams (libera memória)
            repo.clearCaches();
            // Resetar singleton para liberar referência ao Context
            StreamRepository.instance = null;
        } catch (Exception e) {
            // Ignorar erros de limpeza
        }

        // Limpar UpdateHandler
        if (updateChecker != null) {
            updateChecker.release();
            updateChecker = null;
        }

        // Limpar VpnLifecycleObserver
        if (lifecycleObserver != null) {
            getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }

        // Limpar dialog se existir
        if (expirationDialog != null && expirationDialog.isShowing()) {
            expirationDialog.dismiss();
            expirationDialog = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (vipModal != null && vipModal.getVisibility() == View.VISIBLE) {
            refocusVipModal();

            // No controle da TV, fechar o modal com BACK ou ESCAPE (111)
            if (keyCode == 111 || keyCode == KeyEvent.KEYCODE_BACK) {
                if (!vipRequiresExit) {
                    hideVipModal();
                }
                return true;
            }

            // Se nenhum foco estiver em nossos botões/input, forçar o foco
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                View currentFocus = getCurrentFocus();
                boolean isP2pVisible = activateP2pButton != null && activateP2pButton.getVisibility() == View.VISIBLE;

                // Because of the last clause, no focus or focus outside the modal sends focus to
                // the input and consumes the key; the middle clause adds only the case where the
                // P2P button is visible and focus is on another view inside the modal.
                if (currentFocus == null || (currentFocus != vipCodeInput && currentFocus != vipConfirmButton &&
                        currentFocus != vipCancelButton && isP2pVisible && currentFocus != activateP2pButton) || !isVipModalFocusTarget(currentFocus)) {
                    if (vipCodeInput != null) {
                        vipCodeInput.requestFocus();
                        return true;
                    }
                    return true; // Consumir o evento se não houver foco válido
                }

                // Navegação customizada para evitar que o foco vaze para fora do popup
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (currentFocus == vipCodeInput) {
                        if (vipConfirmButton != null) {
                            vipConfirmButton.requestFocus();
                            return true;
                        }
                    } else if (currentFocus == vipConfirmButton || currentFocus == vipCancelButton) {
                        // Ao apertar baixo nos botões, se houver o botão de ativar p2p, vai para ele. Senão, volta pro input
                        if (isP2pVisible) {
                            if (activateP2pButton != null) {
                                activateP2pButton.requestFocus();
                                return true;
                            }
                        }
                        if (vipCodeInput != null) {
                            vipCodeInput.requestFocus();
                            return true;
                        }
                    } else if (currentFocus == activateP2pButton) {
                        if (vipCodeInput != null) {
                            vipCodeInput.requestFocus();
                            return true;
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (currentFocus == activateP2pButton) {
                        if (vipConfirmButton != null) {
                            vipConfirmButton.requestFocus();
                            return true;
                        }
                    } else if (currentFocus == vipConfirmButton || currentFocus == vipCancelButton) {
                        if (vipCodeInput != null) {
                            vipCodeInput.requestFocus();
                            return true;
                        }
                    } else if (currentFocus == vipCodeInput) {
                        // Ao apertar cima no input, se houver p2p, vai para ele. Senão, vai para os botões
                        if (isP2pVisible) {
                            if (activateP2pButton != null) {
                                activateP2pButton.requestFocus();
                                return true;
                            }
                        } else {
                            if (vipConfirmButton != null) {
                                vipConfirmButton.requestFocus();
                                return true;
                            }
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (currentFocus == vipCancelButton) {
                        if (vipConfirmButton != null) {
                            vipConfirmButton.requestFocus();
                            return true;
                        }
                    } else if (currentFocus == vipConfirmButton) {
                        return true; // Trava borda esquerda
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (currentFocus == vipConfirmButton) {
                        if (vipCancelButton != null) {
                            vipCancelButton.requestFocus();
                            return true;
                        }
                    } else if (currentFocus == vipCancelButton) {
                        return true; // Trava borda direita
                    }
                }
            }
            return super.onKeyDown(keyCode, event);

        }
        // Seta para cima: no item da posição 1, carrega a página anterior de canais
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof ChannelListFragment) {
                ChannelListFragment channelFragment = (ChannelListFragment) fragment;
                RecyclerView recycler = channelFragment.channelList;
                if (recycler != null) {
                    for (int i = 0; i < recycler.getChildCount(); i++) {
                        View channelView = recycler.getChildAt(i);
                        if (channelView.hasFocus()) {
                            if (recycler.getLayoutManager() != null) {
                                View focused = recycler.getFocusedChild();
                                if (focused != null) {
                                    int col = recycler.getChildLayoutPosition(focused);
                                    boolean isFirstColumn = (col == 1);

                                    if (isFirstColumn && (channelFragment.firstIndex > 0 || !channelFragment.startReached) && !channelFragment.loadingPrevious) {
                                        channelFragment.loadPreviousPage();
                                        return true;
                                    }
                                }
                            }
                            // Stops after the first child that holds focus, whether or not a page
                            // was loaded.
                            break;
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Remover o listener de erros VIP enquanto pausado
        if(playerManager != null) {
            // The player has no VIP error listener while paused; onResume installs a new
            // ListenerAdapter.
            playerManager.setVipErrorListener(null);
        }
        // Pausar atualizações do indicador WiFi
        if (wifiIndicator != null) {
            ((Handler) wifiIndicator.handler).removeCallbacks((Runnable) wifiIndicator.clearStatement);
        }
        getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume hides the keyboard and moves focus back to a menu entry.
        clearFocusAndHideKeyboard();

        // Restaurar o listener de erros VIP
        if (playerManager != null) {
            playerManager.setVipErrorListener(new ListenerAdapter(this));
        }

        // Atualizar ícone WiFi e retomar as atualizações
        if (wifiIndicator != null) {
            wifiIndicator.updateWifiSignalIcon();
            ((Handler) wifiIndicator.handler).post((Runnable) wifiIndicator.clearStatement);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        // When the window regains focus with the VIP modal open, MainActivityRunnable case 2 runs
        // 100 ms later on a new Handler for this thread.
        if (vipModal != null && vipModal.getVisibility() == View.VISIBLE && vipCodeInput != null) {
            new Handler().postDelayed(new MainActivityRunnable(this, 2), 100);
        }
    }

    /**
     * Autentica no sistema xtream normal com credenciais salvas
     */
    public final void authenticateSavedCredentials() {
        // Gets the API URL from NativeSecurityManager and the username and password from
        // preferences, decrypting each with the XorKeyProvider key, and sends them with an
        // ExpirationCallback only when all three are present.
        SharedPreferences prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE);
        prefs.edit();
        String xor = XorKeyProvider.getKey();
        NativeSecurityManager nativeManager = NativeSecurityManager.getInstance();
        String enc_url = "";
        try {
            enc_url = nativeManager.getApiUrl(this);
        } catch (Exception ignored) {
        }
        // An empty URL clears the stored expiration and stops before credentials are read.
        if (TextUtils.isEmpty(enc_url)) {
            clearExpirationDate();
            return; //  Nenhum servidor configurado ainda - TV nova
        }
        String enc_user = prefs.getString("xtream_username", null);
        String username = null;
        String password = null;
        if (enc_user != null) {
            try {

                username = CodeCipher.decrypt(enc_user, xor);

                // An empty decryption result for a stored value that starts with "U2FsdGVk" counts
                // as no username; if decryption throws, a value without that prefix is used as-is,
                // for example "abc" stays "abc", while a prefixed one leaves username null.
                if (username.isEmpty() && enc_user.startsWith("U2FsdGVk")){
                    username = null;
                }

            } catch (Exception e) {

                if (!enc_user.startsWith("U2FsdGVk")) {
                    username = enc_user;
                }
            }
        }
        String enc_pass = prefs.getString("xtream_password", null);
        if (enc_pass != null) {
            try {

               password = CodeCipher.decrypt(enc_pass, xor);

                // Same rules as the username: empty result for a prefixed value means no password,
                // and a throwing decrypt of an unprefixed value keeps the raw text.
                if (password.isEmpty() && enc_pass.startsWith("U2FsdGVk")) {
                    password = null;
                }
            } catch (Exception e) {

                if (!enc_pass.startsWith("U2FsdGVk")) {
                    password = enc_pass;
                }
            }
        }
        // Missing either credential clears the stored expiration and sends no request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            clearExpirationDate();
            return;
        }
        authManager.authenticateUserPassXtream(enc_url, username, password, new ExpirationCallback(this));

        return;
    }

    /** Zera a data de vencimento salva. */
    public final void clearExpirationDate() {
        SharedPreferences.Editor prefs = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        String xor = XorKeyProvider.getKey();
        NativeSecurityManager.getInstance();
        prefs.putLong("expiration_date", 0L).apply();

    }

    // Mantém o foco dentro do modal VIP
    public final void refocusVipModal() {
        // Leaves focus alone if it is already on a modal target; otherwise focuses the first
        // visible of input, confirm, cancel and P2P.
        if (vipModal != null && vipModal.getVisibility() == View.VISIBLE) {
            if (isVipModalFocusTarget(getCurrentFocus())) {
                return;
            }
            if (vipCodeInput != null && vipCodeInput.getVisibility() == View.VISIBLE) {
                vipCodeInput.requestFocus();
                return;
            }
            if (vipConfirmButton != null && vipConfirmButton.getVisibility() == View.VISIBLE) {
                vipConfirmButton.requestFocus();
                return;
            }
            if (vipCancelButton != null && vipCancelButton.getVisibility() == View.VISIBLE) {
                vipCancelButton.requestFocus();
                return;
            }
            if (activateP2pButton != null && activateP2pButton.getVisibility() == View.VISIBLE) {
                activateP2pButton.requestFocus();
            }
        }
    }

    /**
     * With the channel list shown, focus goes to menu_tv whatever selectedMenuIndex says;
     * otherwise to the selected entry when the index is in range.
     */
    public final void restoreMenuFocus() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (currentFragment instanceof ChannelListFragment) {
            View menuTv = findViewById(R.id.menu_tv);
            if (menuTv != null) {
                menuTv.requestFocus();
            }
            return;
        }

        if (selectedMenuIndex >= 0 && selectedMenuIndex < menuIds.length) {
            View selectedMenu = findViewById(menuIds[selectedMenuIndex]);
            if (selectedMenu != null) {
                selectedMenu.requestFocus();
            }
        }
    }

    public final String getEnteredPin() {
        // Null boxes are skipped and empty ones add nothing; for example "1","2","","4" gives
        // "124", which handlePinEntry rejects as not four characters.
        StringBuilder pin = new StringBuilder();
        if (pinDigit1 != null) pin.append(pinDigit1.getText().toString());
        if (pinDigit2 != null) pin.append(pinDigit2.getText().toString());
        if (pinDigit3 != null) pin.append(pinDigit3.getText().toString());
        if (pinDigit4 != null) pin.append(pinDigit4.getText().toString());
        return pin.toString();
    }

    // Salva o vencimento e avisa o usuário quando estiver próximo ou vencido
    public final void notifyExpiration(long expirationDate, int daysLeft, boolean expiresToday) {
        // The expiration date is saved on every call; a message is built only for 5 or 3 days
        // left, or 0. For example, 0 with expiresToday gives the "HOJE" text, 0 otherwise gives
        // the expired text, and 4, 1 or -2 give none.
        SharedPreferences.Editor editor = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
        XorKeyProvider.getKey();
        NativeSecurityManager.getInstance();
        editor.putLong("expiration_date", expirationDate).apply();
        String formattedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(expirationDate));
        String message;
        if (daysLeft != 5 && daysLeft != 3) {
            if (daysLeft == 0 && expiresToday) {
                message = "Sua assinatura vencerá HOJE (" + formattedDate + ")";
            } else if (daysLeft == 0 && !expiresToday) {
                message = "Sua assinatura venceu em " + formattedDate;
            } else {
                message = null;
            }
        } else {
            message = "Sua assinatura vence em " + daysLeft + " dias (" + formattedDate + ")";
        }
        if (message != null) {
            // runOnUiThread runs the task at once on the UI thread or posts it from another
            // thread, so this is safe to call from a callback thread.
            runOnUiThread(new DispatchTask3(this, 26, message));
        }
    }

    /**
     * Picks a fixed starting view for each known fragment type; any other fragment gets the next
     * focusable found downward from its root view.
     */
    public final void focusCurrentFragmentContent() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (currentFragment != null && currentFragment.getView() != null) {
            if (currentFragment instanceof ChannelListFragment) {
                ChannelListFragment fragment = (ChannelListFragment) currentFragment;
                if (fragment.getView() != null) {
                    VerticalGridView recycler = fragment.getView().findViewById(R.id.recyclerCanais);
                    if (recycler != null && fragment.channels != null && !fragment.channels.isEmpty()) {
                        // Selection is restored first, then ChannelFocusRunnable is posted to the
                        // grid so it runs after work already queued on the UI thread.
                        fragment.restoreSelection(recycler);
                        recycler.post(new ChannelFocusRunnable(fragment, recycler));
                    }
                }
            } else if (currentFragment instanceof MoviesFragment) {
                View slider = currentFragment.getView().findViewById(R.id.movie_slider);
                if (slider != null) {
                    slider.requestFocus();
                }
            } else if (currentFragment instanceof SeriesFragment) {
                View slider = currentFragment.getView().findViewById(R.id.series_slider);
                if (slider != null) {
                    slider.requestFocus();
                }
            } else if (currentFragment instanceof FocusHighlights) {
                View slider = currentFragment.getView().findViewById(R.id.highlight_left);
                if (slider != null) {
                    slider.requestFocus();
                }
            } else if (currentFragment instanceof KidsFragment) {
                View slider = currentFragment.getView().findViewById(R.id.kids_slider);
                if (slider != null) {
                    slider.requestFocus();
                }
            } else if (currentFragment instanceof MovieGamesFragment) {
                // Focar na grade de jogos do fragment
                View gamesGridView = currentFragment.getView().findViewById(R.id.gamesGridView);
                if (gamesGridView != null) {
                    gamesGridView.post(new DeferredCallback(16, gamesGridView));
                    }
            } else if (currentFragment instanceof FocusEffects) {
                View primeiroBotao = currentFragment.getView().findViewById(R.id.explorar_left_1);
                if (primeiroBotao != null) {
                    primeiroBotao.requestFocus();
                }
            } else {
                // Qualquer outro fragmento, focar no primeiro item abaixo
                View view = currentFragment.getView();
                if (view != null) {
                    View firstFocusable = view.focusSearch(View.FOCUS_DOWN);
                    if (firstFocusable != null) {
                        firstFocusable.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Three paths: with a stored PIN it verifies; without one, the first complete entry is stored
     * and the second must match before saving. A correct or newly saved PIN opens VodTodosActivity
     * with content_type adult.
     */
    public final void handlePinEntry() {
        String pin = getEnteredPin();

        // An incomplete PIN focuses the first empty box, for example "1","","3","" focuses box 2;
        // if every box has text but the total is not four, nothing happens.
        if (pin.length() != 4) {
            EditText[] pinFields = {pinDigit1, pinDigit2, pinDigit3, pinDigit4};
            for (EditText field : pinFields) {
                if (field != null && field.getText().toString().isEmpty()) {
                    field.requestFocus();
                    return;
                }
            }
            return;
        }

        if (parentalManager.hasPin()) {
            boolean validPin = false;
            if (pin.length() == 4) {
                // Compares with the parental_pin string from the manager's preferences; a missing
                // value counts as wrong.
                String savedPin = parentalManager.preferences.getString("parental_pin", null);
                if (savedPin != null) {
                    validPin = savedPin.equals(pin);
                }
            }
            if (validPin) {
                hideParentalModal();
                Intent intent = new Intent(this, VodTodosActivity.class);
                intent.putExtra("content_type", "adult");
                startActivity(intent);
            } else {
                pinMessage.setText("Senha incorreta:");
                pinMessage.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                clearPinFields();
                if (pinDigit1 != null) {
                    pinDigit1.requestFocus();
                }
            }
        } else if (!pinConfirming) {
            pendingPin = pin;
            pinConfirming = true;
            pinMessage.setText("Repita o PIN:");
            pinMessage.setTextColor(getResources().getColor(android.R.color.white));
            clearPinFields();
            if (pinDigit1 != null) {
                pinDigit1.requestFocus();
            }
        } else {
            // A mismatch drops pendingPin and goes back to the first step with a red message.
            if (pendingPin.equals(pin)) {
                parentalManager.savePin(pin);
                hideParentalModal();
                Intent intent = new Intent(this, VodTodosActivity.class);
                intent.putExtra("content_type", "adult");
                startActivity(intent);
            } else {
                pendingPin = "";
                pinConfirming = false;
                pinMessage.setText("PINs não coincidem. Cadastre um PIN de acesso adulto:");
                pinMessage.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                clearPinFields();
                if (pinDigit1 != null) {
                    pinDigit1.requestFocus();
                }
            }
        }
    }

    /**
     * Empty input after trimming shows a toast and keeps the modal open. Otherwise the code is
     * stored encrypted as uuc (plain if encryption throws) and in plain form as vip_code, the JWT
     * tokens are removed, and the activity restarts through SplashActivity. With no input view it
     * skips saving but still restarts.
     */
    public final void submitVipCode() {
        if (vipCodeInput != null) {
            String codigo = vipCodeInput.getText().toString().trim();
            if (codigo.isEmpty()) {
                Toast.makeText(this, "Digite um código VIP válido", Toast.LENGTH_SHORT).show();
                return;
            }

            // Chave de criptografia
            String xor = XorKeyProvider.getKey();

            // Código VIP cifrado
            String encryptedCode;
            try {
                encryptedCode = CodeCipher.encrypt(codigo, xor);
            } catch (Exception ignore) {
                encryptedCode = codigo;
            }

            SharedPreferences.Editor prefsEditor = getSharedPreferences("unitv_prefs", MODE_PRIVATE).edit();
            prefsEditor.putString("uuc", encryptedCode);
            // Both commits write synchronously before finish, so SplashActivity reads the new
            // values.
            prefsEditor.commit(); // Gravação síncrona
            SharedPreferences.Editor edit = getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit();
            new SecureStringHelper(4);
            NativeSecurityManager.getInstance();
            edit.putString("vip_code", codigo).commit(); // Gravação síncrona
            if (codigo.length() > 6) {
                codigo.substring(0, 3);
                codigo.substring(codigo.length() - 3);
            }

            // Remover tokens JWT para forçar nova autenticação
            getSharedPreferences("unitv_iptv_settings", MODE_PRIVATE).edit()
                    .remove("jwt_access_token")
                    .remove("jwt_refresh_token")
                    .remove("jwt_token_expires_at")
                    .apply();
        }

        hideVipModal();
        Toast.makeText(this, "Código VIP salvo. Re-autenticando...", Toast.LENGTH_SHORT).show();
        finish();
        startActivity(new Intent(this, SplashActivity.class));
    }
}
