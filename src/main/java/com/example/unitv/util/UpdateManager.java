/*
 * Checks a remote endpoint for a newer build of the running app, offers it in a full-screen
 * dialog, downloads the APK through the system DownloadManager and opens the package installer
 * only if the file's package name and signing certificates match the installed app.
 * checkForUpdates does the HTTP request and JSON parsing on a single background thread, then moves
 * to the UI thread to show the dialog. The Update button calls startDownload, which enqueues the
 * request, registers a completion receiver and polls progress every 500 ms; the receiver calls
 * installApk when the download succeeds. The downloadId field ties the enqueue, receiver, polling
 * and file lookup together. The dialog fields hold the dialogs on screen now, and cleanup
 * unregisters the receiver, dismisses both dialogs and shuts down the executor.
 */
package com.example.unitv.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.unitv.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.model.UpdateResponse;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gerenciador de atualizações OTA (Over-The-Air) do aplicativo
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static final String UPDATE_API_BASE_URL = "http://203.0.113.10:8080/api/app-update-info";

    /**
     * Used for system services, dialogs, receiver registration and UI-thread hops, so this manager
     * must not outlive the activity it wraps.
     */
    private final Activity activity;
    /**
     * A single thread runs update checks one at a time, in the order they were submitted. After
     * cleanup shuts it down, checkForUpdates throws RejectedExecutionException from execute,
     * because that call is outside the lambda's try.
     */
    private final ExecutorService executor;
    /**
     * Only one update dialog is kept; showUpdateDialog dismisses the previous one before building
     * a new one.
     */
    private Dialog updateDialog;
    private Dialog progressDialog;
    /**
     * Both point into the progress dialog on screen now and are reassigned each time
     * showProgressDialog runs, so the polling loop always updates the visible views.
     */
    private ProgressBar progressBar;
    private TextView progressText;

    private DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued. Only the most recent enqueue is tracked, and both the
     * receiver and the polling loop compare against this value.
     */
    private long downloadId = -1;
    /**
     * Non-null only while registered; unregisterReceiver resets it so that registration and
     * unregistration can be repeated.
     */
    private BroadcastReceiver downloadReceiver;

    public UpdateManager(Activity activity) {
        this.activity = activity;
        this.executor = Executors.newSingleThreadExecutor();
        // The DownloadManager is looked up once here and reused for enqueueing, polling and
        // querying.
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Verifica se há atualizações disponíveis
     */
    public void checkForUpdates() {
        // checkPermissions returns true on every path, so this early return is never taken; any
        // missing permission is only logged.
        if (!checkPermissions()) {
            Log.w(TAG, "Permissões insuficientes para verificar atualizações");
            return;
        }

        // Network I/O and parsing stay off the UI thread. Any exception inside is logged and
        // swallowed, so the caller gets no signal that the check failed.
        executor.execute(() -> {
            try {
                String packageName = activity.getPackageName();
                // Returns 0 when the package lookup fails, so any positive server version code
                // then counts as newer.
                int versionCode = getCurrentVersionCode();

                Log.d(TAG, "Verificando atualizações para " + packageName + " versão " + versionCode);

                UpdateResponse response = getUpdateInfo(packageName, versionCode);

                // A null response covers a non-200 status and any IOException inside
                // getUpdateInfo.
                if (response != null && shouldUpdate(response)) {
                    // The dialog touches views and must be built on the UI thread.
                    activity.runOnUiThread(() -> showUpdateDialog(response));
                } else {
                    Log.d(TAG, "Nenhuma atualização disponível");
                }

            } catch (Exception e) {
                // Also catches runtime errors such as Gson's JsonSyntaxException, which
                // getUpdateInfo does not catch because it handles only IOException.
                Log.e(TAG, "Erro ao verificar atualizações", e);
            }
        });
    }

    /**
     * Only logs the state of the install-packages and storage permissions; it requests nothing and
     * returns true regardless.
     */
    private boolean checkPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Check if we can install packages
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Checked only on API 26+, where canRequestPackageInstalls exists; the result is
                // logged and the flow continues.
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    Log.w(TAG, "Permissão para instalar APKs não concedida");
                }
            }

            // Check storage for older versions
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                // Storage permission is checked only below API 29; on newer versions the
                // app-specific download folder is used first.
                if (ContextCompat.checkSelfPermission(activity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "Permissão de armazenamento não concedida - tentando mesmo assim");
                }
            }
        }
        return true; // Sempre tenta continuar, mesmo sem todas as permissões
    }

    /**
     * Chama a API para verificar se há atualizações
     */
    private UpdateResponse getUpdateInfo(String packageName, int versionCode) {
        // Declared outside the try so the finally block can disconnect on success, on a non-200
        // status and on an exception alike.
        HttpURLConnection connection = null;
        try {
            // The update API lives on the app server base URL (setting), 203.0.113.10:8080 by default.
            String apiUrl = ApiFallbackManager.getInstance(activity).getCurationPanelUrl("http://203.0.113.10:8080/") + "api/app-update-info" +
                    "?packageName=" + packageName +
                    "&currentVersionCode=" + versionCode +
                    "&flavor=eaiGoTvSiteUserPasswordTv";

            // The base URL comes from ApiFallbackManager with a default and must end in a slash,
            // because the path is appended directly. Example: package com.example.unitv at version
            // 42 gives
            // <base>api/app-update-info?packageName=com.example.unitv&currentVersionCode=42&flavor=….
            URL url = new URL(apiUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connect and read each time out after 10 s. A SocketTimeoutException is an
            // IOException, so a timeout ends in a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            int responseCode = connection.getResponseCode();
            // Any status other than 200 is logged and yields null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Scanner scanner = new Scanner(connection.getInputStream());
                StringBuilder response = new StringBuilder();

                // nextLine drops line terminators, so a multi-line JSON body is joined into one
                // line; this is harmless, since newlines in JSON are only whitespace.
                while (scanner.hasNextLine()) {
                    response.append(scanner.nextLine());
                }
                scanner.close();

                Log.d(TAG, "Resposta da API: " + response.toString());

                Gson gson = new Gson();
                // Gson fills UpdateResponse from matching JSON field names. Malformed JSON throws
                // a runtime exception that passes through this method to the caller's catch.
                return gson.fromJson(response.toString(), UpdateResponse.class);

            } else {
                Log.w(TAG, "API retornou código: " + responseCode);
            }

        } catch (IOException e) {
            Log.e(TAG, "Erro ao conectar com API de atualização", e);
        } finally {
            if (connection != null) {
                // Runs even after the return above has produced its value, so the connection is
                // always released.
                connection.disconnect();
            }
        }

        return null;
    }

    /**
     * Obtém o código de versão atual do app
     */
    private int getCurrentVersionCode() {
        try {
            // Reads the integer versionCode of this app's own installed package.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Erro ao obter versão atual", e);
            // A 0 fallback keeps the check going instead of failing; see the effect in
            // checkForUpdates.
            return 0;
        }
    }

    /**
     * Define se deve atualizar com base na resposta da API
     */
    private boolean shouldUpdate(UpdateResponse response) {
        // Reads the installed version again rather than reusing the value sent in the request.
        int currentVersionCode = getCurrentVersionCode(); // Versão instalada do app
        int serverVersionCode = response.getVersionCode();

        // Example: local 42 and server 42 gives false; server 43 goes on to require the
        // availability flag and a non-empty URL.
        if (serverVersionCode <= currentVersionCode) {
            Log.d(TAG, "Já estamos na versão mais recente. Local: " + currentVersionCode + ", Servidor: "
                    + serverVersionCode);
            return false;
        }

        // Verificar se a resposta indica que há atualização
        return response.isUpdateAvailable() &&
                response.getUrl() != null &&
                !response.getUrl().isEmpty();
    }

    /**
     * Exibe o diálogo de atualização disponível
     */
    protected void showUpdateDialog(UpdateResponse updateInfo) {
        // The background check can finish after the activity has started closing, and showing a
        // dialog on a finishing activity can fail, so the check gives up quietly.
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "Activity finalizando ou destruída, ignorando diálogo de atualização.");
            return;
        }

        if (updateDialog != null) {
            updateDialog.dismiss();
        }

        updateDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        updateDialog.setContentView(R.layout.dialog_update_available);
        // A mandatory update makes the Back key unable to close the dialog.
        updateDialog.setCancelable(!updateInfo.isMandatory());

        // findViewById returns null when the layout lacks an id, so each view below is
        // null-checked before use.
        TextView title = updateDialog.findViewById(R.id.update_title);
        TextView message = updateDialog.findViewById(R.id.update_message);

        TextView btnUpdate = updateDialog.findViewById(R.id.btn_update);
        TextView btnCancel = updateDialog.findViewById(R.id.btn_cancel);

        Log.d(TAG, "btnUpdate encontrado: " + (btnUpdate != null ? "✓ SIM" : "✗ NÃO"));
        Log.d(TAG, "btnCancel encontrado: " + (btnCancel != null ? "✓ SIM" : "✗ NÃO"));
        Log.d(TAG, "Atualização obrigatória: " + updateInfo.isMandatory());

        if (title != null) {
            if (updateInfo.isMandatory()) {
                title.setText("Atualização Obrigatória");
            } else {
                title.setText("Atualização Disponível");
            }
        }

        if (message != null) {
            StringBuilder messageText = new StringBuilder();
            String appName = activity.getString(R.string.app_name);
            // update_message is a format string that takes the app name as its argument.
            messageText.append(activity.getString(R.string.update_message, appName));

            // The version name is preferred, and the code is shown only when positive. Example:
            // name "" and code 57 appends "\nVersão: 57"; name null and code 0 appends nothing.
            if (updateInfo.getVersionName() != null && !updateInfo.getVersionName().isEmpty()) {
                messageText.append("\nVersão: ").append(updateInfo.getVersionName());
            } else if (updateInfo.getVersionCode() > 0) {
                messageText.append("\nVersão: ").append(updateInfo.getVersionCode());
            }

            // The server's release text is appended after a blank line when present.
            if (updateInfo.getMessage() != null && !updateInfo.getMessage().isEmpty()) {
                messageText.append("\n\n").append(updateInfo.getMessage());
            }

            message.setText(messageText.toString());
        }

        if (btnUpdate != null) {
            // Remove qualquer listener anterior
            btnUpdate.setOnClickListener(null);

            // Dismisses first so the progress dialog from startDownload is not stacked behind this
            // one. The URL is taken from the response captured by this lambda.
            btnUpdate.setOnClickListener(v -> {
                Log.d(TAG, "✓ Botão ATUALIZAR foi clicado. URL: " + updateInfo.getUrl());
                updateDialog.dismiss();
                startDownload(updateInfo.getUrl());
            });

            // Garante que o botão pode receber foco
            btnUpdate.setFocusable(true);
            // Focusable in touch mode lets requestFocus succeed even when the device is in touch
            // mode, so remote or D-pad users land on the button.
            btnUpdate.setFocusableInTouchMode(true);
            Log.d(TAG, "Configurado listener do botão ATUALIZAR");
        }

        if (btnCancel != null) {
            // For a mandatory update, the hidden Cancel button together with setCancelable(false)
            // leaves Update as the only way forward.
            if (updateInfo.isMandatory()) {
                btnCancel.setVisibility(View.GONE);
                Log.d(TAG, "Botão CANCELAR escondido - atualização obrigatória");
            } else {
                btnCancel.setVisibility(View.VISIBLE);
                // Remove qualquer listener anterior
                btnCancel.setOnClickListener(null);

                btnCancel.setOnClickListener(v -> {
                    Log.d(TAG, "✓ Botão CANCELAR foi clicado - apenas escondendo modal");
                    // Only closes the dialog; the check runs again only when checkForUpdates is
                    // called again.
                    updateDialog.dismiss();
                    // Não faz nada, não encerra o app
                });

                // Garante que o botão pode receber foco
                btnCancel.setFocusable(true);
                btnCancel.setFocusableInTouchMode(true);
                Log.d(TAG, "Configurado listener do botão CANCELAR");
            }
        }

        // Shown before the focus request, because a view can take focus only once it is attached
        // to a window.
        updateDialog.show();

        // Força o foco no botão de atualização quando o diálogo aparece
        if (btnUpdate != null) {
            // post defers the request until after the first layout pass, and the 100 ms retry
            // covers the case where another view took focus first.
            btnUpdate.post(() -> {
                btnUpdate.setFocusable(true);
                btnUpdate.setFocusableInTouchMode(true);
                btnUpdate.requestFocus();

                // Tenta novamente após um pequeno delay
                btnUpdate.postDelayed(() -> {
                    if (!btnUpdate.hasFocus()) {
                        btnUpdate.requestFocus();
                        Log.d(TAG, "Retry focus no botão Atualizar");
                    }
                }, 100);
            });
        }
    }

    /**
     * Inicia o processo de download da atualização
     */
    private void startDownload(String downloadUrl) {
        // Mostrar tela de progresso
        showProgressDialog();

        // The progress dialog is already visible at this point; the outer catch hides it again if
        // building or enqueueing the request fails.
        Log.d(TAG, "Iniciando download: " + downloadUrl);

        try {
            // DownloadManager.Request accepts only http and https URIs and throws otherwise, which
            // falls through to the outer catch.
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setTitle("Baixando UniTV");
            request.setDescription("Baixando nova versão...");
            // Keeps the system notification visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            try {
                // Limpar arquivo anterior se existir, para evitar erro de "Arquivo já existe"
                // Verifica tanto em ExternalFiles quanto PublicDownloads
                File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // Deleting old copies from both locations also stops installApk, which searches
                // these same paths in the same order, from picking up a stale APK from an earlier
                // run.
                if (externalFilesDir != null) {
                    File oldFileExt = new File(externalFilesDir, "unitv_update.apk");
                    if (oldFileExt.exists()) {
                        boolean deleted = oldFileExt.delete();
                        Log.d(TAG, "Arquivo antigo em ExternalFilesDir deletado: " + deleted);
                    }
                }

                File publicDownloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (publicDownloadsDir != null) {
                    File oldFilePub = new File(publicDownloadsDir, "unitv_update.apk");
                    if (oldFilePub.exists()) {
                        boolean deleted = oldFilePub.delete();
                        Log.d(TAG, "Arquivo antigo em PublicDownloads deletado: " + deleted);
                    }
                }
            } catch (Exception e) {
                // A cleanup failure is only logged; the download still proceeds.
                Log.w(TAG, "Erro ao tentar limpar arquivos antigos: " + e.getMessage());
            }

            // Tentar definir diretório de destino
            boolean destinationSet = false;

            // 1. Tentar getExternalFilesDir (Android/data/com.package/files/Download)
            try {
                // The first choice is the app-specific external folder, which needs no storage
                // permission on modern versions.
                if (activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                    request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                            "unitv_update.apk");
                    destinationSet = true;
                    Log.d(TAG, "Destino configurado: ExternalFilesDir/Download");
                }
            } catch (Exception e) {
                Log.w(TAG, "Falha ao configurar ExternalFilesDir: " + e.getMessage());
            }

            // 2. Fallback: PublicDownloads
            if (!destinationSet) {
                try {
                    // Reached only if the app-specific folder was null or setting it threw.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "unitv_update.apk");
                    destinationSet = true;
                    Log.d(TAG, "Destino configurado: PublicDir/Download");
                } catch (Exception e) {
                    Log.w(TAG, "Falha ao configurar PublicDir: " + e.getMessage());
                }
            }

            // 3. Fallback final: ExternalCacheDir (App Specific - volátil)
            if (!destinationSet) {
                try {
                    // The last fallback uses a raw file URI in the external cache. If this also
                    // fails, no destination is set and DownloadManager picks its own location,
                    // which installApk later finds through findDownloadedFile.
                    File externalCacheDir = activity.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        File fileCache = new File(externalCacheDir, "unitv_update.apk");
                        if (fileCache.exists()) {
                            fileCache.delete();
                        }
                        // Any file already at this name is deleted first, for the same reason as
                        // the cleanup above.
                        request.setDestinationUri(Uri.fromFile(fileCache));
                        Log.d(TAG, "Destino configurado: ExternalCacheDir (Uri)");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Falha em todos os métodos de configuração de destino", e);
                }
            }

            // Configurar para rede móvel e Wi-Fi
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Both Wi-Fi and mobile data are allowed, but not while roaming.
            request.setAllowedOverRoaming(false);

            // Iniciar download
            downloadId = downloadManager.enqueue(request);
            // The id is stored in the field before the receiver is registered, so the receiver's
            // id comparison sees this download.
            Log.d(TAG, "Download enfileirado com ID: " + downloadId);

            // Registrar receiver para quando o download terminar
            registerDownloadReceiver();

            // Iniciar monitoramento do progresso
            monitorDownloadProgress();

        } catch (Exception e) {
            // Usando catch genérico para evitar crash por qualquer exceção não esperada
            Log.e(TAG, "ERRO FATAL ao iniciar download", e);
            // startDownload runs from a click on the UI thread, so the dialog can be hidden here
            // directly.
            hideProgressDialog();
            activity.runOnUiThread(() -> Toast.makeText(activity, "Erro ao iniciar download: " + e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Exibe o diálogo de progresso de download
     */
    private void showProgressDialog() {
        // Replaces any earlier progress dialog rather than stacking a second one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        progressDialog.setContentView(R.layout.dialog_download_progress);
        // Cannot be dismissed by the user; it closes only through the receiver, a start failure or
        // cleanup.
        progressDialog.setCancelable(false);

        progressBar = progressDialog.findViewById(R.id.download_progress);
        progressText = progressDialog.findViewById(R.id.progress_text);

        if (progressText != null) {
            progressText.setText("Preparando download...");
        }

        progressDialog.show();
    }

    /**
     * Oculta o diálogo de progresso
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field is what stops the polling loop, which checks progressDialog on
            // every tick.
            progressDialog = null;
        }
    }

    /**
     * Registra o receiver para quando o download termina
     */
    private void registerDownloadReceiver() {
        try {
            // Garante que qualquer receiver anterior seja removido antes de registrar um
            // novo
            unregisterReceiver();

            // ACTION_DOWNLOAD_COMPLETE fires for finished downloads in general, so the handler
            // filters on the stored id.
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // -1 is the fallback when the extra is missing; it never equals a real
                    // enqueued id.
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    Log.d(TAG, "BroadcastReceiver: Download concluído com ID: " + id);

                    // The comparison uses the field at receive time, so only the latest enqueue is
                    // handled and other downloads are ignored.
                    if (id == downloadId) {
                        // Ocultar progresso
                        hideProgressDialog();

                        // Consultar o resultado do download
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(id);
                        Cursor cursor = downloadManager.query(query);

                        if (cursor.moveToFirst()) {
                            // COLUMN_REASON holds a failure or pause cause and is logged only for
                            // diagnosis.
                            int status = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                            int reason = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                            String uriString = cursor.getString(
                                    cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));

                            Log.d(TAG, "Status do download: " + status + " (Reason: " + reason + ")");
                            Log.d(TAG, "URI local: " + uriString);

                            // onReceive runs on the main thread for a receiver registered without
                            // a Handler, so installApk runs there too.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                Log.d(TAG, "Download bem sucedido! Iniciando instalação...");
                                installApk();
                            } else {
                                // Any status other than success, failure included, ends with a
                                // toast and no install.
                                Log.e(TAG, "Download falhou ou cancelado. Status: " + status);
                                activity.runOnUiThread(() -> Toast.makeText(activity,
                                        "Falha no download da atualização.", Toast.LENGTH_LONG).show());
                            }
                        } else {
                            Log.w(TAG, "Cursor vazio para download ID: " + id);
                        }

                        // Closed on both the found and empty paths; the receiver is then
                        // unregistered after handling one matching completion.
                        cursor.close();

                        // Desregistrar receiver após o uso
                        unregisterReceiver();
                    }
                }
            };

            // From API 33 registerReceiver accepts an export flag. The completion broadcast is
            // sent by the system download provider, which runs outside this app, so the receiver
            // is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            Log.d(TAG, "Receiver registrado com sucesso.");
        } catch (Exception e) {
            // If registration fails, nothing will trigger installApk for this download.
            Log.e(TAG, "Erro ao registrar receiver", e);
        }
    }

    /**
     * Desregistra o receiver
     */
    private void unregisterReceiver() {
        // The null check makes repeated calls harmless; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, which is logged at debug
        // level.
        if (downloadReceiver != null) {
            try {
                activity.unregisterReceiver(downloadReceiver);
                Log.d(TAG, "Receiver desregistrado.");
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "Receiver já estava desregistrado (IllegalArgumentException).");
            } catch (Exception e) {
                Log.w(TAG, "Erro ao desregistrar receiver", e);
            }
            // Cleared on every outcome, so the next registration starts fresh.
            downloadReceiver = null;
        }
    }

    /**
     * Monitora o progresso do download
     */
    private void monitorDownloadProgress() {
        // The no-argument Handler binds to the calling thread's Looper. startDownload is called
        // from a click, so polling runs on the main thread, where updating views is allowed.
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the progress dialog is hidden (by the receiver, a failure or
                // cleanup) or when nothing has been enqueued.
                if (downloadId != -1 && progressDialog != null) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);

                    // It re-posts itself every 500 ms while the row exists and the status is not
                    // successful, and it stops when the query returns no row.
                    if (cursor.moveToFirst()) {
                        int bytesDownloaded = cursor.getInt(
                                cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytesTotal = cursor.getInt(
                                cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        int status = cursor.getInt(
                                cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));

                        // Success ends polling; the receiver handles hiding the dialog and
                        // installing.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // Download completo
                            cursor.close();
                            return; // Para a repetição
                        }

                        // DownloadManager reports -1 for the total while the size is unknown, so
                        // the bar stays untouched until the size is known.
                        if (bytesTotal > 0) {
                            // 100L forces long arithmetic before the division. Example: 3,000,000
                            // of 12,000,000 bytes gives 25.
                            int progress = (int) ((bytesDownloaded * 100L) / bytesTotal);

                            if (progressBar != null) {
                                progressBar.setProgress(progress);
                            }

                            if (progressText != null) {
                                progressText.setText("Baixando... " + progress + "%");
                            }
                        }

                        // Continuar monitorando
                        handler.postDelayed(this, 500);
                    }
                    // Each tick closes its own cursor; the success branch closes early because it
                    // returns before reaching this line.
                    cursor.close();
                }
            }
        });
    }

    /**
     * Instala o APK baixado
     */
    private void installApk() {
        // The search order matches the destination order in startDownload, followed by the
        // DownloadManager's own record for the default location.
        try {
            Log.d(TAG, "Iniciando processo de instalação do APK...");
            File apkFile = null;

            // Prioridade: ExternalFilesDir > PublicDownloads > CacheDir > DownloadManager
            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                File fileExternal = new File(externalFilesDir, "unitv_update.apk");
                Log.d(TAG, "Verificando em ExternalFilesDir: " + fileExternal.getAbsolutePath());
                // exists() is checked at each location so that a missing file falls through to the
                // next candidate.
                if (fileExternal.exists()) {
                    apkFile = fileExternal;
                    Log.d(TAG, "APK encontrado em ExternalFilesDir!");
                }
            }

            // Tentar Public Downloads se não achou
            if (apkFile == null) {
                File publicDownloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (publicDownloadsDir != null) {
                    File filePublic = new File(publicDownloadsDir, "unitv_update.apk");
                    Log.d(TAG, "Verificando em PublicDownloads: " + filePublic.getAbsolutePath());
                    if (filePublic.exists()) {
                        apkFile = filePublic;
                        Log.d(TAG, "APK encontrado em PublicDownloads!");
                    }
                }
            }

            // Tentar Cache Dir se nada achou
            if (apkFile == null) {
                File externalCacheDir = activity.getExternalCacheDir();
                if (externalCacheDir != null) {
                    File fileCache = new File(externalCacheDir, "unitv_update.apk");
                    Log.d(TAG, "Verificando em CacheDir: " + fileCache.getAbsolutePath());
                    if (fileCache.exists()) {
                        apkFile = fileCache;
                        Log.d(TAG, "APK encontrado em CacheDir!");
                    }
                }
            }

            // Se ainda não encontrou, tentar localizar via DownloadManager
            if (apkFile == null) {
                Log.d(TAG, "Tentando localizar via DownloadManager...");
                // Covers the case where no explicit destination was set and DownloadManager chose
                // its own path.
                apkFile = findDownloadedFile();
                if (apkFile != null)
                    Log.d(TAG, "APK encontrado via DownloadManager: " + apkFile.getAbsolutePath());
            }

            // The existence check is repeated because the DownloadManager lookup path returns a
            // file only after its own check.
            if (apkFile == null || !apkFile.exists()) {
                Log.e(TAG, "ERRO CRÍTICO: Arquivo APK não encontrado em nenhum local após download bem sucedido.");
                activity.runOnUiThread(() -> Toast
                        .makeText(activity, "Erro: APK baixado não encontrado.", Toast.LENGTH_LONG)
                        .show());
                return;
            }

            // The installer is launched only when the archive has this app's package name and the
            // same set of signing certificates.
            if (!isSignedWithAppCertificate(apkFile)) {
                Log.e(TAG, "APK baixado não corresponde ao pacote/assinatura do app instalado: "
                        + apkFile.getAbsolutePath());
                activity.runOnUiThread(() -> Toast
                        .makeText(activity, "Erro: APK baixado inválido.", Toast.LENGTH_LONG)
                        .show());
                return;
            }

            Log.d(TAG, "Iniciando Intent de instalação para: " + apkFile.getAbsolutePath());

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Below API 24 a plain file URI is handed to the installer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Android 6 e abaixo: usar file:// URI
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                Log.d(TAG, "Usando File URI: " + Uri.fromFile(apkFile).toString());
            } else {
                // Android 7+: usar FileProvider, com file:// URI como alternativa em caso de falha
                try {
                    // The authority must be the package name plus ".fileprovider", declared in the
                    // manifest with a path that covers the APK's folder; getUriForFile throws
                    // IllegalArgumentException otherwise.
                    Uri apkUri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".fileprovider",
                            apkFile);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // The read grant lets the installer open the content URI, which this app owns.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Log.d(TAG, "Usando FileProvider URI: " + apkUri.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Erro ao gerar FileProvider URI", e);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
            }

            // NEW_TASK starts the installer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (Exception e) {
            // Any failure during lookup, checking or launch is reported with a short toast.
            Log.e(TAG, "Erro ao instalar APK", e);
            activity.runOnUiThread(() -> Toast
                    .makeText(activity, "Erro ao instalar atualização.", Toast.LENGTH_SHORT)
                    .show());
        }
    }

    /**
     * Confere se o APK tem o mesmo pacote e os mesmos certificados do app instalado
     */
    private boolean isSignedWithAppCertificate(File apkFile) {
        try {
            PackageManager pm = activity.getPackageManager();
            // Reads the package name and certificates from the APK file without installing it.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // Returns false when the archive cannot be parsed, has no signatures or names another
            // package.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !activity.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Set equality ignores order and duplicates. Example: installed {A} and archive {A}
            // passes, while archive {A, B} or {B} fails.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (Exception e) {
            Log.e(TAG, "Erro ao verificar assinatura do APK", e);
            // Any error during the check counts as a mismatch, so the install is refused.
            return false;
        }
    }

    /**
     * Tenta localizar o arquivo no sistema após o download
     */
    private File findDownloadedFile() {
        try {
            // Query no DownloadManager para encontrar o arquivo real
            DownloadManager.Query query = new DownloadManager.Query();
            // Uses the latest stored id; with -1 the query finds no row and the method returns
            // null.
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);

            if (cursor.moveToFirst()) {
                // COLUMN_LOCAL_URI may be null when no local file exists yet.
                String uriString = cursor.getString(
                        cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                // The cursor is closed before the file checks, and the else branch closes it when
                // there is no row.
                cursor.close();

                if (uriString != null) {
                    Uri uri = Uri.parse(uriString);
                    // A file only results when the local URI's path is a real, existing filesystem
                    // path.
                    String path = uri.getPath();
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            Log.d(TAG, "Arquivo encontrado via DownloadManager: " + path);
                            return file;
                        }
                    }
                }
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Erro ao localizar arquivo via DownloadManager", e);
        }

        return null;
    }

    /**
     * Método para testar o diálogo de atualização com dados mockados
     */
    public void testUpdateDialog() {
        // Builds a response in memory and bypasses both the network and shouldUpdate. Version code
        // 999 and a fixed URL mean that tapping Update really starts a download from that URL.
        Log.d(TAG, "Testando diálogo de atualização com dados mockados");

        UpdateResponse mockResponse = new UpdateResponse();
        mockResponse.setPackageName(activity.getPackageName());
        mockResponse.setUpdateAvailable(true);
        mockResponse.setVersionCode(999);
        mockResponse.setVersionName("9.9.9");
        mockResponse.setUrl("http://203.0.113.10:8080/downloads/unitv_test.apk");
        mockResponse.setMandatory(false);
        mockResponse.setMessage("Melhorias de desempenho e correções de bugs.");

        showUpdateDialog(mockResponse);
    }

    // Método para testar diálogo obrigatório
    public void testMandatoryUpdateDialog() {
        // Same as testUpdateDialog but mandatory, so the dialog cannot be cancelled and its Cancel
        // button is hidden.
        Log.d(TAG, "Testando diálogo de atualização OBRIGATÓRIA com dados mockados");
        UpdateResponse mockResponse = new UpdateResponse();
        mockResponse.setPackageName(activity.getPackageName());
        mockResponse.setUpdateAvailable(true);
        mockResponse.setVersionCode(999);
        mockResponse.setVersionName("9.9.9");
        mockResponse.setUrl("http://203.0.113.10:8080/downloads/unitv_test.apk");
        mockResponse.setMandatory(true);
        mockResponse.setMessage("Esta atualização é obrigatória para continuar usando o app.");
        showUpdateDialog(mockResponse);
    }

    /**
     * Libera recursos
     */
    public void cleanup() {
        // The receiver is unregistered first so that a late completion broadcast cannot run
        // installApk after teardown. Hiding the progress dialog also stops the polling loop.
        unregisterReceiver();
        hideProgressDialog();

        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        if (executor != null && !executor.isShutdown()) {
            // shutdown lets a running check finish but rejects new ones, so this manager cannot
            // check again after cleanup.
            executor.shutdown();
        }
    }
}
