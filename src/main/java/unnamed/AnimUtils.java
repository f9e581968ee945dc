/*
 * Shared interpolator instances plus small helpers that interpolate between two values.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class AnimUtils {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final ShapeInterpolator fastInterpolator = new ShapeInterpolator(ShapeInterpolator.CURVE);
    public static final CubicInterpolator slowInterpolator = new CubicInterpolator(CubicInterpolator.FIRST_CURVE);
    public static final CubicInterpolator fastOutSlowInInterpolator = new CubicInterpolator(CubicInterpolator.SECOND_CURVE);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Only the delta is rounded: fraction 0.5 from 10 to 20 gives round(5) + 10 = 15.
     */
    public static int lerpInt(float fraction, int startValue, int endValue) {
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }

    public static float lerp(float startValue, float endValue, float fraction) {
        return ((endValue - startValue) * fraction) + startValue;
    }

    /**
     * Clamps to rangeMin or rangeMax outside [valueMin, valueMax] and interpolates linearly
     * inside, so mapRange(0, 100, 10, 20, 15) gives 50. When valueMin equals valueMax, every
     * non-NaN input hits a clamp, so the division never sees zero.
     */
    public static float mapRange(float rangeMin, float rangeMax, float valueMin, float valueMax, float valueBetween) {
        if (valueBetween <= valueMin) {
            return rangeMin;
        }
        if (valueBetween >= valueMax) {
            return rangeMax;
        }
        return lerp(rangeMin, rangeMax, (valueBetween - valueMin) / (valueMax - valueMin));
    }
}
