/*
 * Exposes a ChannelListFragment's paging flags to its ChannelAdapter, which uses them to ask
 * whether more pages exist, whether a load is running, and to request the next page.
 */
package unnamed;

public final class LoadingStateCallback implements ChannelAdapter.ChannelListState {

    public final ChannelListFragment fragment;

    public LoadingStateCallback(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean hasMore() {
        return !fragment.endReached;
    }

    @Override
    public final void loadMore() {
        ChannelListFragment frag = fragment;
        // Prevents overlapping requests: no new page is requested while a forward or previous-page
        // load is running, or once the end is reached.
        if (!frag.loading && !frag.endReached && !frag.loadingPrevious) {
            frag.loadNextPage();
        }
    }

    @Override
    public final boolean isLoading() {
        ChannelListFragment frag = fragment;
        return frag.loading || frag.loadingPrevious;
    }
}
