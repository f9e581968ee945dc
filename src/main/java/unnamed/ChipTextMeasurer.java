/*
 * Caches the measured width of a chip's text and invalidates the cache when a font arrives.
 * measureTextWidth measures again only while dirty is set; the font callback sets dirty after an
 * asynchronous load or a failure and tells the chip through a weak reference, which does not keep
 * the chip alive. The chip then reads the width again, which measures with the current paint.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class ChipTextMeasurer {
    public float textWidth;
    public TextStyle textAppearance;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint paint = new TextPaint(1);
    public final FontRetrievalCallback fontCallback = new FontRetrievalCallback() {
        @Override
        public final void onFontRetrieved(Typeface typeface, boolean sync) {
            // A font delivered synchronously returns at once, leaving the cache and the chip
            // untouched.
            if (sync) {
                return;
            }
            ChipTextMeasurer measurer = ChipTextMeasurer.this;
            measurer.dirty = true;
            ChipStateCallback chipStateCallback = measurer.callbackRef.get();
            if (chipStateCallback != null) {
                chipStateCallback.onMetricsChanged();
            }
        }

        @Override
        public final void onFontRetrievalFailed(int reason) {
            ChipTextMeasurer measurer = ChipTextMeasurer.this;
            measurer.dirty = true;
            ChipStateCallback chipStateCallback = measurer.callbackRef.get();
            if (chipStateCallback != null) {
                chipStateCallback.onMetricsChanged();
            }
        }
    };
    /**
     * Starts true, so the first measurement always runs.
     */
    public boolean dirty = true;
    public WeakReference<ChipStateCallback> callbackRef = new WeakReference<>(null);

    public ChipTextMeasurer(com.google.android.material.chip.a chip) {
        this.callbackRef = new WeakReference<>(chip);
    }

    public final float measureTextWidth(String str) {
        if (!this.dirty) {
            return this.textWidth;
        }
        TextPaint textPaint = this.paint;
        // Null text measures as 0; the result is cached until the next invalidation, so later
        // calls with different text return the old width.
        this.textWidth = str == null ? 0.0f : textPaint.measureText(str, 0, str.length());
        if (str != null) {
            Math.abs(textPaint.getFontMetrics().ascent);
        }
        this.dirty = false;
        return this.textWidth;
    }

    public interface ChipStateCallback {
        void onMetricsChanged();

        int[] getState();

        boolean onStateChange(int[] state);
    }
}
