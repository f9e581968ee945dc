/*
 * Records a shape's outline as a list of path steps and a parallel list of shadow steps, built up
 * by lineTo and addCornerArc from a pen position and heading that reset sets. appendToPath replays
 * the path steps in insertion order into an Android Path. Each path step maps the path into local
 * coordinates with the inverse matrix and maps it back afterwards. Each shadow step draws itself
 * from a matrix, a renderer, a thickness and a canvas: edges become linear-gradient bands and
 * heading changes become radial-gradient wedges. reset clears both lists, so call it before
 * reusing an instance.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import java.util.ArrayList;

/** Maintains the vertices that draw a shape, path, and its shadow. */
public final class EdgePath {
    @Deprecated
    public float startX;
    @Deprecated
    public float currentX;
    @Deprecated
    public float currentY;
    @Deprecated
    public float currentAngle;
    @Deprecated
    public float endAngle;
    /**
     * Replayed in order by appendToPath; only lineTo adds entries here, since corner arcs go to
     * shadowOperations alone.
     */
    public final ArrayList<PathOperation> pathOperations = new ArrayList<>();
    /**
     * Corner and edge shadows interleaved in drawing order: within each lineTo, any corner arc is
     * added before that edge's shadow.
     */
    public final ArrayList<ShadowOperation> shadowOperations = new ArrayList<>();

    public static abstract class PathOperation {
        /**
         * Scratch matrix that receives the inverse of the caller's matrix; it is reused on every
         * draw of this operation.
         */
        public final Matrix tempMatrix = new Matrix();

        public abstract void draw(Matrix matrix, Path path);
    }

    public static final class ArcPathOperation extends PathOperation {
        /**
         * Static and overwritten by every arc draw, so its value only holds within one draw call.
         */
        public static final RectF sharedBounds = new RectF();
        @Deprecated
        public final float bottom;
        @Deprecated
        public final float left;
        @Deprecated
        public final float right;
        @Deprecated
        public float startAngle;
        @Deprecated
        public float sweepAngle;
        @Deprecated
        public final float top;

        /**
         * Bounds are fixed here; the start and sweep angles stay zero until the caller sets them
         * after construction.
         */
        public ArcPathOperation(float left2, float top2, float right2, float bottom2) {
            this.left = left2;
            this.top = top2;
            this.right = right2;
            this.bottom = bottom2;
        }

        @Override
        public void draw(Matrix matrix, Path path) {
            Matrix matrix2 = this.tempMatrix;
            // Maps the path into this operation's coordinates so the arc is added in the same
            // space its bounds were recorded in; the final transform maps it back.
            matrix.invert(matrix2);
            path.transform(matrix2);
            RectF rectF = sharedBounds;
            rectF.set(this.left, this.top, this.right, this.bottom);
            // forceMoveTo false joins the arc to the previous point with a straight line rather
            // than starting a new contour.
            path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
            path.transform(matrix);
        }
    }

    public static abstract class ShadowOperation {
        public static final Matrix identityMatrix = new Matrix();
        public final Matrix shadowMatrix = new Matrix();

        public abstract void draw(Matrix matrix, lu0 shadowRenderer, int i, Canvas canvas);
    }

    public static final class EdgeShadowOperation extends ShadowOperation {
        public final LinePathOperation line;
        public final float originX;
        public final float originY;

        public EdgeShadowOperation(LinePathOperation linePathOperation, float f, float f2) {
            this.line = linePathOperation;
            this.originX = f;
            this.originY = f2;
        }

        /**
         * Slope angle from the origin to the line's end via atan, so it lies in [-90, 90] and
         * ignores direction: (0,0)→(3,4) gives about 53.13, and (0,0)→(-3,-4) gives the same. A
         * vertical segment divides by zero and yields 90 or -90; a zero-length one gives NaN.
         */
        public float getAngleDegrees() {
            LinePathOperation linePathOperation = this.line;
            return (float) Math.toDegrees(Math.atan((double) ((linePathOperation.y - this.originY) / (linePathOperation.x - this.originX))));
        }

