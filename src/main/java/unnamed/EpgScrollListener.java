package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Scroll listener of the live TV channel grid. The screen only attaches it; the default callbacks of
 * RecyclerView.OnScrollListener apply.
 */
public final class EpgScrollListener extends RecyclerView.OnScrollListener {
    public final TvPlayerActivity activity;

    public EpgScrollListener(TvPlayerActivity activity) {
        this.activity = activity;
    }
}
