package unnamed;

import android.view.View;

/**
 * One focus listener for several views; kind selects the type of target. Kinds 0 (episode tiles)
 * and 6 to 8 (the series tab's poster and filters): the focused view grows to 108%.
 */
public final class BottomImageFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public BottomImageFocusListener(int kind) {
        this(kind, null);
    }

    public BottomImageFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
            case 6:
            case 7:
            case 8:
                SeriesFragment.animateFocusScale(view, hasFocus);
                return;
            default:
                return;
        }
    }
}
