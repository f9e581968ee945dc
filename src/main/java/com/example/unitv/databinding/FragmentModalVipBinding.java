/*
 * Gives typed access to the views of the fragment_modal_vip layout. The inflate overloads create
 * the layout and pass its root to bind, which looks up eleven required ids under that root, and
 * the private constructor stores the found views in final fields. Several ids, such as
 * btn_nao_modal_parental, btn_sim_modal_parental, constraintLayout3 and textView29, are the same
 * ones the parental modal binding uses. Each binding searches only under its own root, so the
 * shared names never mix views between the two layouts. A missing id makes bind throw, and no
 * binding is returned.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

/**
 * A view binding class for the layout fragment_modal_vip.xml.
 */
public final class FragmentModalVipBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnActivateP2p;
    public final TextView btnNaoModalParental;
    public final TextView btnSimModalParental;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    /**
     * Only one EditText is bound here, from id editTextText3, unlike the four in the parental
     * layout.
     */
    public final EditText editTextText3;
    public final ImageView imageView28;
    public final LinearLayout linearLayout12;
    public final TextView textView29;
    /**
     * Bound from id textView30_vip, whose underscore suffix becomes the camel-case name
     * textView30Vip.
     */
    public final TextView textView30Vip;
    public final TextView tvVipExpiration;

    /**
     * Called only from bind, after every lookup has returned a non-null view. It stores references
     * without further checks.
     */
    private FragmentModalVipBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnActivateP2p,
            @NonNull TextView btnNaoModalParental,
            @NonNull TextView btnSimModalParental,
            @NonNull ConstraintLayout constraintLayout3,
            @NonNull ConstraintLayout constraintLayout4,
            @NonNull EditText editTextText3,
            @NonNull ImageView imageView28,
            @NonNull LinearLayout linearLayout12,
            @NonNull TextView textView29,
            @NonNull TextView textView30Vip,
            @NonNull TextView tvVipExpiration) {
        this.rootView = rootView;
        this.btnActivateP2p = btnActivateP2p;
        this.btnNaoModalParental = btnNaoModalParental;
        this.btnSimModalParental = btnSimModalParental;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.editTextText3 = editTextText3;
        this.imageView28 = imageView28;
        this.linearLayout12 = linearLayout12;
        this.textView29 = textView29;
        this.textView30Vip = textView30Vip;
        this.tvVipExpiration = tvVipExpiration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentModalVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentModalVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
        // while parent still supplies layout parameters. Adding the view to parent happens by hand
        // when requested.
        View root = inflater.inflate(R.layout.fragment_modal_vip, parent, false);
        if (attachToParent) {
            // parent has to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentModalVipBinding bind(@NonNull View rootView) {
        // Left holding the id of the first lookup that failed, so the exception can name the
        // missing view.
        int id;
        // Any missing required view breaks out to the exception below
        missingId: {
            // Checks run top to bottom and stop at the first absent view. If btn_activate_p2p is
            // missing, none of the later ids are looked up.
            id = R.id.btn_activate_p2p;
            TextView btnActivateP2p = ViewBindings.findChildViewById(rootView, id);
            if (btnActivateP2p == null) {
                break missingId;
            }
            id = R.id.btn_nao_modal_parental;
            TextView btnNaoModalParental = ViewBindings.findChildViewById(rootView, id);
            if (btnNaoModalParental == null) {
                break missingId;
            }
            id = R.id.btn_sim_modal_parental;
            TextView btnSimModalParental = ViewBindings.findChildViewById(rootView, id);
            if (btnSimModalParental == null) {
                break missingId;
            }
            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }
            id = R.id.constraintLayout4;
            ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout4 == null) {
                break missingId;
            }
            id = R.id.editTextText3;
            EditText editTextText3 = ViewBindings.findChildViewById(rootView, id);
            if (editTextText3 == null) {
                break missingId;
            }
            id = R.id.imageView28;
            ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
            if (imageView28 == null) {
                break missingId;
            }
            id = R.id.linearLayout12;
            LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout12 == null) {
                break missingId;
            }
            id = R.id.textView29;
            TextView textView29 = ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }
            id = R.id.textView30_vip;
            TextView textView30Vip = ViewBindings.findChildViewById(rootView, id);
            if (textView30Vip == null) {
                break missingId;
            }
            id = R.id.tv_vip_expiration;
            TextView tvVipExpiration = ViewBindings.findChildViewById(rootView, id);
            if (tvVipExpiration == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups have passed. A
            // root of another class fails with ClassCastException.
            return new FragmentModalVipBinding((ConstraintLayout) rootView,
                    btnActivateP2p, btnNaoModalParental, btnSimModalParental, constraintLayout3, constraintLayout4,
                    editTextText3, imageView28, linearLayout12, textView29, textView30Vip, tvVipExpiration);
        }
        // Converts the failing id into a name like com.example.unitv:id/tv_vip_expiration, so the
        // message identifies the view rather than showing a raw integer.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
