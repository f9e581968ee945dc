package unnamed;

import android.content.DialogInterface;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/** "Sim" in the clear-list dialog: clears the list named by the screen's title, off the UI thread. */
public final class ConfirmClearListener implements DialogInterface.OnClickListener {
    public final HistoricoFavoritosActivity activity;

    public ConfirmClearListener(HistoricoFavoritosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Thread(new HistoricoTask(activity, 2)).start();
    }
}
