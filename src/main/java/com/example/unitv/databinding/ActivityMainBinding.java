/*
 * Gives typed access to the main screen's view tree: a FrameLayout container plus five included
 * layouts, each wrapped in its own binding object. inflate builds the tree from
 * R.layout.activity_main and passes it to bind. bind resolves every required ID in a fixed order,
 * binds each included layout as it goes, and either returns a fully populated binding or throws
 * naming the first ID it could not find. Every field is final and set only in the private
 * constructor, so a binding stays tied to the tree it was built from.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

@SuppressWarnings("unused")
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Included layouts are held as their own binding objects rather than raw views; their inner
   * views are reached through that binding's fields, and their root through its getRoot().
   */
  @NonNull
  public final FragmentModalMobileBinding fragmentModalMobile;

  /**
   * The field name follows the ID fragment_modal_rep, while its type is the binding class for the
   * layout included under that ID.
   */
  @NonNull
  public final FragmentModalResolucaoVodBinding fragmentModalRep;

  @NonNull
  public final FragmentModalVipBinding fragmentModalVip;

  @NonNull
  public final LayoutMenuSuperiorBinding menuSuperior;

  @NonNull
  public final FragmentModalParentalBinding modalParental;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FragmentModalMobileBinding fragmentModalMobile,
      @NonNull FragmentModalResolucaoVodBinding fragmentModalRep,
      @NonNull FragmentModalVipBinding fragmentModalVip,
      @NonNull LayoutMenuSuperiorBinding menuSuperior,
      @NonNull FragmentModalParentalBinding modalParental) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentModalMobile = fragmentModalMobile;
    this.fragmentModalRep = fragmentModalRep;
    this.fragmentModalVip = fragmentModalVip;
    this.menuSuperior = menuSuperior;
    this.modalParental = modalParental;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes have no parent to resolve
    // against and are not applied; use the three-argument overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the new root View itself is returned, while
    // a non-null parent still supplies layout params; attaching is then done by hand, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried;
    // only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_modal_mobile;
      View fragmentModalMobile = ViewBindings.findChildViewById(rootView, id);
      if (fragmentModalMobile == null) {
        break missingId;
      }
      // Binding the included layout here means a view missing inside it throws from that nested
      // bind, naming the nested ID, before any later top-level ID is checked.
      FragmentModalMobileBinding binding_fragmentModalMobile = FragmentModalMobileBinding.bind(fragmentModalMobile);

      id = R.id.fragment_modal_rep;
      View fragmentModalRep = ViewBindings.findChildViewById(rootView, id);
      if (fragmentModalRep == null) {
        break missingId;
      }
      FragmentModalResolucaoVodBinding binding_fragmentModalRep = FragmentModalResolucaoVodBinding.bind(fragmentModalRep);

      id = R.id.fragment_modal_vip;
      View fragmentModalVip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentModalVip == null) {
        break missingId;
      }
      FragmentModalVipBinding binding_fragmentModalVip = FragmentModalVipBinding.bind(fragmentModalVip);

      id = R.id.menuSuperior;
      View menuSuperior = ViewBindings.findChildViewById(rootView, id);
      if (menuSuperior == null) {
        break missingId;
      }
      LayoutMenuSuperiorBinding binding_menuSuperior = LayoutMenuSuperiorBinding.bind(menuSuperior);

      id = R.id.modal_parental;
      View modalParental = ViewBindings.findChildViewById(rootView, id);
      if (modalParental == null) {
        break missingId;
      }
      FragmentModalParentalBinding binding_modalParental = FragmentModalParentalBinding.bind(modalParental);

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, not the missing-view error.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_fragmentModalMobile, binding_fragmentModalRep, binding_fragmentModalVip,
          binding_menuSuperior, binding_modalParental);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so a missing
    // menuSuperior yields a message ending in <package>:id/menuSuperior.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
