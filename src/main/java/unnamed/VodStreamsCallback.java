package unnamed;

import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.List;

public final class VodStreamsCallback implements VodStreamRepository.VodStreamCallback {
    public final VodTodosActivity activity;
    // The category this first page was asked for, so a page that comes back after the user has
    // chosen another category is dropped.
    public final String category;

    public VodStreamsCallback(VodTodosActivity vodTodosActivity, String category) {
        this.activity = vodTodosActivity;
        this.category = category;
    }

    @Override
    public final void onError(Throwable error) {
        // On failure only the loading flag is cleared, and no page is published.
        this.activity.loading = false;
    }

    @Override
    public final void onSuccess(List<VodStream> list) {
        if (!this.category.equals(this.activity.currentFilter)) return;
        // Hands the list on with both onVodPageLoaded flags set to true.
        VodTodosActivity.onVodPageLoaded(this.activity, list, true, true);
    }
}
