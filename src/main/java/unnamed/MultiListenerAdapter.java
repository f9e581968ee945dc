/*
 * One listener object serves channel selection, subtitle track selection and VIP error callbacks.
 * It casts target to whatever class the callback being invoked expects. Channel selection builds a
 * live stream URL from stored server settings and saves it as the last channel. It then either
 * reopens the current channel full screen or switches to the new one after a short delay. For VIP
 * errors, type picks which player activity gets the UI-thread task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import com.example.unitv.model.LiveStream;
import com.example.unitv.model.TrackItem;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.TrackAdapter;
import com.example.unitv.ui.player.PlayerMovieActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.NativeSecurityManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class MultiListenerAdapter implements 
ChannelAdapter.ChannelSelectListener,
TrackAdapter.TrackSelectListener,
ExoPlayerManager.VipErrorListener {

    /**
     * Chooses the VIP error path: 12 goes to the movie player and any other value goes to the TV
     * player.
     */
    public final int type;

    /**
     * Its class must match the callback being used, or the cast throws ClassCastException.
     */
    public final Object target;

    public MultiListenerAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Passes the chosen track to the settings panel, which applies it as the subtitle track.
     */
    @Override // com.example.unitv.ui.movies.TrackAdapter.TrackSelectListener
    public void onTrackSelected(TrackItem trackItem) {
        ((PlayerSettingsPanel) this.target).selectSubtitleTrack(trackItem);
    }

    @Override // com.example.unitv.ui.components.players.ExoPlayerManager.VipErrorListener
    public void onVipError(String str) {
        switch (this.type) {
            case 12:
                PlayerMovieActivity playerMovieActivity = (PlayerMovieActivity) this.target;
                int movieIndex = PlayerMovieActivity.DEFAULT_INDEX;
                // The movie player's task does not receive the error text; the TV path below
                // passes it on.
                playerMovieActivity.runOnUiThread(new PlayerMovieActivityTask(playerMovieActivity, 0));
                break;
            default:
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) this.target;
                int tvIndex = TvPlayerActivity.DEFAULT_INDEX;
                tvPlayerActivity.runOnUiThread(new TitleRunnable(tvPlayerActivity, str, 1));
                break;
        }
    }

    @Override
    public void onStreamSelected(LiveStream liveStream) {
        ChannelListFragment channelListFragment = (ChannelListFragment) this.target;
        final Context context = channelListFragment.getContext();
        // Ignored while detached or while a playback start is already under way.
        if (context == null || channelListFragment.startingPlayback) {
            return;
        }

        final long j = System.currentTimeMillis();
        // Debounces selections within 500 ms. With a last attempt at 1000 ms, a press at 1400 ms
        // is dropped, while one at 1600 ms proceeds and becomes the new timestamp.
        if (j - channelListFragment.lastPlayAttempt < 500L) {
            return;
        }
        channelListFragment.lastPlayAttempt = j;

        // Save last channel id and direct stream url to persist
        SharedPreferences cfgPrefs = context.getSharedPreferences("unitv_iptv_settings", Context.MODE_PRIVATE);
        cfgPrefs.edit();
        SecureStringHelper helper = new SecureStringHelper(4);
        NativeSecurityManager.getInstance();
        // Stored server and credential values are passed through the helper before use.
        String server = helper.decode(cfgPrefs.getString("server_url", null));
        String username = helper.decode(cfgPrefs.getString("username", null));
        String password = helper.decode(cfgPrefs.getString("password", null));
        String base = server != null ? server : "";
        // Missing parts become empty strings, so the URL always has the shape
        // base/live/user/pass/id.ts; for example, stream 42 ends in /42.ts.
        String url = base + "/live/" + (username != null ? username : "") + "/" + (password != null ? password : "") + "/" + liveStream.getStreamId() + ".ts";
        // commit writes synchronously, so the last channel and URL are saved before any player
        // starts.
        context.getSharedPreferences("unitv_prefs", Context.MODE_PRIVATE)
            .edit()
            .putInt("last_channel_id", liveStream.getStreamId())
            .putString("last_stream_url", url)
            .commit();

        // Choosing the channel that is already current opens it full screen. The player's
        // lifecycle is cancelled and keepPlaying is set, so the running stream is handed over
        // rather than stopped.
        if (channelListFragment.currentChannelId == liveStream.getStreamId()) {
            channelListFragment.showNavigationLoading();
            if (channelListFragment.playerManager != null) channelListFragment.playerManager.cancelLifecycle(true);
            channelListFragment.keepPlaying = true;
            Intent intent = new Intent(context, TvPlayerActivity.class);
            intent.putExtra("stream_url", url);
            intent.putExtra("channel_id", liveStream.getStreamId());
            channelListFragment.startActivity(intent);
        } else {
            // Stops current playback, launches the new stream on the main thread 50 ms later, and
            // updates the adapter's selected stream right away.
            channelListFragment.stopPlayback(true);
            new Handler(Looper.getMainLooper()).postDelayed(new StreamLaunchRunnable(channelListFragment, liveStream, context, 0), 50L);
            channelListFragment.adapter.setSelectedStream(liveStream.getStreamId());
        }
    }

}
