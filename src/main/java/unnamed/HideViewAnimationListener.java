/*
 * Hides the activity's icon when the animation it listens to ends, and ignores start and repeat.
 */
package unnamed;

import android.view.animation.Animation;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

public final class HideViewAnimationListener implements Animation.AnimationListener {
    public final HistoricoFavoritosActivity activity;

    public HideViewAnimationListener(HistoricoFavoritosActivity historicoFavoritosActivity) {
        this.activity = historicoFavoritosActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the icon also gives up its layout space.
        this.activity.iconView.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
