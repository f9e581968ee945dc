package unnamed;

/**
 * Posted after each page selection of the all-items pager (the one caller passes kind 1): once a
 * page the user scrolled to has settled, the loading overlay that the scroll showed goes away.
 * During programmatic navigation moveFocus ends the overlay instead.
 */
public final class DelayedPageCheck implements Runnable {
    public final int kind;
    public final VodPageChangeListener listener;

    public DelayedPageCheck(int kind, VodPageChangeListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (!listener.activity.navigating) {
            listener.activity.hideLoading();
        }
    }
}
