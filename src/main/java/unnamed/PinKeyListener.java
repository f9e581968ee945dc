package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Delete on an empty PIN digit field clears the previous field and moves focus back to it.
 */
public final class PinKeyListener implements View.OnKeyListener {
    public final EditText currentBox;
    public final int index;
    public final EditText[] boxes;
    public final int kind;

    public PinKeyListener(EditText editText, int index, EditText[] boxes, int kind) {
        this.currentBox = editText;
        this.index = index;
        this.boxes = boxes;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }
        if (currentBox.getText().length() > 0 || index == 0 || boxes[index - 1] == null) {
            return false;
        }
        boxes[index - 1].setText("");
        boxes[index - 1].requestFocus();
        return true;
    }
}
