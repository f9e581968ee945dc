package unnamed;

/** Gives the TV tab's channel list the focus once it is laid out. */
public final class GridFocusRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final int kind;

    public GridFocusRunnable(ChannelListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.channelList != null) {
            fragment.channelList.requestFocus();
        }
    }
}
