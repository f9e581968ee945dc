/*
 * Handles clicks in HistoricoFavoritosActivity in two modes picked by action. Action 0 is a
 * two-step toggle. The first click sets pendingUnlock and selects the favorite. The second click
 * fades in a red trash icon, posts HistoricoRunnable two seconds later, and clears both the flag
 * and the selection. Any other action only hides the parental modal.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eaigo.tv.site.R;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

public final class FavoritesClickListener implements View.OnClickListener {
    public final int action;
    public final HistoricoFavoritosActivity activity;

    public FavoritesClickListener(HistoricoFavoritosActivity historicoFavoritosActivity, int i) {
        this.action = i;
        this.activity = historicoFavoritosActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                HistoricoFavoritosActivity historicoFavoritosActivity = this.activity;
                if (!historicoFavoritosActivity.pendingUnlock) {
                    historicoFavoritosActivity.pendingUnlock = true;
                    historicoFavoritosActivity.setFavoriteSelected(true);
                    return;
                }
                // The icon view is built on the first second-click and kept on the activity, so
                // later clicks reuse it. All four constraints point at the parent (id 0), which
                // centers the 150 x 150 px icon.
                if (historicoFavoritosActivity.iconView == null) {
                    historicoFavoritosActivity.iconView = new ImageView(historicoFavoritosActivity);
                    historicoFavoritosActivity.iconView.setImageResource(R.drawable.trash_white);
                    historicoFavoritosActivity.iconView.setBackgroundResource(R.drawable.bg_red_round_corner);
                    historicoFavoritosActivity.iconView.setPadding(30, 30, 30, 30);
                    historicoFavoritosActivity.iconView.setAlpha(0.9f);
                    ConstraintLayout.LayoutParams aVar = new ConstraintLayout.LayoutParams(150, 150);
                    aVar.startToStart = 0;
                    aVar.endToEnd = 0;
                    aVar.topToTop = 0;
                    aVar.bottomToBottom = 0;
                    historicoFavoritosActivity.iconView.setLayoutParams(aVar);
                    historicoFavoritosActivity.iconView.setElevation(20.0f);
                    ConstraintLayout constraintLayout = (ConstraintLayout) historicoFavoritosActivity.findViewById(R.id.category_filter_results_agenda);
                    // If the layout is not found, the icon is never attached, yet it is still made
                    // visible and animated below.
                    if (constraintLayout != null) {
                        constraintLayout.addView(historicoFavoritosActivity.iconView);
                    }
                }
                historicoFavoritosActivity.iconView.setVisibility(0);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.9f);
                alphaAnimation.setDuration(300);
                historicoFavoritosActivity.iconView.startAnimation(alphaAnimation);
                // new Handler() binds to the looper of the thread running onClick, so
                // HistoricoRunnable action 0 runs there 2000 ms later.
                new Handler().postDelayed(new HistoricoRunnable(historicoFavoritosActivity, 0), 2000);
                historicoFavoritosActivity.pendingUnlock = false;
                historicoFavoritosActivity.setFavoriteSelected(false);
                return;
            default:
                int i = HistoricoFavoritosActivity.initialValue;
                HistoricoFavoritosActivity historicoFavoritosActivity2 = this.activity;
                historicoFavoritosActivity2.hideParentalModal();
                return;
        }
    }
}
