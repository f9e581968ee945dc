/*
 * Answers ChannelAdapter's paging questions from the fragment behind a LoadResultHandler: whether
 * more channels exist, whether a load is running, and a request for the next page.
 */
package unnamed;

public final class LoadStateCallback implements ChannelAdapter.ChannelListState {
    public final LoadResultHandler handler;

    public LoadStateCallback(LoadResultHandler loadResultHandler) {
        this.handler = loadResultHandler;
    }

    @Override
    public final boolean hasMore() {
        return !this.handler.fragment.endReached;
    }

    @Override
    public final void loadMore() {
        ChannelListFragment channelListFragment = this.handler.fragment;
        // loadNextPage is skipped while a forward or backward load runs or the end is reached, so
        // repeated scroll triggers do not stack loads.
        if (channelListFragment.loading || channelListFragment.endReached || channelListFragment.loadingPrevious) {
            return;
        }
        channelListFragment.loadNextPage();
    }

    @Override
    public final boolean isLoading() {
        ChannelListFragment channelListFragment = this.handler.fragment;
        return channelListFragment.loading || channelListFragment.loadingPrevious;
    }
}
