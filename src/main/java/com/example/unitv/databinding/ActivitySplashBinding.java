/*
 * Binds the views of the R.layout.activity_splash layout to typed, non-null fields, so callers
 * reach each view without doing their own id lookups. The two inflate overloads build the view
 * tree from the layout and pass its root to bind. bind also accepts a tree that was inflated
 * elsewhere. bind looks up 63 ids under the root in a fixed order, stops at the first one that is
 * absent, and throws a NullPointerException naming it. Only when all are present does it call the
 * private constructor, which stores each view in a final field. Instances hold these views and no
 * other state.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

/**
 * Holds one FrameLayout root and 63 views found beneath it. Every field is final and is set once
 * by the constructor, so an instance always refers to the view tree it was bound from.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. bind obtains it by casting the view it
   * was given, and that cast happens only after every lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The letter and digit key fields, aBtnSplash to zBtnSplash and zeroBtnSplash to nineBtnSplash,
   * are typed as ConstraintLayout rather than as a button class, so any listener is attached to
   * the container itself. They are declared in alphabetical order of name, which mixes letters,
   * digits and other controls.
   */
  @NonNull
  public final ConstraintLayout aBtnSplash;

  /**
   * authenticationPanel and authenticationPanelKeyboard are looked up by separate ids, so neither
   * field is reached through the other, and each must exist on its own for bind to succeed.
   */
  @NonNull
  public final LinearLayout authenticationPanel;

  @NonNull
  public final LinearLayout authenticationPanelKeyboard;

  @NonNull
  public final ConstraintLayout bBtnSplash;

  /**
   * backspaceBtnSplash, btnAuthenticate and btnCancel have the same ConstraintLayout type as the
   * letter and digit keys, so a type check cannot tell these controls apart; only the field
   * identifies which view is which.
   */
  @NonNull
  public final ConstraintLayout backspaceBtnSplash;

  @NonNull
  public final ConstraintLayout btnAuthenticate;

  @NonNull
  public final ConstraintLayout btnCancel;

  @NonNull
  public final ConstraintLayout cBtnSplash;

  @NonNull
  public final ConstraintLayout dBtnSplash;

  @NonNull
  public final ConstraintLayout eBtnSplash;

  @NonNull
  public final ConstraintLayout eightBtnSplash;

  /**
   * The four fields typed as EditText are the only ones declared with an editable view type.
   * Reading or clearing their text is left entirely to the calling code, since this class never
   * touches view contents.
   */
  @NonNull
  public final EditText etActivationCode;

  @NonNull
  public final EditText etMacAddress;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ConstraintLayout fBtnSplash;

  @NonNull
  public final ConstraintLayout fiveBtnSplash;

  @NonNull
  public final ConstraintLayout fourBtnSplash;

  @NonNull
  public final ConstraintLayout gBtnSplash;

  /**
   * A ConstraintLayout Guideline draws nothing and only serves as an anchor for positioning its
   * siblings, yet it is still bound as a required field here.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ConstraintLayout hBtnSplash;

  @NonNull
  public final ConstraintLayout iBtnSplash;

  /**
   * imageView40 is bound only as an ImageView. Nothing here sets or reads its drawable.
   */
  @NonNull
  public final ImageView imageView40;

  @NonNull
  public final ConstraintLayout jBtnSplash;

  @NonNull
  public final ConstraintLayout kBtnSplash;

  /**
   * The six keyLine rows are LinearLayouts numbered 1 to 6. bind checks them in that order, so if
   * several rows are absent, the error names the lowest-numbered one.
   */
  @NonNull
  public final LinearLayout keyLine1Splash;

  @NonNull
  public final LinearLayout keyLine2Splash;

  @NonNull
  public final LinearLayout keyLine3Splash;

  @NonNull
  public final LinearLayout keyLine4Splash;

  @NonNull
  public final LinearLayout keyLine5Splash;

  @NonNull
  public final LinearLayout keyLine6Splash;

  @NonNull
  public final ConstraintLayout lBtnSplash;

  @NonNull
  public final LinearLayout lettersKeyboardSplash;

  /**
   * Each linearLayout field must exist in the layout even if the calling code only ever hides it,
   * because bind treats every id as required and has no optional fields.
   */
  @NonNull
  public final LinearLayout linearLayoutActivationCode;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final LinearLayout linearLayoutMacAddress;

  @NonNull
  public final LinearLayout linearLayoutPassword;

  @NonNull
  public final LinearLayout linearLayoutUsername;

  @NonNull
  public final ConstraintLayout mBtnSplash;

  @NonNull
  public final ConstraintLayout nBtnSplash;

  @NonNull
  public final ConstraintLayout nineBtnSplash;

  @NonNull
  public final ConstraintLayout oBtnSplash;

  @NonNull
  public final ConstraintLayout oneBtnSplash;

  @NonNull
  public final ConstraintLayout pBtnSplash;

  @NonNull
  public final ConstraintLayout qBtnSplash;

  @NonNull
  public final ConstraintLayout rBtnSplash;

  @NonNull
  public final ConstraintLayout sBtnSplash;

  @NonNull
  public final ConstraintLayout sevenBtnSplash;

  @NonNull
  public final ConstraintLayout sixBtnSplash;

  @NonNull
  public final ConstraintLayout tBtnSplash;

  /**
   * textView16, textView17 and textView27 are typed TextView and found by id like every other
   * view. Their text is neither read nor set anywhere in this class.
   */
  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final ConstraintLayout threeBtnSplash;

  /**
   * tvAuthenticationTitle is bound as a plain TextView. Any change to its text is made through
   * this field by the caller.
   */
  @NonNull
  public final TextView tvAuthenticationTitle;

  @NonNull
  public final ConstraintLayout twoBtnSplash;

  @NonNull
  public final ConstraintLayout uBtnSplash;

  @NonNull
  public final ConstraintLayout vBtnSplash;

  @NonNull
  public final ConstraintLayout wBtnSplash;

  @NonNull
  public final ConstraintLayout xBtnSplash;

  @NonNull
  public final ConstraintLayout yBtnSplash;

  @NonNull
  public final ConstraintLayout zBtnSplash;

  /**
   * zeroBtnSplash is both the last field and the last id bind looks up, so it is reported as
   * missing only when every earlier id was found.
   */
  @NonNull
  public final ConstraintLayout zeroBtnSplash;

  /**
   * Private, so bind is the only way to build an instance, and every argument has therefore
   * already passed a null check. The argument order matches the field declarations and the call in
   * bind. Because most arguments share a type, swapping two of them would still compile and would
   * bind the wrong views to those fields.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout aBtnSplash, @NonNull LinearLayout authenticationPanel,
      @NonNull LinearLayout authenticationPanelKeyboard, @NonNull ConstraintLayout bBtnSplash,
      @NonNull ConstraintLayout backspaceBtnSplash, @NonNull ConstraintLayout btnAuthenticate,
      @NonNull ConstraintLayout btnCancel, @NonNull ConstraintLayout cBtnSplash,
      @NonNull ConstraintLayout dBtnSplash, @NonNull ConstraintLayout eBtnSplash,
      @NonNull ConstraintLayout eightBtnSplash, @NonNull EditText etActivationCode,
      @NonNull EditText etMacAddress, @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull ConstraintLayout fBtnSplash, @NonNull ConstraintLayout fiveBtnSplash,
      @NonNull ConstraintLayout fourBtnSplash, @NonNull ConstraintLayout gBtnSplash,
      @NonNull Guideline guideline4, @NonNull ConstraintLayout hBtnSplash,
      @NonNull ConstraintLayout iBtnSplash, @NonNull ImageView imageView40,
      @NonNull ConstraintLayout jBtnSplash, @NonNull ConstraintLayout kBtnSplash,
      @NonNull LinearLayout keyLine1Splash, @NonNull LinearLayout keyLine2Splash,
      @NonNull LinearLayout keyLine3Splash, @NonNull LinearLayout keyLine4Splash,
      @NonNull LinearLayout keyLine5Splash, @NonNull LinearLayout keyLine6Splash,
      @NonNull ConstraintLayout lBtnSplash, @NonNull LinearLayout lettersKeyboardSplash,
      @NonNull LinearLayout linearLayoutActivationCode, @NonNull LinearLayout linearLayoutButtons,
      @NonNull LinearLayout linearLayoutMacAddress, @NonNull LinearLayout linearLayoutPassword,
      @NonNull LinearLayout linearLayoutUsername, @NonNull ConstraintLayout mBtnSplash,
      @NonNull ConstraintLayout nBtnSplash, @NonNull ConstraintLayout nineBtnSplash,
      @NonNull ConstraintLayout oBtnSplash, @NonNull ConstraintLayout oneBtnSplash,
      @NonNull ConstraintLayout pBtnSplash, @NonNull ConstraintLayout qBtnSplash,
      @NonNull ConstraintLayout rBtnSplash, @NonNull ConstraintLayout sBtnSplash,
      @NonNull ConstraintLayout sevenBtnSplash, @NonNull ConstraintLayout sixBtnSplash,
      @NonNull ConstraintLayout tBtnSplash, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView27,
      @NonNull ConstraintLayout threeBtnSplash, @NonNull TextView tvAuthenticationTitle,
      @NonNull ConstraintLayout twoBtnSplash, @NonNull ConstraintLayout uBtnSplash,
      @NonNull ConstraintLayout vBtnSplash, @NonNull ConstraintLayout wBtnSplash,
      @NonNull ConstraintLayout xBtnSplash, @NonNull ConstraintLayout yBtnSplash,
      @NonNull ConstraintLayout zBtnSplash, @NonNull ConstraintLayout zeroBtnSplash) {
    // Each parameter is stored in the field of the same name. No copying or further checks happen
    // here.
    this.rootView = rootView;
    this.aBtnSplash = aBtnSplash;
    this.authenticationPanel = authenticationPanel;
    this.authenticationPanelKeyboard = authenticationPanelKeyboard;
    this.bBtnSplash = bBtnSplash;
    this.backspaceBtnSplash = backspaceBtnSplash;
    this.btnAuthenticate = btnAuthenticate;
    this.btnCancel = btnCancel;
    this.cBtnSplash = cBtnSplash;
    this.dBtnSplash = dBtnSplash;
    this.eBtnSplash = eBtnSplash;
    this.eightBtnSplash = eightBtnSplash;
    this.etActivationCode = etActivationCode;
    this.etMacAddress = etMacAddress;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.fBtnSplash = fBtnSplash;
    this.fiveBtnSplash = fiveBtnSplash;
    this.fourBtnSplash = fourBtnSplash;
    this.gBtnSplash = gBtnSplash;
    this.guideline4 = guideline4;
    this.hBtnSplash = hBtnSplash;
    this.iBtnSplash = iBtnSplash;
    this.imageView40 = imageView40;
    this.jBtnSplash = jBtnSplash;
    this.kBtnSplash = kBtnSplash;
    this.keyLine1Splash = keyLine1Splash;
    this.keyLine2Splash = keyLine2Splash;
    this.keyLine3Splash = keyLine3Splash;
    this.keyLine4Splash = keyLine4Splash;
    this.keyLine5Splash = keyLine5Splash;
    this.keyLine6Splash = keyLine6Splash;
    this.lBtnSplash = lBtnSplash;
    this.lettersKeyboardSplash = lettersKeyboardSplash;
    this.linearLayoutActivationCode = linearLayoutActivationCode;
    this.linearLayoutButtons = linearLayoutButtons;
    this.linearLayoutMacAddress = linearLayoutMacAddress;
    this.linearLayoutPassword = linearLayoutPassword;
    this.linearLayoutUsername = linearLayoutUsername;
    this.mBtnSplash = mBtnSplash;
    this.nBtnSplash = nBtnSplash;
    this.nineBtnSplash = nineBtnSplash;
    this.oBtnSplash = oBtnSplash;
    this.oneBtnSplash = oneBtnSplash;
    this.pBtnSplash = pBtnSplash;
    this.qBtnSplash = qBtnSplash;
    this.rBtnSplash = rBtnSplash;
    this.sBtnSplash = sBtnSplash;
    this.sevenBtnSplash = sevenBtnSplash;
    this.sixBtnSplash = sixBtnSplash;
    this.tBtnSplash = tBtnSplash;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView27 = textView27;
    this.threeBtnSplash = threeBtnSplash;
    this.tvAuthenticationTitle = tvAuthenticationTitle;
    this.twoBtnSplash = twoBtnSplash;
    this.uBtnSplash = uBtnSplash;
    this.vBtnSplash = vBtnSplash;
    this.wBtnSplash = wBtnSplash;
    this.xBtnSplash = xBtnSplash;
    this.yBtnSplash = yBtnSplash;
    this.zBtnSplash = zBtnSplash;
    this.zeroBtnSplash = zeroBtnSplash;
  }

  /**
   * Returns the FrameLayout given to bind, meeting ViewBinding.getRoot with the narrower
   * FrameLayout return type. The same object is returned on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout's root element then gets no layout parameters from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null together with false keeps the parent.addView branch from running, so the null
    // parent is never used.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls addView on it.
   * With a non-null parent, LayoutInflater builds layout parameters for the root that suit that
   * parent, even if the root is not attached.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that LayoutInflater returns the layout's own root. With
    // true it would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // Attaching happens after inflation but before bind, so bind receives the same inflated root
    // whether or not it has been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the inflated root to bind, so a layout lacking any of the 63 ids makes inflate throw
    // as well.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from this layout; rootView must be its FrameLayout top. The
   * first missing id wins. For example, if et_password is absent, the first 13 lookups succeed and
   * the 14th returns null with id holding R.id.et_password. The break then skips the other 49
   * lookups, and the error names et_password. A partly built binding is never returned.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    // The labeled block lets every failed check jump to the shared error code with one break,
    // instead of nesting 63 if statements or repeating the throw after each lookup.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.a_btn_splash;
      // findChildViewById searches beneath rootView and returns null when the id is absent. Its
      // generic return type assigns straight to the declared view class, so a view of another
      // class under this id fails with a ClassCastException rather than a null.
      ConstraintLayout aBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (aBtnSplash == null) {
        break missingId;
      }

      id = R.id.authentication_panel;
      LinearLayout authenticationPanel = ViewBindings.findChildViewById(rootView, id);
      if (authenticationPanel == null) {
        break missingId;
      }

      id = R.id.authentication_panel_keyboard;
      LinearLayout authenticationPanelKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (authenticationPanelKeyboard == null) {
        break missingId;
      }

      id = R.id.b_btn_splash;
      ConstraintLayout bBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (bBtnSplash == null) {
        break missingId;
      }

      id = R.id.backspace_btn_splash;
      ConstraintLayout backspaceBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (backspaceBtnSplash == null) {
        break missingId;
      }

      id = R.id.btn_authenticate;
      ConstraintLayout btnAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthenticate == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ConstraintLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.c_btn_splash;
      ConstraintLayout cBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (cBtnSplash == null) {
        break missingId;
      }

      id = R.id.d_btn_splash;
      ConstraintLayout dBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (dBtnSplash == null) {
        break missingId;
      }

      id = R.id.e_btn_splash;
      ConstraintLayout eBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (eBtnSplash == null) {
        break missingId;
      }

      id = R.id.eight_btn_splash;
      ConstraintLayout eightBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (eightBtnSplash == null) {
        break missingId;
      }

      // The EditText lookups sit among the others in name order. When several ids are missing,
      // this list position, not placement on screen, decides which one is reported.
      id = R.id.et_activation_code;
      EditText etActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (etActivationCode == null) {
        break missingId;
      }

      id = R.id.et_mac_address;
      EditText etMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (etMacAddress == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.f_btn_splash;
      ConstraintLayout fBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (fBtnSplash == null) {
        break missingId;
      }

      id = R.id.five_btn_splash;
      ConstraintLayout fiveBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtnSplash == null) {
        break missingId;
      }

      id = R.id.four_btn_splash;
      ConstraintLayout fourBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (fourBtnSplash == null) {
        break missingId;
      }

      id = R.id.g_btn_splash;
      ConstraintLayout gBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (gBtnSplash == null) {
        break missingId;
      }

      // guideline4 is the 20th lookup, so a layout without it fails here after 19 successful
      // lookups, even though the guideline draws nothing.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.h_btn_splash;
      ConstraintLayout hBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (hBtnSplash == null) {
        break missingId;
      }

      id = R.id.i_btn_splash;
      ConstraintLayout iBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (iBtnSplash == null) {
        break missingId;
      }

      id = R.id.imageView40;
      ImageView imageView40 = ViewBindings.findChildViewById(rootView, id);
      if (imageView40 == null) {
        break missingId;
      }

      id = R.id.j_btn_splash;
      ConstraintLayout jBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (jBtnSplash == null) {
        break missingId;
      }

      id = R.id.k_btn_splash;
      ConstraintLayout kBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (kBtnSplash == null) {
        break missingId;
      }

      // The six key_line ids are checked back to back, between the k and l key lookups, in the
      // same alphabetical sequence as the field names.
      id = R.id.key_line_1_splash;
      LinearLayout keyLine1Splash = ViewBindings.findChildViewById(rootView, id);
      if (keyLine1Splash == null) {
        break missingId;
      }

      id = R.id.key_line_2_splash;
      LinearLayout keyLine2Splash = ViewBindings.findChildViewById(rootView, id);
      if (keyLine2Splash == null) {
        break missingId;
      }

      id = R.id.key_line_3_splash;
      LinearLayout keyLine3Splash = ViewBindings.findChildViewById(rootView, id);
      if (keyLine3Splash == null) {
        break missingId;
      }

      id = R.id.key_line_4_splash;
      LinearLayout keyLine4Splash = ViewBindings.findChildViewById(rootView, id);
      if (keyLine4Splash == null) {
        break missingId;
      }

      id = R.id.key_line_5_splash;
      LinearLayout keyLine5Splash = ViewBindings.findChildViewById(rootView, id);
      if (keyLine5Splash == null) {
        break missingId;
      }

      id = R.id.key_line_6_splash;
      LinearLayout keyLine6Splash = ViewBindings.findChildViewById(rootView, id);
      if (keyLine6Splash == null) {
        break missingId;
      }

      id = R.id.l_btn_splash;
      ConstraintLayout lBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (lBtnSplash == null) {
        break missingId;
      }

      // letters_keyboard_splash is required, just like the key views found so far. A missing
      // container fails here, even if some of its keys were already found by earlier lookups.
      id = R.id.letters_keyboard_splash;
      LinearLayout lettersKeyboardSplash = ViewBindings.findChildViewById(rootView, id);
      if (lettersKeyboardSplash == null) {
        break missingId;
      }

      id = R.id.linear_layout_activation_code;
      LinearLayout linearLayoutActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutActivationCode == null) {
        break missingId;
      }

      id = R.id.linear_layout_buttons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.linear_layout_mac_address;
      LinearLayout linearLayoutMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMacAddress == null) {
        break missingId;
      }

      id = R.id.linear_layout_password;
      LinearLayout linearLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPassword == null) {
        break missingId;
      }

      id = R.id.linear_layout_username;
      LinearLayout linearLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUsername == null) {
        break missingId;
      }

      id = R.id.m_btn_splash;
      ConstraintLayout mBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (mBtnSplash == null) {
        break missingId;
      }

      id = R.id.n_btn_splash;
      ConstraintLayout nBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (nBtnSplash == null) {
        break missingId;
      }

      id = R.id.nine_btn_splash;
      ConstraintLayout nineBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (nineBtnSplash == null) {
        break missingId;
      }

      id = R.id.o_btn_splash;
      ConstraintLayout oBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (oBtnSplash == null) {
        break missingId;
      }

      id = R.id.one_btn_splash;
      ConstraintLayout oneBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (oneBtnSplash == null) {
        break missingId;
      }

      id = R.id.p_btn_splash;
      ConstraintLayout pBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (pBtnSplash == null) {
        break missingId;
      }

      id = R.id.q_btn_splash;
      ConstraintLayout qBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (qBtnSplash == null) {
        break missingId;
      }

      id = R.id.r_btn_splash;
      ConstraintLayout rBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (rBtnSplash == null) {
        break missingId;
      }

      id = R.id.s_btn_splash;
      ConstraintLayout sBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (sBtnSplash == null) {
        break missingId;
      }

      id = R.id.seven_btn_splash;
      ConstraintLayout sevenBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (sevenBtnSplash == null) {
        break missingId;
      }

      id = R.id.six_btn_splash;
      ConstraintLayout sixBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (sixBtnSplash == null) {
        break missingId;
      }

      id = R.id.t_btn_splash;
      ConstraintLayout tBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (tBtnSplash == null) {
        break missingId;
      }

      // The lookups follow the alphabetical order of the field names, not the layout order.
      // textView27 comes before threeBtnSplash because "te" sorts before "th", which places the
      // text views between the s and three lookups.
      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.three_btn_splash;
      ConstraintLayout threeBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (threeBtnSplash == null) {
        break missingId;
      }

      id = R.id.tv_authentication_title;
      TextView tvAuthenticationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenticationTitle == null) {
        break missingId;
      }

      id = R.id.two_btn_splash;
      ConstraintLayout twoBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (twoBtnSplash == null) {
        break missingId;
      }

      id = R.id.u_btn_splash;
      ConstraintLayout uBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (uBtnSplash == null) {
        break missingId;
      }

      id = R.id.v_btn_splash;
      ConstraintLayout vBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (vBtnSplash == null) {
        break missingId;
      }

      id = R.id.w_btn_splash;
      ConstraintLayout wBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (wBtnSplash == null) {
        break missingId;
      }

      id = R.id.x_btn_splash;
      ConstraintLayout xBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (xBtnSplash == null) {
        break missingId;
      }

      id = R.id.y_btn_splash;
      ConstraintLayout yBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (yBtnSplash == null) {
        break missingId;
      }

      id = R.id.z_btn_splash;
      ConstraintLayout zBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (zBtnSplash == null) {
        break missingId;
      }

      // zero_btn_splash is the 63rd and final lookup. Passing it is the only path to the
      // constructor call below.
      id = R.id.zero_btn_splash;
      ConstraintLayout zeroBtnSplash = ViewBindings.findChildViewById(rootView, id);
      if (zeroBtnSplash == null) {
        break missingId;
      }

      // Every local is non-null at this point. The root is cast to FrameLayout only now, so a tree
      // that has all 63 ids under a different root type fails with a ClassCastException after all
      // lookups, not with the missing-view error.
      return new ActivitySplashBinding((FrameLayout) rootView, aBtnSplash, authenticationPanel,
          authenticationPanelKeyboard, bBtnSplash, backspaceBtnSplash, btnAuthenticate, btnCancel,
          cBtnSplash, dBtnSplash, eBtnSplash, eightBtnSplash, etActivationCode, etMacAddress,
          etPassword, etUsername, fBtnSplash, fiveBtnSplash, fourBtnSplash, gBtnSplash, guideline4,
          hBtnSplash, iBtnSplash, imageView40, jBtnSplash, kBtnSplash, keyLine1Splash,
          keyLine2Splash, keyLine3Splash, keyLine4Splash, keyLine5Splash, keyLine6Splash,
          lBtnSplash, lettersKeyboardSplash, linearLayoutActivationCode, linearLayoutButtons,
          linearLayoutMacAddress, linearLayoutPassword, linearLayoutUsername, mBtnSplash,
          nBtnSplash, nineBtnSplash, oBtnSplash, oneBtnSplash, pBtnSplash, qBtnSplash, rBtnSplash,
          sBtnSplash, sevenBtnSplash, sixBtnSplash, tBtnSplash, textView16, textView17, textView27,
          threeBtnSplash, tvAuthenticationTitle, twoBtnSplash, uBtnSplash, vBtnSplash, wBtnSplash,
          xBtnSplash, yBtnSplash, zBtnSplash, zeroBtnSplash);
    }
    // Reached only through a break. getResourceName turns the int id into its full name in the
    // package:type/entry form, which is easier to trace than the raw number. An id unknown to
    // these resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException. The message
    // joins the fixed prefix with the resource name, and no binding object is created or kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
