package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.unitv.model.VodStream;
import com.example.unitv.ui.JogosActivity;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

/**
 * One click listener for several buttons; kind selects the type of target. Kind 6: the jogos
 * tab's games-by-day button opens JogosActivity. Kind 9: the search
 * keyboard's backspace on an EditText deletes the selection, or the character before the caret. Kind 8:
 * the movies tab's first side poster opens that movie.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6: {
                MovieGamesFragment fragment = (MovieGamesFragment) this.target;
                fragment.startActivity(new Intent(fragment.requireContext(), JogosActivity.class));
                return;
            }
            case 9: {
                EditText editText = (EditText) this.target;
                int start = Math.max(0, editText.getSelectionStart());
                int end = Math.max(start, editText.getSelectionEnd());
                if (start == end && start == 0) {
                    return;
                }
                if (start == end) {
                    start--;
                }
                String text = editText.getText().toString();
                editText.setText(text.substring(0, start) + text.substring(end));
                editText.setSelection(start);
                return;
            }
            case 8: {
                // The movies tab's first side poster: the first highlight, kept in items after the
                // slider's movies.
                MoviesFragment fragment = (MoviesFragment) this.target;
                int index = fragment.adapter != null ? fragment.adapter.streams.size() : 0;
                if (fragment.items != null && index < fragment.items.size() && fragment.getContext() != null) {
                    VodStream stream = (VodStream) fragment.items.get(index);
                    fragment.startActivity(new Intent(fragment.getContext(), MovieActivityEspecifica.class).putExtra("stream_id", stream.getStreamId()));
                }
                return;
            }
            default:
                return;
        }
    }
}
