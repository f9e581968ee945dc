/*
 * Runs one of several small jobs chosen by taskType. Each job casts target, first and second to
 * the types it needs, so the three objects must match the taskType passed to the constructor. The
 * jobs show EPG info, run a server online check, store loaded channel or series lists in
 * StreamRepository's memory and disk caches, restore the last watched channel in
 * ChannelListFragment, load a database page of channels around that channel, refresh
 * TvPlayerActivity's EPG list, and forward an auth error. A taskType without a case, such as 2, 3,
 * 8 or 9, does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.ui.PlayerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.EpgEvent;
import com.example.unitv.model.LiveStream;
import com.example.unitv.ui.adult.AdultChannelsActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public final class DispatchTask implements Runnable {
    /**
     * taskType selects the branch in run. The three payload fields are typed Object because each
     * branch casts them differently; a payload of the wrong type throws ClassCastException there.
     */
    public final int taskType;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchTask(Object target, Object first, Object second, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // z and i are used only by case 7. z ends up as startReached and i as the saved channel's
        // row inside the loaded window; they start as true and 0 for the paths that load from the
        // first row.
        boolean z = true;
        int i = 0;
        switch (this.taskType) {
            case 0:
                ((AdultChannelsActivity) this.target).updateEpgInfo((EpgEvent) this.first, (EpgEvent) this.second);
                return;
            case 1:
                ApiFallbackManager.runServerOnlineCheckTask((ApiFallbackManager) this.target, (boolean[]) this.first, (CountDownLatch) this.second);
                return;
            case 4:
                StreamRepository streamRepository = (StreamRepository) this.target;
                List list = (List) this.first;
                StreamRepository.ListResultCallback listResultCallback = (StreamRepository.ListResultCallback) this.second;
                // The loading flag is cleared before the result is checked, so a failed load also
                // ends the loading state.
                streamRepository.channelsLoading = false;
                // Only a non-null, non-empty list replaces the in-memory channels; otherwise the
                // previous channels stay and the callback's onFailure runs.
                if (list != null && !list.isEmpty()) {
                    streamRepository.channels = list;
                    streamRepository.channelsTimestamp = System.currentTimeMillis();
                    HomeCacheStore diskCacheManager = streamRepository.diskCache;
                    // The disk copy uses the channel file names, alongside the in-memory list and
                    // timestamp set just above.
                    diskCacheManager.writeCache(list, "channels_cache.json", "channels_timestamp.txt");
                    listResultCallback.onResult(list);
                    return;
                }
                new Exception("No non-adult channels found");
                listResultCallback.onFailure();
                return;
            case 5:
                StreamRepository streamRepository2 = (StreamRepository) this.target;
                List list2 = (List) this.first;
                SeriesPosterCallback seriesPosterCallback = (SeriesPosterCallback) this.second;
                streamRepository2.exploreSeriesLoading = false;
                // For a null or empty series list, only the loading flag is cleared and
                // seriesPosterCallback is not called.
                if (list2 != null && !list2.isEmpty()) {
                    streamRepository2.exploreSeries = list2;
                    streamRepository2.exploreSeriesTimestamp = System.currentTimeMillis();
                    HomeCacheStore diskCacheManager2 = streamRepository2.diskCache;
                    diskCacheManager2.writeCache(list2, "explorar_series_cache.json", "explorar_series_timestamp.txt");
                    seriesPosterCallback.onResult(list2);
                    return;
                }
                new Exception("No explorar series found");
                return;
            case 6:
                ChannelListFragment channelListFragment = (ChannelListFragment) this.target;
                View view = (View) this.first;
                VerticalGridView verticalGridView = (VerticalGridView) this.second;
                List list3 = channelListFragment.channels;
                // The fragment may be detached by the time this runs, so nothing is done once its
                // context or view is gone.
                if (channelListFragment.getContext() == null || channelListFragment.getView() == null) {
                    return;
                }
                SharedPreferences sharedPreferences = channelListFragment.requireActivity().getSharedPreferences("unitv_prefs", 0);
                // -1 means no channel was saved; that path skips restoring and plays the first
                // channel of the list instead.
                int i2 = sharedPreferences.getInt("last_channel_id", -1);
                sharedPreferences.getString("last_stream_url", null);
                if (i2 != -1) {
                    channelListFragment.currentChannelId = i2;
                    if (channelListFragment.adapter != null) {
                        channelListFragment.adapter.setSelectedStream(i2);
                    }
                    LiveStream liveStream = null;
                    // This is a linear search for the saved id; liveStream stays null if that
                    // channel is not among the loaded rows.
                    for (int i3 = 0; i3 < list3.size(); i3++) {
                        if (((LiveStream) list3.get(i3)).getStreamId() == i2) {
                            liveStream = (LiveStream) list3.get(i3);
                            break;
                        }
                    }
                    if (channelListFragment.playerManager != null) {
                        PlayerView playerView = (PlayerView) view.findViewById(R.id.exoPlayerView);
                        if (playerView != null && channelListFragment.playerManager != null) {
                            channelListFragment.playerManager.setPlayerView(playerView);
                        }
                        if (liveStream != null) {
                            TextView textView = (TextView) view.findViewById(R.id.channelName);
                            if (textView != null) {
                                textView.setText(liveStream.getName());
                            }
                            channelListFragment.loadEpg(liveStream);
                        }
                        int playbackState = channelListFragment.playerManager.getPlaybackState();
                        // In Media3, state 1 is STATE_IDLE and 4 is STATE_ENDED. A player that is
                        // still running is not restarted; FetchChannelTask is posted after 1200 ms
                        // instead.
                        if (channelListFragment.playerManager.isPlaying() && playbackState != 1 && playbackState != 4) {
                            verticalGridView.postDelayed(new FetchChannelTask(channelListFragment, i2, liveStream, 6), 1200L);
                        } else if (liveStream != null) {
                            channelListFragment.playChannel(liveStream, channelListFragment.requireActivity());
                        } else {
                            // With no matching LiveStream in the list, playback starts from the
                            // saved id alone with the "ts" and "live" arguments.
                            channelListFragment.playerManager.play(i2, "ts", "live", false);
                        }
                    }
                    // The scroll to the saved channel is posted 100 ms later, whether or not a
                    // playerManager exists.
                    verticalGridView.postDelayed(new ScrollToChannelRunnable(i2, channelListFragment, verticalGridView), 100L);
                    return;
                }
                if (list3 == null || list3.isEmpty()) {
                    return;
                }
                channelListFragment.playChannel((LiveStream) list3.get(0), channelListFragment.requireActivity());
                return;
            case 7:
                ChannelListFragment channelListFragment2 = (ChannelListFragment) this.target;
                Context context = (Context) this.first;
                VerticalGridView verticalGridView2 = (VerticalGridView) this.second;
                try {
                    // The database reads happen here, and both the success and failure outcomes
                    // are posted to the main looper.
                    AppDatabase appDatabase = DatabaseProvider.getInstance(context).database;
                    SharedPreferences sharedPreferences2 = context.getSharedPreferences("unitv_prefs", 0);
                    int i4 = sharedPreferences2.getInt("last_channel_id", -1);
                    List list4;
                    if (i4 != -1) {
                        // A negative position sends this to the same first-20-rows load used when
                        // no channel is saved.
                        int position = appDatabase.liveStreamDao().getChannelPosition(i4);
                        if (position >= 0) {
                            // Load a window around the last watched channel
                            int max = Math.max(0, position - 15);
                            // The window starts 15 rows before the saved channel, and its size
                            // always comes out as 40. For position 100: max = 85, and 100 + 25 -
                            // 85 = 40, so rows 85 to 124 load. For position 5: max = 0, and 30 is
                            // raised to 40.
                            int min = Math.min(Math.max(position + 25 - max, 40), 80);
                            list4 = appDatabase.liveStreamDao().getPageNonAdult(min, max);
                            // loadedCount is the index just past the window; in the position-100
                            // example, 40 + 85 = 125.
                            channelListFragment2.loadedCount = min + max;
                            channelListFragment2.firstIndex = max;
                            // i5 is the saved channel's row within the window: 15 when the window
                            // starts after row 0, otherwise the position itself.
                            int i5 = position - max;
                            if (max != 0) {
                                z = false;
                            }
                            channelListFragment2.startReached = z;
                            i = i5;
                        } else {
                            list4 = appDatabase.liveStreamDao().getPageNonAdult(20, 0);
                            channelListFragment2.loadedCount = 20;
                            channelListFragment2.firstIndex = 0;
                            channelListFragment2.startReached = true;
                        }
                    } else {
                        list4 = appDatabase.liveStreamDao().getPageNonAdult(20, 0);
                        channelListFragment2.loadedCount = 20;
                        channelListFragment2.firstIndex = 0;
                        channelListFragment2.startReached = true;
                    }
                    new Handler(Looper.getMainLooper()).post(new ChannelsLoadedRunnable(channelListFragment2, list4, verticalGridView2, i, i4, sharedPreferences2));
                    return;
                } catch (Exception e) {
                    // Any exception during the reads becomes LoadFailedRunnable with code 2 on the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(new LoadFailedRunnable(channelListFragment2, 2));
                    return;
                }
            case 10:
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) this.target;
                List list5 = (List) this.first;
                String str = (String) this.second;
                EpgAdapter currentAdapter = tvPlayerActivity.epgAdapter;
                // The adapter is pointed at the current stream and redrawn before the new day's
                // events are shown.
                currentAdapter.channel = tvPlayerActivity.currentStream;
                currentAdapter.notifyDataSetChanged();
                tvPlayerActivity.epgAdapter.showEvents(str, list5);
                // str is a yyyyMMdd day, compared with today in the default locale and time zone.
                // Only today's list with a selected event posts AudioSelectionRunnable (code 8) to
                // the grid, so it runs after the new rows are bound.
                if (str.equals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()))) {
                    EpgAdapter epgAdapter = tvPlayerActivity.epgAdapter;
                    View view2 = tvPlayerActivity.epgGrid;
                    if (epgAdapter.selectedIndex >= 0 && view2 != null) {
                        view2.post(new AudioSelectionRunnable(epgAdapter, 8, view2));
                        return;
                    }
                    return;
                }
                return;
            case 11:
                ((AuthCallback) this.target).onError(((String) this.first) + ": " + ((Exception) this.second).getMessage());
                return;
        }
    }
}
