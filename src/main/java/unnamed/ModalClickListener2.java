package unnamed;

import android.view.View;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Clicks of the live TV screen, by kind: 0 channel panel's menu icon, 1 catch-up (playback)
 * entry, 2 "yes" of the VIP modal, 3 "yes" of the reminder notification, 4 clock icon,
 * 5 the side menu's favourite button.
 */
public final class ModalClickListener2 implements View.OnClickListener {
    public final TvPlayerActivity activity;
    public final int kind;

    public ModalClickListener2(TvPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TvPlayerActivity a = activity;
        switch (kind) {
            case 0:
                a.showSideMenu();
                break;
            case 1:
                a.handleAction("show_playback_channels");
                break;
            case 2:
                a.saveVipCode();
                break;
            case 3:
                a.switchToReservedChannel();
                break;
            case 4:
                a.handleAction("activate_schedule");
                break;
            default:
                if (a.currentStream != null) {
                    a.toggleFavorite(a.currentStream);
                }
                break;
        }
    }
}
