/*
 * Callback for a series-list request in the kids flow. It writes into a
 * VodTodosActivity.KidsLoadState shared with VodStreamListener and then calls launchKidsIfReady.
 * Both outcomes set extraDone, so the readiness check runs after this request ends whether or not
 * it succeeded.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Series;

import java.util.List;

import unnamed.StreamListLoader;

public final class SeriesStreamListener implements StreamListLoader.Callback2 {

    public final VodTodosActivity activity;

    public final VodTodosActivity.KidsLoadState state;

    public SeriesStreamListener(VodTodosActivity activity, VodTodosActivity.KidsLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // unnamed.StreamListLoader.Callback2
    public final void onSuccess(List<Series> seriesList) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.KidsLoadState state = this.state;
        List<Series> kidsList;
        kidsList = seriesList;
        state.series = kidsList;
        // In KidsLoadState this series request is tracked by extraDone and its failure by
        // streamsError. VodStreamListener uses seriesDone and categoriesError for the VOD request.
        state.extraDone = true;
        VodTodosActivity.launchKidsIfReady(activity, state);
    }

    @Override // unnamed.StreamListLoader.Callback2
    public final void onError(Throwable error) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.KidsLoadState state = this.state;
        Throwable err;
        err = error;
        state.streamsError = err;
        state.extraDone = true;
        VodTodosActivity.launchKidsIfReady(activity, state);
    }
}
