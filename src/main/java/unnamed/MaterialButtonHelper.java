/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a LayerDrawable of two MaterialShapeDrawables, and its mask is a white
 * shape. Index 0 holds a transparent under-layer stroked in the surface color. Index 1 holds the
 * tinted, stroked background. rebuildBackground creates this stack from the fields. getShapeLayer
 * and getStrokeLayer read layers back out of the last stack built, so updateShapeAppearance and
 * updateTintedLayers change drawables only once a stack exists. updateInsets rebuilds the stack
 * itself unless backgroundSet is true.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.eaigo.tv.site.R;
import com.google.android.material.button.MaterialButton;

public final class MaterialButtonHelper {
    public int cornerRadius;
    public ColorStateList backgroundTint;
    public MaterialShapeDrawable shapeLayer;
    public ShapeAppearanceModel shapeAppearance;
    public PorterDuff.Mode tintMode;
    public final MaterialButton button;
    /**
     * Insets for the ripple's content layer. Only top and bottom are changed, through
     * updateInsets.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int strokeWidth;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public RippleDrawable rippleDrawable;
    public int elevation;
    /**
     * When true, the under-layer's stroke uses the theme's colorSurface. Otherwise its stroke
     * color is 0.
     */
    public boolean useMaterialThemeColors = false;
    public boolean hasInsets;
    /**
     * When true, updateInsets keeps the current background and only shifts padding.
     */
    public boolean backgroundSet = false;
    public boolean strokeSet = false;
    public boolean checkable = true;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final ShapeAppearanceAware getStrokeLayer() {
        if (this.rippleDrawable == null || this.rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        // The stack from rebuildBackground has two layers, content and mask, so this returns layer
        // 1, the white mask shape.
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (ShapeAppearanceAware) this.rippleDrawable.getDrawable(2);
        }
        return (ShapeAppearanceAware) this.rippleDrawable.getDrawable(1);
    }

    public final MaterialShapeDrawable getShapeLayer(boolean z) {
        // Unwraps ripple layer 0 through its InsetDrawable to the LayerDrawable. True picks index
        // 0, the under-layer, and false picks index 1, the tinted background.
        return (this.rippleDrawable == null || this.rippleDrawable.getNumberOfLayers() <= 0) ? null : (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!z ? 1 : 0);
    }

    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        // The model is stored first, so a later rebuild uses it even when no stack exists yet.
        this.shapeAppearance = shapeAppearanceModel;
        if (getShapeLayer(false) != null) {
            getShapeLayer(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeLayer(true) != null) {
            getShapeLayer(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getStrokeLayer() != null) {
            getStrokeLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateInsets(int newInsetTop, int newInsetBottom) {
        View view = this.button;
        int paddingStart = ViewCompat.Api17Impl.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewCompat.Api17Impl.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        // Old insets are read before the fields change, so the padding shift can be computed from
        // them.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // For example, an old top of 6, a new top of 10 and a top padding of 4 give a new top
        // padding of 4 + 10 - 6 = 8.
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // A rebuild picks up the new insets.
        if (!this.backgroundSet) {
            rebuildBackground();
        }
        // Keep the content in place while the vertical insets change.
        ViewCompat.Api17Impl.setPaddingRelative(view, paddingStart, paddingTop + newInsetTop - oldInsetTop, paddingEnd, paddingBottom + newInsetBottom - oldInsetBottom);
    }

    public final void rebuildBackground() {
        MaterialButton materialButton = this.button;
        // Background layer: tinted with backgroundTint and, when set, tintMode, and stroked with
        // strokeWidth and strokeColor.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        materialShapeDrawable.initializeElevationOverlay(materialButton.getContext());
        DrawableCompat.Api21Impl.setTintList(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            DrawableCompat.Api21Impl.setTintMode(materialShapeDrawable, mode);
        }
        float f = (float) this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        materialShapeDrawable.drawableState.strokeWidth = f;
        materialShapeDrawable.invalidateSelf();
        // onStateChange runs only when a different color list is assigned, so the drawable
        // resolves the new list against its current state.
        if (materialShapeDrawable.drawableState.strokeColor != colorStateList) {
            materialShapeDrawable.drawableState.strokeColor = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        Drawable drawable = materialShapeDrawable;
        // Under-layer: a fully transparent fill with the same stroke width, stroked in
        // colorSurface or in 0.
        materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        materialShapeDrawable.setTint(0);
        float f2 = (float) this.strokeWidth;
        int surfaceColor = this.useMaterialThemeColors ? ThemeColors.getColor(R.attr.colorSurface, materialButton) : 0;
        materialShapeDrawable.drawableState.strokeWidth = f2;
        materialShapeDrawable.invalidateSelf();
        colorStateList = ColorStateList.valueOf(surfaceColor);
        if (materialShapeDrawable.drawableState.strokeColor != colorStateList) {
            materialShapeDrawable.drawableState.strokeColor = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        // The mask is tinted -1, opaque white, so the ripple is drawn over the whole shape.
        this.shapeLayer = new MaterialShapeDrawable(this.shapeAppearance);
        DrawableCompat.Api21Impl.setTint(this.shapeLayer, -1);
        // The under-layer is first in the LayerDrawable, so the background draws on top of it.
        // rippleColor passes through ensureVisibleColor before use.
        this.rippleDrawable = new RippleDrawable(ColorStateListUtils.ensureVisibleColor(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable, drawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.shapeLayer);
        materialButton.setInternalBackground(this.rippleDrawable);
        // This reads the background layer back out of the new ripple, so elevation and state are
        // applied to the drawable actually installed.
        MaterialShapeDrawable materialShapeDrawable2 = getShapeLayer(false);
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setElevation(this.elevation);
            // Copying the button's drawable state lets the new layer show the button's current
            // state colors at once.
            materialShapeDrawable2.setState(materialButton.getDrawableState());
        }
    }

    public final void updateTintedLayers() {
        float f;
        float f2;
        // Repeats the stroke setup of rebuildBackground on the existing layers, so width and color
        // changes apply without building a new stack.
        MaterialShapeDrawable shapeLayer = getShapeLayer(false);
        MaterialShapeDrawable shapeLayer2 = getShapeLayer(true);
        if (shapeLayer != null) {
            f = (float) this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            shapeLayer.drawableState.strokeWidth = f;
            shapeLayer.invalidateSelf();
            if (shapeLayer.drawableState.strokeColor != colorStateList) {
                shapeLayer.drawableState.strokeColor = colorStateList;
                shapeLayer.onStateChange(shapeLayer.getState());
            }
            // The under-layer is updated only when the background layer exists, so nothing changes
            // before the first rebuild.
            if (shapeLayer2 != null) {
                f2 = (float) this.strokeWidth;
                int surfaceColor = this.useMaterialThemeColors ? ThemeColors.getColor(R.attr.colorSurface, this.button) : 0;
                shapeLayer2.drawableState.strokeWidth = f2;
                shapeLayer2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
                if (shapeLayer2.drawableState.strokeColor != valueOf) {
                    shapeLayer2.drawableState.strokeColor = valueOf;
                    shapeLayer2.onStateChange(shapeLayer2.getState());
                }
            }
        }
    }
}
