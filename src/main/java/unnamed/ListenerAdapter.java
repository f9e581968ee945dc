/*
 * Answers three listener interfaces with one object that holds an untyped target. Each callback
 * casts that target to a different class, so a callback called on an adapter wrapping the wrong
 * class throws ClassCastException. A game click looks up a state string by competition id and
 * opens the game screen. A stream selection rebuilds a live stream URL from stored server settings
 * and saves it as the last channel. It then opens the player at once for the current channel, or
 * posts a delayed launch otherwise. A VIP error is passed on to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.SeiReader;

import com.example.unitv.model.FootballGame;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;
import com.example.unitv.util.NativeSecurityManager;

import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;

// Shared single-method callback; which callback is used depends on the type of the wrapped target.
public final class ListenerAdapter implements ChannelAdapter.ChannelSelectListener, FootballAdapter.OnGameClickListener, ExoPlayerManager.VipErrorListener {

    public final Object target;

    public ListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onGameClick(FootballGame footballGame) {
        MovieGamesFragment fragment = (MovieGamesFragment) target;
        // The state comes from the fragment's map by competition id; with no entry it is null and
        // is passed on as is.
        String state = (String) fragment.gameStates.get(footballGame.getCompetitionId());
        fragment.startActivity(CursorHelper.buildGameIntent(fragment.requireContext(), footballGame, state));
    }

    @Override
    public void onStreamSelected(LiveStream liveStream) {
        ChannelListFragment fragment = (ChannelListFragment) target;
        Context context = fragment.getContext();
        // Drops the selection when the fragment is detached or a playback start is already under
        // way.
        if (context == null || fragment.startingPlayback) return;
        long currentTime = System.currentTimeMillis();
        // Debounces taps: the time is stored only for accepted calls, so taps at 1000 and 1300 ms
        // keep only the first, while one at 1600 ms passes because 600 is not below 500.
        if (currentTime - fragment.lastPlayAttempt < 500) return;
        fragment.lastPlayAttempt = currentTime;
        SharedPreferences prefs = context.getSharedPreferences("unitv_iptv_settings", 0);
        prefs.edit();
        SecureStringHelper d = new SecureStringHelper(4);
        NativeSecurityManager.getInstance();
        String serverUrl = d.decode(prefs.getString("server_url", null));
        String username = d.decode(prefs.getString("username", null));
        String password = d.decode(prefs.getString("password", null));
        // With server S, user U, password P and stream id 42 this gives "S/live/U/P/42.ts"; a
        // missing part becomes empty, e.g. no user gives "S/live//P/42.ts".
        String streamUrl = (serverUrl != null ? serverUrl : "") + "/live/" +
                (username != null ? username : "") + "/" +
                (password != null ? password : "") + "/" +
                liveStream.getStreamId() + ".ts";
        SharedPreferences prefs2 = context.getSharedPreferences("unitv_prefs", 0);
        // commit() writes synchronously, so the last channel and URL are stored before any launch
        // below.
        prefs2.edit().putInt("last_channel_id", liveStream.getStreamId()).putString("last_stream_url", streamUrl).commit();
        // Selecting the channel already playing skips the delayed path: it shows loading, stops
        // the embedded player if there is one, sets keepPlaying and opens TvPlayerActivity with
        // the URL and id as extras.
        if (fragment.currentChannelId == liveStream.getStreamId()) {
            fragment.showNavigationLoading();
            if (fragment.playerManager != null) {
                fragment.playerManager.cancelLifecycle(true);
            }
            fragment.keepPlaying = true;
            Intent intent = new Intent(context, TvPlayerActivity.class);
            intent.putExtra("stream_url", streamUrl);
            intent.putExtra("channel_id", liveStream.getStreamId());
            fragment.startActivity(intent);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Any other channel is started by a StreamLaunchRunnable posted to the main looper 50 ms
        // later, and this method returns at once.
        handler.postDelayed(new StreamLaunchRunnable(fragment, liveStream, context, 1), 50L);
    }

    @Override
    public void onVipError(String message) {
        Activity activity = (MainActivity) target;
        int flag = MainActivity.unusedFlag;
        // runOnUiThread puts the dispatch on the main thread, whichever thread reported the error.
        activity.runOnUiThread(new DispatchRunnable2(activity, 27, message));
    }

}
