package unnamed;

import android.view.View;

/**
 * One focus listener for several poster views; kind selects the type of target. Kinds 9 to 12 (the
 * series tab's posters and filters, the related-series cards): the focused view grows to 108%.
 * Kinds 2, 4 and 6 to 8 run the focus animation of the highlights, kids and movies tabs.
 */
public final class PosterFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public PosterFocusListener(int kind) {
        this(kind, null);
    }

    public PosterFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 2:
                FocusHighlights.applyFocusScale(view, hasFocus);
                return;
            case 4:
                KidsFragment.scaleOnFocus(view, hasFocus);
                return;
            case 6:
            case 7:
            case 8:
                MoviesFragment.animateFocus(view, hasFocus);
                return;
            case 9:
            case 10:
            case 11:
            case 12:
                SeriesFragment.animateFocusScale(view, hasFocus);
                return;
            default:
                return;
        }
    }
}
