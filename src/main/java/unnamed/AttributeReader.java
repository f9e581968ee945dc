/*
 * Reads styled attributes from a TypedArray together with the Context that produced it, resolving
 * color lists, drawables and fonts. When an attribute holds a resource id, the getters load it
 * through the compat loaders; otherwise they fall back to the TypedArray's own value. obtain
 * creates the array, and recycle has to be called once reading is done, after which no getter may
 * be used.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public final class AttributeReader {
    public final Context context;
    /**
     * Created lazily by the first getFont call and then reused, so repeated font reads allocate no
     * new TypedValue.
     */
    public TypedValue cachedValue;
    public final TypedArray typedArray;

    public AttributeReader(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static AttributeReader obtain(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        // The default style resource is 0, so only defStyleAttr and the AttributeSet supply
        // values.
        return new AttributeReader(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    public final void recycle() {
        this.typedArray.recycle();
    }

    public final ColorStateList getColorStateList(int index) {
        int resourceId;
        TypedArray typedArray = this.typedArray;
        // A non-zero resource id goes to the compat loader; an inline color, or a null result from
        // the loader, falls back to the TypedArray's own parsing.
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            ColorStateList colors = CompatResources.getColorStateList(this.context, resourceId);
            if (colors != null) {
                return colors;
            }
        }
        return typedArray.getColorStateList(index);
    }

    public final Drawable getDrawable(int index) {
        int resourceId;
        TypedArray typedArray = this.typedArray;
        // Unlike getColorStateList, a compat result is returned even when it is null, with no
        // fallback.
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            return DrawableLoader.getDrawable(this.context, resourceId);
        }
        return typedArray.getDrawable(index);
    }

    public final Drawable getCachedDrawable(int index) {
        int resourceId;
        TypedArray typedArray = this.typedArray;
        // Returns null for a missing attribute or an inline value, because the drawable manager is
        // keyed by resource id.
        if (!typedArray.hasValue(index) || (resourceId = typedArray.getResourceId(index, 0)) == 0) {
            return null;
        }
        Context context = this.context;
        DrawableManager manager = DrawableManager.get();
        Drawable drawable;
        // The manager is a shared instance, so the lookup holds its monitor to keep concurrent
        // loads from interleaving.
        synchronized (manager) {
            drawable = manager.resourceManager.getDrawable(context, resourceId, true);
        }
        return drawable;
    }

    public final Typeface getFont(int index, int style, TextViewHelper.FontCallback fontCallback) {
        int resourceId = this.typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (this.cachedValue == null) {
            this.cachedValue = new TypedValue();
        }
        TypedValue typedValue = this.cachedValue;
        ThreadLocal<TypedValue> threadLocal = FontResources.tempTypedValue;
        Context context = this.context;
        // A restricted context returns null and no font load starts.
        if (context.isRestricted()) {
            return null;
        }
        return FontResources.loadFont(context, resourceId, typedValue, style, fontCallback, true, false);
    }
}
