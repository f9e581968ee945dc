/*
 * Routes clicks to actions on HistoricoFavoritosActivity, chosen by the id fixed at construction,
 * so one class serves several buttons. Every branch works through the activity's own methods and
 * fields; within this listener only the default branch starts a thread, running HistoricoTask in
 * mode 0.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/**
 * Click listener for HistoricoFavoritosActivity; {@code id} selects the action.
 */
public final class HistoricoClickListener implements View.OnClickListener {

    public final HistoricoFavoritosActivity activity;
    public final int id;

    public HistoricoClickListener(HistoricoFavoritosActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        HistoricoFavoritosActivity activity = this.activity;
        // 0 runs HistoricoTask in mode 2 once the PIN is given, 1 asks before clearing, 2 submits the
        // PIN, and any other id shows progress and works on a new thread.
        switch (this.id) {
            case 0:
                // Any pending action is cancelled before the PIN modal is shown, as in the default
                // branch.
                activity.cancelPendingAction();
                activity.showParentalModal(new HistoricoTask(activity, 2));
                return;
            case 1:
                // The label is read at click time and quoted in the confirmation message.
                String name = activity.agendaLabel4.getText().toString();
                // Not cancelable, so back presses and outside taps don't dismiss it; Sim hands off
                // to ConfirmClearListener.
                new AlertDialog.Builder(activity)
                        .setTitle("Confirmar Limpeza")
                        .setMessage(MediaFactoryAdapter.concat("Deseja realmente remover todos os registros de \"", name, "\"?"))
                        .setPositiveButton("Sim", new ConfirmClearListener(activity))
                        .setNegativeButton("Não", new CancelDialogListener())
                        .setCancelable(false)
                        .show();
                return;
            case 2:
                activity.handlePinSubmit();
                return;
            default:
                activity.cancelPendingAction();
                View view = activity.progressContainer;
                if (view != null) {
                    // 0 is View.VISIBLE; progress appears before the worker thread starts.
                    view.setVisibility(0);
                }
                new Thread(new HistoricoTask(activity, 0)).start();
                return;
        }
    }
}
