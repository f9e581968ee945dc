/*
 * Handles a new choice in the second filter list. It stores the value as the activity's
 * secondFilter, marks it selected in secondAdapter and redraws that list, then reruns
 * applyFilters. Unlike the first-list handler, it calls no extra activity callback.
 */
package com.example.unitv.ui.filter;

public final class FilterSecondListener implements FilterActivity.OptionAdapter.Listener {
    public final FilterActivity activity;

    public FilterSecondListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public final void onQueryChanged(String value) {
        FilterActivity filterActivity = this.activity;
        filterActivity.secondFilter = value;
        FilterActivity.OptionAdapter adapter = filterActivity.secondAdapter;
        adapter.selectedValue = value;
        adapter.notifyDataSetChanged();
        filterActivity.applyFilters();
    }
}
