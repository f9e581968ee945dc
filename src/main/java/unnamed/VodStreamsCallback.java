package unnamed;

import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.List;

public final class VodStreamsCallback implements VodStreamRepository.VodStreamCallback {
    public final VodTodosActivity activity;

    public VodStreamsCallback(VodTodosActivity vodTodosActivity) {
        this.activity = vodTodosActivity;
    }

    @Override
    public final void onError(Throwable error) {
        // On failure only the loading flag is cleared, and no page is published.
        this.activity.loading = false;
    }

    @Override
    public final void onSuccess(List<VodStream> list) {
        // Hands the list on with both onVodPageLoaded flags set to true.
        VodTodosActivity.onVodPageLoaded(this.activity, list, true, true);
    }
}
