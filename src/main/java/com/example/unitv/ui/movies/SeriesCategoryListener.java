/*
 * Callback for a CategoryLoader request in the series flow. It fills the categories of a
 * VodTodosActivity.SeriesLoadState that SeriesLoadListener also writes to. After either outcome it
 * sets categoriesDone and calls launchSeriesIfReady to check that shared state.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Category;

import java.util.List;

import unnamed.CategoryLoader;

public final class SeriesCategoryListener implements CategoryLoader.CategoryCallback {

    public final VodTodosActivity activity;

    public final VodTodosActivity.SeriesLoadState state;

    public SeriesCategoryListener(VodTodosActivity activity, VodTodosActivity.SeriesLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // unnamed.CategoryLoader.CategoryCallback
    public final void onSuccess(List<Category> categories) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.SeriesLoadState state = this.state;
        List<Category> vodList;
        vodList = categories;
        state.categories = vodList;
        state.categoriesDone = true;
        VodTodosActivity.launchSeriesIfReady(activity, state);
    }

    @Override // unnamed.CategoryLoader.CategoryCallback
    public final void onError(Throwable error) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.SeriesLoadState state = this.state;
        Throwable err;
        err = error;
        // The category failure goes into seriesError, the same field SeriesLoadListener fills on
        // its own failure, so when both requests fail the later callback's error is the one kept.
        state.seriesError = err;
        state.categoriesDone = true;
        VodTodosActivity.launchSeriesIfReady(activity, state);
    }
}
