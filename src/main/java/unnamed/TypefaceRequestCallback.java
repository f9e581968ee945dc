/*
 * Wraps another typeface callback. A retrieved font is first applied to the text paint through the
 * font applier, then passed to the wrapped callback; failures pass straight through.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceRequestCallback extends TypefaceCallbackBase {
    public final FontApplier fontApplier;
    public final Context context;
    public final TextPaint paint;
    public final TypefaceCallbackBase delegate;

    public TypefaceRequestCallback(FontApplier fontApplier, Context context, TextPaint paint,
                            TypefaceCallbackBase callback) {
        this.fontApplier = fontApplier;
        this.context = context;
        this.paint = paint;
        this.delegate = callback;
    }

    @Override
    public final void onRequestFailed(int reason) {
        delegate.onRequestFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean asyncFailed) {
        // Applying before forwarding means the paint already has the typeface when the wrapped
        // callback runs.
        this.fontApplier.apply(this.context, this.paint, typeface);
        delegate.onFontRetrieved(typeface, asyncFailed);
    }
}
