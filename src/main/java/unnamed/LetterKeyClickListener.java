package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * One click listener for several key kinds; kind selects the types of target and argument. Kind 3:
 * an on-screen key of the search keyboard types its text into the EditText target.
 */
public final class LetterKeyClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object argument;

    public LetterKeyClickListener(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                EditText editText = (EditText) this.target;
                String key = (String) this.argument;
                // Replaces the selection with the key's text and puts the caret after it.
                int start = Math.max(0, editText.getSelectionStart());
                int end = Math.max(start, editText.getSelectionEnd());
                String text = editText.getText().toString();
                editText.setText(text.substring(0, start) + key + text.substring(end));
                editText.setSelection(start + key.length());
                return;
            }
            default:
                return;
        }
    }
}
