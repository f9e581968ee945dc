/*
 * Screen that narrows the catalogue by three rows of choices: type, genre and year. Each row is an
 * OptionAdapter that passes the clicked value to its listener. The current choices live in
 * firstFilter, secondFilter and thirdFilter. applyFilters shows the loading state, sets the
 * activity result and starts FilterTask on a background thread, which fills the results grid.
 * Changing the type reloads the genre row from the database on a worker thread and resets the
 * genre.
 */
package com.example.unitv.ui.filter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eaigo.tv.site.R;
import com.example.unitv.model.Category;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AdultContentFilter;
import unnamed.DatabaseProvider;
import unnamed.FilterTask;
import unnamed.FullscreenActivity;

/**
 * Narrows the catalogue by type, genre and year. Each choice re-runs FilterTask, which posts the
 * matching items to the results grid; a click on a result opens its detail screen.
 */
public class FilterActivity extends FullscreenActivity {
    public static int initialState;

    /**
     * Starting choices until the intent or a click changes them.
     */
    public String firstFilter = "Filmes";
    public String secondFilter = "Todos";
    public String thirdFilter = "Todos";
    public OptionAdapter firstAdapter;
    public OptionAdapter secondAdapter;
    public OptionAdapter thirdAdapter;
    public ResultsAdapter resultsAdapter;
    public RecyclerView typeGridView;
    public RecyclerView genreGridView;
    public RecyclerView yearGridView;
    public View loadingView;
    public AnimationDrawable loadingAnimation;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        String tipo = getIntent().getStringExtra("extra_tipo");
        // An extra_tipo from the caller overrides the default type; an absent extra keeps
        // "Filmes".
        if (tipo != null) firstFilter = tipo;
        typeGridView = findViewById(R.id.tipo_grid_view);
        genreGridView = findViewById(R.id.genero_grid_view);
        yearGridView = findViewById(R.id.ano_grid_view);
        ImageView loading = findViewById(R.id.filter_loading);
        loadingView = loading;
        // The animation is kept only when the image's drawable is an AnimationDrawable; otherwise
        // it stays null and applyFilters skips starting it.
        if (loading.getDrawable() instanceof AnimationDrawable) loadingAnimation = (AnimationDrawable) loading.getDrawable();
        emptyView = findViewById(R.id.filter_empty);

        ArrayList<String> types = new ArrayList<>();
        types.add("Filmes");
        types.add("Séries");
        types.add("Kids");
        ArrayList<String> years = new ArrayList<>();
        years.add("Todos");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) years.add(String.valueOf(year - i));
        firstAdapter = bind(typeGridView, types, firstFilter, new FilterQueryListener(this));
        // The genre row starts empty; onFirstFilterChanged fills it below.
        secondAdapter = bind(genreGridView, new ArrayList<>(), secondFilter, new FilterSecondListener(this));
        thirdAdapter = bind(yearGridView, years, thirdFilter, new FilterThirdListener(this));

        RecyclerView results = findViewById(R.id.filter_results_container);
        // Results are laid out six to a row.
        results.setLayoutManager(new GridLayoutManager(this, 6));
        resultsAdapter = new ResultsAdapter(new FilterItemLauncher(this));
        results.setAdapter(resultsAdapter);
        // Mode 2 runs directly on this thread, unlike mode 0 in applyFilters, which gets a thread
        // of its own.
        new FilterTask(this, 2).run();
        onFirstFilterChanged(firstFilter);
        applyFilters();
    }

    /**
     * Sets selectedValue before attaching the adapter, so the first bind already marks the chosen
     * option.
     */
    private OptionAdapter bind(RecyclerView view, ArrayList<String> options, String selected, OptionAdapter.Listener listener) {
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        OptionAdapter adapter = new OptionAdapter(options, listener);
        adapter.selectedValue = selected;
        view.setAdapter(adapter);
        return adapter;
    }

    /**
     * A new type resets the genre to "Todos" and lists that type's category names as genres; Kids
     * has no genres.
     */
    public final void onFirstFilterChanged(String type) {
        secondFilter = "Todos";
        String categoryType = "Filmes".equals(type) ? "vod" : "Séries".equals(type) ? "series" : null;
        new Thread(() -> {
            ArrayList<String> genres = new ArrayList<>();
            genres.add("Todos");
            try {
                if (categoryType != null) {
                    for (Category category : DatabaseProvider.getInstance(this).database.categoryDao().getByType(categoryType)) {
                        String name = AdultContentFilter.stripLangTag(category.getCategoryName());
                        // A null name is skipped, and two categories that strip to the same name
                        // appear once, in database order.
                        if (name != null && !genres.contains(name)) genres.add(name);
                    }
                }
            } catch (Exception e) {
            }
            // The adapter is swapped on the UI thread, since RecyclerView must be changed there.
            runOnUiThread(() -> {
                secondAdapter.options = genres;
                secondAdapter.selectedValue = secondFilter;
                secondAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * Shows the loading state and runs the query for the current three choices, which are also the
     * result the opening list (request 1001) receives: extra_tipo, extra_genero, extra_ano.
     */
    public final void applyFilters() {
        // Sets the result on every query, so whenever the screen closes the caller gets the latest
        // three choices.
        setResult(RESULT_OK, new Intent().putExtra("extra_tipo", firstFilter).putExtra("extra_genero", secondFilter).putExtra("extra_ano", thirdFilter));
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) loadingAnimation.start();
        // Mode 0 runs off the UI thread; the grid is refreshed by FilterTask, not here.
        new Thread(new FilterTask(this, 0)).start();
    }

    /** One result of the filter: a movie or a series. */
    public static class FilterItem {
        public enum Type { VOD_STREAM, SERIES }

        public Type type;
        public int id;
        public String name;
        public String cover;
        public double rating;

        public FilterItem() {
        }

        /**
         * Copies the movie's fields; items of type SERIES are built elsewhere through the empty
         * constructor.
         */
        public FilterItem(VodStream stream) {
            this.type = Type.VOD_STREAM;
            this.id = stream.getStreamId();
            this.name = stream.getName();
            this.cover = stream.getStreamIcon();
            this.rating = stream.getRating5Based();
        }
    }

    /** One row of choices; the chosen one is marked and a click reports it to the listener. */
    public static class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface Listener {
            void onQueryChanged(String value);
        }

        public List<String> options;
        public String selectedValue;
        public final Listener listener;

        public OptionAdapter(List<String> options, Listener listener) {
            this.options = options;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_option_item, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String value = options.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(value);
            // Only the option equal to selectedValue is marked; a null selectedValue marks none.
            text.setSelected(value.equals(selectedValue));
            // Reports the value; the listener decides what the choice changes.
            text.setOnClickListener(v -> listener.onQueryChanged(value));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }

    /** The results grid; a click opens the item through the launcher. */
    public static class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Raw list whose entries onBindViewHolder casts to FilterItem, so anything else placed
         * here fails on display.
         */
        public ArrayList items = new ArrayList();
        public final FilterItemLauncher launcher;

        public ResultsAdapter(FilterItemLauncher launcher) {
            this.launcher = launcher;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_horizontal, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterItem item = (FilterItem) items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.movie_title)).setText(item.name);
            ((TextView) holder.itemView.findViewById(R.id.movie_rating)).setText(String.valueOf(item.rating));
            // Glide loads the cover into the poster; a null cover leaves the image to Glide's own
            // handling.
            Glide.with(holder.itemView).load(item.cover).into((ImageView) holder.itemView.findViewById(R.id.movie_poster));
            holder.itemView.setOnClickListener(v -> launcher.launchItem(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
