/*
 * Reports a stream load into the shared LoadState: success stores the streams as vodStreams, and
 * failure keeps the cause in categoriesError. Both set liveDone before calling launchAdultIfReady,
 * so the check runs after either outcome.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.VodStream;

import java.util.List;

import unnamed.VodStreamRepository;

public final class VodStreamCallback implements VodStreamRepository.ErrorCallback {
    public final VodTodosActivity activity;
    public final VodTodosActivity.LoadState state;

    public VodStreamCallback(VodTodosActivity activity, VodTodosActivity.LoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onSuccess(List<VodStream> vodStreams) {
        this.state.vodStreams = vodStreams;
        this.state.liveDone = true;
        VodTodosActivity.launchAdultIfReady(this.activity, this.state);
    }

    @Override
    public void onError(Throwable cause) {
        this.state.categoriesError = cause;
        this.state.liveDone = true;
        VodTodosActivity.launchAdultIfReady(this.activity, this.state);
    }
}
