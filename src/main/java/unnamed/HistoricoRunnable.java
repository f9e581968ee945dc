/*
 * Runs one of several actions on HistoricoFavoritosActivity, chosen by kind: fading out an icon,
 * moving focus and then scheduling a load, or showing the progress view and starting a background
 * task. It reads the activity's views and handler directly, so it runs on the UI thread.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

public final class HistoricoRunnable implements Runnable {
    public final int kind;
    public final HistoricoFavoritosActivity activity;

    public HistoricoRunnable(HistoricoFavoritosActivity historicoFavoritosActivity, int i) {
        this.kind = i;
        this.activity = historicoFavoritosActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HistoricoFavoritosActivity historicoFavoritosActivity = this.activity;
                View view = historicoFavoritosActivity.iconView;
                // 0 is View.VISIBLE, so an icon that is hidden or missing is not animated. The
                // fade runs from alpha 0.9 to 0 over 300 ms, and its listener is given the
                // activity.
                if (view != null && view.getVisibility() == 0) {
                    Animation alphaAnimation = new AlphaAnimation(0.9f, 0.0f);
                    alphaAnimation.setDuration(300L);
                    alphaAnimation.setAnimationListener(new HideViewAnimationListener(historicoFavoritosActivity));
                    historicoFavoritosActivity.iconView.startAnimation(alphaAnimation);
                    return;
                }
                return;
            case 1:
                HistoricoFavoritosActivity historicoFavoritosActivity2 = this.activity;
                View view2 = historicoFavoritosActivity2.agendaLabel3;
                if (view2 != null) {
                    view2.requestFocus();
                }
                // The load runs 200 ms after focus moves, as a HistoryLoaderTask of kind 3 posted
                // to the activity's main handler.
                historicoFavoritosActivity2.mainHandler.postDelayed(new HistoryLoaderTask(historicoFavoritosActivity2, 3), 200L);
                return;
            case 2:
                HistoricoFavoritosActivity historicoFavoritosActivity3 = this.activity;
                View view3 = historicoFavoritosActivity3.progressContainer;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                View view5 = historicoFavoritosActivity3.progressContainer;
                if (view5 != null) {
                    view5.setVisibility(0);
                }
                // The task runs on a new thread, away from the UI thread, after the progress view
                // is made visible. Kind 2 and every kind other than 0 and 1 take this same path.
                new Thread(new HistoricoTask(historicoFavoritosActivity3, 0)).start();
                return;
            default:
                HistoricoFavoritosActivity historicoFavoritosActivity4 = this.activity;
                View view4 = historicoFavoritosActivity4.progressContainer;
                if (view4 != null) {
                    view4.setVisibility(0);
                }
                View view6 = historicoFavoritosActivity4.progressContainer;
                if (view6 != null) {
                    view6.setVisibility(0);
                }
                new Thread(new HistoricoTask(historicoFavoritosActivity4, 0)).start();
                return;
        }
    }
}
