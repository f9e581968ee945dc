/*
 * Maps animation progress by linear interpolation between evenly spaced samples from the subclass.
 * Inputs at or beyond 0 and 1 return exactly 0 and 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {

    public final float[] values;

    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float value) {
        if (value >= 1.0f) {
            return 1.0f;
        }
        if (value <= 0.0f) {
            return 0.0f;
        }
        float[] samples = this.values;
        // Capping at length minus 2 keeps index+1 in range. For example, with 5 samples the step
        // is 0.25 and input 0.6 gives index 2, start 0.5, fraction 0.4, so the result is
        // v[2]+0.4*(v[3]-v[2]).
        int index = Math.min((int) ((samples.length - 1) * value), samples.length - 2);
        float stepSize = this.step;
        float segmentStart = index * stepSize;
        float start = samples[index];
        return start + (((value - segmentStart) / stepSize) * (samples[index + 1] - start));
    }
}
