/*
 * Feeds one category result into the shared KidsLoadState: success stores the categories and
 * failure stores nothing. Both set categoriesDone and call launchKidsIfReady, so the launch check
 * runs whether or not loading worked.
 */
package com.example.unitv.ui.movies;

import com.example.unitv.model.Category;

import java.util.List;

import unnamed.VodCategoryLoader;

public final class KidsCategoryCallback implements VodCategoryLoader.ErrorListener {
    public final VodTodosActivity activity;
    public final VodTodosActivity.KidsLoadState state;

    public KidsCategoryCallback(VodTodosActivity activity, VodTodosActivity.KidsLoadState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onSuccess(List<Category> categories) {
        this.state.categories = categories;
        this.state.categoriesDone = true;
        VodTodosActivity.launchKidsIfReady(this.activity, this.state);
    }

    @Override
    public void onError(Throwable cause) {
        this.state.categoriesDone = true;
        VodTodosActivity.launchKidsIfReady(this.activity, this.state);
    }
}
