package unnamed;

/** The movies slider's auto-advance: moves to the next page, wrapping to the first, and reschedules itself. */
public final class SlideRunnable implements Runnable {
    public final int kind;
    public final MoviesFragment fragment;

    public SlideRunnable(int kind, MoviesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MoviesFragment fragment = this.fragment;
        if (fragment.slider == null || fragment.adapter == null || fragment.paused) {
            return;
        }
        int count = fragment.adapter.getItemCount();
        if (count > 0) {
            fragment.slider.setCurrentItem((fragment.slider.getCurrentItem() + 1) % count, true);
        }
        fragment.scheduleSlide();
    }
}
