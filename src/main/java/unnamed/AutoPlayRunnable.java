package unnamed;

/** The TV tab's deferred auto-play: tries autoPlayFirstChannel again once the cooldown is over. */
public final class AutoPlayRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final int kind;

    public AutoPlayRunnable(ChannelListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.pendingAutoPlay = null;
        fragment.autoPlayFirstChannel();
    }
}
