/*
 * Gives typed access to the fragment_modal_mobile layout: a ConstraintLayout root and twelve typed
 * descendants, namely five TextViews, two ImageViews, a LinearLayout, two ConstraintLayouts and
 * two plain Views. ActivityMainBinding.bind uses this class by calling bind on the view it found
 * under fragment_modal_mobile, while inflate builds the tree itself when no view exists yet.
 * Either way, bind checks the twelve IDs in order and either returns a fully populated binding or
 * throws naming the first one missing.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

@SuppressWarnings("unused")
public final class FragmentModalMobileBinding implements ViewBinding {
  /**
   * When bound through ActivityMainBinding, this is the included view found under
   * fragment_modal_mobile, not the activity's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMobileClose;

  @NonNull
  public final LinearLayout codeSection;

  /**
   * Typed as plain View, so any view class under this ID is accepted without a cast failure; only
   * its absence can make bind throw.
   */
  @NonNull
  public final View constraintLayoutMobileDivider1;

  @NonNull
  public final View constraintLayoutMobileDivider2;

  /**
   * A nested ConstraintLayout inside the root; it is distinct from the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayoutMobileHeader;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView imageViewMobileBg;

  @NonNull
  public final ImageView imageViewQrCode;

  @NonNull
  public final TextView textViewMobileCode;

  @NonNull
  public final TextView textViewMobileCodeLabel;

  @NonNull
  public final TextView textViewMobileDescription;

  @NonNull
  public final TextView textViewMobileTitle;

  /**
   * Parameters follow the order of the lookups in bind; adding a view means extending the fields,
   * this list and the constructor call together.
   */
  private FragmentModalMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMobileClose, @NonNull LinearLayout codeSection,
      @NonNull View constraintLayoutMobileDivider1,
      @NonNull View constraintLayoutMobileDivider2,
      @NonNull ConstraintLayout constraintLayoutMobileHeader,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView imageViewMobileBg,
      @NonNull ImageView imageViewQrCode, @NonNull TextView textViewMobileCode,
      @NonNull TextView textViewMobileCodeLabel, @NonNull TextView textViewMobileDescription,
      @NonNull TextView textViewMobileTitle) {
    this.rootView = rootView;
    this.btnMobileClose = btnMobileClose;
    this.codeSection = codeSection;
    this.constraintLayoutMobileDivider1 = constraintLayoutMobileDivider1;
    this.constraintLayoutMobileDivider2 = constraintLayoutMobileDivider2;
    this.constraintLayoutMobileHeader = constraintLayoutMobileHeader;
    this.contentContainer = contentContainer;
    this.imageViewMobileBg = imageViewMobileBg;
    this.imageViewQrCode = imageViewQrCode;
    this.textViewMobileCode = textViewMobileCode;
    this.textViewMobileCodeLabel = textViewMobileCodeLabel;
    this.textViewMobileDescription = textViewMobileDescription;
    this.textViewMobileTitle = textViewMobileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the root View comes back directly; a non-null parent is then
    // needed only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_modal_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalMobileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding that ID; the return inside runs only when all
    // twelve views were found.
    missingId: {
      id = R.id.btn_mobile_close;
      TextView btnMobileClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMobileClose == null) {
        break missingId;
      }

      id = R.id.codeSection;
      // The assignment casts the result to LinearLayout, so a different class under codeSection
      // throws ClassCastException rather than the missing-ID error.
      LinearLayout codeSection = ViewBindings.findChildViewById(rootView, id);
      if (codeSection == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMobileDivider1;
      View constraintLayoutMobileDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMobileDivider1 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMobileDivider2;
      View constraintLayoutMobileDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMobileDivider2 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMobileHeader;
      ConstraintLayout constraintLayoutMobileHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMobileHeader == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.imageViewMobileBg;
      ImageView imageViewMobileBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMobileBg == null) {
        break missingId;
      }

      id = R.id.imageViewQrCode;
      // Found by ID among the root's descendants like every other view here; an image view under a
      // different ID would not satisfy this lookup.
      ImageView imageViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQrCode == null) {
        break missingId;
      }

      id = R.id.textViewMobileCode;
      TextView textViewMobileCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewMobileCode == null) {
        break missingId;
      }

      id = R.id.textViewMobileCodeLabel;
      TextView textViewMobileCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMobileCodeLabel == null) {
        break missingId;
      }

      id = R.id.textViewMobileDescription;
      TextView textViewMobileDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewMobileDescription == null) {
        break missingId;
      }

      id = R.id.textViewMobileTitle;
      TextView textViewMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMobileTitle == null) {
        break missingId;
      }

      // When reached from ActivityMainBinding, rootView is the view under fragment_modal_mobile,
      // so that view must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentModalMobileBinding((ConstraintLayout) rootView, btnMobileClose, codeSection,
          constraintLayoutMobileDivider1, constraintLayoutMobileDivider2,
          constraintLayoutMobileHeader, contentContainer, imageViewMobileBg, imageViewQrCode,
          textViewMobileCode, textViewMobileCodeLabel, textViewMobileDescription,
          textViewMobileTitle);
    }
    // id is reassigned before every lookup, so a missing textViewMobileTitle, the last one
    // checked, still reports its own name; when reached from ActivityMainBinding this exception
    // propagates out of that bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
