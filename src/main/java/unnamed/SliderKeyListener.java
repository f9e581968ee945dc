package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * One key listener for several sliders; kind selects the type of target. Kind 0: left and right on
 * the series slider turn its page by hand (wrapping) and restart the auto-advance.
 */
public final class SliderKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public SliderKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                SeriesFragment fragment = (SeriesFragment) this.target;
                if (event.getAction() != KeyEvent.ACTION_DOWN || fragment.slider == null || fragment.adapter == null) {
                    return false;
                }
                int count = fragment.adapter.getItemCount();
                if (count == 0 || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    return false;
                }
                int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : count - 1;
                fragment.slider.setCurrentItem((fragment.slider.getCurrentItem() + step) % count, true);
                fragment.scheduleAutoScroll();
                return true;
            }
            default:
                return false;
        }
    }
}
