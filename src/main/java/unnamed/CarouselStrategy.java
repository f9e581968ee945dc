/*
 * Abstract base for carousel layout. Subclasses supply the item size, paddings, the carousel and
 * maximum dimensions, the rectangles for the left, focal and right areas, and how each child is
 * laid out and transformed. This class itself only keeps the orientation given at construction.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Strategies for laying out carousel items. */
public abstract class CarouselStrategy {

  /**
   * Set once by the constructor and not interpreted here.
   */
  public final int orientation;

  public CarouselStrategy(int orientation) {
    this.orientation = orientation;
  }

  public abstract float getItemSize(RecyclerView.n state);

  public abstract void updateRects(RectF left, RectF focal, RectF right);

  /** Constructs a new instance of {@link RectF} for use in carousel. */
  public abstract RectF createRect(float left, float top, float right, float bottom);

  public abstract void updateRectsForward(RectF left, RectF focal, RectF right);

  public abstract int getEndPadding();

  public abstract int getStartPadding();

  public abstract int getCarouselWidth();

  public abstract int getCarouselHeight();

  public abstract int getMaxWidth();

  public abstract int getMaxHeight();

  public abstract void layoutChild(View child, int childIndex, int itemCount);

  public abstract void applyItemTransform(
      View child, Rect childMaskRect, float childCenterX, float childCenterY);
}
