package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Scroll listener of the live TV programme grid. The screen only attaches it; the default callbacks of
 * RecyclerView.OnScrollListener apply.
 */
public final class EpgItemScrollListener extends RecyclerView.OnScrollListener {
    public final TvPlayerActivity activity;

    public EpgItemScrollListener(TvPlayerActivity activity) {
        this.activity = activity;
    }
}
