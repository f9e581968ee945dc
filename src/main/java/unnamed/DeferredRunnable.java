/*
 * Runs one of TvPlayerActivity's deferred steps chosen by kind, reading the activity's view and
 * state fields directly. Each focus kind checks its target for null and does nothing without it.
 * Kind 5 reads the database wherever it runs and posts its UI work through runOnUiThread. Kinds
 * other than 0, 1, 4 and 5 fall to focusSelectedCategory.
 */
package unnamed;

import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Deferred steps of the live TV screen, by kind: 0 focus the playback entry, 1 focus the EPG
 * days, 3 and 8 focus the selected category, 4 focus the remove-reminder modal's Cancel, 5 (on
 * its own thread, at start) play the remembered channel.
 */
public final class DeferredRunnable implements Runnable {
    public final TvPlayerActivity activity;
    public final int kind;

    public DeferredRunnable(TvPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        final TvPlayerActivity a = activity;
        switch (kind) {
            case 0:
                if (a.playbackText != null) {
                    a.playbackText.requestFocus();
                }
                break;
            case 1:
                if (a.epgDaysGrid != null) {
                    a.epgDaysGrid.requestFocus();
                }
                break;
            case 4:
                if (a.modalCancelButton != null) {
                    a.modalCancelButton.requestFocus();
                }
                break;
            case 5:
                LiveStream stream = null;
                try {
                    // A failed lookup is dropped and treated like a channel that was not found.
                    stream = a.database.liveStreamDao().getChannelById(a.currentChannelId);
                } catch (Exception ignored) {
                }
                final LiveStream last = stream;
                a.runOnUiThread(() -> {
                    // dismissProgress is called whether or not a channel came back.
                    a.dismissProgress();
                    // A finishing activity never starts playback.
                    if (last != null && !a.isFinishing()) {
                        a.onChannelSelected(last);
                    }
                });
                break;
            default:
                focusSelectedCategory(a);
                break;
        }
    }

    private static void focusSelectedCategory(TvPlayerActivity a) {
        Category selected = a.selectedCategory;
        // If the grid, the adapter or the selected category is missing, nothing is selected or
        // focused.
        if (a.categoryGrid == null || a.categoryAdapter == null || selected == null) {
            return;
        }
        for (int i = 0; i < a.categoryAdapter.categories.size(); i++) {
            Category category = (Category) a.categoryAdapter.categories.get(i);
            // Categories are matched by id, not identity. A null id never matches, and the first
            // match wins.
            if (category.getCategoryId() != null && category.getCategoryId().equals(selected.getCategoryId())) {
                a.categoryGrid.setSelectedPosition(i);
                break;
            }
        }
        // Focus is requested even when no row matched, so the grid keeps its current selection.
        a.categoryGrid.requestFocus();
    }
}
