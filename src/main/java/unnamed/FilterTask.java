/*
 * Loads catalogue items that match the three filter choices held by FilterActivity, and updates
 * that activity's views. Each instance carries an action code, and run() uses it to pick one of
 * three jobs. Action 0 queries the database and posts the matches to the UI thread inside a
 * ShowResultsTask. Action 1 hides the loading indicator and shows an empty list, and any other
 * code links the focus order of the three filter grids. When the query step throws, it posts a new
 * FilterTask with action 1, so a failed load ends in the empty-results state.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.eaigo.tv.site.R;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.example.unitv.ui.filter.FilterActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterTask implements Runnable {
    /**
     * Picks the job that run() performs: 0 loads results, 1 shows the empty state, and any other
     * value sets the focus links.
     */
    public final int action;
    public final FilterActivity activity;

    public FilterTask(FilterActivity filterActivity, int action) {
        this.action = action;
        this.activity = filterActivity;
    }

    private void buildFiltersFromDatabase() {
        FilterActivity filterActivity = this.activity;
        try {
            // Waits half a second before querying; an interruption goes to the catch below and
            // shows the empty state.
            Thread.sleep(500L);
            ArrayList results = new ArrayList();
            AppDatabase appDatabase = DatabaseProvider.getInstance(filterActivity).database;
            if ("Filmes".equals(filterActivity.firstFilter)) {
                List<VodStream> streams = appDatabase.vodStreamDao().getAll();
                // A chosen genre is turned into a category id by scanning the "vod" categories,
                // and only streams whose category id equals it are kept.
                if (!"Todos".equals(filterActivity.secondFilter)) {
                    Iterator<Category> categories = appDatabase.categoryDao().getByType("vod").iterator();
                    String categoryId = null;
                    while (categories.hasNext()) {
                        Category category = categories.next();
                        String categoryName = category.getCategoryName();
                        if (categoryName != null) {
                            // Strip language tags such as "[lang=...]" before comparing
                            categoryName = categoryName.replaceAll("\\[lang=[^\\]]*\\]", "").trim();
                        }
                        // The first category whose cleaned name equals the chosen genre wins; for
                        // example, "Ação [lang=pt]" becomes "Ação" and matches a secondFilter of
                        // "Ação".
                        if (filterActivity.secondFilter.equals(categoryName)) {
                            categoryId = category.getCategoryId();
                            break;
                        }
                    }
                    if (categoryId != null) {
                        ArrayList filteredStreams = new ArrayList();
                        for (VodStream vodStream : streams) {
                            if (categoryId.equals(vodStream.getCategoryId())) {
                                filteredStreams.add(vodStream);
                            }
                        }
                        streams = filteredStreams;
                    } else {
                        // No category has that name, so nothing is shown instead of falling back
                        // to all streams.
                        streams = new ArrayList<>();
                    }
                }
                for (VodStream vodStream : streams) {
                    String name = vodStream.getName();
                    String year = filterActivity.thirdFilter;
                    // The year filter is a substring test on the title. With thirdFilter "2020",
                    // "Film (2020)" passes and "Film (2019)" does not, and a null title always
                    // passes.
                    boolean matches = "Todos".equals(year) || name == null || name.contains(year);
                    if (matches) {
                        results.add(new FilterActivity.FilterItem(vodStream));
                    }
                }
            } else if ("Séries".equals(filterActivity.firstFilter)) {
                List<Series> seriesList = appDatabase.seriesDao().getAll();
                if (!"Todos".equals(filterActivity.secondFilter)) {
                    Iterator<Category> categories = appDatabase.categoryDao().getByType("series").iterator();
                    String categoryId = null;
                    while (categories.hasNext()) {
                        Category category = categories.next();
                        String categoryName = category.getCategoryName();
                        if (categoryName != null) {
                            // Strip language tags such as "[lang=...]" before comparing
                            categoryName = categoryName.replaceAll("\\[lang=[^\\]]*\\]", "").trim();
                        }
                        if (filterActivity.secondFilter.equals(categoryName)) {
                            categoryId = category.getCategoryId();
                            break;
                        }
                    }
                    if (categoryId != null) {
                        ArrayList filteredSeries = new ArrayList();
                        for (Series series : seriesList) {
                            if (categoryId.equals(series.getCategoryId())) {
                                filteredSeries.add(series);
                            }
                        }
                        seriesList = filteredSeries;
                    } else {
                        seriesList = new ArrayList<>();
                    }
                }
                for (Series series : seriesList) {
                    String name = series.getName();
                    String year = filterActivity.thirdFilter;
                    boolean matches = "Todos".equals(year) || name == null || name.contains(year);
                    if (matches) {
                        // Series items are built field by field with type SERIES, while movies use
                        // the VodStream constructor.
                        FilterActivity.FilterItem item = new FilterActivity.FilterItem();
                        item.type = FilterActivity.FilterItem.Type.SERIES;
                        item.id = series.getSeriesId();
                        item.name = series.getName();
                        item.cover = series.getCover();
                        item.rating = series.getRating5Based();
                        results.add(item);
                    }
                }
            } else if ("Kids".equals(filterActivity.firstFilter)) {
                // Kids ignores the genre filter: it passes 1000 to getKidsMovies, then applies
                // only the year test.
                List<VodStream> kidsStreams = appDatabase.vodStreamDao().getKidsMovies(1000);
                for (VodStream vodStream : kidsStreams) {
                    String name = vodStream.getName();
                    String year = filterActivity.thirdFilter;
                    boolean matches = "Todos".equals(year) || name == null || name.contains(year);
                    if (matches) {
                        results.add(new FilterActivity.FilterItem(vodStream));
                    }
                }
            }
            // Views may only be changed on the Android UI thread, so the list is handed to
            // ShowResultsTask and posted there.
            filterActivity.runOnUiThread(new ShowResultsTask(filterActivity, results, 0));
        } catch (Exception e) {
            // Any exception during the query, including an interrupted sleep, is shown to the user
            // as an empty result list.
            filterActivity.runOnUiThread(new FilterTask(filterActivity, 1));
        }
    }

    /**
     * Hides the loading view (8 is View.GONE), stops its animation if it is running, clears the
     * adapter and shows the empty view (0 is View.VISIBLE). Each reference is null-checked, so a
     * missing view is skipped.
     */
    private void showEmptyResults() {
        FilterActivity filterActivity = this.activity;
        View loadingView = filterActivity.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(8);
            AnimationDrawable loadingAnimation = filterActivity.loadingAnimation;
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                filterActivity.loadingAnimation.stop();
            }
        }
        FilterActivity.ResultsAdapter adapter = filterActivity.resultsAdapter;
        if (adapter != null) {
            // Assigns a fresh list instead of clearing the old one, then tells the adapter to
            // redraw.
            adapter.items = new ArrayList();
            adapter.notifyDataSetChanged();
        }
        View emptyView = filterActivity.emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(0);
        }
    }

    /**
     * Chains D-pad focus from type to genre to year to the results container by resource id, so
     * moving down or up walks the filter grids in order.
     */
    private void setupFocusNavigation() {
        FilterActivity filterActivity = this.activity;
        View typeView = filterActivity.typeGridView;
        if (typeView != null) {
            typeView.setNextFocusDownId(R.id.genero_grid_view);
        }
        View genreView = filterActivity.genreGridView;
        if (genreView != null) {
            genreView.setNextFocusUpId(R.id.tipo_grid_view);
            filterActivity.genreGridView.setNextFocusDownId(R.id.ano_grid_view);
        }
        View yearView = filterActivity.yearGridView;
        if (yearView != null) {
            yearView.setNextFocusUpId(R.id.genero_grid_view);
            filterActivity.yearGridView.setNextFocusDownId(R.id.filter_results_container);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                buildFiltersFromDatabase();
                break;
            case 1:
                showEmptyResults();
                break;
            default:
                setupFocusNavigation();
                break;
        }
    }
}
