package com.example.unitv.ui.tvplayer;

/**
 * Decide se o foco deve ser solto de acordo com o estado de buffering de wrap.
 */
public final class TvPlayerStateListener {

    public final TvPlayerActivity activity;

    public TvPlayerStateListener(TvPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onPlayerStateChanged(boolean isBuffering) {
        activity.wrapRequested = isBuffering;
        // The loading overlay is hidden once, when buffering ends while keepFocus is set; clearing
        // keepFocus makes later calls skip it.
        if (!activity.wrapRequested && activity.keepFocus) {
            activity.hideChannelLoading();
            activity.keepFocus = false;
        }
    }
}
