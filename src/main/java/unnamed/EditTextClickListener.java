/*
 * Edits the field's text directly and, for the space key, moves the caret past the inserted space.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/** Search keyboard keys on an EditText: kind 0 clears it, kind 1 types a space at the caret. */
public final class EditTextClickListener implements View.OnClickListener {
    public final EditText editText;
    public final int kind;

    public EditTextClickListener(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            editText.setText("");
            return;
        }
        // A missing selection (-1) is clamped to 0, and an end before start collapses to start, so
        // the replaced range is never negative. With "abcd" and "bc" selected (1 to 3), the text
        // becomes "a d" with the caret at 2.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        String text = editText.getText().toString();
        editText.setText(text.substring(0, start) + " " + text.substring(end));
        editText.setSelection(start + 1);
    }
}
