/*
 * Callback for the category request of the VOD flow. It stores the categories in a
 * VodTodosActivity.VodLoadState shared with VodStreamLoadListener and sets categoriesDone on both
 * outcomes. It then calls launchVodIfReady to check that state.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Category;

import java.util.List;

import unnamed.VodCategoryLoader;

public final class VodCategoryListener implements VodCategoryLoader.ErrorListener {

    public final VodTodosActivity activity;

    public final VodTodosActivity.VodLoadState state;

    public VodCategoryListener(VodTodosActivity activity, VodTodosActivity.VodLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // unnamed.VodCategoryLoader.ErrorListener
    public final void onSuccess(List<Category> categories) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.VodLoadState state = this.state;
        List<Category> vodList;
        vodList = categories;
        state.categories = vodList;
        state.categoriesDone = true;
        VodTodosActivity.launchVodIfReady(activity, state);
    }

    @Override // unnamed.VodCategoryLoader.ErrorListener
    public final void onError(Throwable error) {
        VodTodosActivity activity = this.activity;
        VodTodosActivity.VodLoadState state = this.state;
        Throwable err;
        err = error;
        // A category failure is written to streamsError, while VodStreamLoadListener writes stream
        // failures to categoriesError; code reading VodLoadState has to follow this mapping rather
        // than the field names.
        state.streamsError = err;
        state.categoriesDone = true;
        VodTodosActivity.launchVodIfReady(activity, state);
    }
}
