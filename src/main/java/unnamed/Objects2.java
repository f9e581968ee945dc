package unnamed;

/** Small number helpers. */
public final class Objects2 {
    private Objects2() {
    }

    /**
     * LiveChannelLoader's page offset: the requested offset, not below the count already loaded.
     * The step (page size) only tells the page grid the offset belongs to.
     */
    public static int clamp(int value, int min, int step) {
        return Math.max(value, min);
    }
}
