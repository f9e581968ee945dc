/*
 * Holds typed references to the eight entries of the reusable layout_menu_superior layout, rooted
 * in a LinearLayout. The inflate overloads inflate that layout and call bind. bind finds each
 * entry by id in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.unitv.R;

/**
 * A view binding class for the reusable layout_menu_superior.xml.
 */
public final class LayoutMenuSuperiorBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Six entries are TextViews, while menuJogos and menuKids are ImageViews. menuJogos2 is a
     * separate TextView bound from id menu_jogos2.
     */
    public final TextView menuDestaques;
    public final TextView menuExplorar;
    public final TextView menuFilmes;
    public final ImageView menuJogos;
    public final TextView menuJogos2;
    public final ImageView menuKids;
    public final TextView menuSeries;
    public final TextView menuTv;

    /**
     * Only bind calls this, after checking every view, and it stores the references as given.
     */
    private LayoutMenuSuperiorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView menuDestaques,
            @NonNull TextView menuExplorar,
            @NonNull TextView menuFilmes,
            @NonNull ImageView menuJogos,
            @NonNull TextView menuJogos2,
            @NonNull ImageView menuKids,
            @NonNull TextView menuSeries,
            @NonNull TextView menuTv) {
        this.rootView = rootView;
        this.menuDestaques = menuDestaques;
        this.menuExplorar = menuExplorar;
        this.menuFilmes = menuFilmes;
        this.menuJogos = menuJogos;
        this.menuJogos2 = menuJogos2;
        this.menuKids = menuKids;
        this.menuSeries = menuSeries;
        this.menuTv = menuTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMenuSuperiorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuSuperiorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the menu's own LinearLayout root, the one
        // bind casts, while parent still provides layout parameters.
        View root = inflater.inflate(R.layout.layout_menu_superior, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuSuperiorBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being searched, so it identifies the missing one after a break.
        int id;
        // Any missing required view breaks out to the exception below
        missingId: {
            id = R.id.menu_destaques;
            TextView menuDestaques = ViewBindings.findChildViewById(rootView, id);
            if (menuDestaques == null) break missingId;

            id = R.id.menu_explorar;
            TextView menuExplorar = ViewBindings.findChildViewById(rootView, id);
            if (menuExplorar == null) break missingId;

            id = R.id.menu_filmes;
            TextView menuFilmes = ViewBindings.findChildViewById(rootView, id);
            if (menuFilmes == null) break missingId;

            id = R.id.menu_jogos;
            // The local is typed ImageView, so a view with id menu_jogos of any other class throws
            // ClassCastException here instead of breaking out.
            ImageView menuJogos = ViewBindings.findChildViewById(rootView, id);
            if (menuJogos == null) break missingId;

            id = R.id.menu_jogos2;
            TextView menuJogos2 = ViewBindings.findChildViewById(rootView, id);
            if (menuJogos2 == null) break missingId;

            id = R.id.menu_kids;
            ImageView menuKids = ViewBindings.findChildViewById(rootView, id);
            if (menuKids == null) break missingId;

            id = R.id.menu_series;
            TextView menuSeries = ViewBindings.findChildViewById(rootView, id);
            if (menuSeries == null) break missingId;

            id = R.id.menu_tv;
            TextView menuTv = ViewBindings.findChildViewById(rootView, id);
            if (menuTv == null) break missingId;

            // Reached only when all eight lookups found a view. The root must be a LinearLayout or
            // this cast fails.
            return new LayoutMenuSuperiorBinding((LinearLayout) rootView,
                    menuDestaques, menuExplorar, menuFilmes, menuJogos,
                    menuJogos2, menuKids, menuSeries, menuTv);
        }
        // Maps the failed id to a name such as com.example.unitv:id/menu_tv for the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
