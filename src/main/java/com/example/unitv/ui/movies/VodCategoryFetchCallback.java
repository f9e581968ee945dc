/*
 * Feeds a category load into the shared KidsLoadState: success stores the list as seriesCategories
 * and failure stores nothing. Both set vodDone and call launchKidsIfReady, so that check runs
 * after either outcome.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Category;

import java.util.List;

import unnamed.CategoryLoader;

public final class VodCategoryFetchCallback implements CategoryLoader.CategoryCallback {
    public final VodTodosActivity activity;
    public final VodTodosActivity.KidsLoadState state;

    public VodCategoryFetchCallback(VodTodosActivity activity, VodTodosActivity.KidsLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onSuccess(List<Category> categories) {
        this.state.seriesCategories = categories;
        this.state.vodDone = true;
        VodTodosActivity.launchKidsIfReady(this.activity, this.state);
    }

    @Override
    public void onError(Throwable cause) {
        this.state.vodDone = true;
        VodTodosActivity.launchKidsIfReady(this.activity, this.state);
    }
}
