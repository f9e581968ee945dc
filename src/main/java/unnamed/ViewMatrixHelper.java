/*
 * Calls three View methods that may be missing on some platform levels. Shared static flags record
 * when a call fails with NoSuchMethodError.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixHelper extends Objects2 {
    /**
     * Each flag starts true and is cleared at the first NoSuchMethodError. From then on the
     * matching method is a no-op for every instance in the process.
     */
    public static boolean matrixGlobalSupported = true;
    public static boolean matrixLocalSupported = true;
    public static boolean setLeftTopRightBottomSupported = true;

    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottomSafe(View view, int left, int top, int right, int bottom) {
        if (setLeftTopRightBottomSupported) {
            try {
                // When the method is missing, no fallback runs and the view's bounds are left
                // unchanged.
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                setLeftTopRightBottomSupported = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformMatrixToGlobalSafe(View view, Matrix matrix) {
        if (matrixGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                matrixGlobalSupported = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformMatrixToLocalSafe(View view, Matrix matrix) {
        if (matrixLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                matrixLocalSupported = false;
            }
        }
    }
}
