/*
 * Focus-change listener whose kind, fixed at construction, picks which shared animation helper
 * handles the focused view. Kinds 1 and 2 use one helper, kinds 4 to 6 use another, and kind 3
 * animates the view directly.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.series.SerieActivityEspecifica;

public final class FocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                FocusEffects.handleFocus(view, hasFocus);
                return;
            case 1:
                FocusHighlights.applyFocusScale(view, hasFocus);
                return;
            case 2:
                FocusHighlights.applyFocusScale(view, hasFocus);
                return;
            case 3: {
                float base;
                // Kind 3 grows the view to 110% on gaining focus and returns it to 100% on losing
                // it, over 200 ms in both directions.
                if (hasFocus) {
                    base = 1.1f;
                } else {
                    base = 1.0f;
                }

                view.animate().scaleX(base).scaleY(base).setDuration(200L).start();
                return;
            }
            case 4:
                MoviesFragment.animateFocus(view, hasFocus);
                return;
            case 5:
                MoviesFragment.animateFocus(view, hasFocus);
                return;
            case 6:
                MoviesFragment.animateFocus(view, hasFocus);
                return;
            default: {
                int state = SerieActivityEspecifica.focusState;
                return;
            }
        }
    }

    // Seleciona o efeito de foco aplicado
    public final int kind;

    /**
     * There is no range check: a kind outside 0 to 6 falls to the default branch, which starts no
     * animation.
     */
    public FocusListener(int kind) {
        this.kind = kind;
    }

    /**
     * Same as the one-argument constructor; the second argument (the calling fragment) is ignored.
     */
    public FocusListener(int kind, Object marker) {
        this.kind = kind;
    }
}
