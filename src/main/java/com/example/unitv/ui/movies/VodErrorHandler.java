/*
 * Handles a failed load by storing the error in the shared LoadState's streamsError, setting
 * seriesDone and calling launchAdultIfReady.
 */
package com.example.unitv.ui.movies;

public final class VodErrorHandler {
    public final VodTodosActivity activity;
    public final VodTodosActivity.LoadState state;

    public VodErrorHandler(VodTodosActivity activity, VodTodosActivity.LoadState state) {
        this.activity = activity;
        this.state = state;
    }

    public void markFailed(Throwable error) {
        this.state.streamsError = error;
        this.state.seriesDone = true;
        VodTodosActivity.launchAdultIfReady(this.activity, this.state);
    }
}
