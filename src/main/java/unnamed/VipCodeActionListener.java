/*
 * Routes the done editor action from the VIP code field to MainActivity.submitVipCode and marks
 * that action as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.unitv.ui.MainActivity;

/**
 * The keyboard's done action in the VIP code field submits the code.
 */
public final class VipCodeActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public VipCodeActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitVipCode();
            return true;
        }
        // Returning false lets the field run its own default for next, go and every other action.
        return false;
    }
}
