package unnamed;

import android.view.View;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * One focus listener for several views; kind selects the type of target. Kind 1: focusing the
 * history label of the history screen reloads the watch history, 500 ms after the focus settles.
 * Kind 4: focus on the live TV side menu's playback entry schedules the catch-up channel list, as
 * TvPlayerFocusListener does for its entries; losing focus cancels it.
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
            case 4: {
                TvPlayerActivity activity = (TvPlayerActivity) this.target;
                activity.setSearchVisible(false);
                if (hasFocus) {
                    activity.showLoadingOverlay();
                    activity.scheduleAction("show_playback_channels");
                } else {
                    activity.cancelPendingAction();
                    activity.hideChannelLoading();
                }
                return;
            }
            default:
                return;
        }
    }
}
