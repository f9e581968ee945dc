/*
 * Dismisses MainActivity's expiration dialog on any click, and the same behaviour applies whatever
 * kind the listener was built with.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.MainActivity;

/** "OK" on the expiration warning closes it. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ConfirmClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A null dialog field leaves the click with no effect.
        if (activity.expirationDialog != null) {
            activity.expirationDialog.dismiss();
        }
    }
}
