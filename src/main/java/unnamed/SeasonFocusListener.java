package unnamed;

import android.graphics.Color;
import android.view.View;

/** A season option shows focus with a lighter background. */
public final class SeasonFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setBackgroundColor(hasFocus ? Color.argb(80, 255, 255, 255) : Color.TRANSPARENT);
    }
}
