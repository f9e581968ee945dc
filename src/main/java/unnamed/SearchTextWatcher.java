/*
 * Drives TvPlayerActivity's search from edits to a text field. After each change, the trimmed text
 * goes into a new DispatchRunnable (code 25) stored as searchRunnable, and any pending one is
 * cancelled first. As a result, only an edit followed by 300 ms of quiet starts a search.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final TvPlayerActivity activity;

    public SearchTextWatcher(TvPlayerActivity tvPlayerActivity) {
        this.activity = tvPlayerActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TvPlayerActivity tvPlayerActivity = this.activity;
        // ignoreSearchChange lets the activity set the field's text in code without starting a
        // search.
        if (tvPlayerActivity.ignoreSearchChange) {
            return;
        }
        final String trim = editable.toString().trim();
        if (tvPlayerActivity.searchHandler != null && tvPlayerActivity.searchRunnable != null) {
            tvPlayerActivity.searchHandler.removeCallbacks(tvPlayerActivity.searchRunnable);
        }
        tvPlayerActivity.searchRunnable = new DispatchRunnable(this, 25, trim);
        // Without a searchHandler, the new runnable is stored but never run.
        if (tvPlayerActivity.searchHandler != null) {
            // Debounce non-empty queries; an empty query runs at once
            if (!trim.isEmpty()) {
                tvPlayerActivity.searchHandler.postDelayed(tvPlayerActivity.searchRunnable, 300L);
            } else {
                tvPlayerActivity.searchRunnable.run();
            }
        }
    }
}
