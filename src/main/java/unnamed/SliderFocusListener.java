package unnamed;

import android.view.View;

/**
 * The movies tab's banner: while it has focus the auto-advance stops (paused), and it grows like
 * the other cards; on leaving it the advance is scheduled again.
 */
public final class SliderFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MoviesFragment fragment;

    public SliderFocusListener(int kind, MoviesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MoviesFragment fragment = this.fragment;
        fragment.paused = hasFocus;
        if (hasFocus) {
            if (fragment.handler != null && fragment.slideRunnable != null) {
                fragment.handler.removeCallbacks(fragment.slideRunnable);
            }
        } else {
            fragment.scheduleSlide();
        }
        MoviesFragment.animateFocus(view, hasFocus);
    }
}