        @Override
        public void draw(Matrix matrix, lu0 shadowRenderer, int i, Canvas canvas) {
            float f = this.line.y;
            float f2 = this.line.x;
            // A zero-height rectangle as long as the edge, e.g. 5 for (0,0)→(3,4), laid along the
            // local x axis.
            RectF rectF = new RectF(0.0f, 0.0f, (float) Math.hypot((double) (f - this.originY), (double) (f2 - this.originX)), 0.0f);
            Matrix matrix2 = this.shadowMatrix;
            matrix2.set(matrix);
            // Pre-concatenation applies the rotation first and then the translation, so the local
            // x axis runs along the edge from its start point.
            matrix2.preTranslate(this.originX, this.originY);
            matrix2.preRotate(getAngleDegrees());
            // Dereferences the renderer so a null one fails here, before any drawing.
            shadowRenderer.getClass();
            // Together these make the rectangle span y from -i to 0, a band of thickness i on one
            // side of the edge; i = 8 gives top -8, bottom 0, and i = 0 leaves it empty.
            rectF.bottom += (float) i;
            rectF.offset(0.0f, (float) (-i));
            // Writes into an array held statically by the renderer's class rather than a fresh
            // one, so its contents change on every draw.
            int[] iArr = lu0.i;
            iArr[0] = shadowRenderer.f;
            iArr[1] = shadowRenderer.e;
            iArr[2] = shadowRenderer.d;
            Paint paint = shadowRenderer.c;
            float f3 = rectF.left;
            // The gradient runs vertically across the band, from its outer side at top to the edge
            // itself at bottom.
            paint.setShader(new LinearGradient(f3, rectF.top, f3, rectF.bottom, iArr, lu0.j, Shader.TileMode.CLAMP));
            // save and restore keep the concatenated matrix from affecting later drawing on the
            // canvas.
            canvas.save();
            canvas.concat(matrix2);
            canvas.drawRect(rectF, paint);
            canvas.restore();
        }
    }

    public static final class LinePathOperation extends PathOperation {
        public float x;
        public float y;

        @Override
        public void draw(Matrix matrix, Path path) {
            Matrix matrix2 = this.tempMatrix;
            matrix.invert(matrix2);
            path.transform(matrix2);
            path.lineTo(this.x, this.y);
            path.transform(matrix);
        }
    }

    public static final class RadialShadowOperation extends ShadowOperation {
        public final ArcPathOperation arc;

        public RadialShadowOperation(ArcPathOperation arcPathOperation) {
            this.arc = arcPathOperation;
        }

