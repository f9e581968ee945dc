/*
 * Callback for the VOD stream request of the kids flow. It stores the list in the KidsLoadState
 * shared with SeriesStreamListener. On either outcome it sets seriesDone and calls
 * launchKidsIfReady.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.VodStream;

import java.util.List;

import unnamed.VodStreamRepository;

public final class VodStreamListener implements VodStreamRepository.VodStreamCallback {

    public final VodTodosActivity activity;

    public final VodTodosActivity.KidsLoadState state;

    public VodStreamListener(VodTodosActivity activity, VodTodosActivity.KidsLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // unnamed.VodStreamRepository.VodStreamCallback
    public final void onSuccess(List<VodStream> vodStreams) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.KidsLoadState state = this.state;
        List<VodStream> kidsList;
        kidsList = vodStreams;
        state.vodStreams = kidsList;
        state.seriesDone = true;
        VodTodosActivity.launchKidsIfReady(activity, state);
    }

    @Override // unnamed.VodStreamRepository.VodStreamCallback
    public final void onError(Throwable error) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.KidsLoadState state = this.state;
        Throwable err;
        err = error;
        // A failure goes to categoriesError and vodStreams keeps its earlier value. seriesDone is
        // still set, so the readiness check is not left waiting on this request.
        state.categoriesError = err;
        state.seriesDone = true;
        VodTodosActivity.launchKidsIfReady(activity, state);
    }
}
