/*
 * Supplies horizontal-orientation geometry to a carousel: item rectangles, item sizes, paddings,
 * child layout and per-item horizontal offsets. Most answers are read from the held
 * CarouselLayoutManager, and the class keeps no state of its own. The two update methods change
 * their first RectF arguments in place against the edges of the third.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalCarouselStrategy extends CarouselOrientation {
    public final CarouselLayoutManager layoutManager;

    @Override
    public final RectF createRect(float f, float f2, float f3, float f4) {
        // Insets both horizontal sides by f4 within width f2, spanning height 0 to f; e.g. f=100,
        // f2=300, f4=10 gives (10, 0, 290, 100).
        return new RectF(f4, 0.0f, f2 - f4, f);
    }

    @Override
    public final int getCarouselHeight() {
        return this.layoutManager.n;
    }

    @Override
    public final int getCarouselWidth() {
        return 0;
    }

    @Override
    public final int getEndPadding() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        if (carouselLayoutManager.e1()) {
            return 0;
        }
        return carouselLayoutManager.n;
    }

    @Override
    public final float getItemSize(RecyclerView.LayoutParams params) {
        // Only the horizontal margins count, so the item's own width is not part of this sum.
        return params.rightMargin + params.leftMargin;
    }

    @Override
    public final int getMaxHeight() {
        return this.layoutManager.M();
    }

    @Override
    public final int getMaxWidth() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        if (carouselLayoutManager.e1()) {
            return carouselLayoutManager.n;
        }
        return 0;
    }

    @Override
    public final int getStartPadding() {
        RecyclerView.LayoutManager manager = this.layoutManager;
        return manager.o - manager.J();
    }

    @Override
    public final void layoutChild(View view, int i, int i2) {
        RecyclerView.LayoutManager.U(view, i, this.layoutManager.M(), i2, getStartPadding());
    }

    @Override
    public final void applyItemTransform(View view, Rect rect, float f, float f2) {
        // Moves the view so its left edge lands at f2; e.g. f=5, rect.left=10, f2=40 shifts it
        // right by 25.
        view.offsetLeftAndRight((int) (f2 - (f + rect.left)));
    }

    @Override
    public final void updateRects(RectF rectF, RectF rectF2, RectF rectF3) {
        float f = rectF2.left;
        float f2 = rectF3.left;
        // Runs only when rectF2 straddles the boundary's left edge; e.g. rectF2 from 40 to 120
        // against a left edge of 50 pushes both lefts right by 10.
        if (f < f2 && rectF2.right > f2) {
            float f3 = f2 - f;
            rectF.left += f3;
            rectF2.left += f3;
        }
        float f4 = rectF2.right;
        float f5 = rectF3.right;
        if (f4 > f5 && rectF2.left < f5) {
            float f6 = f4 - f5;
            // The right edge is pulled in by the overlap, but the clamp keeps it from passing the
            // left edge, so the width never goes negative.
            rectF.right = Math.max(rectF.right - f6, rectF.left);
            rectF2.right = Math.max(rectF2.right - f6, rectF2.left);
        }
    }

    @Override
    public final void updateRectsForward(RectF rectF, RectF rectF2, RectF rectF3) {
        // A rect lying wholly before the boundary is snapped one pixel beyond its floored right
        // edge; e.g. 20.4 becomes 19, with left kept no greater.
        if (rectF2.right <= rectF3.left) {
            float floor = ((float) Math.floor(rectF.right)) - 1.0f;
            rectF.right = floor;
            rectF.left = Math.min(rectF.left, floor);
        }
        if (rectF2.left >= rectF3.right) {
            // The mirror case for a rect past the boundary: e.g. left 30.2 becomes 32, and right
            // is raised if needed to stay no smaller.
            float ceil = ((float) Math.ceil(rectF.left)) + 1.0f;
            rectF.left = ceil;
            rectF.right = Math.max(ceil, rectF.right);
        }
    }

    public HorizontalCarouselStrategy(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }
}
