/*
 * Holds one drawable that callers can read and replace.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
  Drawable getDrawable();

  void setDrawable(Drawable drawable);
}
