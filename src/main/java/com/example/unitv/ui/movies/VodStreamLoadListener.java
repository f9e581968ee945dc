/*
 * Stores the VOD stream list from VodStreamRepository in a VodTodosActivity.VodLoadState shared
 * with VodCategoryListener. After each outcome it hands control to launchVodIfReady, so that
 * method can check both requests together.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.VodStream;

import java.util.List;

import unnamed.VodStreamRepository;

/**
 * VOD-load callback for the stream list. It sets extraDone on both paths, which lets
 * launchVodIfReady go ahead even when this request failed.
 */
public final class VodStreamLoadListener implements VodStreamRepository.VodStreamCallback {

    public final VodTodosActivity activity;

    public final VodTodosActivity.VodLoadState state;

    public VodStreamLoadListener(VodTodosActivity activity, VodTodosActivity.VodLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // unnamed.VodStreamRepository.VodStreamCallback
    public final void onSuccess(List<VodStream> vodStreams) {
        VodTodosActivity.VodLoadState state = this.state;
        List<VodStream> kidsList;
        kidsList = vodStreams;
        // The repository's list is stored without a copy.
        state.vodStreams = kidsList;
        state.extraDone = true;
        VodTodosActivity.launchVodIfReady(this.activity, state);
    }

    @Override // unnamed.VodStreamRepository.VodStreamCallback
    public final void onError(Throwable error) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.VodLoadState state = this.state;
        Throwable err;
        err = error;
        // The stream failure goes into categoriesError, a field VodCategoryListener never writes;
        // that listener records its own failure in streamsError. vodStreams is left unchanged.
        state.categoriesError = err;
        state.extraDone = true;
        VodTodosActivity.launchVodIfReady(activity, state);
    }
}
