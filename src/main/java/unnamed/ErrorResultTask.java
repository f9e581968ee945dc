package unnamed;

import androidx.media3.common.Tracks;

import com.example.unitv.ui.series.SerieActivityEspecifica;

/**
 * Kind 2 refills the series screen's audio and subtitle lists from the player's current tracks,
 * 15 puts focus on the VIP code field, and any other kind reports a VOD category list that could
 * not be read to its listener.
 */
public final class ErrorResultTask implements Runnable {
    public final int kind;
    public final Object target;

    public ErrorResultTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                SerieActivityEspecifica activity = ((SeriePlayerListener) this.target).activity;
                if (activity.playerManager == null) {
                    return;
                }
                Tracks tracks = activity.playerManager.getCurrentTracks();
                if (tracks != null) {
                    activity.populateAudioTracks(tracks);
                    activity.populateSubtitleTracks(tracks);
                }
                return;
            }
            case 15: {
                VipCodeSaver saver = (VipCodeSaver) this.target;
                if (saver.codeInput != null) {
                    saver.codeInput.requestFocus();
                }
                return;
            }
            default:
                ((VodCategoryLoader.VodCategoryCallback) this.target).onError(new Exception("Invalid VOD categories response"));
                return;
        }
    }
}
