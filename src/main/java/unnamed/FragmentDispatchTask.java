package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.eaigo.tv.site.R;

/**
 * TV tab tasks, by kind: 22 (main thread) reloads the channel list of the given root view; 23 (on
 * its own thread) records in the given prefs that the adult-filter fix ran, then reloads the list.
 */
public final class FragmentDispatchTask implements Runnable {
    public final ChannelListFragment fragment;
    public final int kind;
    public final Object arg;

    public FragmentDispatchTask(ChannelListFragment fragment, int kind, Object arg) {
        this.fragment = fragment;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 23) {
            ((SharedPreferences) arg).edit().putBoolean("adult_filter_fixed_v6", true).commit();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fragment.isAdded() && fragment.channelList != null) {
                    fragment.refreshChannels(fragment.channelList);
                }
            });
            return;
        }
        View root = (View) arg;
        View grid = root != null ? root.findViewById(R.id.recyclerCanais) : null;
        if (fragment.isAdded() && grid != null) {
            fragment.refreshChannels(grid);
        }
    }
}
