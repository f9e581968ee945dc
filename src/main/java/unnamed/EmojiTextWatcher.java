/*
 * Watches an EditText and, on text changes that do not shrink the text, acts through
 * androidx.emoji2.text.d according to the state its b() returns. State 1 passes only the changed
 * range to e. States 0 and 3 instead register one lazily created EmojiInitCallback through f. That
 * callback holds the EditText weakly and later calls refreshEmojiSpans with state 1, which runs e
 * over the full text and then restores the selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
    public EmojiInitCallback emojiCallback;
    public final EditText editText;
    /**
     * When false, onTextChanged ignores every change; the constructor starts it as true.
     */
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void refreshEmojiSpans(EditText editText, int loadState) {
        // Does nothing unless loadState is 1 and the view is non-null and attached; a view already
        // cleared from the weak reference arrives here as null.
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            // The selection is read before e runs over the text, so it can be put back afterwards.
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            androidx.emoji2.text.d emoji = androidx.emoji2.text.d.a();
            emoji.e(text, 0, text == null ? 0 : text.length());
            // If only one end is valid, the cursor collapses to that end; if both are negative,
            // the selection is left as it is. For example, start -1 and end 4 put the cursor at 4.
            if (selectionStart < 0 || selectionEnd < 0) {
                if (selectionStart >= 0) {
                    Selection.setSelection(text, selectionStart);
                    return;
                } else if (selectionEnd >= 0) {
                    Selection.setSelection(text, selectionEnd);
                    return;
                } else {
                    return;
                }
            }
            Selection.setSelection(text, selectionStart, selectionEnd);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText view = this.editText;
        // Skips edit-mode previews, a disabled watcher, a null static field j, deletions (before
        // greater than count) and CharSequences that are not Spannable.
        if (!view.isInEditMode() && this.enabled && androidx.emoji2.text.d.j != null && before <= count && (charSequence instanceof Spannable)) {
            int state = androidx.emoji2.text.d.a().b();
            // State 1 handles only the inserted range start..start+count; states 0 and 3 fall
            // through to callback registration; any other state ignores the change.
            if (state != 0) {
                if (state != 1) {
                    if (state != 3) {
                        return;
                    }
                } else {
                    androidx.emoji2.text.d.a().e((Spannable) charSequence, start, count + start);
                    return;
                }
            }
            androidx.emoji2.text.d emoji = androidx.emoji2.text.d.a();
            // One callback per watcher, reused on later changes.
            if (this.emojiCallback == null) {
                this.emojiCallback = new EmojiInitCallback(view);
            }
            emoji.f(this.emojiCallback);
        }
    }

    public static final class EmojiInitCallback extends androidx.emoji2.text.d.e {
        /**
         * Held weakly so the pending callback does not keep the EditText reachable.
         */
        public final WeakReference<EditText> mEditTextRef;

        public EmojiInitCallback(EditText editText) {
            this.mEditTextRef = new WeakReference<>(editText);
        }

        @Override
        public final void a() {
            EmojiTextWatcher.refreshEmojiSpans(this.mEditTextRef.get(), 1);
        }
    }
}
