package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.tvplayer.TvPlayerActivity;

/**
 * Scroll listener of the live TV category grid. The screen only attaches it; the default callbacks of
 * RecyclerView.OnScrollListener apply.
 */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final TvPlayerActivity activity;

    public CategoryScrollListener(TvPlayerActivity activity) {
        this.activity = activity;
    }
}
