/*
 * Handles key presses for the main activity: a D-pad down press moves focus into the current
 * fragment's content and consumes the event, while every other key is let through. Both type
 * values lead to the same behaviour.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.ui.MainActivity;

public final class MainKeyListener implements View.OnKeyListener {
    public final int type;
    public final MainActivity activity;

    public MainKeyListener(MainActivity mainActivity, int type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                MainActivity activity = this.activity;
                int flag = MainActivity.unusedFlag;
                activity.getClass();
                // Action 0 is KeyEvent.ACTION_DOWN and key code 20 is KEYCODE_DPAD_DOWN, so only
                // the press is consumed and the matching key release passes on.
                if (keyEvent.getAction() != 0 || keyCode != 20) {
                    return false;
                }
                activity.focusCurrentFragmentContent();
                return true;
            default:
                MainActivity mainActivity = this.activity;
                int otherFlag = MainActivity.unusedFlag;
                mainActivity.getClass();
                if (keyEvent.getAction() != 0 || keyCode != 20) {
                    return false;
                }
                mainActivity.focusCurrentFragmentContent();
                return true;
        }
    }
}
