/*
 * Shows a black screen with a title and a result text, then runs native security checks off the
 * main thread and prints a timed report. `initSecurityTest` calls the `NativeSecurityManager`
 * singleton once for each step (APK hash, signature, Ethernet MAC, Wi-Fi MAC, device info, then
 * the complete bundle) and times each call. It builds the report in a `StringBuilder`, logs it,
 * and posts it back to `resultTextView` through `runOnUiThread`. `runQuickTest` only calls the
 * complete check on a background thread and discards the result.
 */
package com.example.unitv.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * Activity de exemplo para demonstrar o uso do NativeSecurityManager
 * Esta activity mostra como coletar as informações de segurança do APK
 */
public class SecurityTestActivity extends Activity {
    
    private static final String TAG = "SecurityTest";
    private NativeSecurityManager securityManager;
    /**
     * Set in `onCreate` before the worker thread starts, so the posted updates find it populated.
     */
    private TextView resultTextView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Cria layout simples
        TextView titleView = new TextView(this);
        titleView.setText("UniTV - Teste de Segurança Nativa");
        titleView.setTextSize(24);
        // ARGB value for opaque white; the layout background below is opaque black, so the text is
        // readable.
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setPadding(20, 20, 20, 10);
        
        resultTextView = new TextView(this);
        resultTextView.setText("Carregando...");
        resultTextView.setTextSize(12);
        resultTextView.setTextColor(0xFFFFFFFF);
        resultTextView.setPadding(20, 10, 20, 20);
        
