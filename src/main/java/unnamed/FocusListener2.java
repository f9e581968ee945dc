package unnamed;

import android.view.View;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/**
 * One focus listener for several views; kind selects the type of target. Kind 1: focusing the
 * history label of the history screen reloads the watch history, 500 ms after the focus settles.
 */
public final class FocusListener2 implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 1: {
                HistoricoFavoritosActivity activity = (HistoricoFavoritosActivity) this.target;
                if (hasFocus) {
                    activity.scheduleDelayed(new HistoricoTask(activity, 1));
                }
                return;
            }
            default:
                return;
        }
    }
}
