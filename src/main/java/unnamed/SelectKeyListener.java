/*
 * Handles D-pad center and Enter presses for items in three kinds of RecyclerView adapter, chosen
 * by type. Type 0 opens an episode in the player, type 1 sends a filter option to the options
 * listener, and any other value drives channel selection. For channels, key down stores the stream
 * and schedules the adapter's pendingDispatch 400 ms later. Key up either clears that state or, if
 * it comes first, cancels the dispatch and selects the stream at once. Keys that are not handled
 * return false, so the view's default handling still runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.model.LiveStream;
import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.tvplayer.ChannelListAdapter;

public final class SelectKeyListener implements View.OnKeyListener {

    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    /**
     * adapter and item must be the adapter and model classes that type selects, since onKey casts
     * both without checking.
     */
    public SelectKeyListener(RecyclerView.Adapter adapter, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (this.type != 0) {
            if (this.type != 1) {
                ChannelListAdapter channelAdapter = (ChannelListAdapter) this.adapter;
                LiveStream stream = (LiveStream) this.item;

                boolean isSelectKey = (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER);

                // Keys other than the select keys, and select events that are neither down nor up,
                // fall through to false.
                if (isSelectKey) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Repeats while the key is held are consumed without effect
                        if (keyEvent.getRepeatCount() > 0) return true;

                        // Because each fresh press clears playbackActive, a true value at key up
                        // can only have been set after this press.
                        channelAdapter.playbackActive = false;
                        channelAdapter.paused = true;

                        Handler handler = channelAdapter.handler;
                        if (handler != null) {
                            // Cancelling the previous dispatch first leaves one pending post per
                            // adapter, so a second press restarts the 400 ms wait.
                            handler.removeCallbacks(channelAdapter.pendingDispatch);
                        }

                        if (channelAdapter.handler == null) {
                            channelAdapter.handler = new Handler(Looper.getMainLooper());
                        }

                        // Remember the stream and run the pending dispatch after 400 ms
                        channelAdapter.pendingStream = stream;
                        channelAdapter.playPending = true;
                        channelAdapter.handler.postDelayed(channelAdapter.pendingDispatch, 400L);

                        return true;
                    } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // Example: released 200 ms after the press, the dispatch has not run, so
                        // the branch further down selects the stream now. Held for 600 ms, the up
                        // event takes the reset path if playbackActive was set in the meantime.
                        channelAdapter.paused = false;

                        // The delayed dispatch already ran: just reset the pending state
                        if (channelAdapter.playbackActive) {
                            Handler handler = channelAdapter.handler;
                            if (handler != null) {
                                handler.removeCallbacks(channelAdapter.pendingDispatch);
                            }
                            channelAdapter.pendingStream = null;
                            channelAdapter.playPending = false;
                            channelAdapter.playbackActive = false;
                            return true;
                        }

                        // Short press: cancel the delayed dispatch and select the stream now
                        if (channelAdapter.pendingStream != null) {
                            // On key down, pendingStream is set only after the handler has been
                            // created, so the handler is used here without a null check.
                            channelAdapter.handler.removeCallbacks(channelAdapter.pendingDispatch);
                            channelAdapter.playPending = false;

                            FullscreenActivity listener = channelAdapter.channelListener;
                            if (listener != null) {
                                ((ChannelListAdapter.ChannelSelectListener) listener).onChannelSelected(channelAdapter.pendingStream);
                            }

                            channelAdapter.pendingStream = null;
                            return true;
                        }

                        // A key up with no pending stream is still consumed.
                        return true;
                    }
                }

                return false;
            }
            final FilterActivity.OptionAdapter filterAdapter = (FilterActivity.OptionAdapter) this.adapter;
            final String key = (String) this.item;
            // Action 0 is ACTION_DOWN, and codes 23 and 66 are D-pad center and Enter, the same
            // select keys as above. Only the press is handled.
            if (keyEvent.getAction() == 0 && (keyCode == 23 || keyCode == 66)) {
                final FilterActivity.OptionAdapter.Listener listener = filterAdapter.listener;
                if (listener != null) {
                    // The option's string is passed on as the new query. With no listener, the key
                    // is still consumed.
                    listener.onQueryChanged(key);
                }
                return true;
            }
            return false;
        }
        final EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.adapter;
        final SeriesInfo.Episode episode = (SeriesInfo.Episode) this.item;
        // Without a callback activity the press is not consumed, unlike the filter branch, which
        // consumes it even with no listener.
        if (keyEvent.getAction() == 0 && (keyCode == 23 || keyCode == 66) && episodeAdapter.callbackActivity != null) {
            episodeAdapter.callbackActivity.openPlayerForEpisode(episode);
            return true;
        }
        return false;
    }
}
