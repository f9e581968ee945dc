/*
 * Splits a flat item list into pages of twelve tiles, two rows of six, with one page per
 * RecyclerView item. Each PageViewHolder builds its twelve tile views once and owns a MovieAdapter
 * with showAll on. On each bind it copies that page's slice into the MovieAdapter and binds the
 * tiles by calling MovieAdapter.onBindViewHolder directly, because the tiles are not inside a
 * RecyclerView of their own. The adapter's listener is handed to every holder so
 * PageItemFocusListener can reach the host.
 */
package com.example.unitv.ui.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompositeListener;

public final class PageAdapter extends RecyclerView.Adapter {
    /**
     * Host given to each page's MovieAdapter; it is separate from hostActivity and stays null
     * until a caller assigns it.
     */
    public VodTodosActivity activity;
    /**
     * Used for inflating page layouts.
     */
    public final VodTodosActivity hostActivity;
    public ArrayList items;
    public CompositeListener listener;

    public PageAdapter(VodTodosActivity hostActivity) {
        this.hostActivity = hostActivity;
        this.items = new ArrayList();
    }

    /**
     * Rounds up so a partial last page still counts: 25 items give ceil(2.08) = 3 pages, and 0
     * items give 0.
     */
    @Override
    public int getItemCount() {
        // 12 items per page: 2 rows of 6
        return (int) Math.ceil(this.items.size() / 12.0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(LayoutInflater.from(this.hostActivity).inflate(R.layout.item_content_page, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder raw, int position) {
        PageViewHolder holder = (PageViewHolder) raw;
        // Example: page 2 of 25 items takes subList(24, 25), which is one item; the other eleven
        // tiles are hidden below.
        int nextPageStart = position * 12;
        List pageItems = this.items.subList(nextPageStart, Math.min(nextPageStart + 12, this.items.size()));
        holder.listener = this.listener;
        VodTodosActivity activity = this.activity;
        ArrayList views = holder.views;
        MovieAdapter adapter = holder.movieAdapter;
        adapter.host = activity;
        // setItems copies the slice, so the MovieAdapter does not keep a view onto items.
        adapter.setItems(pageItems);
        for (int i = 0; i < views.size(); i++) {
            View itemView = (View) views.get(i);
            if (i < pageItems.size()) {
                itemView.setVisibility(0);
                itemView.setFocusable(true);
                itemView.setClickable(true);
                // Tile i is bound at index i, so the positions the MovieAdapter sees run from 0 to
                // 11 within the page, not across the whole list.
                holder.movieAdapter.onBindViewHolder((MovieAdapter.MovieViewHolder) holder.holders.get(i), i);
            } else {
                // INVISIBLE (4) keeps the empty tile's space so the grid keeps its shape; the tile
                // is also removed from focus and clicks.
                itemView.setVisibility(4);
                itemView.setFocusable(false);
                itemView.setClickable(false);
            }
        }
        // Every tile, shown or hidden, gets a listener carrying its index within the page.
        for (int i2 = 0; i2 < views.size(); i2++) {
            ((View) views.get(i2)).setOnFocusChangeListener(new PageItemFocusListener(holder, i2));
        }
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public CompositeListener listener;
        public final MovieAdapter movieAdapter;
        public final ArrayList views = new ArrayList();
        public final ArrayList holders = new ArrayList();

        /**
         * Rows are built once per holder. views and holders are filled in the same order, so index
         * i in one matches index i in the other and tile i of the page.
         */
        public PageViewHolder(View view) {
            super(view);
            LinearLayout pageLayout = (LinearLayout) view.findViewById(R.id.page_grid_view);
            // 1 is vertical, stacking the two rows; removeAllViews clears anything the layout file
            // put inside.
            pageLayout.setOrientation(1);
            pageLayout.removeAllViews();
            this.movieAdapter = new MovieAdapter(this.itemView.getContext());
            this.movieAdapter.showAll = true;
            Context context = this.itemView.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int row = 0; row < 2; row++) {
                LinearLayout rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(0);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; these margins are in pixels.
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                rowParams.setMargins(0, 8, 0, 8);
                rowLayout.setLayoutParams(rowParams);
                for (int col = 0; col < 6; col++) {
                    View innerView = inflater.inflate(R.layout.item_movie_horizontal, rowLayout, false);
                    // Width 0 with weight 1 splits the row's width equally among the six tiles.
                    LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    innerParams.setMargins(6, 0, 6, 0);
                    innerView.setLayoutParams(innerParams);
                    innerView.setFocusable(true);
                    innerView.setClickable(true);
                    this.holders.add(new MovieAdapter.MovieViewHolder(innerView));
                    this.views.add(innerView);
                    rowLayout.addView(innerView);
                }
                pageLayout.addView(rowLayout);
            }
        }
    }
}
