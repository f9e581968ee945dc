package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.ui.series.SerieActivityEspecifica;

/**
 * One key listener for several adapters' cards; kind selects the types of target and argument.
 * Kind 4: up on a related-series card goes back to the episode row above it.
 */
public final class KeyListenerDispatcher implements View.OnKeyListener {
    public final Object target;
    public final Object argument;
    public final int kind;

    public KeyListenerDispatcher(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 4: {
                SerieActivityEspecifica activity = ((SeriesAdapter) this.target).activity;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP
                        && activity.episodesGrid != null && activity.episodesAdapter != null
                        && activity.episodesAdapter.getItemCount() > 0) {
                    activity.episodesGrid.requestFocus();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
