/*
 * Watches global focus changes while the activity's channel switcher is shown, and asks the
 * activity to update the channel selection for the list whenever focus lands outside the anchor
 * view and all of its descendants.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.jogos.DetalhesJogoActivity;

public final class FocusRedirectListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final DetalhesJogoActivity activity;
    public final View anchor;
    public final RecyclerView list;

    public FocusRedirectListener(DetalhesJogoActivity activity, View anchor, RecyclerView list) {
        this.activity = activity;
        this.anchor = anchor;
        this.list = list;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        int dummy = DetalhesJogoActivity.ZERO;
        DetalhesJogoActivity act = activity;
        // While the switcher is hidden, focus changes are ignored entirely.
        if (!act.isChannelSwitcherVisible()) return;
        // A null new focus, meaning focus was cleared, counts as leaving the anchor and still
        // triggers the update.
        if (newFocus != null) {
            if (newFocus == anchor) return;
            // Ignore focus that stays inside the anchor
            for (ViewParent parent = newFocus.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent == anchor) return;
            }
        }
        act.updateChannelSelection(list);
    }
}
