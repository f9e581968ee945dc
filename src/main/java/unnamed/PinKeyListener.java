/*
 * Handles backspace in a row of PIN boxes: each box's listener looks at its own field and, when
 * that field is empty, moves back to fields[index - 1].
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Delete in an empty PIN box clears the box before it and moves focus there.
 */
public final class PinKeyListener implements View.OnKeyListener {
    public final EditText field;
    public final int index;
    public final EditText[] fields;
    public final int kind;

    public PinKeyListener(EditText field, int index, EditText[] fields, int kind) {
        this.field = field;
        this.index = index;
        this.fields = fields;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of delete is handled; other keys return false so the field processes
        // them.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }
        // Box 0 has nothing before it, and a box with text returns false so delete removes its own
        // character.
        if (field.getText().toString().isEmpty() && index > 0 && fields[index - 1] != null) {
            fields[index - 1].setText("");
            fields[index - 1].requestFocus();
            return true;
        }
        return false;
    }
}
