package unnamed;

/** Main-thread end of a failed channel window load: the list stops showing that it loads. */
public final class LoadFailedRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final int kind;

    public LoadFailedRunnable(ChannelListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.loading = false;
        fragment.refreshing = false;
        fragment.hideListLoading();
    }
}
