/*
 * Wraps the inflated layout and exposes its root ConstraintLayout, the only view it binds. Both
 * inflate overloads end in bind, which does the null check and the type cast; the one-argument
 * form inflates with no parent.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.unitv.R;

/**
 * Holds the views of R.layout.fragment_modal_resolucao_vod, included in activity_main under
 * fragment_modal_rep. The layout has no views with ids, so only the root is bound.
 */
public final class FragmentModalResolucaoVodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentModalResolucaoVodBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalResolucaoVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalResolucaoVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself, so the root and not the parent is bound;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_modal_resolucao_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalResolucaoVodBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless rootView is a ConstraintLayout.
    return new FragmentModalResolucaoVodBinding((ConstraintLayout) rootView);
  }
}
