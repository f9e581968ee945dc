/*
 * Gives typed access to the expiration warning dialog layout: a ConstraintLayout root with four
 * TextViews, one ImageView and one nested ConstraintLayout. inflate builds the tree from
 * R.layout.dialog_expiration_warning and delegates to bind, which resolves the six IDs in order
 * and either returns a fully populated binding or throws naming the first absent one. The binding
 * holds nothing beyond these final references.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

@SuppressWarnings("unused")
public final class DialogExpirationWarningBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its type narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogoutExpiration;

  @NonNull
  public final TextView btnOkExpiration;

  /**
   * A separate ConstraintLayout inside the root, not the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView imgExpirationBg;

  @NonNull
  public final TextView tvExpirationMessage;

  @NonNull
  public final TextView tvExpirationTitle;

  private DialogExpirationWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLogoutExpiration, @NonNull TextView btnOkExpiration,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView imgExpirationBg,
      @NonNull TextView tvExpirationMessage, @NonNull TextView tvExpirationTitle) {
    this.rootView = rootView;
    this.btnLogoutExpiration = btnLogoutExpiration;
    this.btnOkExpiration = btnOkExpiration;
    this.headerContainer = headerContainer;
    this.imgExpirationBg = imgExpirationBg;
    this.tvExpirationMessage = tvExpirationMessage;
    this.tvExpirationTitle = tvExpirationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpirationWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpirationWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the root View itself is returned; attaching is done next by
    // hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_expiration_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpirationWarningBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break exits with id set to the ID whose lookup failed; only when all six are found is
    // the binding returned.
    missingId: {
      id = R.id.btn_logout_expiration;
      TextView btnLogoutExpiration = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutExpiration == null) {
        break missingId;
      }

      id = R.id.btn_ok_expiration;
      TextView btnOkExpiration = ViewBindings.findChildViewById(rootView, id);
      if (btnOkExpiration == null) {
        break missingId;
      }

      id = R.id.header_container;
      // The assignment casts the found view to ConstraintLayout, so a different class under
      // header_container throws ClassCastException instead of the missing-ID error.
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.img_expiration_bg;
      ImageView imgExpirationBg = ViewBindings.findChildViewById(rootView, id);
      if (imgExpirationBg == null) {
        break missingId;
      }

      id = R.id.tv_expiration_message;
      TextView tvExpirationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationMessage == null) {
        break missingId;
      }

      id = R.id.tv_expiration_title;
      TextView tvExpirationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTitle == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a ConstraintLayout.
      return new DialogExpirationWarningBinding((ConstraintLayout) rootView, btnLogoutExpiration,
          btnOkExpiration, headerContainer, imgExpirationBg, tvExpirationMessage,
          tvExpirationTitle);
    }
    // For example, if only tv_expiration_title is absent, the five earlier lookups succeed, id
    // ends as R.id.tv_expiration_title, and the message ends in <package>:id/tv_expiration_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
