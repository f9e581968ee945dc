/*
 * A linear layout manager whose O0 override creates a PositionSmoothScroller from the
 * RecyclerView's context, sets the scroller's field a to the requested position, and passes it to
 * P0.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final void O0(RecyclerView recyclerView, int position) {
        PositionSmoothScroller scroller = new PositionSmoothScroller(recyclerView.getContext());
        scroller.a = position;
        P0(scroller);
    }

    public SmoothScrollLinearLayoutManager(int i) {
        super(i);
    }
}
