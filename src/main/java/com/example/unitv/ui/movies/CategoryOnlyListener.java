/*
 * Callback for a VodCategoryLoader request that stores the returned categories in a
 * VodTodosActivity.LoadState and then calls launchAdultIfReady with that state. Success and
 * failure both set categoriesDone before that call, so a failed request still lets the launch
 * check run.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Category;

import java.util.List;

import unnamed.VodCategoryLoader;

public final class CategoryOnlyListener implements VodCategoryLoader.ErrorListener {

    public final VodTodosActivity activity;

    public final VodTodosActivity.LoadState state;

    public CategoryOnlyListener(VodTodosActivity activity, VodTodosActivity.LoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // unnamed.VodCategoryLoader.ErrorListener
    public final void onSuccess(List<Category> categories) {
        VodTodosActivity.LoadState state = this.state;
        List<Category> kidsList;
        kidsList = categories;
        state.categories = kidsList;
        state.categoriesDone = true;
        VodTodosActivity.launchAdultIfReady(this.activity, state);
    }

    /**
     * The error itself is dropped, and categories keeps whatever value it held before.
     */
    @Override // unnamed.VodCategoryLoader.ErrorListener
    public final void onError(Throwable error) {
        VodTodosActivity.LoadState state = this.state;
        state.categoriesDone = true;
        VodTodosActivity.launchAdultIfReady(this.activity, state);
    }
}
