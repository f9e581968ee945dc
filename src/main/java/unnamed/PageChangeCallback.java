package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Keeps the movies slider's page indicator on the shown page and restarts the 3 s auto-advance. */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final MoviesFragment fragment;

    public PageChangeCallback(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        if (fragment.pageIndicator != null) {
            fragment.pageIndicator.setCurrentPage(position);
        }
        fragment.scheduleSlide();
    }
}
