package unnamed;

import android.widget.TextView;

/**
 * A failed mobile-code request: the mobile modal's code line tells so.
 */
public final class TokenFailureTask implements Runnable {
    public final TokenCallback callback;
    public final int kind;

    public TokenFailureTask(TokenCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView textView = callback.activity.mobileCodeText;
        if (textView != null) {
            textView.setText("Erro ao obter código");
        }
    }
}
