package unnamed;

/** The series slider's auto-advance: moves to the next page, wrapping to the first, and reschedules itself. */
public final class AutoScrollTask implements Runnable {
    public final int kind;
    public final SeriesFragment fragment;

    public AutoScrollTask(int kind, SeriesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SeriesFragment fragment = this.fragment;
        if (fragment.slider == null || fragment.adapter == null || fragment.stopped) {
            return;
        }
        int count = fragment.adapter.getItemCount();
        if (count > 0) {
            fragment.slider.setCurrentItem((fragment.slider.getCurrentItem() + 1) % count, true);
        }
        fragment.scheduleAutoScroll();
    }
}
