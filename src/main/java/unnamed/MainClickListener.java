/*
 * Shows the mobile-login modal above the other views and focuses its close button. A new thread
 * then runs a DispatchRunnable of kind 2 on the VIP status helper, with a TokenCallback bound to
 * the activity.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.MainActivity;

/**
 * The assistant icon: opens the mobile-login modal and asks for its code.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // With no modal view, the click does nothing, and no token request is sent.
        if (activity.mobileModal == null) {
            return;
        }
        activity.mobileModal.setVisibility(View.VISIBLE);
        activity.mobileModal.bringToFront();
        if (activity.mobileCloseButton != null) {
            activity.mobileCloseButton.requestFocus();
        }
        new Thread(new DispatchRunnable(activity.vipStatusHelper, 2, new TokenCallback(activity))).start();
    }
}
