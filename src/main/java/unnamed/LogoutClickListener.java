/*
 * Logs out from the expired-account warning by closing the warning and clearing the saved
 * authentication data through IptvSettings. It then opens SplashActivity and finishes the main
 * screen so it leaves the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.util.IptvSettings;

/** "Sair" on the expired-account warning: drops the stored login and starts over at the splash. */
public final class LogoutClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public LogoutClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The dialog may not exist, and the check lets the logout go ahead without it.
        if (activity.expirationDialog != null) {
            activity.expirationDialog.dismiss();
        }
        new IptvSettings(activity).clearAuthData();
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }
}
