/*
 * Dialog button listener that, for a non-null item, starts a new thread running DispatchTask4 with
 * the activity, item, its index and code 4. Which button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

public final class FavoritosDialogClickListener implements DialogInterface.OnClickListener {
    public final HistoricoFavoritosActivity activity;
    public final Object item;
    public final int index;

    public FavoritosDialogClickListener(HistoricoFavoritosActivity activity, Object item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flag = HistoricoFavoritosActivity.initialValue;
        if (item == null) return;
        // onClick runs on the UI thread, so the task gets a thread of its own.
        new Thread(new DispatchTask4(activity, item, index, 4)).start();
    }
}
