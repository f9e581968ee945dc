package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.ui.adult.AdultChannelsActivity;

/**
 * Scroll listener of the adult channel grid. The screen only attaches it; the default callbacks of
 * RecyclerView.OnScrollListener apply.
 */
public final class GridSelectionListener extends RecyclerView.OnScrollListener {
    public final AdultChannelsActivity activity;

    public GridSelectionListener(AdultChannelsActivity activity) {
        this.activity = activity;
    }
}
