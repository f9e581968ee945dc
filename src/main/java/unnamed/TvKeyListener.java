/*
 * Key listener for an EPG day item: on a DPAD center or Enter key-down it marks its day key as
 * selected in the EpgDaysAdapter and asks the adapter's TvPlayerActivity to load that day.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class TvKeyListener implements View.OnKeyListener {
    public final EpgDaysAdapter owner;
    public final String key;

    public TvKeyListener(EpgDaysAdapter adapter, String key) {
        this.owner = adapter;
        this.key = key;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        EpgDaysAdapter adapter = this.owner;
        TvPlayerActivity activity = adapter.activity;
        // A key-down of these keys is consumed even when no activity is set, so it does not
        // propagate further; key-ups and other keys return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (activity != null) {
                String key = this.key;
                adapter.setSelectedDay(key);
                activity.loadEpgAsync(key);
            }
            return true;
        }
        return false;
    }
}
