/*
 * Focus listener whose mode picks the behaviour. Modes 0 and 1 hide search; on gaining focus they
 * show a loading overlay and schedule a named action, and on losing focus they cancel it. Any
 * other mode dims or brightens the channel list icon.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class TvPlayerFocusListener implements View.OnFocusChangeListener {
    public final TvPlayerActivity activity;
    public final int mode;

    public TvPlayerFocusListener(TvPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        TvPlayerActivity a = activity;
        switch (mode) {
            case 0:
                a.setSearchVisible(false);
                if (hasFocus) {
                    a.showLoadingOverlay();
                    a.scheduleAction("activate_schedule");
                } else {
                    // On losing focus outside schedule mode, the channel adapter is restored to
                    // the grid if another adapter replaced it, and loading is hidden.
                    a.cancelPendingAction();
                    if (!a.scheduleMode && a.channelGrid != null && a.channelAdapter != null) {
                        // The reset is skipped when the adapter is already in place, which avoids
                        // rebinding the grid.
                        if (a.channelGrid.getAdapter() != a.channelAdapter) {
                            a.channelGrid.setAdapter(a.channelAdapter);
                        }
                    }
                    if (!a.scheduleMode) a.hideChannelLoading();
                }
                break;
            case 1:
                a.setSearchVisible(false);
                if (hasFocus) {
                    a.showLoadingOverlay();
                    a.scheduleAction("show_all_channels");
                } else {
                    a.cancelPendingAction();
                    // Mode 1 hides loading on focus loss regardless of schedule mode.
                    a.hideChannelLoading();
                }
                break;
            default:
                if (hasFocus) {
                    a.channelListIcon.setAlpha(1.0f);
                } else {
                    // The unfocused icon sits at 70 percent opacity.
                    a.channelListIcon.setAlpha(0.7f);
                }
                break;
        }
    }
}
