package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.unitv.ui.search.SearchHomeActivity;

/**
 * The search screen's field watcher: each edit replaces the pending search, which runs 300 ms after
 * the last edit (AudioSelectionRunnable's search branch). An empty field only cancels it.
 */
public final class SearchCallback implements TextWatcher {
    public final SearchHomeActivity activity;

    public SearchCallback(SearchHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String query = editable.toString().trim();
        if (activity.searchRunnable != null) {
            activity.handler.removeCallbacks(activity.searchRunnable);
        }
        if (query.isEmpty()) {
            return;
        }
        activity.searchRunnable = new AudioSelectionRunnable(this, 24, query);
        activity.handler.postDelayed(activity.searchRunnable, 300L);
    }
}
