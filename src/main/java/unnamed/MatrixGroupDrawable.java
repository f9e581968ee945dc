/*
 * Groups shadow operations so they can be drawn as one operation under a single matrix chosen at
 * construction, which replaces whatever transform the caller passes in.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class MatrixGroupDrawable extends ShadowPath.ShadowOperation {
    public final ArrayList children;
    public final Matrix matrix;

    public MatrixGroupDrawable(ArrayList children, Matrix matrix) {
        super();
        this.children = children;
        this.matrix = matrix;
    }

    // Desenha cada operação filha com a matriz guardada, não a recebida
    @Override
    public final void draw(Matrix transform, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas) {
        ArrayList children = this.children;
        int size = children.size();
        int index = 0;
        while (index < size) {
            // Elements are cast on use, so the list must hold only ShadowPath.ShadowOperation
            // objects, or draw throws ClassCastException.
            Object child = children.get(index);
            index++;
            ((ShadowPath.ShadowOperation) child).draw(this.matrix, shadowRenderer, shadowElevation, canvas);
        }

    }
}
