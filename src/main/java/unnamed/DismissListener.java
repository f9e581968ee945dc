/*
 * When the progress dialog succeeds, fails or is simply dismissed, ApiManager is told to clear its
 * progress dialog, so it is left in the same state in all three cases.
 */
package unnamed;

import com.example.unitv.api.ApiManager;
import com.example.unitv.ui.TorProgressDialog;

/** ApiManager's progress dialog listener: however the dialog ends, ApiManager forgets it. */
public final class DismissListener implements TorProgressDialog.OnDismissListener {
    public final TorProgressDialog dialog;

    public DismissListener(TorProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        ApiManager.clearProgressDialog();
    }

    @Override
    public void onError() {
        ApiManager.clearProgressDialog();
    }

    @Override
    public void onDismiss() {
        ApiManager.clearProgressDialog();
    }
}