        @Override
        public void draw(Matrix matrix, lu0 shadowRenderer, int i, Canvas canvas) {
            ArcPathOperation arcPathOperation = this.arc;
            float f = arcPathOperation.startAngle;
            float f2 = arcPathOperation.sweepAngle;
            RectF rectF = new RectF(arcPathOperation.left, arcPathOperation.top, arcPathOperation.right, arcPathOperation.bottom);
            Paint paint = shadowRenderer.b;
            // A negative sweep skips the wedge clip, reverses the color order and leaves the
            // bounds unexpanded, so an arc whose bounds are a single point has zero width and
            // draws nothing.
            boolean z = f2 < 0.0f;
            Path path = shadowRenderer.g;
            int[] iArr = lu0.k;
            if (z) {
                iArr[0] = 0;
                iArr[1] = shadowRenderer.f;
                iArr[2] = shadowRenderer.e;
                iArr[3] = shadowRenderer.d;
            } else {
                // Builds a closed wedge from the center along the arc in the renderer's reusable
                // path, then grows the bounds by i on every side; point bounds with i = 10 become
                // a 20×20 square.
                path.rewind();
                path.moveTo(rectF.centerX(), rectF.centerY());
                path.arcTo(rectF, f, f2);
                path.close();
                rectF.inset((float) (-i), (float) (-i));
                iArr[0] = 0;
                iArr[1] = shadowRenderer.d;
                iArr[2] = shadowRenderer.e;
                iArr[3] = shadowRenderer.f;
            }
            // Radius is half the width; a width of zero or less means nothing is drawn.
            float width = rectF.width() / 2.0f;
            boolean z2 = true;
            if (width <= 0.0f) {
                z2 = false;
            }
            if (z2) {
                float[] fArr = lu0.l;
                // The second stop sits at 1 - i/radius and the third halfway between it and 1:
                // radius 10 with i = 10 gives 0 and 0.5, radius 20 gives 0.5 and 0.75.
                float f3 = 1.0f - (((float) i) / width);
                fArr[1] = f3;
                fArr[2] = ((1.0f - f3) / 2.0f) + f3;
                paint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), width, iArr, fArr, Shader.TileMode.CLAMP));
                canvas.save();
                canvas.concat(matrix);
                // Squashes the circular gradient vertically into an ellipse matching the bounds'
                // aspect ratio; square bounds leave it unchanged.
                canvas.scale(1.0f, rectF.height() / rectF.width());
                if (!z) {
                    // DIFFERENCE removes the wedge's area from the clip before both draws.
                    canvas.clipPath(path, Region.Op.DIFFERENCE);
                    canvas.drawPath(path, shadowRenderer.h);
                }
                // useCenter true draws a pie slice, so the shading fans out from the arc's center.
                canvas.drawArc(rectF, f, f2, true, paint);
                canvas.restore();
            }
        }
    }

    public EdgePath() {
        // Starts at the origin heading 270 degrees with both lists empty.
        reset(0.0f, 270.0f, 0.0f);
    }

    /**
     * Records a corner shadow turning from the current heading to f, with the sweep taken modulo
     * 360: 270 to 0 gives 90. Turns over 180, such as 0 to 270, add nothing and leave the heading
     * alone. The arc's bounds collapse to the current point and no path step is added, so corners
     * affect only shadows.
     */
    public final void addCornerArc(float f) {
        float f2 = this.currentAngle;
        if (f2 != f) {
            float f3 = ((f - f2) + 360.0f) % 360.0f;
            if (!(f3 > 180.0f)) {
                float f4 = this.currentX;
                float f5 = this.currentY;
                ArcPathOperation arcPathOperation = new ArcPathOperation(f4, f5, f4, f5);
                arcPathOperation.startAngle = this.currentAngle;
                arcPathOperation.sweepAngle = f3;
                this.shadowOperations.add(new RadialShadowOperation(arcPathOperation));
                this.currentAngle = f;
            }
        }
    }

    public final void appendToPath(Matrix matrix, Path path) {
        // Each step leaves the path in the caller's coordinates, so the loop needs no setup
        // between steps; shadow steps are not touched.
        int size = this.pathOperations.size();
        for (int i = 0; i < size; i++) {
            this.pathOperations.get(i).draw(matrix, path);
        }
    }

    public final void lineTo(float f, float f2) {
        LinePathOperation linePathOperation = new LinePathOperation();
        linePathOperation.x = f;
        linePathOperation.y = f2;
        this.pathOperations.add(linePathOperation);
        EdgeShadowOperation edgeShadowOperation = new EdgeShadowOperation(linePathOperation, this.currentX, this.currentY);
        // Heading is the edge's slope angle plus 270: a horizontal edge gives 270, a vertical edge
        // upward 360 and downward 180.
        float angleDegrees = edgeShadowOperation.getAngleDegrees() + 270.0f;
        float angleDegrees2 = edgeShadowOperation.getAngleDegrees() + 270.0f;
        addCornerArc(angleDegrees);
        this.shadowOperations.add(edgeShadowOperation);
        // The heading is set here whether or not addCornerArc recorded a corner, and the pen then
        // moves to the segment's end.
        this.currentAngle = angleDegrees2;
        this.currentX = f;
        this.currentY = f2;
    }

    /**
     * Puts the pen at (0, f), storing f in both startX and currentY, sets the heading to f2, and
     * sets endAngle to f2 + f3 modulo 360, e.g. 270 and 180 give 90; both operation lists are
     * cleared.
     */
    public final void reset(float f, float f2, float f3) {
        this.startX = f;
        this.currentX = 0.0f;
        this.currentY = f;
        this.currentAngle = f2;
        this.endAngle = (f2 + f3) % 360.0f;
        this.pathOperations.clear();
        this.shadowOperations.clear();
    }
}
