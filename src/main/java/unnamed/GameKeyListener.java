package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.ui.jogos.GameAdapter;

/**
 * Kind 0: up on the first game row and down on the last are consumed, so focus stays in the list.
 */
public final class GameKeyListener implements View.OnKeyListener {
    public final GameAdapter adapter;
    public final GameAdapter.GameViewHolder holder;
    public final int kind;

    public GameKeyListener(GameAdapter adapter, GameAdapter.GameViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int position = this.holder.getBindingAdapterPosition();
        return (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0)
                || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == this.adapter.getItemCount() - 1);
    }
}
