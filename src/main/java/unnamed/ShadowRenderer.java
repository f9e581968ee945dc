/*
 * Holds the paints, path and gradient tables for drawing shadows. The constructor gives
 * shadowPaint the alpha-68 variant of the base color and makes edgePaint fully transparent. It
 * also builds a dithered fill paint that edgeShadowPaint then copies.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer {
    /**
     * Static and zero-filled, so all instances share these arrays and a write from one renderer is
     * seen by every other.
     */
    public static final int[] cornerColors = new int[3];
    public static final float[] cornerStops = {0.0f, 0.5f, 1.0f};
    public static final int[] edgeColors = new int[4];
    public static final float[] edgeStops = {0.0f, 0.0f, 0.5f, 1.0f};
    
    public final Path cornerPath = new Path();
    public final Paint edgePaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    
    /**
     * The same base color at alpha 68, 20 and 0 gives the start, middle and end shades.
     */
    public final int shadowEndAlpha = ColorMath.withAlpha(-16777216, 0);
    public final int shadowMidAlpha = ColorMath.withAlpha(-16777216, 20);
    public final int shadowStartAlpha = ColorMath.withAlpha(-16777216, 68);

    public ShadowRenderer() {
        shadowPaint.setColor(shadowStartAlpha);
        edgePaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        Paint paint = new Paint(4);
        cornerShadowPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // Copied after setStyle, so both paints fill.
        edgeShadowPaint = new Paint(paint);
    }
}
