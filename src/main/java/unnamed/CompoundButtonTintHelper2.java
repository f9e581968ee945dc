/*
 * Reads a compound button's styled attributes to set its button drawable, tint list and tint mode,
 * and later reapplies a stored tint to the current button drawable. loadFromAttributes obtains the
 * attributes, records them for inspection through ViewCompat, applies each value that is present,
 * and recycles the array in a finally block. applyButtonTint reads the tint fields and flags of
 * this helper but does not set them. It does nothing unless a drawable exists and at least one
 * flag is true.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public final class CompoundButtonTintHelper2 {
    public final CompoundButton view;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean hasDefaultTint;

    public CompoundButtonTintHelper2(CompoundButton view) {
        this.view = view;
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        int[] attrArray = StyleableAttrs.COMPOUND_BUTTON;
        TintTypedArray attrs2 =
                TintTypedArray.obtainStyledAttributes(context, attrs, attrArray, defStyleAttr);
        TypedArray a = attrs2.typedArray;
        CompoundButton compound = view;
        ViewCompat.saveAttributeDataForStyleable(compound, compound.getContext(), attrArray, attrs, attrs2.typedArray, defStyleAttr);
        try {
            // Breaking out of this labelled block after a successful load at index 1 is what skips
            // index 0.
            buttonDrawable:
            {
                // Index 1 is tried first; index 0 is the fallback.
                if (a.hasValue(1)) {
                    int resId = a.getResourceId(1, 0);
                    // A zero resource id means there is no usable reference, so that index is
                    // skipped.
                    if (resId != 0) {
                        // A missing resource at index 1 is caught so index 0 can still be tried;
                        // at index 0 the same exception is not caught and propagates after the
                        // finally block recycles the array.
                        try {
                            Drawable compoundDraw = Objects2.getDrawable(compound.getContext(), resId);
                            compound.setButtonDrawable(compoundDraw);
                            break buttonDrawable;
                        } catch (Resources.NotFoundException e) {
                            // Fall back to index 0 below.
                        }
                    }
                }
                if (a.hasValue(0)) {
                    int resId2 = a.getResourceId(0, 0);
                    if (resId2 != 0) {
                        Drawable compoundDraw = Objects2.getDrawable(compound.getContext(), resId2);
                        compound.setButtonDrawable(compoundDraw);
                    }
                }
            }

            if (a.hasValue(2)) {
                // The tint list is read through the wrapper rather than the raw typed array, then
                // set on the button through the helper.
                ColorStateList colors2 = attrs2.getColorStateList(2);
                CompoundButtonTintHelper.setButtonTintList(compound, colors2);
            }

            if (a.hasValue(3)) {
                // A missing int defaults to -1, which parseTintMode receives together with a null
                // default.
                int savedState2 = a.getInt(3, -1);
                CompoundButtonTintHelper.setButtonTintMode(compound,
                        PorterDuffHelper.parseTintMode(savedState2, null));
            }
        } finally {
            // Recycling in finally returns the array even when a drawable lookup throws.
            attrs2.recycle();
        }
    }

    public final void applyButtonTint() {
        CompoundButton compound = view;
        Drawable myDrawable = ButtonDrawables.getButtonDrawable(compound);
        if (myDrawable != null && (hasButtonTintList || hasButtonTintMode)) {
            // mutate is called before tinting so the tint changes this drawable's state rather
            // than state it may share with other users of the same drawable.
            myDrawable = myDrawable.mutate();
            if (hasButtonTintList) {
                MaterialBackHelper.BackHelperImpl.setTintList(myDrawable, buttonTintList);
            }
            if (hasButtonTintMode) {
                MaterialBackHelper.BackHelperImpl.setTintMode(myDrawable, buttonTintMode);
            }
            // A stateful drawable is given the button's current drawable state so the new tint
            // matches the pressed or checked state at once.
            if (myDrawable.isStateful()) {
                myDrawable.setState(compound.getDrawableState());
            }
            // Setting the drawable back installs the mutated instance on the button.
            compound.setButtonDrawable(myDrawable);
        }
    }
}
