package unnamed;

/**
 * A segment of a buffer. Segments are nodes in a circular doubly-linked list.
 */
public final class Segment {

    /**
     * Fixed capacity is 8192 bytes, the bound that writeTo checks against; pos..limit is the
     * readable range.
     */
    public final byte[] data;
    public final boolean owner;
    public boolean shared;

    public Segment next;
    public Segment prev;

    public int pos;
    public int limit;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        Intrinsics.f(data, "data");
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Removes this segment from the list and returns its successor, or null if the list is now empty.
     */
    public final Segment pop() {
        // The successor is read before unlinking. A lone segment links to itself, so popping it
        // returns null.
        Segment result = next != this ? next : null;
        Intrinsics.checkNotNull(prev);
        prev.next = next;
        Intrinsics.checkNotNull(next);
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Inserts a segment after this one in the list.
     */
    public final void push(Segment segment) {
        Intrinsics.f(segment, "segment");
        segment.prev = this;
        segment.next = next;
        Intrinsics.checkNotNull(next);
        next.prev = segment;
        next = segment;
    }

    /**
     * Returns a new segment that shares this segment's data.
     */
    public final Segment share() {
        // Marking the original shared stops writeTo from compacting it as a sink, which would move
        // bytes the copy still reads.
        shared = true;
        // The copy is not an owner, so writeTo refuses it as a sink.
        return new Segment(data, pos, limit, true, false);
    }

    /**
     * Moves [byteCount] bytes from this segment to [sink].
     */
    public final void writeTo(Segment sink, int byteCount) {
        Intrinsics.f(sink, "sink");
        byte[] sinkData = sink.data;
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write");
        }

        // The bytes don't fit after limit, so readable bytes are shifted to index 0. For example,
        // pos 100, limit 8100 and 150 bytes give 8250. After the shift, limit is 8000 and the
        // write ends at 8150.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            // Even after compaction the data would exceed 8192.
            if (sink.limit + byteCount - sink.pos > 8192) {
                throw new IllegalArgumentException();
            }
            Checks.copyInto(sinkData, 0, sink.pos, sinkData, sink.limit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        Checks.copyInto(data, sink.limit, pos, sinkData, pos + byteCount);

        sink.limit += byteCount;
        pos += byteCount;
    }
}
