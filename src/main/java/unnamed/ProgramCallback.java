package unnamed;

import com.eaigo.tv.site.R;

/** Shows on a guide row whether its future programme has a reminder (reservation icon). */
public final class ProgramCallback {
    public final EpgAdapter.ProgramViewHolder holder;

    public ProgramCallback(EpgAdapter.ProgramViewHolder holder) {
        this.holder = holder;
    }

    public void onResult(boolean reserved) {
        holder.playbackIcon.clearColorFilter();
        holder.playbackIcon.setImageResource(reserved ? R.drawable.reservation_icon : R.drawable.reservation_nomal);
    }
}
