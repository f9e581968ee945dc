/*
 * Click handler for the channel list fragment, picked by kind: any nonzero kind opens
 * HistoricoFavoritosActivity, and kind 0 resumes the last channel. The resume path reads the saved
 * channel id, finds it in the fragment's channel list and builds a live stream URL from decoded
 * server settings. It then cancels the fragment's player lifecycle, sets keepPlaying and launches
 * TvPlayerActivity with the URL and channel id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.NativeSecurityManager;

import java.util.Iterator;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final ChannelListFragment fragment;

    public PlayerClickListener(ChannelListFragment channelListFragment, int i) {
        this.kind = i;
        this.fragment = channelListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            default:
                ChannelListFragment baseFragment = fragment;
                Context context = baseFragment.getContext();
                // Without a context, as when the fragment is detached, the click does nothing.
                if (context != null) {
                    baseFragment.startActivity(new Intent(context, HistoricoFavoritosActivity.class));
                    break;
                }
                break;
            case 0:
                ChannelListFragment channelListFragment = fragment;
                Context context1 = channelListFragment.getContext();
                if (context1 != null) {
                    SharedPreferences sharedPreferences = context1.getSharedPreferences("unitv_prefs", 0);
                    // -1 means no channel was saved; the lookup is skipped and the intent carries
                    // an empty URL and no channel id.
                    int i = sharedPreferences.getInt("last_channel_id", -1);
                    LiveStream liveStream = null;
                    if (i != -1) {
                        Iterator it = channelListFragment.channels.iterator();
                        while (it.hasNext()) {
                            LiveStream liveStream2 = (LiveStream) it.next();
                            // The first channel with a matching id wins; if the saved channel is
                            // no longer in the list, liveStream stays null.
                            if (liveStream2.getStreamId() == i) {
                                liveStream = liveStream2;
                                break;
                            }
                        }
                    }
                    String string = "";
                    if (liveStream != null) {
                        SharedPreferences sharedPreferences2 = context1.getSharedPreferences("unitv_iptv_settings", 0);
                        sharedPreferences2.edit();
                        SecureStringHelper decoder = new SecureStringHelper(4);
                        NativeSecurityManager.getInstance();
                        String decoded = decoder.decode(sharedPreferences2.getString("server_url", null));
                        String decoded2 = decoder.decode(sharedPreferences2.getString("username", null));
                        String decoded3 = decoder.decode(sharedPreferences2.getString("password", null));
                        // Null decoded values become empty strings, so the URL is always built but
                        // may have empty segments.
                        if (decoded == null) {
                            decoded = "";
                        }
                        if (decoded2 == null) {
                            decoded2 = "";
                        }
                        if (decoded3 != null) {
                            string = decoded3;
                        }
                        string = decoded + "/live/" + decoded2 + "/" + string + "/" + liveStream.getStreamId() + ".ts";
                    }
                    ExoPlayerManager manager = channelListFragment.playerManager;
                    if (manager != null) {
                        // The fragment's player lifecycle is cancelled before the new activity
                        // starts, and keepPlaying records that playback continues elsewhere.
                        manager.cancelLifecycle(true);
                    }
                    channelListFragment.keepPlaying = true;
                    Intent intent = new Intent(context1, TvPlayerActivity.class);
                    intent.putExtra("stream_url", string);
                    // channel_id is added only when a channel was found, so the receiver must cope
                    // with it missing.
                    if (liveStream != null) {
                        intent.putExtra("channel_id", liveStream.getStreamId());
                    }
                    channelListFragment.startActivity(intent);
                    break;
                }
                break;
        }
    }
}
