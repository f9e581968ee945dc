/*
 * Builds a shape's outline path inside a bounding rectangle from four corner treatments and
 * straight edges. The first pass builds each corner path and a transform that places it at its
 * corner, rotated by a multiple of 90 degrees, plus an edge transform anchored at that corner's
 * end. The second pass walks the corners clockwise, joining each to the next with an edge, and
 * moves edges that overlap a corner into a separate path that is unioned at the end. Scratch
 * paths, matrices and point arrays are reused fields, so one instance cannot build two paths at
 * the same time.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapeAppearancePathProvider {

    /**
     * One corner path per index, overwritten on every createShapePath call.
     */
    public final EdgePath[] cornerPaths;

    /**
     * Each corner transform translates to the corner point, applied after a rotation of 90 times
     * ((index + 1) mod 4) degrees.
     */
    public final Matrix[] cornerTransforms;

    /**
     * Each edge transform starts at the mapped end of the corner with the same index and uses that
     * corner's rotation.
     */
    public final Matrix[] edgeTransforms;
    public final PointF tempPoint;

    /**
     * Collects edges that intersect a corner; it is closed and unioned into the result at the end.
     */
    public final Path edgePath = new Path();

    /**
     * The bounds as a clockwise rectangle path, used in the difference operation for overlapping
     * edges.
     */
    public final Path rectPath = new Path();

    /**
     * A single edge shape reused for all four edges and reset before each one.
     */
    public final EdgePath edgeShapePath = new EdgePath();

    public final float[] tempPoints = new float[2];

    public final float[] tempPointsAlt = new float[2];

    /**
     * Holds one edge mapped into bounds coordinates for the intersection test.
     */
    public final Path edgeClipPath = new Path();

    /**
     * Holds one mapped corner for hasCornerIntersection, reset on each call.
     */
    public final Path cornerClipPath = new Path();
    /**
     * Fixed to true, so every edge is tested against the corners at both of its ends.
     */
    public final boolean clipEdgeIntersections = true;

    public ShapeAppearancePathProvider() {
        PointF pointF = new PointF();
        this.tempPoint = pointF;
        this.cornerPaths = new EdgePath[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new EdgePath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    public final void createShapePath(ShapeAppearanceModel shapeAppearanceModel, float interpolation, RectF bounds, MaterialShapeDrawable.PathCallback pathListener, Path path) {
        path.rewind();
        Path overlapPath = this.edgePath;
        overlapPath.rewind();
        Path boundsPath = this.rectPath;
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);
        for (int index = 0; index < 4; index++) {
            // Corners go clockwise from top-right: 0 top-right, 1 bottom-right, 2 bottom-left, 3
            // top-left. The size is resolved against the bounds before the treatment draws the
            // corner.
            CornerSize cornerSize = index != 1 ? index != 2 ? index != 3 ? shapeAppearanceModel.topRightCornerSize : shapeAppearanceModel.topLeftCornerSize : shapeAppearanceModel.bottomLeftCornerSize : shapeAppearanceModel.bottomRightCornerSize;
            CornerTreatment cornerTreatment = index != 1 ? index != 2 ? index != 3 ? shapeAppearanceModel.topRightCorner : shapeAppearanceModel.topLeftCorner : shapeAppearanceModel.bottomLeftCorner : shapeAppearanceModel.bottomRightCorner;
            EdgePath cornerPath = this.cornerPaths[index];
            cornerTreatment.getClass();
            cornerTreatment.getCornerPath(cornerPath, interpolation, cornerSize.getSize(bounds));
            // The rotation is 90 degrees for index 0, 180 for 1, 270 for 2 and 0 for 3, so a
            // corner drawn in its local frame faces its own corner.
            float quarterTurns = (index + 1) % 4;
            float rotation = 90.0f * quarterTurns;
            this.cornerTransforms[index].reset();
            PointF cornerPoint = this.tempPoint;
            if (index == 1) {
                cornerPoint.set(bounds.right, bounds.bottom);
            } else if (index == 2) {
                cornerPoint.set(bounds.left, bounds.bottom);
            } else if (index != 3) {
                cornerPoint.set(bounds.right, bounds.top);
            } else {
                cornerPoint.set(bounds.left, bounds.top);
            }
            // Because the rotation is applied with preRotate, local points are rotated first and
            // then moved to the corner point.
            this.cornerTransforms[index].setTranslate(cornerPoint.x, cornerPoint.y);
            this.cornerTransforms[index].preRotate(rotation);
            EdgePath cornerEnd = this.cornerPaths[index];
            float[] endPoint = this.tempPoints;
            endPoint[0] = cornerEnd.endX;
            endPoint[1] = cornerEnd.endY;
            // The corner's end, mapped into bounds coordinates, becomes the origin of the edge
            // that follows it.
            this.cornerTransforms[index].mapPoints(endPoint);
            Matrix matrix = this.edgeTransforms[index];
            float[] mappedEnd = this.tempPoints;
            matrix.reset();
            this.edgeTransforms[index].setTranslate(mappedEnd[0], mappedEnd[1]);
            this.edgeTransforms[index].preRotate(rotation);
        }
        for (int index = 0; index < 4; index++) {
            EdgePath cornerPath = this.cornerPaths[index];
            cornerPath.getClass();
            float[] startPoint = this.tempPoints;
            startPoint[0] = 0.0f;
            startPoint[1] = cornerPath.startY;
            // The corner's local start, at x 0, is mapped into bounds coordinates. The first
            // corner opens the path with moveTo, and each later corner joins the previous edge
            // with lineTo.
            this.cornerTransforms[index].mapPoints(startPoint);
            if (index == 0) {
                path.moveTo(this.tempPoints[0], this.tempPoints[1]);
            } else {
                path.lineTo(this.tempPoints[0], this.tempPoints[1]);
            }
            this.cornerPaths[index].appendToPath(this.cornerTransforms[index], path);
            // With a callback, the corner's shadow operations and transform are copied into the
            // drawable's corner shadow slot, and its flag bit (0 to 3) is cleared. The copies keep
            // the stored values from changing when these shared corner paths are rebuilt.
            if (pathListener != null) {
                EdgePath shadowPath = this.cornerPaths[index];
                Matrix transform = this.cornerTransforms[index];
                MaterialShapeDrawable drawable = pathListener.owner;
                BitSet bitSet = drawable.pathFlags;
                shadowPath.getClass();
                bitSet.set(index, false);
                EdgePath.ShadowOperation[] shadowOperations = drawable.cornerShadowOperations;
                shadowPath.addCornerArc(shadowPath.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList(shadowPath.shadowOperations);
                shadowOperations[index] = new MatrixGroupDrawable(operations, transformCopy);
            }
            int nextIndex = (index + 1) % 4;
            float[] endPoint = this.tempPoints;
            EdgePath currentCorner = this.cornerPaths[index];
            endPoint[0] = currentCorner.endX;
            endPoint[1] = currentCorner.endY;
            this.cornerTransforms[index].mapPoints(endPoint);
            float[] nextStart = this.tempPointsAlt;
            EdgePath nextCorner = this.cornerPaths[nextIndex];
            nextCorner.getClass();
            nextStart[0] = 0.0f;
            nextStart[1] = nextCorner.startY;
            this.cornerTransforms[nextIndex].mapPoints(nextStart);
            float[] points = this.tempPoints;
            // The edge length is the distance from this corner's end to the next corner's start,
            // reduced by 0.001 and clamped at 0; ends 100 apart give 99.999, and touching ends
            // give 0.
            float hypot = (float) Math.hypot(points[0] - nextStart[0], points[1] - nextStart[1]);
            float max = Math.max(hypot - 0.001f, 0.0f);
            float[] edgeStart = this.tempPoints;
            EdgePath edgeCorner = this.cornerPaths[index];
            edgeStart[0] = edgeCorner.endX;
            edgeStart[1] = edgeCorner.endY;
            this.cornerTransforms[index].mapPoints(edgeStart);
            if (index == 1 || index == 3) {
                Math.abs(bounds.centerX() - this.tempPoints[0]);
            } else {
                Math.abs(bounds.centerY() - this.tempPoints[1]);
            }
            EdgePath edgeShape = this.edgeShapePath;
            edgeShape.reset(0.0f, 270.0f, 0.0f);
            (index != 1 ? index != 2 ? index != 3 ? shapeAppearanceModel.topEdge : shapeAppearanceModel.leftEdge : shapeAppearanceModel.bottomEdge : shapeAppearanceModel.rightEdge).getClass();
            // The edge is drawn along local x from the origin and then placed by the edge
            // transform.
            edgeShape.lineTo(max, 0.0f);
            Path clipPath = this.edgeClipPath;
            clipPath.reset();
            edgeShape.appendToPath(this.edgeTransforms[index], clipPath);
            // An edge that intersects the corner at either of its ends is drawn into the overlap
            // path, starting with its own moveTo; any other edge continues the main path.
            if (this.clipEdgeIntersections && (hasCornerIntersection(clipPath, index) || hasCornerIntersection(clipPath, nextIndex))) {
                clipPath.op(clipPath, boundsPath, Path.Op.DIFFERENCE);
                float[] edgePoint = this.tempPoints;
                edgePoint[0] = 0.0f;
                edgePoint[1] = edgeShape.startY;
                this.edgeTransforms[index].mapPoints(edgePoint);
                overlapPath.moveTo(edgePoint[0], edgePoint[1]);
                edgeShapePath.appendToPath(this.edgeTransforms[index], overlapPath);
            } else {
                edgeShapePath.appendToPath(this.edgeTransforms[index], path);
            }
            // Edge shadows use flag bits 4 to 7 and the drawable's edge shadow slots, with copied
            // operations and transform.
            if (pathListener != null) {
                Matrix edgeTransform = this.edgeTransforms[index];
                MaterialShapeDrawable edgeDrawable = pathListener.owner;
                edgeDrawable.pathFlags.set(index + 4, false);
                EdgePath.ShadowOperation[] edgeOperations = edgeDrawable.edgeShadowOperations;
                EdgePath edgeShadowPath = edgeShapePath;
                edgeShadowPath.addCornerArc(edgeShadowPath.endShadowAngle);
                Matrix edgeTransformCopy = new Matrix(edgeTransform);
                ArrayList edgeShadowOperations = new ArrayList(edgeShadowPath.shadowOperations);
                edgeOperations[index] = new MatrixGroupDrawable(edgeShadowOperations, edgeTransformCopy);
            }
        }
        // The union runs only when at least one edge was moved into the overlap path.
        path.close();
        overlapPath.close();
        if (overlapPath.isEmpty()) {
            return;
        }
        path.op(overlapPath, Path.Op.UNION);
    }

    /**
     * Maps the corner at cornerIndex into the shared corner clip path and intersects it into
     * edgePath, which is changed in place. Returns true when the intersection has non-empty
     * bounds.
     */
    public final boolean hasCornerIntersection(Path edgePath, int cornerIndex) {
        Path path = this.cornerClipPath;
        path.reset();
        this.cornerPaths[cornerIndex].appendToPath(this.cornerTransforms[cornerIndex], path);
        RectF rectF = new RectF();
        edgePath.computeBounds(rectF, true);
        path.computeBounds(rectF, true);
        edgePath.op(path, Path.Op.INTERSECT);
        edgePath.computeBounds(rectF, true);
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }

    public static final class SingletonHolder {

        /**
         * Created when the holder class is first used, giving one shared provider.
         */
        public static final ShapeAppearancePathProvider INSTANCE = new ShapeAppearancePathProvider();
    }
}
