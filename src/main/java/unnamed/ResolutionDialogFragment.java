/*
 * Dialog fragment that inflates the resolution modal layout and, once the dialog starts, gives its
 * window a transparent background.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.eaigo.tv.site.R;

public class ResolutionDialogFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_modal_resolucao, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog or its window can be null (for example, when the fragment is shown embedded),
        // so the background is set only when both exist.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
