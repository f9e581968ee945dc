/*
 * Handles a new choice in the first filter list. It stores the value on the activity, lets
 * onFirstFilterChanged react to it, marks it selected in firstAdapter and redraws that list, then
 * reruns applyFilters so the results use the new value.
 */
package com.example.unitv.ui.filter;

public final class FilterQueryListener implements FilterActivity.OptionAdapter.Listener {
    public final FilterActivity activity;

    public FilterQueryListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public final void onQueryChanged(String value) {
        FilterActivity filterActivity = this.activity;
        filterActivity.firstFilter = value;
        filterActivity.onFirstFilterChanged(value);
        FilterActivity.OptionAdapter adapter = filterActivity.firstAdapter;
        adapter.selectedValue = value;
        adapter.notifyDataSetChanged();
        filterActivity.applyFilters();
    }
}
