/*
 * Routes a view's focus changes to one of several reactions, picked by the classId given at
 * construction, with target as the object each reaction works on. Each id expects a target of a
 * matching type, so a mismatched pair throws ClassCastException on the first focus change. Some
 * reactions change the focused view's margins, scale or visibility. Others update focus flags on a
 * card or fragment and restart or cancel a delayed task on its handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eaigo.tv.site.R;
import com.example.unitv.model.AspectRatioOption;
import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;

/** Shared focus listener; classId selects the kind of target and how it reacts to focus. */
public final class FocusChangeHandler2 implements View.OnFocusChangeListener {
    /**
     * Chooses the branch in onFocusChange; ids 0 to 6 have their own cases and any other value
     * falls to the SplashActivity branch.
     */
    public final int classId;
    public final Object target;

    public FocusChangeHandler2(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.classId) {
            case 0:
                AspectRatioOption aspectRatioOption = (AspectRatioOption) this.target;
                if (hasFocus) {
                    aspectRatioOption.getDisplayName();
                    break;
                }
                break;
            case 1:
                // The focus flag is stored before refreshState so the refresh sees the new state;
                // losing focus also drops elevation and selection.
                FocusableCard focusableCard = (FocusableCard) this.target;
                focusableCard.isFocused = hasFocus;
                focusableCard.refreshState();
                if (!hasFocus) {
                    focusableCard.setElevated(false);
                    focusableCard.isSelected = false;
                }
                break;
            case 2:
                Context context = (Context) this.target;
                // Assumes the view's layout params are margin params; other params would make this
                // cast throw.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (hasFocus) {
                    // getDimension returns a float in pixels, and the int cast truncates it, so
                    // 12.7 becomes 12.
                    marginLayoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.item_frag_jogos_margin_start_focused));
                    marginLayoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.item_frag_jogos_margin_end_focused));
                } else {
                    marginLayoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.item_frag_jogos_margin_start));
                    marginLayoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.item_frag_jogos_margin_end));
                }
                // Setting the params back on the view applies the changed margins.
                view.setLayoutParams(marginLayoutParams);
                break;
            case 3:
                HistoricoFavoritosActivity historicoFavoritosActivity = (HistoricoFavoritosActivity) this.target;
                if (hasFocus) {
                    // Acts only on gaining focus; losing focus schedules nothing.
                    historicoFavoritosActivity.scheduleDelayed(new HistoricoAction(historicoFavoritosActivity, 1));
                }
                break;
            case 4:
                KidsFragment kidsFragment = (KidsFragment) this.target;
                // Stored before the handler work so other code that reads isFocused, such as the
                // stream callback, sees the current state.
                kidsFragment.isFocused = hasFocus;
                if (hasFocus) {
                    if (kidsFragment.handler != null && kidsFragment.cleanupTask != null) {
                        // Cancels a pending cleanupTask so it does not run while the item has
                        // focus.
                        kidsFragment.handler.removeCallbacks(kidsFragment.cleanupTask);
                    }
                    KidsFragment.scaleOnFocus(view, true);
                } else {
                    if (kidsFragment.handler != null && kidsFragment.cleanupTask != null && !hasFocus) {
                        // Removing before posting leaves at most one pending cleanupTask, which
                        // runs 3000 ms after the last loss of focus.
                        kidsFragment.handler.removeCallbacks(kidsFragment.cleanupTask);
                        kidsFragment.handler.postDelayed(kidsFragment.cleanupTask, 3000L);
                    }
                    KidsFragment.scaleOnFocus(view, false);
                }
                break;
            case 5:
                View targetView = (View) this.target;
                // 8 and 0 are View.GONE and View.VISIBLE, so the target shows only while this view
                // has focus.
                targetView.setVisibility(!hasFocus ? 8 : 0);
                break;
            case 6:
                SeriesFragment seriesFragment = (SeriesFragment) this.target;
                seriesFragment.isFocused = hasFocus;
                if (hasFocus) {
                    if (seriesFragment.handler != null && seriesFragment.runnable != null) {
                        seriesFragment.handler.removeCallbacks(seriesFragment.runnable);
                    }
                    SeriesFragment.animateFocusScale(view, true);
                } else {
                    // Unlike case 4, the delayed work on losing focus is left to
                    // scheduleAutoScroll.
                    seriesFragment.scheduleAutoScroll();
                    SeriesFragment.animateFocusScale(view, false);
                }
                break;
            default:
                SplashActivity.handleFocusChange((SplashActivity) this.target, view, hasFocus);
                break;
        }
    }
}
