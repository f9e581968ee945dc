/*
 * Abstract base for a grid that tracks a contiguous range of positions from rangeStart to
 * rangeEnd, both -1 when empty, plus a reversed flag that swaps which end the visibility searches
 * start from. Subclasses supply holder creation, the searches and range selection. This class
 * sizes the holder array, trims the range and tests whether a position is within tolerance of
 * either end.
 */
package unnamed;

public abstract class RowGrid {
    public GridHost.RangeListener listener;
    public RangeViewHolder[] viewHolders;
    public final Object[] temp = new Object[1];
    public boolean reversed = false;
    public int tolerance = 0;
    public int capacity = 0;
    public int rangeStart = -1;
    public int rangeEnd = -1;
    public int trimmed = -1;

    public abstract RangeViewHolder[] createHolders(int i, int i2);

    public abstract RangeItem createRangeItem(int i);

    public abstract int searchVisible(boolean before, int index, int[] counts);

    public abstract int searchVisibleReverse(boolean after, int index, int[] counts);

    public abstract boolean selectRange(int index, boolean load);

    public abstract boolean updateRange(int index, boolean update);

    /**
     * Rejects zero or negative sizes and rebuilds the holder array with fresh holders only when
     * the size actually changes.
     */
    public final void setCapacity(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException();
        }
        if (this.capacity != capacity) {
            this.capacity = capacity;
            this.viewHolders = new RangeViewHolder[capacity];
            for (int i = 0; i < this.capacity; i++) {
                this.viewHolders[i] = new RangeViewHolder();
            }
        }
    }

    /**
     * Cuts the range so it ends before focus: range 3..10 with focus 7 becomes 3..6, while focus 2
     * empties it and records 2 in trimmed.
     */
    public void trimRange(int focus) {
        if (focus >= 0) {
            int i = this.rangeEnd;
            if (i >= 0) {
                if (i >= focus) {
                    this.rangeEnd = focus - 1;
                }
                if (this.rangeEnd < this.rangeStart) {
                    this.rangeEnd = -1;
                    this.rangeStart = -1;
                }
                // trimmed records focus only when no range start remains after the cut.
                if (this.rangeStart < 0) {
                    this.trimmed = focus;
                }
            }
        }
    }

    public final int findFirstVisible(boolean reverse, int tolerance[]) {
        // Unreversed grids search for the first visible position from rangeEnd and reversed ones
        // from rangeStart; findLastVisible does the opposite.
        int firstVisible = this.reversed ? this.rangeStart : this.rangeEnd;
        return searchVisible(reverse, firstVisible, tolerance);
    }

    public final int findLastVisible(boolean reverse, int tolerance[]) {
        int lastVisible = this.reversed ? this.rangeEnd : this.rangeStart;
        return searchVisibleReverse(reverse, lastVisible, tolerance);
    }

    public final boolean isVisibleAtStart(int position) {
        if (this.rangeEnd >= 0) {
            // An empty range is never visible. Unreversed example: tolerance 2 and a first visible
            // result of 5 make position 7 count, since 7 - 2 <= 5.
            return this.reversed ? position + this.tolerance >= findLastVisible(true, null) : position - this.tolerance <= findFirstVisible(false, null);
        }
        return false;
    }

    public final boolean isVisibleAtEnd(int position) {
        if (this.rangeEnd >= 0) {
            return this.reversed ? position - this.tolerance <= findFirstVisible(false, null) : position + this.tolerance >= findLastVisible(true, null);
        }
        return false;
    }

    public void onRangeChanged(int position, int count, androidx.recyclerview.widget.j.b diffResult) {
    }

    public final boolean selectAll() {
        // Passes the extreme value for the grid's direction, Integer.MIN_VALUE unreversed or
        // Integer.MAX_VALUE reversed, with load set to true.
        return selectRange(this.reversed ? Integer.MAX_VALUE : Integer.MIN_VALUE, true);
    }

    public static class RangeItem {
        public final int position;

        public RangeItem(int position) {
            this.position = position;
        }
    }
}
