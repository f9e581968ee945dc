package com.example.unitv.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.unitv.R;

/**
 * Dialog animado para mostrar progresso da conexão Tor
 * com mensagens dinâmicas durante a operação
 */
public class TorProgressDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private ProgressBar progressBar;

    private Handler handler;
    private Runnable statusUpdater;
    /**
     * These are shown in order on a timer and are not tied to real connection events.
     */
    private String[] statusMessages = {
        "Iniciando conexão Tor...",
        "Conectando à rede Tor...",
        "Estabelecendo circuito anônimo...",
        "Acessando site onion...",
        "Obtendo URLs alternativas...",
        "Desencriptando informações...",
        "Finalizando conexão..."
    };

    /**
     * Index of the next message. It is reset to 0 on every show.
     */
    private int currentStatusIndex = 0;

    public interface OnDismissListener {
        void onSuccess();
        void onError();
        void onDismiss();
    }

    /**
     * Used by showSuccessWithCallback and showErrorWithCallback.
     */
    private OnDismissListener dismissListener;

    public TorProgressDialog(Context context) {
        super(context, R.style.Theme_UniTV_Dialog);
        init();
    }

    private void init() {
        // Remover a barra de título
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false); // Não pode ser cancelado durante a operação

        // Inflar o layout do dialog
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_tor_progress, null);
        setContentView(dialogView);

        // Mapear views
        tvTitle = dialogView.findViewById(R.id.tv_title);
        tvMessage = dialogView.findViewById(R.id.tv_message);
        progressBar = dialogView.findViewById(R.id.progress_spinner);

        // Configurar handler
        handler = new Handler(Looper.getMainLooper());

        // Configurar transparência
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void show() {
        super.show();
        // The timer restarts on each show, and dismiss stops it.
        startStatusUpdates();
    }

    /**
     * Define o título do diálogo
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Define a mensagem do diálogo
     */
    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    /**
     * Atualiza o status da operação
     */
    public void setStatus(String status) {
        // Null or empty text is ignored, so the current message stays.
        if (tvMessage != null && status != null && !status.isEmpty()) {
            tvMessage.setText(status);
        }
    }

    /**
     * Inicia a atualização automática e simulada de status
     */
    private void startStatusUpdates() {
        // Reset do índice
        currentStatusIndex = 0;

        // Criar runnable para atualização de status
        statusUpdater = new Runnable() {
            @Override
            public void run() {
                // With 7 messages and a 2 s first delay, the last one appears between 2+6×3=20 s
                // and 2+6×8=50 s after show. After that the runnable stops rescheduling.
                if (currentStatusIndex < statusMessages.length) {
                    setStatus(statusMessages[currentStatusIndex]);
                    currentStatusIndex++;

                    // Agendar próxima atualização com delay aleatório (3-8 segundos)
                    long delay = 3000 + (long)(Math.random() * 5000);
                    handler.postDelayed(this, delay);
                }
            }
        };

        // Iniciar atualizações
        handler.postDelayed(statusUpdater, 2000); // Começar após 2 segundos
    }

    /**
     * Para as atualizações automáticas de status
     */
    private void stopStatusUpdates() {
        if (handler != null && statusUpdater != null) {
            // This drops only the pending message tick. Delayed dismiss and callback posts stay
            // queued.
            handler.removeCallbacks(statusUpdater);
        }
    }

    /**
     * Mostra o diálogo de sucesso
     */
    public void showSuccess(String message) {
        stopStatusUpdates();
        if (tvTitle != null) {
            tvTitle.setText("Conexão Estabelecida");
        }
        if (tvMessage != null) {
            tvMessage.setText(message + "\n✅ Sucesso");
        }
        // The dismiss goes through the override, which also stops the timer.
        handler.postDelayed(this::dismiss, 2000);
    }

    /**
     * Mostra o diálogo de erro
     */
    public void showError(String message) {
        stopStatusUpdates();
        if (tvTitle != null) {
            tvTitle.setText("Falha na Conexão");
        }
        if (tvMessage != null) {
            tvMessage.setText(message + "\n❌ Falha");
        }
        setCancelable(true); // Permitir cancelar em caso de erro
        // The error text stays 3 s, one second longer than the success text.
        handler.postDelayed(this::dismiss, 3000);
    }

    /**
     * Atualiza dialog para operação específica
     */
    public void updateForOperation(String operation) {
        // Atualizar título baseado na operação
        switch (operation.toLowerCase()) {
            // Matching ignores case. Any other value falls to the default, and a null operation
            // throws in toLowerCase.
            case "auth":
                setTitle("Autenticando");
                setMessage("Buscando servidor de autenticação...\nIsso pode levar alguns minutos.");
                break;

            case "streams":
                setTitle("Carregando Streams ");
                setMessage("Buscando lista de canais...\nIsso pode levar alguns minutos.");
                break;

            case "urls":
                setTitle("Buscando URLs ");
                setMessage("Obtendo servidores alternativos...\nIsso pode levar alguns minutos.");
                break;

            default:
                setTitle("Conectando ");
                setMessage("Estabelecendo conexão segura...\nIsso pode levar alguns minutos.");
                break;
        }
    }

    /**
     * Método para mostrar o diálogo facilmente
     */
    public static TorProgressDialog show(Context context, String operation) {
        // The text is set before show so the first frame shows it. The status timer overwrites the
        // message 2 s later.
        TorProgressDialog dialog = new TorProgressDialog(context);
        dialog.updateForOperation(operation);
        dialog.show();
        return dialog;
    }

    public static TorProgressDialog show(Context context, String title, String message) {
        TorProgressDialog dialog = new TorProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        // The timer is stopped first so no message tick runs after the window is gone.
        stopStatusUpdates();
        super.dismiss();
    }

    /**
     * Define o listener de callbacks do diálogo
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Configura o listener do Dialog para chamar onDismiss do listener registrado
     */
    public void setOnDialogDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    /**
     * Mostra sucesso e chama onSuccess do listener após 2 segundos
     */
    public void showSuccessWithCallback(String message) {
        showSuccess(message);
        if (dismissListener != null) {
            // This fires together with the auto-dismiss from showSuccess, both 2 s from now. It
            // still runs if the dialog was dismissed earlier.
            handler.postDelayed(dismissListener::onSuccess, 2000);
        }
    }

    /**
     * Método para mostrar erro com callback
     */
    public void showErrorWithCallback(String message) {
        showError(message);
        if (dismissListener != null) {
            // This matches the 3 s auto-dismiss posted by showError.
            handler.postDelayed(dismissListener::onError, 3000);
        }
    }
}
