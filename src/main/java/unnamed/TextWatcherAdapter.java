/*
 * Each watcher is bound to one box of a four-box array and is also the delayed submit task, so the
 * same object is both the listener and the posted Runnable.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/**
 * A digit field of the history screen's PIN modal: keeps one character, moves focus to the next
 * field, and after the fourth digit submits the PIN 300 ms later.
 */
public final class TextWatcherAdapter implements TextWatcher, Runnable {
    public final HistoricoFavoritosActivity activity;
    public final EditText currentBox;
    public final int index;
    public final EditText[] boxes;

    public TextWatcherAdapter(HistoricoFavoritosActivity activity, EditText editText, int index, EditText[] boxes) {
        this.activity = activity;
        this.currentBox = editText;
        this.index = index;
        this.boxes = boxes;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A second character is trimmed back to the first; that setText fires this method again
        // with length 1, which then moves focus onward.
        if (s.length() > 1) {
            currentBox.setText(s.toString().substring(0, 1));
            currentBox.setSelection(1);
        } else if (s.length() == 1) {
            // The last box (index 3), or a missing neighbour, falls through to the PIN check
            // instead of moving focus.
            if (index < 3 && boxes[index + 1] != null) {
                boxes[index + 1].requestFocus();
            } else if (activity.getEnteredPin().length() == 4) {
                activity.mainHandler.postDelayed(this, 300L);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void run() {
        activity.handlePinSubmit();
    }
}
