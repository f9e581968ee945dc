/*
 * When a page tile gains focus and its page holder has a listener, casts that listener's target to
 * VodTodosActivity and runs a DelayedPlayRunnable with the tile's in-page index on the UI thread.
 */
package com.example.unitv.ui.movies;

import android.view.View;

import unnamed.CompositeListener;
import unnamed.DelayedPlayRunnable;

public final class PageItemFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final PageAdapter.PageViewHolder pageHolder;

    public PageItemFocusListener(PageAdapter.PageViewHolder pageHolder, int index) {
        this.pageHolder = pageHolder;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CompositeListener listener;
        // Losing focus, or a holder with no listener, does nothing.
        if (hasFocus && (listener = this.pageHolder.listener) != null) {
            VodTodosActivity host = (VodTodosActivity) listener.target;
            int i = VodTodosActivity.DEFAULT_INDEX;
            host.runOnUiThread(new DelayedPlayRunnable(this.index, 9, host));
        }
    }
}
