/*
 * Collects typed references to the views of the reusable layout_header layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which resolves ten required ids under the root
 * in a fixed order and hands the views to the private constructor. getRoot then returns that root.
 * A failed lookup stops bind at that view, and it throws with the view's resource name.
 */
package com.example.unitv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

/**
 * A view binding class for the reusable layout_header.xml.
 */
public final class LayoutHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Eight of the ten bound views are ImageView icons. The other two are textView24, a TextView,
     * and tvHora, a TextClock.
     */
    public final ImageView assistantIconHome;
    public final ImageView filterIconHome;
    public final ImageView filterIconHome2;
    public final ImageView imageView13;
    /**
     * The field keeps its id's spelling, nitification_icon_home, and bind looks the view up by
     * that exact id.
     */
    public final ImageView nitificationIconHome;
    public final ImageView profileIconHome;
    public final ImageView searchIconHome;
    public final TextView textView24;
    /**
     * Typed as TextClock, so the view with id tvHora must be a TextClock. A plain TextView there
     * makes the assignment in bind throw ClassCastException.
     */
    public final TextClock tvHora;
    public final ImageView wifiIndicator;

    private LayoutHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView assistantIconHome,
            @NonNull ImageView filterIconHome,
            @NonNull ImageView filterIconHome2,
            @NonNull ImageView imageView13,
            @NonNull ImageView nitificationIconHome,
            @NonNull ImageView profileIconHome,
            @NonNull ImageView searchIconHome,
            @NonNull TextView textView24,
            @NonNull TextClock tvHora,
            @NonNull ImageView wifiIndicator) {
        this.rootView = rootView;
        this.assistantIconHome = assistantIconHome;
        this.filterIconHome = filterIconHome;
        this.filterIconHome2 = filterIconHome2;
        this.imageView13 = imageView13;
        this.nitificationIconHome = nitificationIconHome;
        this.profileIconHome = profileIconHome;
        this.searchIconHome = searchIconHome;
        this.textView24 = textView24;
        this.tvHora = tvHora;
        this.wifiIndicator = wifiIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the header's LinearLayout,
        // which bind casts. With true, the inflater would return parent instead.
        View root = inflater.inflate(R.layout.layout_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View rootView) {
        // Records which id is being searched, so after a break it names the missing view.
        int id;
        // Any missing required view breaks out to the exception below
        missingId: {
            id = R.id.assistant_icon_home;
            ImageView assistantIconHome = ViewBindings.findChildViewById(rootView, id);
            // Each failed check leaves the block at once, so later ids such as wifi_indicator are
            // never searched after an earlier miss.
            if (assistantIconHome == null) break missingId;

            id = R.id.filter_icon_home;
            ImageView filterIconHome = ViewBindings.findChildViewById(rootView, id);
            if (filterIconHome == null) break missingId;

            id = R.id.filter_icon_home2;
            ImageView filterIconHome2 = ViewBindings.findChildViewById(rootView, id);
            if (filterIconHome2 == null) break missingId;

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) break missingId;

            id = R.id.nitification_icon_home;
            ImageView nitificationIconHome = ViewBindings.findChildViewById(rootView, id);
            if (nitificationIconHome == null) break missingId;

            id = R.id.profile_icon_home;
            ImageView profileIconHome = ViewBindings.findChildViewById(rootView, id);
            if (profileIconHome == null) break missingId;

            id = R.id.search_icon_home;
            ImageView searchIconHome = ViewBindings.findChildViewById(rootView, id);
            if (searchIconHome == null) break missingId;

            id = R.id.textView24;
            TextView textView24 = ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) break missingId;

            id = R.id.tvHora;
            TextClock tvHora = ViewBindings.findChildViewById(rootView, id);
            if (tvHora == null) break missingId;

            id = R.id.wifi_indicator;
            ImageView wifiIndicator = ViewBindings.findChildViewById(rootView, id);
            if (wifiIndicator == null) break missingId;

            // The cast to LinearLayout requires the view passed to bind to be the header root
            // itself, not a parent that contains it.
            return new LayoutHeaderBinding((LinearLayout) rootView,
                    assistantIconHome, filterIconHome, filterIconHome2, imageView13,
                    nitificationIconHome, profileIconHome, searchIconHome, textView24,
                    tvHora, wifiIndicator);
        }
        // Builds the message from the resource name of the id that failed, for example
        // com.example.unitv:id/tvHora.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
