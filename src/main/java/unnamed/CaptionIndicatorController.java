/*
 * Manages the caption row under a TextInputLayout, switching between an error view and a
 * helper-text view with fade and slide animations. Caption states are ints: 1 is the error view, 2
 * the helper view, and any other value has no view. addIndicatorView builds the row on first use
 * and places the views. setCaptionState moves from captionState to a target at once or through an
 * AnimatorSet built by addIndicatorAnimators, and in the animated case commits captionState only
 * when the set ends. resetErrorState and cancelAnimations feed into it, and each change ends with
 * calls back into the layout.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eaigo.tv.site.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class CaptionIndicatorController {
    /**
     * Interpolates the fade-out of the outgoing indicator.
     */
    public final TimeInterpolator linearInterpolator;
    public FrameLayout captionArea;
    public ColorStateList helperTextColors;
    public Typeface typeface;
    public LinearLayout indicatorArea;
    public CharSequence pendingErrorText;
    public final Context context;
    public d6 errorView;
    public int errorTextAppearance;
    public CharSequence helperText;
    public ColorStateList helperTextColorStates;
    public int helperTextAppearance;
    public CharSequence errorText;
    /**
     * Interpolates the slide-down of the incoming indicator.
     */
    public final TimeInterpolator emphasizedDecelerateInterpolator;
    /**
     * Fade-out length of the outgoing indicator. When another caption was showing, it is also the
     * start delay of the incoming fade and slide.
     */
    public final int hideDuration;
    /**
     * Distance above its rest position from which an incoming indicator slides down to zero.
     */
    public final float captionTranslationY;
    /**
     * Views added through addIndicatorView minus those removed. indicatorArea is hidden when it
     * drops to zero.
     */
    public int indicatorCount;
    public d6 helperTextView;
    /**
     * Target state, set before setCaptionState runs. shouldAnimate compares it with captionState.
     */
    public int pendingCaptionState;
    /**
     * Fade-in length of the incoming indicator.
     */
    public final int showDurationMedium;
    /**
     * State currently shown. In the animated path it changes only when the animator set ends, so
     * during a transition it still holds the old state.
     */
    public int captionState;
    public int helperTextGravity;
    public boolean errorEnabled;
    public boolean helperTextEnabled;
    public final TimeInterpolator emphasizedDecelerateInterpolatorIn;
    public final TextInputLayout textInputLayout;
    /**
     * Slide length of the incoming indicator.
     */
    public final int showDuration;
    /**
     * The running transition, or null. onAnimationEnd clears it.
     */
    public AnimatorSet currentAnimator;

    /**
     * Reads the slide distance from resources, and the durations and interpolators through af0
     * with the R.attr ids shown. showDuration and hideDuration pass the same attribute with
     * different numbers, 217 and 167.
     */
    public CaptionIndicatorController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        this.captionTranslationY = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.showDuration = af0.c(context, R.attr.motionDurationShort4, 217);
        this.showDurationMedium = af0.c(context, R.attr.motionDurationMedium4, 167);
        this.hideDuration = af0.c(context, R.attr.motionDurationShort4, 167);
        this.emphasizedDecelerateInterpolator = af0.d(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, a4.d);
        LinearInterpolator linearInterpolator = a4.a;
        this.emphasizedDecelerateInterpolatorIn = af0.d(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
        this.linearInterpolator = af0.d(context, R.attr.motionEasingLinearInterpolator, linearInterpolator);
    }

    /**
     * Builds the row on first use: a horizontal LinearLayout of full width and wrapped height,
     * added to the layout. It holds a FrameLayout with width 0 and weight 1, so the frame takes
     * whatever width the other indicators leave. Indices 0 and 1 go into that frame, where they
     * overlap in the same spot. Any other index is appended beside the frame at its wrapped size.
     */
    public final void addIndicatorView(d6 indicatorTextView, int i) {
        if (this.indicatorArea == null && this.captionArea == null) {
            Context context = this.context;
            LinearLayout linearLayout = new LinearLayout(context);
            this.indicatorArea = linearLayout;
            linearLayout.setOrientation(0);
            TextInputLayout textInputLayout = this.textInputLayout;
            textInputLayout.addView(this.indicatorArea, -1, -2);
            this.captionArea = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            this.indicatorArea.addView(this.captionArea, layoutParams);
            // updateIndicatorPadding does nothing without an edit text, so it is only called once
            // one is attached.
            if (textInputLayout.getEditText() != null) {
                updateIndicatorPadding();
            }
        }
        if (i == 0 || i == 1) {
            this.captionArea.setVisibility(0);
            this.captionArea.addView(indicatorTextView);
        } else {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            this.indicatorArea.addView(indicatorTextView, layoutParams2);
        }
        this.indicatorArea.setVisibility(0);
        this.indicatorCount++;
    }

    /**
     * Copies the edit text's start and end padding, read through b71.e, onto indicatorArea, with a
     * bottom padding of zero. When qc0.d(context) is true, the start, end and top values come from
     * the font_1_3 dimensions instead of from the edit text and the default top dimension. Returns
     * early before the row exists or while there is no edit text.
     */
    public final void updateIndicatorPadding() {
        LinearLayout linearLayout = this.indicatorArea;
        if (linearLayout == null) {
            return;
        }
        TextInputLayout textInputLayout = this.textInputLayout;
        if (textInputLayout.getEditText() == null) {
            return;
        }
        EditText editText = textInputLayout.getEditText();
        Context context = this.context;
        boolean fontScaled = qc0.d(context);
        WeakHashMap<View, t71> weakHashMap = b71.a_3;
        int paddingStart = b71.e.f(editText);
        int dimensionPixelSize = fontScaled ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal) : paddingStart;
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
        if (fontScaled) {
            dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
        }
        int e = b71.e.e(editText);
        if (fontScaled) {
            e = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
        }
        b71.e.k(linearLayout, dimensionPixelSize, dimensionPixelSize2, e, 0);
    }

    /**
     * Cancelling an AnimatorSet also runs its onAnimationEnd. The listener in setCaptionState
     * therefore commits the target state and hides the outgoing view as if the animation had
     * finished.
     */
    public final void cancelAnimations() {
        AnimatorSet animatorSet = this.currentAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Adds animators for indicator i as the caption moves from state i2 to i3. It does so only
     * when the view exists, the indicator is enabled, and i is the source or the target. The
     * target fades to 1 over showDurationMedium; the source fades to 0 over hideDuration with the
     * linear interpolator. When a caption was showing (i2 != 0), the target first waits
     * hideDuration, then also slides from -captionTranslationY to 0 over showDuration. Example:
     * going from error (1) to helper (2), the error view fades out, and the helper view waits,
     * then fades in and slides down.
     */
    public final void addIndicatorAnimators(ArrayList arrayList, boolean z, d6 textView, int i, int i2, int i3) {
        if (textView != null && z && (i == i3 || i == i2)) {
            boolean z2 = i3 == i;
            float f = 1.0f;
            if (!z2) {
                f = 0.0f;
            }
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, View.ALPHA, f);
            int i4 = this.hideDuration;
            ofFloat.setDuration(z2 ? this.showDurationMedium : i4);
            ofFloat.setInterpolator(z2 ? this.emphasizedDecelerateInterpolatorIn : this.linearInterpolator);
            if (i == i3 && i2 != 0) {
                ofFloat.setStartDelay(i4);
            }
            arrayList.add(ofFloat);
            if (i3 == i && i2 != 0) {
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -this.captionTranslationY, 0.0f);
                ofFloat2.setDuration(this.showDuration);
                ofFloat2.setInterpolator(this.emphasizedDecelerateInterpolator);
                ofFloat2.setStartDelay(i4);
                arrayList.add(ofFloat2);
            }
        }
    }

    /**
     * Maps a caption state to its view: 1 gives the error view, 2 the helper view, anything else
     * null, so state 0 shows nothing.
     */
    public final TextView getIndicatorView(int i) {
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            return this.helperTextView;
        }
        return this.errorView;
    }

    /**
     * Drops pending error text and any running transition. Cancelling first lets a running
     * transition commit captionState, so the check below sees the state it was heading to. Only if
     * the error is showing does it pick a new target: the helper text when enabled and non-empty,
     * otherwise no caption. In any other state the existing pendingCaptionState is used unchanged.
     * The empty string makes shouldAnimate see a text change whenever the error view still holds
     * text.
     */
    public final void resetErrorState() {
        this.pendingErrorText = null;
        cancelAnimations();
        if (this.captionState == 1) {
            if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) {
                this.pendingCaptionState = 2;
            } else {
                this.pendingCaptionState = 0;
            }
        }
        setCaptionState(this.captionState, this.pendingCaptionState, shouldAnimate(this.errorView, ""));
    }

    /**
     * Removes a view added with the same index and lowers indicatorCount. When the count reaches
     * zero, the whole row is hidden with GONE. Does nothing if the row was never built.
     */
    public final void removeIndicatorView(d6 indicatorTextView, int i) {
        LinearLayout linearLayout = this.indicatorArea;
        if (linearLayout == null) {
            return;
        }
        // Indices 0 and 1 were placed in captionArea by addIndicatorView, so they are removed from
        // there.
        if ((i == 0 || i == 1) && this.captionArea != null) {
            this.captionArea.removeView(indicatorTextView);
        } else {
            linearLayout.removeView(indicatorTextView);
        }
        int i2 = this.indicatorCount - 1;
        this.indicatorCount = i2;
        LinearLayout linearLayout2 = this.indicatorArea;
        if (i2 == 0) {
            linearLayout2.setVisibility(8);
        }
    }

    /**
     * Animates only when b71.g.c holds for the layout and the layout is enabled. Even then it also
     * needs a pending state change, a missing view, or view text that differs from charSequence.
     * Example: with pending and current state both 1 and the same error text, no animation runs.
     */
    public final boolean shouldAnimate(d6 indicatorTextView, CharSequence charSequence) {
        WeakHashMap<View, t71> weakHashMap = b71.a_3;
        return b71.g.c(this.textInputLayout) && this.textInputLayout.isEnabled() && (this.pendingCaptionState != this.captionState || indicatorTextView == null || !TextUtils.equals(indicatorTextView.getText(), charSequence));
    }

    /**
     * Moves from state i to state i2; equal states return before the layout is touched. Animated:
     * the incoming view is made visible at alpha 0 on start. On end, the state is committed, the
     * outgoing view becomes INVISIBLE (with the error text cleared if the error was leaving), and
     * the incoming view's offset and alpha are reset. Not animated: the same end result is applied
     * at once. Either way the layout then runs r, u with z, and x.
     */
    public final void setCaptionState(int i, int i2, boolean z) {
        if (i == i2) {
            return;
        }
        if (z) {
            AnimatorSet animatorSet = new AnimatorSet();
            this.currentAnimator = animatorSet;
            ArrayList arrayList = new ArrayList();
            addIndicatorAnimators(arrayList, this.helperTextEnabled, this.helperTextView, 2, i, i2);
            addIndicatorAnimators(arrayList, this.errorEnabled, this.errorView, 1, i, i2);
            a(animatorSet, arrayList);
            final TextView outgoingView = getIndicatorView(i);
            final TextView incomingView = getIndicatorView(i2);
            // The listener captures i, i2 and the two views, so it acts on this call's states even
            // if the fields change before the set ends.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    CaptionIndicatorController captionIndicatorController = CaptionIndicatorController.this;
                    captionIndicatorController.captionState = i2;
                    captionIndicatorController.currentAnimator = null;
                    if (outgoingView != null) {
                        outgoingView.setVisibility(4);
                        if (i == 1) {
                            TextView errorView = captionIndicatorController.errorView;
                            if (errorView != null) {
                                errorView.setText(null);
                            }
                        }
                    }
                    if (incomingView != null) {
                        incomingView.setTranslationY(0.0f);
                        incomingView.setAlpha(1.0f);
                    }
                }

                @Override
                public final void onAnimationStart(Animator animator) {
                    if (incomingView != null) {
                        incomingView.setVisibility(0);
                        incomingView.setAlpha(0.0f);
                    }
                }
            });
            animatorSet.start();
        } else if (i != i2) {
            // State 0 has no view, so only nonzero states are looked up.
            if (i2 != 0) {
                TextView incomingView = getIndicatorView(i2);
                if (incomingView != null) {
                    incomingView.setVisibility(0);
                    incomingView.setAlpha(1.0f);
                }
            }
            if (i != 0) {
                TextView outgoingView = getIndicatorView(i);
                if (outgoingView != null) {
                    outgoingView.setVisibility(4);
                    if (i == 1) {
                        outgoingView.setText(null);
                    }
                }
            }
            this.captionState = i2;
        }
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.r();
        textInputLayout.u(z, false);
        textInputLayout.x();
    }

    private static void a(AnimatorSet animatorSet, ArrayList arrayList) {
        vc0.D(animatorSet, arrayList);
    }
}
