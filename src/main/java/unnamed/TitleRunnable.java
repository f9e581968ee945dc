package unnamed;

import android.widget.Toast;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * On the live TV screen's UI thread: kind 0 sets the channel list title to the text, kind 1 shows
 * the text as a message and opens the VIP code modal, its input focused (PlayerUpdateRunnable 8).
 */
public final class TitleRunnable implements Runnable {
    public final TvPlayerActivity activity;
    public final String text;
    public final int kind;

    public TitleRunnable(TvPlayerActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (activity.channelListTitle != null) {
                activity.channelListTitle.setText(text);
            }
        } else {
            if (text != null) {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
            if (activity.vipModal != null) {
                activity.vipModal.setVisibility(android.view.View.VISIBLE);
                activity.vipModal.bringToFront();
                activity.vipModal.post(new PlayerUpdateRunnable(activity, 8));
            }
        }
    }
}
