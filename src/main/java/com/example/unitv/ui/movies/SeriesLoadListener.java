/*
 * Callback for the series-list request of the series flow. It writes the list into the
 * SeriesLoadState shared with SeriesCategoryListener and sets seriesDone on both outcomes. It then
 * calls launchSeriesIfReady, which sees whatever the two callbacks have written so far.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Series;

import java.util.List;

import unnamed.StreamListLoader;

public final class SeriesLoadListener implements StreamListLoader.Callback2 {

    public final VodTodosActivity activity;

    public final VodTodosActivity.SeriesLoadState state;

    public SeriesLoadListener(VodTodosActivity activity, VodTodosActivity.SeriesLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // unnamed.StreamListLoader.Callback2
    public final void onSuccess(List<Series> series) {
        VodTodosActivity.SeriesLoadState state = this.state;
        List<Series> kidsList;
        kidsList = series;
        // The incoming list is stored as passed, without a copy.
        state.series = kidsList;
        state.seriesDone = true;
        VodTodosActivity.launchSeriesIfReady(this.activity, state);
    }

    @Override // unnamed.StreamListLoader.Callback2
    public final void onError(Throwable error) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.SeriesLoadState state = this.state;
        Throwable err;
        err = error;
        // The failure goes to seriesError, and state.series keeps its previous value.
        state.seriesError = err;
        // Setting seriesDone even on failure lets launchSeriesIfReady run its check once this
        // request has ended.
        state.seriesDone = true;
        VodTodosActivity.launchSeriesIfReady(activity, state);
    }
}
