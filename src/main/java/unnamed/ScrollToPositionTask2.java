package unnamed;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/** Selects and focuses a row of a channel grid after it has been scrolled into view. */
public final class ScrollToPositionTask2 implements Runnable {
    public final RecyclerView grid;
    public final int position;
    public final int kind;

    public ScrollToPositionTask2(RecyclerView grid, int position, int kind) {
        this.grid = grid;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (grid instanceof VerticalGridView) {
            ((VerticalGridView) grid).setSelectedPosition(position);
        }
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
