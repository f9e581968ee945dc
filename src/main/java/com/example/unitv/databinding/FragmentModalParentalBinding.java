/*
 * Holds typed references to the views of the fragment_modal_parental layout, so callers reach them
 * through fields instead of repeated id lookups. A caller either inflates the layout through one
 * of the inflate overloads or hands an already inflated root to bind. Both routes end in bind,
 * which looks up each required id under the root and passes the results to the private
 * constructor. All fields are final and set once, and getRoot returns that same root every time.
 * If any required view is absent, no binding is produced and bind throws instead.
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
 * A view binding class for the layout fragment_modal_parental.xml.
 */
public final class FragmentModalParentalBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a root
     * of any other class fails with ClassCastException before the constructor runs.
     */
    private final ConstraintLayout rootView;
    public final TextView btnNaoModalParental;
    public final TextView btnSimModalParental;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    /**
     * There are four separate EditText fields, editTextText2 to editTextText5, each bound from the
     * id of the same name, and bind requires every one of them.
     */
    public final EditText editTextText2;
    public final EditText editTextText3;
    public final EditText editTextText4;
    public final EditText editTextText5;
    public final ImageView imageView28;
    /**
     * key0 to key9 hold the ten ConstraintLayout views with ids key_0 to key_9, so each field's
     * digit matches its id's suffix.
     */
    public final ConstraintLayout key0;
    public final ConstraintLayout key1;
    public final ConstraintLayout key2;
    public final ConstraintLayout key3;
    public final ConstraintLayout key4;
    public final ConstraintLayout key5;
    public final ConstraintLayout key6;
    public final ConstraintLayout key7;
    public final ConstraintLayout key8;
    public final ConstraintLayout key9;
    public final LinearLayout linearLayout12;
    /**
     * Bound from id ll_numeric_row. The field name drops the id's underscores, as the btn_ and
     * key_ fields do.
     */
    public final LinearLayout llNumericRow;
    public final TextView textView29;
    /**
     * Set from the constructor argument textView30Parental, which bind fills from id textView30,
     * so the field, the parameter and the id all refer to one view under different names.
     */
    public final TextView textView30;

    /**
     * Reachable only through bind, which has already checked every argument for null. The
     * constructor itself just stores the references and checks nothing.
     */
    private FragmentModalParentalBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnNaoModalParental,
            @NonNull TextView btnSimModalParental,
            @NonNull ConstraintLayout constraintLayout3,
            @NonNull ConstraintLayout constraintLayout4,
            @NonNull EditText editTextText2,
            @NonNull EditText editTextText3,
            @NonNull EditText editTextText4,
            @NonNull EditText editTextText5,
            @NonNull ImageView imageView28,
            @NonNull ConstraintLayout key0,
            @NonNull ConstraintLayout key1,
            @NonNull ConstraintLayout key2,
            @NonNull ConstraintLayout key3,
            @NonNull ConstraintLayout key4,
            @NonNull ConstraintLayout key5,
            @NonNull ConstraintLayout key6,
            @NonNull ConstraintLayout key7,
            @NonNull ConstraintLayout key8,
            @NonNull ConstraintLayout key9,
            @NonNull LinearLayout linearLayout12,
            @NonNull LinearLayout llNumericRow,
            @NonNull TextView textView29,
            @NonNull TextView textView30Parental) {
        this.rootView = rootView;
        this.btnNaoModalParental = btnNaoModalParental;
        this.btnSimModalParental = btnSimModalParental;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.editTextText2 = editTextText2;
        this.editTextText3 = editTextText3;
        this.editTextText4 = editTextText4;
        this.editTextText5 = editTextText5;
        this.imageView28 = imageView28;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.linearLayout12 = linearLayout12;
        this.llNumericRow = llNumericRow;
        this.textView29 = textView29;
        this.textView30 = textView30Parental;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentModalParentalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentModalParentalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but false for attachToRoot, so the inflater can build layout parameters
        // from parent without adding the view. This keeps the returned view as the layout's own
        // root, which bind needs, rather than parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_modal_parental, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentModalParentalBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. When a lookup fails it still names that view,
        // which is how the message below knows which one was missing.
        int id;
        // Any missing required view breaks out to the exception below
        missingId: {
            // Lookups run in field order and stop at the first null. For example, if both key_3
            // and key_7 are absent, the break happens with id set to R.id.key_3, so only key_3 is
            // reported.
            id = R.id.btn_nao_modal_parental;
            // findChildViewById returns a generic type, so this assignment casts to TextView. A
            // view with this id but another class throws ClassCastException rather than taking the
            // break.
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
            id = R.id.editTextText2;
            EditText editTextText2 = ViewBindings.findChildViewById(rootView, id);
            if (editTextText2 == null) {
                break missingId;
            }
            id = R.id.editTextText3;
            EditText editTextText3 = ViewBindings.findChildViewById(rootView, id);
            if (editTextText3 == null) {
                break missingId;
            }
            id = R.id.editTextText4;
            EditText editTextText4 = ViewBindings.findChildViewById(rootView, id);
            if (editTextText4 == null) {
                break missingId;
            }
            id = R.id.editTextText5;
            EditText editTextText5 = ViewBindings.findChildViewById(rootView, id);
            if (editTextText5 == null) {
                break missingId;
            }
            id = R.id.imageView28;
            ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
            if (imageView28 == null) {
                break missingId;
            }
            id = R.id.key_0;
            ConstraintLayout key0 = ViewBindings.findChildViewById(rootView, id);
            if (key0 == null) {
                break missingId;
            }
            id = R.id.key_1;
            ConstraintLayout key1 = ViewBindings.findChildViewById(rootView, id);
            if (key1 == null) {
                break missingId;
            }
            id = R.id.key_2;
            ConstraintLayout key2 = ViewBindings.findChildViewById(rootView, id);
            if (key2 == null) {
                break missingId;
            }
            id = R.id.key_3;
            ConstraintLayout key3 = ViewBindings.findChildViewById(rootView, id);
            if (key3 == null) {
                break missingId;
            }
            id = R.id.key_4;
            ConstraintLayout key4 = ViewBindings.findChildViewById(rootView, id);
            if (key4 == null) {
                break missingId;
            }
            id = R.id.key_5;
            ConstraintLayout key5 = ViewBindings.findChildViewById(rootView, id);
            if (key5 == null) {
                break missingId;
            }
            id = R.id.key_6;
            ConstraintLayout key6 = ViewBindings.findChildViewById(rootView, id);
            if (key6 == null) {
                break missingId;
            }
            id = R.id.key_7;
            ConstraintLayout key7 = ViewBindings.findChildViewById(rootView, id);
            if (key7 == null) {
                break missingId;
            }
            id = R.id.key_8;
            ConstraintLayout key8 = ViewBindings.findChildViewById(rootView, id);
            if (key8 == null) {
                break missingId;
            }
            id = R.id.key_9;
            ConstraintLayout key9 = ViewBindings.findChildViewById(rootView, id);
            if (key9 == null) {
                break missingId;
            }
            id = R.id.linearLayout12;
            LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout12 == null) {
                break missingId;
            }
            id = R.id.ll_numeric_row;
            LinearLayout llNumericRow = ViewBindings.findChildViewById(rootView, id);
            if (llNumericRow == null) {
                break missingId;
            }
            id = R.id.textView29;
            TextView textView29 = ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }
            id = R.id.textView30;
            TextView textView30Parental = ViewBindings.findChildViewById(rootView, id);
            if (textView30Parental == null) {
                break missingId;
            }

            // Reached only after all twenty-three lookups succeed. The root is cast only here,
            // after the searches, so a missing child is reported before a wrong root class would
            // be.
            return new FragmentModalParentalBinding((ConstraintLayout) rootView,
                    btnNaoModalParental, btnSimModalParental, constraintLayout3, constraintLayout4,
                    editTextText2, editTextText3, editTextText4, editTextText5, imageView28,
                    key0, key1, key2, key3, key4, key5, key6, key7, key8, key9,
                    linearLayout12, llNumericRow, textView29, textView30Parental);
        }
        // getResourceName turns the int id into its full package:type/entry name, such as
        // com.example.unitv:id/key_3, so the message is readable.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail at bind time, not at the
        // first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
