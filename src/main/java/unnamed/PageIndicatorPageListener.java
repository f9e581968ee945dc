package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Keeps the kids slider's page indicator on the shown page. */
public final class PageIndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final KidsFragment fragment;

    public PageIndicatorPageListener(KidsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        if (fragment.pageIndicator != null) {
            fragment.pageIndicator.setCurrentPage(position);
        }
    }
}
