/*
 * Turns a key-down of Enter or the D-pad centre on the VIP code field into a call to
 * MainActivity.submitVipCode, and consumes that key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.ui.MainActivity;

/**
 * Enter or the D-pad centre in the VIP code field submits the code.
 */
public final class VipCodeKeyListener implements View.OnKeyListener {
    public final MainActivity activity;

    public VipCodeKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN submits, so the matching key-up does not send the code again and is
        // reported as unhandled.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            activity.submitVipCode();
            return true;
        }
        return false;
    }
}
