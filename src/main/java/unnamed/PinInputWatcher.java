/*
 * Watches one of four PIN boxes, limiting it to one character and moving focus forward as each
 * digit arrives. When the last box gets a character and the activity's entered PIN is four
 * characters long, a DelayedAction is posted to run 300 ms later. This happens only if the
 * activity has a handler.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.example.unitv.ui.MainActivity;

public final class PinInputWatcher implements TextWatcher {
    public final EditText[] boxes;
    public final EditText currentBox;
    public final int index;

    public final MainActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PinInputWatcher(MainActivity mainActivity, EditText editText, int i, EditText[] editTextArr) {
        this.activity = mainActivity;
        this.currentBox = editText;
        this.index = i;
        this.boxes = editTextArr;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Pasting "12" leaves "1" with the cursor after it. That setText fires this watcher again
        // with length 1, which then moves focus on.
        if (charSequence.length() > 1) {
            this.currentBox.setText(charSequence.toString().substring(0, 1));
            this.currentBox.setSelection(1);
        } else if (charSequence.length() == 1) {
            // Boxes 0 to 2 pass focus to the next box, and box 3 is the last. An emptied box,
            // length 0, does nothing.
            if (this.index < 3) {
                this.boxes[this.index + 1].requestFocus();
            } else {
                MainActivity activity = this.activity;
                if (activity.getEnteredPin().length() == 4 && activity.handler != null) {
                    activity.handler.postDelayed(new DelayedAction(17, this), 300);
                }
            }
        }
    }
}
