package unnamed;

import android.view.View;

import com.example.unitv.model.Reservation;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Clicks of the live TV screen, by kind: 0 search entry, 1 favourites entry, 2 VIP code field,
 * 3 P2P button, 4 "no" of the reminder notification, 5 "confirm" of the remove-reminder modal,
 * 6 search icon, 7 channel list icon.
 */
public final class ModalClickListener implements View.OnClickListener {
    public final TvPlayerActivity activity;
    public final int kind;

    public ModalClickListener(TvPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TvPlayerActivity a = activity;
        switch (kind) {
            case 0:
            case 6:
                a.handleAction("activate_search");
                break;
            case 1:
                a.handleAction("show_favorite_channels");
                break;
            case 2:
                a.focusVipInput();
                break;
            case 3:
                a.toggleP2p();
                break;
            case 4:
                a.hideNotification();
                break;
            case 5:
                // The reminder is deleted from Room off the main thread, then the modal closes.
                final Reservation reservation = a.pendingReservation;
                if (reservation != null && a.reservationManager != null) {
                    final ReservationStore store = a.reservationManager.loader;
                    new Thread(() -> store.countByUser(reservation.getId())).start();
                }
                a.hideRemoveReservation();
                break;
            default:
                a.handleAction("show_all_channels");
                break;
        }
    }
}
