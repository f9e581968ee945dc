/*
 * Smooth scroller for a CarouselLayoutManager. The layout manager supplies the scroll direction
 * for a target position. The calculate methods return an offset along the carousel's single axis
 * and 0 on the other.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSnapper extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;

    public CarouselSnapper(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int i) {
        return this.layoutManager.computeScrollVectorForPosition(i);
    }

    @Override
    public final int calculateDxToMakeVisible(int i, View view) {
        // Only a horizontal carousel gets a dx. When u is unset or the carousel is vertical, this
        // returns 0 so no sideways scroll is added.
        if (this.layoutManager.u == null || !this.layoutManager.isHorizontal()) {
            return 0;
        }
        // The position passed in is replaced by the view's own adapter position before the offset
        // is computed.
        i = RecyclerView.LayoutManager.getPosition(view);
        // The float result is cut to an int, so fractions are dropped. For example, p of 100 and
        // a1 of 37.6 give 62.4, which becomes 62.
        return (int) (((float) this.layoutManager.p) - this.layoutManager.a1(i, this.layoutManager.Z0(i)));
    }

    @Override
    public final int calculateDyToMakeVisible(int i, View view) {
        // Mirror of the horizontal case: only a vertical carousel gets a dy.
        if (this.layoutManager.u == null || this.layoutManager.isHorizontal()) {
            return 0;
        }
        i = RecyclerView.LayoutManager.getPosition(view);
        return (int) (((float) this.layoutManager.p) - this.layoutManager.a1(i, this.layoutManager.Z0(i)));
    }
}
