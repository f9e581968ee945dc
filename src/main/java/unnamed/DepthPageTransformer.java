package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Slider page transition: the page moving out to the right fades and shrinks to 75% in place, the
 * others slide normally.
 */
public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public final void transformPage(View page, float position) {
        if (position <= 0f || position >= 1f) {
            page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            return;
        }
        page.setAlpha(1f - position);
        page.setTranslationX(page.getWidth() * -position);
        float scale = 0.75f + 0.25f * (1f - position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
