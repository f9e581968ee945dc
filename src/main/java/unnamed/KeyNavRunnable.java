/*
 * Runnable whose kind picks one of three actions. Kind 2 calls the network and must run off the
 * main thread; kind 3 and the default touch views and belong on the main thread. Any kind other
 * than 2 or 3 falls into the default branch and casts target to TvPlayerActivity.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.auth.UnifiedAuthenticationManager;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.IptvSettings;

import java.net.URI;
import java.util.Map;

/**
 * Deferred steps after a key or a play, by kind: 2 (own thread) tells the middleware which stream
 * the TV tab now plays (value = stream id, target = context), as HomeFragment's
 * callChangeChannelApi does; 3 moves focus to the row after value in a grid that just grew;
 * 4 applies the live TV screen's navigation step value (0 channel list, 1 EPG days,
 * 2 EPG programmes).
 */
public final class KeyNavRunnable implements Runnable {
    private static final String TAG = "KeyNavRunnable";
    public final int value;
    public final int kind;
    public final Object target;

    public KeyNavRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                changeChannel((Context) target, value);
                break;
            case 3:
                RecyclerView grid = (RecyclerView) target;
                // value is the position just reached. For value 9, position 10 is focused if its
                // row is laid out; otherwise the grid only scrolls there, which creates the row
                // but does not focus it.
                int next = value + 1;
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(next);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    grid.scrollToPosition(next);
                }
                break;
            default:
                TvPlayerActivity activity = (TvPlayerActivity) target;
                if (value == 0) {
                    if (activity.channelGrid != null) {
                        activity.channelGrid.requestFocus();
                    }
                } else if (value == 1) {
                    activity.focusEpgDays();
                } else if (activity.epgGrid != null) {
                    // Restores the selected programme before focusing, so focus lands on it; a
                    // negative selectedIndex means none, and the grid keeps its position.
                    if (activity.epgAdapter != null && activity.epgAdapter.selectedIndex >= 0) {
                        activity.epgGrid.setSelectedPosition(activity.epgAdapter.selectedIndex);
                    }
                    activity.epgGrid.requestFocus();
                }
                break;
        }
    }

    /**
     * Adds the stream id to the middleware auth params and calls the native engine with the
     * trimmed server URL. Every exception, including from a URL or auth lookup, is logged and not
     * rethrown.
     */
    private static void changeChannel(Context context, int streamId) {
        try {
            Map<String, String> params = new UnifiedAuthenticationManager(context).getMiddlewareAuthData();
            params.put("stream", String.valueOf(streamId));
            IptvSettings settings = new IptvSettings(context);
            String baseUrl = settings.getServerUrl();
            String username = settings.getUsername();
            String password = settings.getPassword();
            // With no server URL or credentials the call is skipped without a log entry.
            if (baseUrl == null || baseUrl.isEmpty() || username == null || password == null) {
                return;
            }
            try {
                URI uri = URI.create(baseUrl);
                if (uri.getScheme() != null && uri.getAuthority() != null) {
                    baseUrl = uri.getScheme() + "://" + uri.getAuthority();
                }
            } catch (Exception e) {
                if (baseUrl.endsWith("/")) {
                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                }
            }
            XtreamApiNative engine = new XtreamApiNative();
            try {
                engine.init(context);
                engine.changeChannel(baseUrl, username, password, params);
            } finally {
                // release runs in finally, so the engine is freed even if init or changeChannel
                // throws.
                engine.release();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error calling changeChannel API", e);
        }
    }
}
