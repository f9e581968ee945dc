package unnamed;

import android.view.View;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Focus on the search (0) or favourites (1) entry of the side menu schedules that action, as
 * TvPlayerFocusListener does for the schedule and all-channels entries; losing focus cancels it.
 */
public final class ChannelPanelFocusListener implements View.OnFocusChangeListener {
    public final TvPlayerActivity activity;
    public final int mode;

    public ChannelPanelFocusListener(TvPlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TvPlayerActivity a = activity;
        if (hasFocus) {
            if (mode == 0) {
                a.scheduleAction("activate_search");
            } else {
                a.showLoadingOverlay();
                a.scheduleAction("show_favorite_channels");
            }
        } else {
            a.cancelPendingAction();
            if (mode != 0) {
                a.hideChannelLoading();
            }
        }
    }
}
