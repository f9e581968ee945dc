package unnamed;

import com.example.unitv.model.VodStream;
import com.example.unitv.ui.movies.VodTodosActivity;

import java.util.List;

/**
 * A further page of movies on the all-items screen: it is appended and added to the count. A
 * failure only clears the loading flag.
 */
public final class VodPageCallback implements VodStreamRepository.VodStreamCallback {
    public final VodTodosActivity activity;

    public VodPageCallback(VodTodosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<VodStream> streams) {
        VodTodosActivity.onVodPageLoaded(this.activity, streams, false, false);
    }

    @Override
    public final void onError(Throwable error) {
        this.activity.loading = false;
    }
}
