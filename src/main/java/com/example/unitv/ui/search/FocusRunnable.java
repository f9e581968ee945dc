/*
 * Requests focus on the held View when run; SearchHomeActivity posts it so the request happens
 * after onCreate returns.
 */
package com.example.unitv.ui.search;

import android.view.View;

public final class FocusRunnable implements java.lang.Runnable {

    public final View view;

    public FocusRunnable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.requestFocus();
    }
}
