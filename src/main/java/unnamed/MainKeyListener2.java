package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.ui.MainActivity;

public final class MainKeyListener2 implements View.OnKeyListener {

    public final MainActivity activity;
    public final int type;

    public MainKeyListener2(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int k, KeyEvent e) {
        // Only a D-pad down press is consumed; key-up events and other keys return false so
        // default focus handling runs. Type 1 gives focus back to the menu bar; every other type
        // focuses the fragment.
        switch (type) {
            case 0:
                if (e.getAction() != KeyEvent.ACTION_DOWN || k != KeyEvent.KEYCODE_DPAD_DOWN)
                    return false;
                activity.focusCurrentFragmentContent();
                return true;
            case 1:
                if (e.getAction() != KeyEvent.ACTION_DOWN || k != KeyEvent.KEYCODE_DPAD_DOWN)
                    return false;
                activity.restoreMenuFocus();
                return true;
            default:
                if (e.getAction() != KeyEvent.ACTION_DOWN || k != KeyEvent.KEYCODE_DPAD_DOWN)
                    return false;
                activity.focusCurrentFragmentContent();
                return true;

        }
    }

}
