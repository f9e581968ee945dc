package unnamed;

import android.content.DialogInterface;

/** "Não" in a confirmation dialog: closes it. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
