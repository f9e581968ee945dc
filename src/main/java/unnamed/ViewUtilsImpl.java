/*
 * Each override hands its arguments straight to the matching platform View method, except
 * setTransitionVisibility, which goes through ApiHelper. No state is kept.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/** A {@link ViewUtilsBase} that calls the platform {@link View} transition APIs directly. */
public final class ViewUtilsImpl extends ViewUtilsBase {

  @Override
  public final void setTransitionAlpha(View view, float alpha) {
    view.setTransitionAlpha(alpha);
  }

  @Override
  public final float getTransitionAlpha(View view) {
    return view.getTransitionAlpha();
  }

  @Override
  public final void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    v.setLeftTopRightBottom(left, top, right, bottom);
  }

  @Override
  public final void setTransitionVisibility(int visibility, View view) {
    ApiHelper.setTransitionVisibility(visibility, view);
  }

  @Override
  public final void transformToLocal(View view, Matrix matrix) {
    // transformMatrixToLocal and transformMatrixToGlobal change the given matrix in place rather
    // than returning a new one.
    view.transformMatrixToLocal(matrix);
  }

  @Override
  public final void transformToGlobal(View view, Matrix matrix) {
    view.transformMatrixToGlobal(matrix);
  }
}
