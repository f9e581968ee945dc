/*
 * On each focus change the listener reads the row's current adapter position, so the position is
 * right even after the row is recycled. It then restyles the row from both the adapter's selected
 * position and the focus state.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.jogos.GameAdapter;

/**
 * Keeps a game row's style in step with its focus and remembers the focused row.
 */
public final class GameFocusListener implements View.OnFocusChangeListener {
    public final GameAdapter adapter;
    public final GameAdapter.GameViewHolder holder;

    public GameFocusListener(GameAdapter adapter, GameAdapter.GameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int position = this.holder.getBindingAdapterPosition();
        if (hasFocus) {
            // Updated only when focus is gained. Losing focus keeps the last focused row.
            this.adapter.focusedPosition = position;
        }
        // A selected row that loses focus is still styled as selected, just unfocused.
        GameAdapter.applyFocusStyle(position == this.adapter.selectedPosition, hasFocus, view);
    }
}
