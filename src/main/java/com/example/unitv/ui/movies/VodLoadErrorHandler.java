/*
 * On a failed load, sets vodDone in the shared LoadState without keeping the cause, then calls
 * launchAdultIfReady so the launch check still runs.
 */
package com.example.unitv.ui.movies;

public final class VodLoadErrorHandler {
    public final VodTodosActivity activity;
    public final VodTodosActivity.LoadState state;

    public VodLoadErrorHandler(VodTodosActivity activity, VodTodosActivity.LoadState state) {
        this.activity = activity;
        this.state = state;
    }

    public void onLoadFailed(Throwable cause) {
        this.state.vodDone = true;
        VodTodosActivity.launchAdultIfReady(this.activity, this.state);
    }
}