        // Para facilitar, vamos usar LinearLayout
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF000000);
        layout.addView(titleView);
        layout.addView(resultTextView);
        
        // Content is set before the test starts, so "Carregando..." stays visible while the worker
        // thread runs.
        setContentView(layout);
        
        // Inicia teste de segurança
        initSecurityTest();
    }
    
    private void initSecurityTest() {
        // The singleton is fetched on the main thread. The worker then uses this field for every
        // step.
        securityManager = NativeSecurityManager.getInstance();
        
        // Executa teste em thread separada para não bloquear UI
        new Thread(() -> {
            StringBuilder results = new StringBuilder();
            
            try {
                results.append("=== TESTE DE SEGURANÇA NATIVA ===\n\n");
                
                // Verifica se biblioteca nativa está carregada
                boolean nativeLoaded = securityManager.isNativeLibraryLoaded();
                results.append("Biblioteca Nativa Carregada: ").append(nativeLoaded ? "SIM" : "NÃO").append("\n\n");
                
                if (!nativeLoaded) {
                    results.append("AVISO: Biblioteca nativa não carregada. Usando métodos fallback.\n\n");
                }
                
                // Teste 1: Hash APK
                results.append("1. HASH DO APK:\n");
                long startTime = System.currentTimeMillis();
                // Inside the lambda, `this` still refers to the activity, so every context-taking
                // call receives the activity as its `Context`.
                String apkHash = securityManager.getApkHash(this);
                long hashTime = System.currentTimeMillis() - startTime;
                results.append("   Hash: ").append(apkHash.isEmpty() ? "ERRO" : apkHash).append("\n");
                results.append("   Tempo: ").append(hashTime).append("ms\n\n");
                
                // Teste 2: Assinatura APK
                results.append("2. ASSINATURA DO APK:\n");
                startTime = System.currentTimeMillis();
                String apkSignature = securityManager.getApkSignature(this);
                long sigTime = System.currentTimeMillis() - startTime;
                // Only the first 32 characters are shown, followed by "...". A signature shorter
                // than 32 is shown whole, still with "..." appended. An empty result prints
                // "ERRO".
                results.append("   Assinatura: ").append(apkSignature.isEmpty() ? "ERRO" : apkSignature.substring(0, Math.min(32, apkSignature.length())) + "...").append("\n");
                results.append("   Tempo: ").append(sigTime).append("ms\n\n");
                
                // Teste 3: MAC Ethernet
                results.append("3. MAC ETHERNET:\n");
                startTime = System.currentTimeMillis();
                String ethernetMac = securityManager.getEthernetMac();
                long ethernetTime = System.currentTimeMillis() - startTime;
                // An empty MAC is reported as not found rather than as an error. MAC results also
                // play no part in the final status.
                results.append("   MAC: ").append(ethernetMac.isEmpty() ? "NÃO ENCONTRADO" : ethernetMac).append("\n");
                results.append("   Tempo: ").append(ethernetTime).append("ms\n\n");
                
                // Teste 4: MAC WiFi
                results.append("4. MAC WIFI:\n");
                startTime = System.currentTimeMillis();
                String wifiMac = securityManager.getWifiMac(this);
                long wifiTime = System.currentTimeMillis() - startTime;
                results.append("   MAC: ").append(wifiMac.isEmpty() ? "NÃO ENCONTRADO" : wifiMac).append("\n");
                results.append("   Tempo: ").append(wifiTime).append("ms\n\n");
                
                // Teste 5: Device Info
                results.append("5. INFORMAÇÕES DO DISPOSITIVO:\n");
                startTime = System.currentTimeMillis();
                String deviceInfo = securityManager.getDeviceInfo(this);
                long deviceTime = System.currentTimeMillis() - startTime;
                results.append("   Info: ").append(deviceInfo.isEmpty() ? "ERRO" : deviceInfo).append("\n");
                results.append("   Tempo: ").append(deviceTime).append("ms\n\n");
                
                // Teste 6: Informações completas
                results.append("6. INFORMAÇÕES COMPLETAS:\n");
                startTime = System.currentTimeMillis();
                NativeSecurityManager.SecurityInfo completeInfo = securityManager.getCompleteSecurityInfo(this);
                long completeTime = System.currentTimeMillis() - startTime;
                // The fingerprint is computed here from the bundled result and is not included in
                // the timing, because `completeTime` was already taken.
                results.append("   Fingerprint: ").append(completeInfo.generateDeviceFingerprint()).append("\n");
                results.append("   Método: ").append(completeInfo.isNativeMethod ? "NATIVO" : "FALLBACK").append("\n");
                results.append("   Tempo Total: ").append(completeTime).append("ms\n\n");
                
                // Resumo de performance
                results.append("=== RESUMO DE PERFORMANCE ===\n");
                long totalIndividual = hashTime + sigTime + ethernetTime + wifiTime + deviceTime;
                results.append("Tempo Total Individual: ").append(totalIndividual).append("ms\n");
                results.append("Tempo Método Completo: ").append(completeTime).append("ms\n");
                // The saving is the sum of the five individual timings minus the complete call.
                // For example, 40+10+5+5+20 = 80 ms against 30 ms gives 50 ms. The figure goes
                // negative if the complete call is slower.
                results.append("Economia: ").append(totalIndividual - completeTime).append("ms\n\n");
                
                // Status final
                results.append("=== STATUS FINAL ===\n");
                // Success needs a non-empty hash, signature and device info. Empty MACs still
                // allow "SUCESSO".
                boolean isSuccess = !apkHash.isEmpty() && !apkSignature.isEmpty() && !deviceInfo.isEmpty();
                results.append("Status: ").append(isSuccess ? "SUCESSO" : "PARCIAL").append("\n");
                results.append("Timestamp: ").append(new Date()).append("\n");
                
                // The full report is logged before the UI update is posted, so it reaches the log
                // even if the view is never updated.
                Log.i(TAG, results.toString());
                
                // Atualiza UI na thread principal
                runOnUiThread(() -> {
                    // The UI update runs later on the main thread, so the view reference is
                    // checked again at that time.
                    if (resultTextView != null) {
                        resultTextView.setText(results.toString());
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Erro durante teste de segurança", e);
                runOnUiThread(() -> {
                    if (resultTextView != null) {
                        // On any exception the partial report is dropped, and only the exception
                        // message is shown.
                        resultTextView.setText("ERRO: " + e.getMessage());
                    }
                });
            }
        }).start();
    }
    
    /**
     * Método estático para teste rápido
     */
    public static void runQuickTest(Context context) {
        // Runs the complete check only for its side effects on a background thread. The result is
        // discarded, and failures are only logged. The passed context is held until the thread
        // ends.
        new Thread(() -> {
            try {
                NativeSecurityManager manager = NativeSecurityManager.getInstance();
                manager.getCompleteSecurityInfo(context);
            } catch (Exception e) {
                Log.e(TAG, "Erro no teste rápido", e);
            }
        }).start();
    }
}
