/*
 * Editor-action listener for the splash screen. It forwards each action to one of two
 * SplashActivity static handlers, chosen by kind, and returns that handler's result as whether the
 * action was consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.example.unitv.ui.SplashActivity;

public final class SplashEditorListener implements TextView.OnEditorActionListener {

    public final SplashActivity activity;

    public final int kind;

    public SplashEditorListener(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Kind 0 goes to runFocusNavigationToMac, and any other value goes to
        // runFocusNavigationToPassword.
        switch (this.kind) {
            case 0:
                return SplashActivity.runFocusNavigationToMac(this.activity, textView, actionId, keyEvent);
            default:
                return SplashActivity.runFocusNavigationToPassword(this.activity, textView, actionId, keyEvent);
        }
    }
}
