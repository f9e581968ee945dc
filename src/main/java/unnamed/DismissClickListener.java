/*
 * Dialog button listener that dismisses the dialog for any button. It reads a static activity
 * field first and makes no other use of it.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Touches the activity's static state before dismissing
        int ignored = HistoricoFavoritosActivity.initialValue;
        dialog.dismiss();
    }
}
