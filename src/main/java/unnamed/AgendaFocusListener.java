package unnamed;

import android.view.View;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/**
 * Focusing the adult favourites label asks for the parental PIN, 500 ms after the focus settles;
 * once the PIN is right the list loads (HistoricoRunnable kind 1).
 */
public final class AgendaFocusListener implements View.OnFocusChangeListener, Runnable {
    public final int kind;
    public final HistoricoFavoritosActivity activity;

    public AgendaFocusListener(int kind, HistoricoFavoritosActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.scheduleDelayed(this);
        }
    }

    @Override
    public final void run() {
        activity.showParentalModal(null);
    }
}
