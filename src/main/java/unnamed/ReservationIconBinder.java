/*
 * Holds a program view holder and its EPG event so that a later boolean result can switch the
 * holder's playback icon between reserved and unreserved drawables.
 */
package unnamed;

import android.widget.ImageView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.EpgEvent;

public final class ReservationIconBinder {
    public final EpgAdapter.ProgramViewHolder holder;
    public final EpgEvent event;

    public ReservationIconBinder(EpgAdapter.ProgramViewHolder holder, EpgEvent event) {
        this.holder = holder;
        this.event = event;
    }

    public final void updateReservationIcon(Object _value) {
        // The value must be a non-null Boolean; anything else fails on the cast or the unboxing.
        boolean isReserved = (Boolean) _value;
        ImageView icon = holder.playbackIcon;
        icon.clearColorFilter();
        if (isReserved) {
            icon.setImageResource(R.drawable.reservation_icon);
        } else {
            icon.setImageResource(R.drawable.reservation_nomal);
        }
        String title = event.title;
    }

}
