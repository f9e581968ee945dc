package unnamed;

import android.view.View;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Clicks of the live TV screen, by kind: 0 the player (opens or closes the side menu),
 * 1 schedule entry, 2 all-channels entry, 3 "no" of the VIP modal, 4 "cancel" of the
 * remove-reminder modal, 5 star icon (favourites).
 */
public final class ButtonClickListener3 implements View.OnClickListener {
    public final TvPlayerActivity activity;
    public final int kind;

    public ButtonClickListener3(TvPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TvPlayerActivity a = activity;
        switch (kind) {
            case 0:
                if (a.sideMenuPanel != null && a.sideMenuPanel.getVisibility() == View.VISIBLE) {
                    a.hideSideMenu();
                } else {
                    a.showSideMenu();
                }
                break;
            case 1:
                a.handleAction("activate_schedule");
                break;
            case 2:
                a.handleAction("show_all_channels");
                break;
            case 3:
                a.hideVipModal();
                break;
            case 4:
                a.hideRemoveReservation();
                break;
            default:
                a.handleAction("show_favorite_channels");
                break;
        }
    }
}
