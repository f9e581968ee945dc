package unnamed;

import android.view.View;

import com.example.unitv.ui.filter.FilterActivity;

import java.util.ArrayList;

/**
 * Puts a finished filter query on screen: hides the loading state, hands the items to the results
 * grid and shows the empty state when there are none.
 */
public final class ShowResultsTask implements Runnable {
    public final FilterActivity activity;
    public final ArrayList results;
    public final int mode;

    public ShowResultsTask(FilterActivity activity, ArrayList results, int mode) {
        this.activity = activity;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public final void run() {
        FilterActivity filterActivity = this.activity;
        filterActivity.loadingView.setVisibility(View.GONE);
        if (filterActivity.loadingAnimation != null) filterActivity.loadingAnimation.stop();
        filterActivity.resultsAdapter.items = results;
        filterActivity.resultsAdapter.notifyDataSetChanged();
        filterActivity.emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
