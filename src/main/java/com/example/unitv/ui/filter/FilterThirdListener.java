/*
 * Handles a new choice in the third filter list. It stores the value as the activity's
 * thirdFilter, marks it selected in thirdAdapter and redraws that list, then reruns applyFilters.
 * Unlike the first-list handler, it calls no extra activity callback.
 */
package com.example.unitv.ui.filter;

public final class FilterThirdListener implements FilterActivity.OptionAdapter.Listener {
    public final FilterActivity activity;

    public FilterThirdListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public final void onQueryChanged(String value) {
        FilterActivity filterActivity = this.activity;
        filterActivity.thirdFilter = value;
        FilterActivity.OptionAdapter adapter = filterActivity.thirdAdapter;
        adapter.selectedValue = value;
        adapter.notifyDataSetChanged();
        filterActivity.applyFilters();
    }
}
